/*
 * Updates one MutableState and then starts ParameterSectionsKt.launchPoolTest with the same
 * context, model config, config manager, coroutine scope and result callback. Variant 0 flips the
 * Boolean held in primaryState. Any other variant treats primaryState as a List of ApiKeyEntry and
 * replaces it with copies marked ApiKeyStatus.UNTESTED. The state is always written before
 * launchPoolTest is called, so the function receives a state that already holds the new value.
 */
package com.cylaria.ui.features.settings.sections;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import callbacks.NullaryFunction;
import kotlin.jvm.functions.Function1;

import com.cylaria.data.model.ApiKeyEntry;
import com.cylaria.data.model.ApiKeyStatus;
import com.cylaria.data.model.ModelConfig;
import com.cylaria.data.preferences.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ToggleAndSaveAction implements NullaryFunction {
    public final MutableState primaryState;
    public final CoroutineScope scope;
    public final ConfigManager configManager;
    public final ModelConfig modelRepository;
    public final Function1 onResult;
    public final Context context;
    public final MutableState secondaryState;
    public final int variant;

    public ToggleAndSaveAction(MutableState primaryState, CoroutineScope scope, ConfigManager configManager, ModelConfig modelRepository, Function1 onResult, Context context, MutableState secondaryState, int variant) {
        this.variant = variant;
        this.primaryState = primaryState;
        this.scope = scope;
        this.configManager = configManager;
        this.modelRepository = modelRepository;
        this.onResult = onResult;
        this.context = context;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        MutableState secondaryState = this.secondaryState;
        Function1 onResult = this.onResult;
        switch (this.variant) {
            case 0: {
                MutableState primaryState = this.primaryState;
                // A null or non-Boolean value in primaryState throws here, before launchPoolTest
                // is reached.
                primaryState.setValue(Boolean.valueOf(!((Boolean) primaryState.getValue()).booleanValue()));
                // Here primaryState is passed second and secondaryState third, the opposite of the
                // default branch.
                ParameterSectionsKt.launchPoolTest(context, primaryState, secondaryState, this.modelRepository, this.configManager, this.scope, onResult);
                return Unit.INSTANCE;
            }
            default: {
                MutableState primaryState = this.primaryState;
                Iterable entries = (List) primaryState.getValue();
                // The new list is sized up front to the entry count, since the value is a List. A
                // null value throws before primaryState is written.
                ArrayList resetEntries = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    ApiKeyEntry entry = (ApiKeyEntry) it.next();
                    // Each entry keeps its id, key and name and gets status UNTESTED, so three
                    // tested keys become three untested ones in the same order.
                    resetEntries.add(entry.copy(entry.getId(), entry.getKey(), entry.getName(), ApiKeyStatus.UNTESTED));
                }
                // A fresh list is written instead of editing the old one in place. An empty list
                // is written back as empty, and the test is still launched.
                primaryState.setValue(resetEntries);
                // secondaryState goes second and the reset list third here, reversed from variant
                // 0.
                ParameterSectionsKt.launchPoolTest(context, secondaryState, primaryState, this.modelRepository, this.configManager, this.scope, onResult);
                return Unit.INSTANCE;
            }
        }
    }
}
