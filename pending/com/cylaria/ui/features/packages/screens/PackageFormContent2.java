/*
 * Builds a Compose content lambda in one of two modes, chosen by tag. Mode 0 remembers a
 * PackageSaveAction built from the plugin metadata, the callback and eight MutableState holders.
 * It then passes that action to androidx.compose.material3.x_2.a with a boolean that is false
 * while required text is blank. Mode 1 only replays SkillScreenContent.SkillIssueList with the
 * list, sets and callbacks it captured. Both modes share the same Object-typed fields, so invoke
 * must cast each field back to the type its constructor stored.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.data.mcp.PluginMetadata;
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import text.StringUtils;

public final class PackageFormContent2 implements BinaryFunction {
    /**
     * The first constructor sets 0 and the second sets 1; invoke sends 0 to the save-action branch
     * and any other value to SkillIssueList.
     */
    public final int tag;
    /**
     * Holds a PluginMetadata in mode 0 and a List in mode 1. The other Object fields also change
     * type with the mode, so their meaning comes from the constructor that filled them.
     */
    public final Object config;
    public final boolean requiresExtra;
    public final Object input;
    public final UnaryFunction onAction;
    public final Object viewModel;
    public final Object fieldA;
    public final Object fieldB;
    public final Object fieldC;
    public final Object onSave;
    public final Object onCancel;
    public final Object onDismiss;

    /**
     * The eight MutableState arguments land in input, viewModel, fieldA, fieldB, fieldC, onSave,
     * onCancel and onDismiss in that order, which is the order PackageSaveAction later receives
     * them.
     */
    public PackageFormContent2(boolean requiresExtra, PluginMetadata pluginMetadata, UnaryFunction onAction, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8) {
        this.tag = 0;
        this.requiresExtra = requiresExtra;
        this.config = pluginMetadata;
        this.onAction = onAction;
        this.input = mutableState;
        this.viewModel = mutableState2;
        this.fieldA = mutableState3;
        this.fieldB = mutableState4;
        this.fieldC = mutableState5;
        this.onSave = mutableState6;
        this.onCancel = mutableState7;
        this.onDismiss = mutableState8;
    }

    public PackageFormContent2(List list, boolean requiresExtra, String input, UnaryFunction onAction, SkillViewModel skillViewModel, Set set, Set set2, Set set3, UnaryFunction unaryFunction, NullaryFunction nullaryFunction, UnaryFunction unaryFunction2, int flags) {
        this.tag = 1;
        this.config = list;
        this.requiresExtra = requiresExtra;
        this.input = input;
        this.onAction = onAction;
        this.viewModel = skillViewModel;
        this.fieldA = set;
        this.fieldB = set2;
        this.fieldC = set3;
        this.onSave = unaryFunction;
        this.onCancel = nullaryFunction;
        this.onDismiss = unaryFunction2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.tag) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // Nothing changed and the composer may skip: jump to the end of the group.
                if ((3 & changed) == 2) {
                    ComposerImpl skippingComposer = (ComposerImpl) composer;
                    if (skippingComposer.F()) {
                        skippingComposer.S();
                        return Unit.INSTANCE;
                    }
                }
                boolean requiresExtra = this.requiresExtra;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The non-short-circuit | makes each of the three composer calls run on every
                // pass, whatever the earlier ones return.
                boolean changedInputs = (composerImpl.h(requiresExtra)) | (composerImpl.i(this.config));
                UnaryFunction onAction = this.onAction;
                boolean shouldRecreate = changedInputs | (composerImpl.g(onAction));
                Object saveAction = composerImpl.O();
                // A new PackageSaveAction is made when any of those calls returned true or when
                // O() gave back l_2.a; otherwise the object from O() is reused as it is.
                if (shouldRecreate || saveAction == androidx.compose.runtime.l_2.a) {
                    saveAction = new PackageSaveAction(requiresExtra, (PluginMetadata) this.config, onAction, (MutableState) this.input, (MutableState) this.viewModel, (MutableState) this.fieldA, (MutableState) this.fieldB, (MutableState) this.fieldC, (MutableState) this.onSave, (MutableState) this.onCancel, (MutableState) this.onDismiss);
                    // i0 is called only on the rebuild path, and it receives the new action.
                    composerImpl.i0(saveAction);
                }
                // The boolean is false if input's text is blank, or if requiresExtra holds and
                // fieldA's text is blank. For example, requiresExtra true, input "abc" and fieldA
                // "" give false. Both states must hold Strings for these casts.
                androidx.compose.material3.x_2.a((NullaryFunction) saveAction, null, (StringUtils.isBlank((String) ((MutableState) this.input).getValue())) || (requiresExtra && StringUtils.isBlank((String) ((MutableState) this.fieldA).getValue())) ? false : true, null, null, null, null, null, null, SkillScreenContent.ActionSlot2, composerImpl, 805306368, 506);
                return Unit.INSTANCE;
            default:
                Composer issueListComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = androidx.compose.runtime.d_2.T(1);
                SkillScreenContent.SkillIssueList((List) this.config, this.requiresExtra, (String) this.input, this.onAction, (SkillViewModel) this.viewModel, (Set) this.fieldA, (Set) this.fieldB, (Set) this.fieldC, (UnaryFunction) this.onSave, (NullaryFunction) this.onCancel, (UnaryFunction) this.onDismiss, issueListComposer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
