/*
 * Holds the arguments for SkillScreenContent.McpSkillList and replays that call when invoked with
 * a Composer and an Integer. The constructor takes its parameters in a different order from the
 * fields it fills. For example, serverIds goes to items, serverMap to options,
 * selectedChangeHandler to onSelect, clearHandler to onDismiss and materialTextField to viewModel.
 * invoke forwards the fields in McpSkillList's order.
 */
package com.cylaria.ui.features.packages.screens;

public final class PackageFormContent implements kotlin.jvm.functions.Function2 {
    public final String title;
    public final java.util.List items;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function1 onTitleChange;
    public final java.util.Set selectedIds;
    public final java.util.Map options;
    public final java.util.Set expandedIds;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function1 onConfirm;
    public final com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2 viewModel;
    public final int flags;

    /**
     * Callers must follow this parameter order, where the list and the boolean come before title,
     * not the order of the fields.
     */
    public PackageFormContent(java.util.List serverIds, boolean isEnabled, String title,
            kotlin.jvm.functions.Function1 onTitleChange,  java.util.Set selectedIds,
            java.util.Map serverMap, java.util.Set expandedIds, 
            kotlin.jvm.functions.Function1 selectedChangeHandler,
            kotlin.jvm.functions.Function0 clearHandler,  kotlin.jvm.functions.Function1 onConfirm, 
            com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2 materialTextField, int flags) {
        this.items = serverIds;
        this.enabled = isEnabled;
        this.title = title;
        this.onTitleChange = onTitleChange;
        this.selectedIds = selectedIds;
        this.options = serverMap;
        this.expandedIds = expandedIds;
        this.onSelect = selectedChangeHandler;
        this.onDismiss = clearHandler;
        this.onConfirm = onConfirm;
        this.viewModel = materialTextField;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // flags has its lowest bit forced on before going through d_2.T: 4 becomes 5, and 5 stays
        // 5.
        int i = androidx.compose.runtime.d_2.T(this.flags | 1);
        SkillScreenContent.McpSkillList(this.items, this.enabled, this.title, 
                this.onTitleChange, this.selectedIds, this.options, this.expandedIds, 
                this.onSelect, this.onDismiss, this.onConfirm, this.viewModel, composer2, i);
        return kotlin.Unit.INSTANCE;
    }

}
