/*
 * Applies one of several fixed updates to a pair of mutable states, chosen by the caseIndex given
 * at construction. The index never changes afterwards, so every call to invoke takes the same
 * branch. Most cases write iconState and then visibleState directly. A few delegate to
 * SkillScreenContent, SettingsScreens or ContextLengthInputWatcher helpers. Every case returns
 * Unit.INSTANCE except index 17, which returns whatever its helper returns.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.MutableState;
import callbacks.NullaryFunction;
import com.cylaria.data.model.ChatType;
import com.cylaria.data.model.Tag;
import com.cylaria.ui.features.settings.screens.ContextLengthInputWatcher;
import com.cylaria.ui.features.settings.screens.SettingsScreens;
import kotlin.Unit;

public final class PackageStateAction implements NullaryFunction {
    public PackageStateAction(MutableState iconState, MutableState visibleState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.iconState = iconState;
        this.visibleState = visibleState;
    }
    /**
     * Values 0 to 28 each have their own case. Any other value, including negatives, falls through
     * to the default branch.
     */
    public final int caseIndex;

    /**
     * This is a raw MutableState, so nothing checks that the value a case writes suits the state
     * passed in. Depending on the index, it receives false, a String, null or a new Tag.
     */
    public final MutableState iconState;

    public final MutableState visibleState;


    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                this.iconState.setValue(false);
                this.visibleState.setValue("");
                return Unit.INSTANCE;
            case 1:
                MutableState iconStateRef = this.iconState;
                // Case 1 can only turn visibleState's toggle off. If the icon toggle reads false,
                // it writes false; if it reads true, neither state is touched.
                boolean iconVal = SkillScreenContent.getToggleValue(iconStateRef);
                MutableState visibleStateRef = this.visibleState;
                if (!iconVal) {
                    SkillScreenContent.setToggleValue(visibleStateRef, false);
                }
                return Unit.INSTANCE;
            case 2:
                this.iconState.setValue(null);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.iconState.setValue(null);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            // Cases 4 and 26 write the same "primary" value, but 26 sets visibility through
            // SettingsScreens.setVisible rather than setValue.
            case 4:
                this.iconState.setValue("primary");
                this.visibleState.setValue(true);
                return Unit.INSTANCE;
            case 5:
                this.iconState.setValue("secondary");
                this.visibleState.setValue(true);
                return Unit.INSTANCE;
            case 6:
                this.iconState.setValue(false);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            case 7:
                this.iconState.setValue(false);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.iconState.setValue(false);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.iconState.setValue(false);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            case 10:
                this.iconState.setValue(false);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            case 11:
                this.iconState.setValue(false);
                this.visibleState.setValue(true);
                return Unit.INSTANCE;
            case 12:
                this.iconState.setValue(false);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            // Cases 0 and 13 to 16 reset visibleState to an empty string rather than null. Cases 6
            // to 10, 12, 18, 19 and 21 use null instead, and 11, 22 and 23 set it to true.
            case 13:
                this.iconState.setValue(false);
                this.visibleState.setValue("");
                return Unit.INSTANCE;
            case 14:
                this.iconState.setValue(false);
                this.visibleState.setValue("");
                return Unit.INSTANCE;
            case 15:
                this.iconState.setValue(false);
                this.visibleState.setValue("");
                return Unit.INSTANCE;
            case 16:
                this.iconState.setValue(false);
                this.visibleState.setValue("");
                return Unit.INSTANCE;
            case 17:
                // This is the only case whose return value is the helper's result instead of
                // Unit.INSTANCE.
                return ContextLengthInputWatcher.combineContextInputs(this.iconState, this.visibleState);
            case 18:
                this.iconState.setValue(false);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            case 19:
                this.iconState.setValue(false);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            case 20:
                Object obj = ChatType.SYSTEM_CHAT;
                // A new Tag is created on every call, so repeated invokes replace iconState's
                // value with a distinct object each time.
                this.iconState.setValue(new Tag());
                Object obj2 = true;
                this.visibleState.setValue(obj2);
                return Unit.INSTANCE;
            case 21:
                this.iconState.setValue(false);
                this.visibleState.setValue(null);
                return Unit.INSTANCE;
            case 22:
                this.iconState.setValue(false);
                this.visibleState.setValue(true);
                return Unit.INSTANCE;
            case 23:
                this.iconState.setValue(false);
                this.visibleState.setValue(true);
                return Unit.INSTANCE;
            case 24:
                this.iconState.setValue("historyIcon");
                // Cases 24 to 28 differ only in the icon name written first, and each makes
                // visibleState visible through SettingsScreens.setVisible.
                SettingsScreens.setVisible(this.visibleState, true);
                return Unit.INSTANCE;
            case 25:
                this.iconState.setValue("pipIcon");
                SettingsScreens.setVisible(this.visibleState, true);
                return Unit.INSTANCE;
            case 26:
                this.iconState.setValue("primary");
                SettingsScreens.setVisible(this.visibleState, true);
                return Unit.INSTANCE;
            case 27:
                this.iconState.setValue("secondary");
                SettingsScreens.setVisible(this.visibleState, true);
                return Unit.INSTANCE;
            case 28:
                this.iconState.setValue("appBar");
                SettingsScreens.setVisible(this.visibleState, true);
                return Unit.INSTANCE;
            default:
                // This branch is reached for any caseIndex outside 0 to 28 and writes the same
                // boxed true to both states.
                Object trueVal = true;
                this.iconState.setValue(trueVal);
                this.visibleState.setValue(trueVal);
                return Unit.INSTANCE;
        }
    }
}
