/*
 * Builds a SkillLaunchAction from a context, seven MutableState holders, an API service, a
 * SkillViewModel, a coroutine scope and an enabled flag. It keeps that action in the composer and
 * passes it as the Function0 first argument to x_2.u, along with content made from an
 * EditPublishSlot. The action is rebuilt only when a checked input changes or O() returns l_2.a,
 * so repeated invokes otherwise reuse one instance.
 */
package com.cylaria.ui.features.packages.screens;

public final class PackageSkillSection implements kotlin.jvm.functions.Function2 {
    public final android.content.Context context;
    public final androidx.compose.runtime.MutableState nameState;
    public final androidx.compose.runtime.MutableState descriptionState;
    public final androidx.compose.runtime.MutableState tagsState;
    public final androidx.compose.runtime.MutableState versionState;
    public final androidx.compose.runtime.MutableState attributesState;
    public final androidx.compose.runtime.MutableState modeState;
    public final androidx.compose.runtime.MutableState extraState;
    public final com.cylaria.data.api.GitHubIssue apiService;
    public final com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel skillViewModel;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final boolean enabled;

    public PackageSkillSection(android.content.Context context, 
            androidx.compose.runtime.MutableState nameState,
            androidx.compose.runtime.MutableState descriptionState, androidx.compose.runtime.MutableState tagsState, androidx.compose.runtime.MutableState versionState, 
            androidx.compose.runtime.MutableState attributesState, androidx.compose.runtime.MutableState modeState, androidx.compose.runtime.MutableState extraState, 
            com.cylaria.data.api.GitHubIssue apiService, com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel skillViewModel, 
            kotlinx.coroutines.CoroutineScope scope,
            boolean enabled) {
        this.context = context;
        this.nameState = nameState;
        this.descriptionState = descriptionState;
        this.tagsState = tagsState;
        this.versionState = versionState;
        this.attributesState = attributesState;
        this.modeState = modeState;
        this.extraState = extraState;
        this.apiService = apiService;
        this.skillViewModel = skillViewModel;
        this.scope = scope;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        int changedBits = ((Integer) changedObj).intValue();
        // When the low two bits are 2 and F() is true, only S() runs, and neither the action nor
        // x_2.u is touched.
        if ((changedBits & 3) != 2 || !((androidx.compose.runtime.ComposerImpl) composer).F()) {
            // Bitwise | is used instead of ||, so every i and h call runs each time, even after an
            // earlier check has already returned true.
            boolean z = ((androidx.compose.runtime.ComposerImpl) composer).i(scope) |
                    ((androidx.compose.runtime.ComposerImpl) composer).h(enabled);
            boolean inputsChanged = (((androidx.compose.runtime.ComposerImpl) composer).i(apiService) | z) |
                    ((androidx.compose.runtime.ComposerImpl) composer).i(skillViewModel);
            // Only scope, enabled, apiService, skillViewModel and context are compared. The seven
            // MutableState holders are not, so passing different holders by itself does not
            // replace the stored action.
            boolean changed = inputsChanged | ((androidx.compose.runtime.ComposerImpl) composer).i(context);
            Object next = ((androidx.compose.runtime.ComposerImpl) composer).O();
            // A new action is built and stored with i0 when any check is true or O() returns
            // l_2.a. Otherwise the action that O() returned is passed on.
            if (changed || next == androidx.compose.runtime.l_2.a) {

                next = new SkillLaunchAction(context,nameState,descriptionState,tagsState,
                        versionState,attributesState,modeState,extraState,apiService,skillViewModel,scope,enabled);
                ((androidx.compose.runtime.ComposerImpl) composer).i0(next);
            }

            // The slot object is rebuilt on every pass, carrying enabled and the number 7.
            // q0.c_2.c then receives it together with a fixed key and this composer.
            com.cylaria.ui.features.chat.components.EditPublishSlot slot = new com.cylaria.ui.features.chat.components.EditPublishSlot(enabled, 7);
            androidx.compose.material3.x_2.u((kotlin.jvm.functions.Function0) next,
                    null, false, null, 
                    null, null, 
                    null, q0.c_2.c(1651424307, (androidx.compose.runtime.ComposerImpl) composer,
                            slot), ((androidx.compose.runtime.ComposerImpl) composer), 805306368, 510);
        } else {
            ((androidx.compose.runtime.ComposerImpl) composer).S();
        }

        return kotlin.Unit.INSTANCE;
    }
}
