/*
 * Packs many small settings-screen pieces into one two-argument callback. The index fixed at
 * construction picks the behaviour on every call, and every case shares one state holder. For
 * every index except 26, the first argument is a composer and the second an Integer of flags. Each
 * such case runs the same skip guard, then reads or binds the state, and emits material3 icons,
 * indicators, text, a text field or calls taking a no-argument action. Those actions are built
 * once per composer slot and bound to the same state with their own codes, so the state feeds both
 * what is shown and the actions handed out. Index 26 instead forwards a pointer event to a drag
 * handler, and any index outside 0 to 28 runs the default case.
 */
package com.cylaria.ui.features.settings.screens;

import com.cylaria.R;

import java.util.List;

// Composable content lambdas of the settings screens, selected by index.
public final class SettingsContentLambda3 implements callbacks.BinaryFunction {
    /**
     * Selects the case in invoke and never changes after construction, so one instance always
     * produces the same piece. Values 0 to 28 have their own case; any other value, for example 29
     * or -1, runs the default case.
     */
    public final int index;
    /**
     * The single state holder every case reads or passes on. The value it must hold depends on the
     * index: a String for 0, 3, 10, 12, 15, 19 and 20; a Boolean for 1, 2, 5, 6, 7, 18, 21, 22 and
     * 23; a List for 17. A value of another type fails at the cast, and a null Boolean fails when
     * it is unboxed.
     */
    public final androidx.compose.runtime.f1_2 state;

    /**
     * Stores both arguments exactly as given without checking them. A wrong index or a state of
     * the wrong type only surfaces later, when invoke runs the matching case.
     */
    public SettingsContentLambda3(androidx.compose.runtime.f1_2 mutableState, final int i) {
        this.index = i;
        this.state = mutableState;
    }

    /**
     * Returns unit from every composable case, and for index 26 whatever updateOffset returns.
     * Apart from 26, obj must be an m composer and obj2 a non-null Integer, because every such
     * case unboxes obj2 before doing anything else.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        final int i = this.index;
        // Shared locals used below: the base modifier that cases pass to c_2.o or c_2.e, the
        // marker compared with O()'s result to decide whether to build a new action, and the unit
        // value that composable cases return.
        androidx.compose.ui.o_2 modifierCompanion = androidx.compose.ui.o_2.a;
        androidx.compose.runtime.g1_2 emptyMarker = androidx.compose.runtime.l_2.a;
        kotlin.c0 unit = kotlin.c0.a;
        final androidx.compose.runtime.f1_2 mutableState = this.state;
        // Every case except 26 opens with the same guard. When the low two bits of obj2 equal 2
        // and F() on the composer is true, it calls S() and returns unit without emitting
        // anything. For obj2 = 6 (binary 110) the bits are 2 and the F() check runs; for obj2 = 7
        // they are 3, so the case always draws.
        switch (i) {
            case 0: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Case 0 shows its action only for a non-blank String. For a blank one the else
                // branch still makes one Y call, with a different key, followed by r(false), so
                // both branches share the same call shape.
                if (!text.StringUtils.isBlank((String) mutableState.getValue())) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(740897205);
                    // The SetStateFlagAction with code 0 is built only when O() yields the empty
                    // marker, and is then passed to i0(). Any other result from O() is used as the
                    // action as it stands, so later passes keep the object from the first pass.
                    Object remembered = composerImpl.O();
                    if (remembered == emptyMarker) {
                        remembered = new SetStateFlagAction(mutableState, 0);
                        composerImpl.i0(remembered);
                    }
                    // The cached action and SettingsStrings.clearButtonIcon are the only inputs
                    // specific to this case; the nulls, false and trailing integers are fixed
                    // arguments of x_2.l.
                    androidx.compose.material3.x_2.l((callbacks.NullaryFunction) remembered, null, false, null, null, SettingsStrings.clearButtonIcon, composerImpl, 196614, 30);
                    composerImpl.r(false);
                } else {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(741469961);
                    composerImpl.r(false);
                }
                return unit;
            }
            case 1: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Case 1 needs a Boolean state. True draws ba_2.c on a modifier built by c_2.o
                // from the base with 18. False draws the refresh icon through v6_2.b, with the
                // voices refresh label looked up through this composer.
                if ((Boolean) mutableState.getValue()) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(304634299);
                    androidx.compose.material3.ba_2.c(androidx.compose.foundation.layout.c_2.o(modifierCompanion, 18), 0L, 2, 0L, 0, composerImpl, 390, 26);
                    composerImpl.r(false);
                } else {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(304986955);
                    // The label is resolved on each pass through the composer, so it follows the
                    // current resources rather than being held by this object.
                    androidx.compose.material3.v6_2.b(support.AppIcons.refresh(), resources.StringResources.stringResource(R.string.speech_services_openai_voices_refresh, composerImpl), null, 0L, composerImpl, 0, 12);
                    composerImpl.r(false);
                }
                return unit;
            }
            case 2: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Same shape as case 1, with its own Y keys; only the label resource differs,
                // naming models instead of voices.
                if ((Boolean) mutableState.getValue()) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(1140040762);
                    androidx.compose.material3.ba_2.c(androidx.compose.foundation.layout.c_2.o(modifierCompanion, 18), 0L, 2, 0L, 0, composerImpl, 390, 26);
                    composerImpl.r(false);
                } else {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(1140393418);
                    androidx.compose.material3.v6_2.b(support.AppIcons.refresh(), resources.StringResources.stringResource(R.string.speech_services_openai_models_refresh, composerImpl), null, 0L, composerImpl, 0, 12);
                    composerImpl.r(false);
                }
                return unit;
            }
            case 3: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Like case 0, but the action is a StateResetAction with code 29 and the content
                // is SettingsStrings.resetButtonIcon. A blank String again produces only the empty
                // Y and r(false) pair.
                if (!text.StringUtils.isBlank((String) mutableState.getValue())) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(375143276);
                    Object remembered = composerImpl.O();
                    if (remembered == emptyMarker) {
                        remembered = new StateResetAction(mutableState, 29);
                        composerImpl.i0(remembered);
                    }
                    androidx.compose.material3.x_2.l((callbacks.NullaryFunction) remembered, null, false, null, null, SettingsStrings.resetButtonIcon, composerImpl, 196614, 30);
                    composerImpl.r(false);
                } else {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(375716032);
                    composerImpl.r(false);
                }
                return unit;
            }
            case 4: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Case 4 has no condition and no Y/r pair. Its content is always emitted, through
                // x_2.u rather than the x_2.l of cases 0 and 3. The action is a SetStateFlagAction
                // with code 2, and the content is dismissButtonLabel.
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new SetStateFlagAction(mutableState, 2);
                    composerImpl.i0(remembered);
                }
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null, SettingsStrings.dismissButtonLabel, composerImpl, 805306374, 510);
                return unit;
            }
            case 5: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // The state is read once here for the icon and again below for the label. True
                // gives the VolumeOn icon with theme_unmute; false gives the AutoRead icon with
                // theme_mute.
                vector.ImageVector imageVector = ((Boolean) mutableState.getValue()).booleanValue() ? app.support.VolumeOnIcons.getIcon() : app.support.AutoReadIcons.getIcon();
                androidx.compose.runtime.q_2 composerImpl;
                int stringRes;
                int groupKey;
                if ((Boolean) mutableState.getValue()) {
                    composerImpl = (androidx.compose.runtime.q_2) composer;
                    stringRes = R.string.theme_unmute;
                    groupKey = 1463201425;
                } else {
                    composerImpl = (androidx.compose.runtime.q_2) composer;
                    stringRes = R.string.theme_mute;
                    groupKey = 1463211215;
                }
                // The branch chosen above supplies both the resource id and the key that
                // groupedStringResource receives, together with the composer passed twice and
                // false.
                String label = com.cylaria.api.chat.brain.BrainHelpers.groupedStringResource(composerImpl, groupKey, stringRes, composerImpl, false);
                androidx.compose.runtime.a3 colorSchemeLocal = androidx.compose.material3.v2.a;
                // The tint is field a of the value that l returns for v2.a. Unlike case 6, it does
                // not change with the state.
                androidx.compose.material3.v6_2.b(imageVector, label, null,
                        ((androidx.compose.material3.t2_2) ((androidx.compose.runtime.q_2) composer).l(colorSchemeLocal)).a, composer, 0, 4);
                return unit;
            }
            case 6: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                vector.ImageVector imageVector;
                // Case 6 builds each icon lazily. The first time a branch runs while its static
                // cache field is null, the path is built and stored; later calls return the stored
                // vector without rebuilding it.
                if ((Boolean) mutableState.getValue()) {
                    imageVector = filledicons.LoopFilledIconCache.cached;
                    if (imageVector == null) {
                        // Both branches pass identical builder arguments except the name string,
                        // add identical path steps, and differ only in that name and in the static
                        // field that caches the result.
                        vector.ImageVectorBuilder imageVectorBuilder = new vector.ImageVectorBuilder("Filled.Loop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = vector.VectorDefaults.defaultFillType;
                        graphics.SolidBrush solidBrush = new graphics.SolidBrush(graphics.Colors.black);
                        // The path has two closed pieces. The first runs from startPath to the
                        // first close(); the second begins at moveTo(12, 18) and ends at the
                        // second close().
                        app.agent.plan.StepBuilder stepBuilder = com.cylaria.api.chat.brain.BrainHelpers.startPath(12.0f, 4.0f, 12.0f, 1.0f);
                        stepBuilder.lineTo(8.0f, 5.0f);
                        stepBuilder.lineToRelative(4.0f, 4.0f);
                        stepBuilder.lineTo(12.0f, 6.0f);
                        stepBuilder.curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f);
                        stepBuilder.curveToRelative(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f);
                        stepBuilder.lineToRelative(1.46f, 1.46f);
                        stepBuilder.curveTo(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f);
                        stepBuilder.curveToRelative(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f);
                        stepBuilder.close();
                        stepBuilder.moveTo(12.0f, 18.0f);
                        stepBuilder.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f);
                        stepBuilder.curveToRelative(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f);
                        stepBuilder.lineTo(5.24f, 7.74f);
                        stepBuilder.curveTo(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f);
                        stepBuilder.curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f);
                        stepBuilder.verticalLineToRelative(3.0f);
                        stepBuilder.lineToRelative(4.0f, -4.0f);
                        stepBuilder.lineToRelative(-4.0f, -4.0f);
                        stepBuilder.verticalLineToRelative(3.0f);
                        stepBuilder.close();
                        // addPath takes the nodes collected by the step builder and the black
                        // SolidBrush. build() then yields the ImageVector that is written to the
                        // cache field below.
                        vector.ImageVectorBuilder.addPath(imageVectorBuilder, stepBuilder.nodes, solidBrush);
                        imageVector = imageVectorBuilder.build();
                        filledicons.LoopFilledIconCache.cached = imageVector;
                    }
                } else {
                    imageVector = app.core2.LoopOutlinedIconCache.cached;
                    if (imageVector == null) {
                        vector.ImageVectorBuilder imageVectorBuilder = new vector.ImageVectorBuilder("Outlined.Loop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = vector.VectorDefaults.defaultFillType;
                        graphics.SolidBrush solidBrush = new graphics.SolidBrush(graphics.Colors.black);
                        app.agent.plan.StepBuilder stepBuilder = com.cylaria.api.chat.brain.BrainHelpers.startPath(12.0f, 4.0f, 12.0f, 1.0f);
                        stepBuilder.lineTo(8.0f, 5.0f);
                        stepBuilder.lineToRelative(4.0f, 4.0f);
                        stepBuilder.lineTo(12.0f, 6.0f);
                        stepBuilder.curveToRelative(3.31f, 0.0f, 6.0f, 2.69f, 6.0f, 6.0f);
                        stepBuilder.curveToRelative(0.0f, 1.01f, -0.25f, 1.97f, -0.7f, 2.8f);
                        stepBuilder.lineToRelative(1.46f, 1.46f);
                        stepBuilder.curveTo(19.54f, 15.03f, 20.0f, 13.57f, 20.0f, 12.0f);
                        stepBuilder.curveToRelative(0.0f, -4.42f, -3.58f, -8.0f, -8.0f, -8.0f);
                        stepBuilder.close();
                        stepBuilder.moveTo(12.0f, 18.0f);
                        stepBuilder.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f);
                        stepBuilder.curveToRelative(0.0f, -1.01f, 0.25f, -1.97f, 0.7f, -2.8f);
                        stepBuilder.lineTo(5.24f, 7.74f);
                        stepBuilder.curveTo(4.46f, 8.97f, 4.0f, 10.43f, 4.0f, 12.0f);
                        stepBuilder.curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f);
                        stepBuilder.verticalLineToRelative(3.0f);
                        stepBuilder.lineToRelative(4.0f, -4.0f);
                        stepBuilder.lineToRelative(-4.0f, -4.0f);
                        stepBuilder.verticalLineToRelative(3.0f);
                        stepBuilder.close();
                        vector.ImageVectorBuilder.addPath(imageVectorBuilder, stepBuilder.nodes, solidBrush);
                        imageVector = imageVectorBuilder.build();
                        app.core2.LoopOutlinedIconCache.cached = imageVector;
                    }
                }
                androidx.compose.runtime.q_2 composerImpl;
                int stringRes;
                int groupKey;
                // The label re-reads the state: true selects theme_loop_on and false selects
                // theme_loop_off, each with its own key for groupedStringResource.
                if ((Boolean) mutableState.getValue()) {
                    composerImpl = (androidx.compose.runtime.q_2) composer;
                    stringRes = R.string.theme_loop_on;
                    groupKey = 1335838697;
                } else {
                    composerImpl = (androidx.compose.runtime.q_2) composer;
                    stringRes = R.string.theme_loop_off;
                    groupKey = 1335848522;
                }
                String label = com.cylaria.api.chat.brain.BrainHelpers.groupedStringResource(composerImpl, groupKey, stringRes, composerImpl, false);
                long tint;
                // The tint is read a third time, inside its own Y/r(false) pair. True takes field
                // b and false takes field a of the value that l returns for v2.a.
                if ((Boolean) mutableState.getValue()) {
                    androidx.compose.runtime.q_2 tintComposer = (androidx.compose.runtime.q_2) composer;
                    tintComposer.Y(1335861629);
                    tint = ((androidx.compose.material3.t2_2) tintComposer.l(androidx.compose.material3.v2.a)).b;
                    tintComposer.r(false);
                } else {
                    androidx.compose.runtime.q_2 tintComposer = (androidx.compose.runtime.q_2) composer;
                    tintComposer.Y(1335864731);
                    tint = ((androidx.compose.material3.t2_2) tintComposer.l(androidx.compose.material3.v2.a)).a;
                    tintComposer.r(false);
                }
                androidx.compose.material3.v6_2.b(imageVector, label, null, tint, composer, 0, 4);
                return unit;
            }
            case 7: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // The Boolean state and the composer go straight to u5_2.a.a. There is no action
                // and no branch, so only the guard can stop the call.
                androidx.compose.material3.u5_2.a.a((Boolean) mutableState.getValue(), composer, 0);
                return unit;
            }
            case 8: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Same as case 4, except that the action code is 6 and the content is
                // cancelButtonLabel.
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new SetStateFlagAction(mutableState, 6);
                    composerImpl.i0(remembered);
                }
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null, SettingsStrings.cancelButtonLabel, composerImpl, 805306374, 510);
                return unit;
            }
            case 9: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Same as case 4, except that the action code is 12 and the content is
                // closeButtonLabel.
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new SetStateFlagAction(mutableState, 12);
                    composerImpl.i0(remembered);
                }
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null, SettingsStrings.closeButtonLabel, composerImpl, 805306374, 510);
                return unit;
            }
            case 10: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // The String state is the single format argument of settings_edit_model_pricing. A
                // state of "m1" passes ["m1"], and an empty String passes [""]. Every other bf_2.b
                // argument is fixed.
                androidx.compose.material3.bf_2.b(resources.StringResources.formattedStringResource(R.string.settings_edit_model_pricing,
                        new Object[]{(String) mutableState.getValue()}, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 11: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Same as case 4, except that the action code is 9 and the content is
                // pricingDismissButtonLabel.
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new SetStateFlagAction(mutableState, 9);
                    composerImpl.i0(remembered);
                }
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null, SettingsStrings.pricingDismissButtonLabel, composerImpl, 805306374, 510);
                return unit;
            }
            case 12: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Same as case 10, but the String state is formatted into
                // settings_reset_model_warning.
                androidx.compose.material3.bf_2.b(resources.StringResources.formattedStringResource(R.string.settings_reset_model_warning,
                        new Object[]{(String) mutableState.getValue()}, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 13: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Same as case 4, except that the action code is 13 and the content is
                // resetDismissButtonLabel.
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new SetStateFlagAction(mutableState, 13);
                    composerImpl.i0(remembered);
                }
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null, SettingsStrings.resetDismissButtonLabel, composerImpl, 805306374, 510);
                return unit;
            }
            case 14: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // The action is built with code 8 and passed to s6_2.c. That call also receives
                // fields y and z of the value l returns for v2.a, both looked up through this
                // composer, and destructiveConfirmButtonLabel as its content.
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new SetStateFlagAction(mutableState, 8);
                    composerImpl.i0(remembered);
                }
                callbacks.NullaryFunction nullaryFunction = (callbacks.NullaryFunction) remembered;
                androidx.compose.runtime.a3 colorSchemeLocal = androidx.compose.material3.v2.a;
                androidx.compose.material3.s6_2.c(nullaryFunction, null, null, ((androidx.compose.material3.t2_2) composerImpl.l(colorSchemeLocal)).y,
                        ((androidx.compose.material3.t2_2) composerImpl.l(colorSchemeLocal)).z, null, null, SettingsStrings.destructiveConfirmButtonLabel, composerImpl, 12582918, 102);
                return unit;
            }
            case 15: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // The current String state is the text handed to o9_2.b. The modifier comes from
                // c_2.e on the base with 1.0f.
                String str = (String) mutableState.getValue();
                androidx.compose.ui.r_2 modifierE = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f);
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                // The UnaryFunction given to o9_2.b is a SettingsValueSetter with code 20. It is
                // cached through O() and i0() like the no-argument actions, so every pass hands
                // over the same object.
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new SettingsValueSetter(mutableState, 20);
                    composerImpl.i0(remembered);
                }
                // parameterMinLambda fills one slot; the literal true and the three trailing
                // integers are fixed arguments.
                androidx.compose.material3.o9_2.b(str, (callbacks.UnaryFunction) remembered, modifierE, false, false, null,
                        com.cylaria.ui.features.settings.sections.ParameterSectionsKt.parameterMinLambda, null, null, null, null, false, null, null,
                        null, true, 0, 0, null, null, null, composerImpl, 1573296, 12582912, 8257464);
                return unit;
            }
            case 16: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Same pattern as case 4, with action code 18 and parameterHintLambda as the
                // content.
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new SetStateFlagAction(mutableState, 18);
                    composerImpl.i0(remembered);
                }
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null,
                        com.cylaria.ui.features.settings.sections.ParameterSectionsKt.parameterHintLambda, composerImpl, 805306374, 510);
                return unit;
            }
            case 17: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // The List is only measured, and its size is boxed as the one format argument. A
                // list of 3 entries passes [3], and an empty list passes [0].
                androidx.compose.material3.bf_2.b(resources.StringResources.formattedStringResource(R.string.clear_api_key_pool_confirm_message,
                        new Object[]{((List) mutableState.getValue()).size()}, composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 18: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Like case 1, but the true branch passes field d of the value l returns for v2.a
                // to ba_2.c. The false branch sizes the icon with c_2.o on the base with 18 and
                // labels it with refresh_models_list.
                if ((Boolean) mutableState.getValue()) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(-1707095507);
                    androidx.compose.material3.ba_2.c(androidx.compose.foundation.layout.c_2.o(modifierCompanion, 18),
                            ((androidx.compose.material3.t2_2) composerImpl.l(androidx.compose.material3.v2.a)).d, 2, 0L, 0,
                            composerImpl, 390, 24);
                    composerImpl.r(false);
                } else {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(-1706774254);
                    androidx.compose.material3.v6_2.b(support.AppIcons.refresh(), resources.StringResources.stringResource(R.string.refresh_models_list, composerImpl),
                            androidx.compose.foundation.layout.c_2.o(modifierCompanion, 18), 0L, composerImpl, 384, 8);
                    composerImpl.r(false);
                }
                return unit;
            }
            case 19: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // The test is length() > 0 rather than the isBlank check of cases 0 and 3. A
                // String of one space has length 1 and still shows the action, while "" hides it.
                // The action code is 28 and the modifier comes from c_2.o on the base with 36.
                if (((String) mutableState.getValue()).length() > 0) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(-428857357);
                    Object remembered = composerImpl.O();
                    if (remembered == emptyMarker) {
                        remembered = new SetStateFlagAction(mutableState, 28);
                        composerImpl.i0(remembered);
                    }
                    androidx.compose.material3.x_2.l((callbacks.NullaryFunction) remembered, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 36),
                            false, null, null, com.cylaria.ui.features.settings.sections.ParameterSectionsKt.parameterDefaultValueLambda, composerImpl, 196662, 28);
                    composerImpl.r(false);
                } else {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(-428231746);
                    composerImpl.r(false);
                }
                return unit;
            }
            case 20: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Same rule as case 19, with action code 29 and repetitionPenaltyLambda as the
                // content. Here a SetStateFlagAction, not a StateResetAction, carries code 29.
                if (((String) mutableState.getValue()).length() > 0) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(-1384653802);
                    Object remembered = composerImpl.O();
                    if (remembered == emptyMarker) {
                        remembered = new SetStateFlagAction(mutableState, 29);
                        composerImpl.i0(remembered);
                    }
                    androidx.compose.material3.x_2.l((callbacks.NullaryFunction) remembered, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 36),
                            false, null, null, com.cylaria.ui.features.settings.sections.ParameterSectionsKt.repetitionPenaltyLambda, composerImpl, 196662, 28);
                    composerImpl.r(false);
                } else {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    composerImpl.Y(-1384070475);
                    composerImpl.r(false);
                }
                return unit;
            }
            case 21: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // Cases 21 and 22 repeat case 7 exactly, including the Boolean unboxing.
                androidx.compose.material3.u5_2.a.a((Boolean) mutableState.getValue(), composer, 0);
                return unit;
            }
            case 22: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                androidx.compose.material3.u5_2.a.a((Boolean) mutableState.getValue(), composer, 0);
                return unit;
            }
            case 23: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // True picks the ExpandLess icon with the collapse label; false picks ExpandMore
                // with expand. The icon is drawn on c_2.o applied to the base with 20.
                vector.ImageVector imageVector = ((Boolean) mutableState.getValue()).booleanValue() ? app.support.ExpandLessIcons.getIcon() : app.support.ExpandMoreIcons.getIcon();
                androidx.compose.runtime.q_2 composerImpl;
                int stringRes;
                int groupKey;
                if ((Boolean) mutableState.getValue()) {
                    composerImpl = (androidx.compose.runtime.q_2) composer;
                    stringRes = R.string.collapse;
                    groupKey = -2021943882;
                } else {
                    composerImpl = (androidx.compose.runtime.q_2) composer;
                    stringRes = R.string.expand;
                    groupKey = -2021941356;
                }
                androidx.compose.material3.v6_2.b(imageVector, com.cylaria.api.chat.brain.BrainHelpers.groupedStringResource(composerImpl, groupKey, stringRes, composerImpl, false),
                        androidx.compose.foundation.layout.c_2.o(modifierCompanion, 20), 0L, composer, 384, 8);
                return unit;
            }
            case 24: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                // From here on the actions are SectionStateAction from the sections package rather
                // than SetStateFlagAction. Cases 24, 25, 27, 28 and the default use codes 8, 10,
                // 13, 12 and 21.
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new com.cylaria.ui.features.settings.sections.SectionStateAction(mutableState, 8);
                    composerImpl.i0(remembered);
                }
                // Otherwise the same as case 4, with rangeLambda as the content.
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null,
                        com.cylaria.ui.features.settings.sections.ParameterSectionsKt.rangeLambda, composerImpl, 805306374, 510);
                return unit;
            }
            case 25: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new com.cylaria.ui.features.settings.sections.SectionStateAction(mutableState, 10);
                    composerImpl.i0(remembered);
                }
                // pluginItemLambda, from the startup screens, is the content here even though the
                // action binds the settings state.
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null,
                        com.cylaria.ui.features.startup.screens.StartupPluginComponents.pluginItemLambda, composerImpl, 805306374, 510);
                return unit;
            }
            // Case 26 skips the composer guard entirely. obj must be an s_2 and obj2 a
            // ComputerEvent, and updateOffset's result is returned in place of unit.
            case 26:
                // Pointer drag callback rather than composable content.
                return com.cylaria.ui.features.startup.screens.PointerOffsetHandler.updateOffset(mutableState, (androidx.compose.ui.input.pointer.s_2) obj,
                        (geometry.ComputerEvent) obj2);
            case 27: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new com.cylaria.ui.features.settings.sections.SectionStateAction(mutableState, 13);
                    composerImpl.i0(remembered);
                }
                // Same pattern as case 24, with cancelButtonContent from the schedule dialogs as
                // the content.
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null,
                        com.cylaria.ui.features.tasks.ScheduleDialogsKt.cancelButtonContent, composerImpl, 805306374, 510);
                return unit;
            }
            case 28: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new com.cylaria.ui.features.settings.sections.SectionStateAction(mutableState, 12);
                    composerImpl.i0(remembered);
                }
                // Same pattern again, with backButtonContent as the content and action code 12.
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null,
                        com.cylaria.ui.features.tasks.ScheduleDialogsKt.backButtonContent, composerImpl, 805306374, 510);
                return unit;
            }
            // Runs for 29 and for every index outside 0 to 28, so an unexpected index still draws
            // this content rather than failing. The action code is 21, and dismissButtonContent is
            // the content.
            default: {
                androidx.compose.runtime.m composer = (androidx.compose.runtime.m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                    if (composerImpl.F()) {
                        composerImpl.S();
                        return unit;
                    }
                }
                androidx.compose.runtime.q_2 composerImpl = (androidx.compose.runtime.q_2) composer;
                Object remembered = composerImpl.O();
                if (remembered == emptyMarker) {
                    remembered = new com.cylaria.ui.features.settings.sections.SectionStateAction(mutableState, 21);
                    composerImpl.i0(remembered);
                }
                androidx.compose.material3.x_2.u((callbacks.NullaryFunction) remembered, null, false, null, null, null, null,
                        com.cylaria.ui.features.tasks.ScheduleDialogsKt.dismissButtonContent, composerImpl, 805306374, 510);
                return unit;
            }
        }
    }
}
