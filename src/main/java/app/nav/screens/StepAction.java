/*
 * Hands one of a few route singletons to a stored callback when invoked, picking it by index and
 * always returning Unit.
 */
package app.nav.screens;

import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class StepAction implements NullaryFunction {
    public final int index;
    public final UnaryFunction callback;

    public StepAction(int index, UnaryFunction callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // Indexes 1 and 2 both give SkillPublishScreen. Index 5, any higher index and any negative
        // index give CustomEmojiManagement.
        switch (index) {
            case 0: callback.invoke(LayoutAdjustmentSettingsScreen.INSTANCE); break;
            case 1: callback.invoke(SkillPublishScreen.INSTANCE); break;
            case 2: callback.invoke(SkillPublishScreen.INSTANCE); break;
            case 3: callback.invoke(SkillManage.INSTANCE); break;
            case 4: callback.invoke(ModelConfigScreen.INSTANCE); break;
            default: callback.invoke(CustomEmojiManagement.INSTANCE); break;
        }
        return Unit.INSTANCE;
    }
}
