package com.cylaria.ui.features.demo.screens;

import androidx.compose.runtime.State;

import com.cylaria.core.tools.EnvVar;
import com.cylaria.ui.features.demo.state.DemoScreenState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Returns one value derived from stateHolder, picked by kind. Kinds 0 to 7 expect the holder to
 * contain a DemoScreenState and return one of its Boolean flags. Any other kind expects a Map
 * whose values are collections of EnvVar and returns their names, sorted and without duplicates.
 * If a holder does not match its kind, the cast throws ClassCastException.
 */
public final class DemoStateReader implements Function0 {
    /**
     * Fixed at construction, so each instance always reads the same flag or always returns the
     * name list.
     */
    public final int kind;
    public final State stateHolder;

    public DemoStateReader(State stateHolder, int kind) {
        this.kind = kind;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean isLoading = ((DemoScreenState) this.stateHolder.getValue()).isLoading().getValue();
                // The getClass call makes a null flag value throw NullPointerException instead of
                // being returned.
                isLoading.getClass();
                return isLoading;
            case 1:
                Boolean hasNotificationAccess = ((DemoScreenState) this.stateHolder.getValue()).getHasNotificationAccess().getValue();
                hasNotificationAccess.getClass();
                return hasNotificationAccess;
            case 2:
                Boolean isRefreshing = ((DemoScreenState) this.stateHolder.getValue()).isRefreshing().getValue();
                isRefreshing.getClass();
                return isRefreshing;
            case 3:
                Boolean hasStoragePermission = ((DemoScreenState) this.stateHolder.getValue()).getHasStoragePermission().getValue();
                hasStoragePermission.getClass();
                return hasStoragePermission;
            case 4:
                Boolean hasOverlayPermission = ((DemoScreenState) this.stateHolder.getValue()).getHasOverlayPermission().getValue();
                hasOverlayPermission.getClass();
                return hasOverlayPermission;
            case 5:
                Boolean hasBatteryOptimizationExemption = ((DemoScreenState) this.stateHolder.getValue()).getHasBatteryOptimizationExemption().getValue();
                hasBatteryOptimizationExemption.getClass();
                return hasBatteryOptimizationExemption;
            case 6:
                Boolean hasAccessibilityServiceEnabled = ((DemoScreenState) this.stateHolder.getValue()).getHasAccessibilityServiceEnabled().getValue();
                hasAccessibilityServiceEnabled.getClass();
                return hasAccessibilityServiceEnabled;
            case 7:
                Boolean hasDigitalAssistantPermission = ((DemoScreenState) this.stateHolder.getValue()).getHasDigitalAssistantPermission().getValue();
                hasDigitalAssistantPermission.getClass();
                return hasDigitalAssistantPermission;
            default:
                // All of the map's value collections are merged into one list, in the map's value
                // iteration order.
                ArrayList envVars = (ArrayList) CollectionsKt.flatten((Iterable) ((Map) this.stateHolder.getValue()).values());
                // The capacity is the size of the flattened list, because it is a Collection; the
                // 10 is only used for inputs that are not collections.
                ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(envVars, 10));
                Iterator it = envVars.iterator();
                while (it.hasNext()) {
                    names.add(((EnvVar) it.next()).getName());
                }
                // Running the names through a set removes repeats before sorting, so values {PATH,
                // HOME} and {PATH} give [HOME, PATH].
                return CollectionsKt.sorted(CollectionsKt.toList((Iterable) CollectionsKt.toSet(names)));
        }
    }
}
