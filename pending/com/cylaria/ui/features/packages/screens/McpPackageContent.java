/*
 * Packages the arguments for SkillScreenContent.ConfigSection as a two-argument function, so code
 * holding a Function2 can run that call with a Composer. invoke casts its first argument to a
 * Composer, reads the Integer second argument and discards it, then forwards every stored field
 * together with the composer. The fields are set once in the constructor and never reassigned, so
 * each invoke repeats the same call with the same values.
 */
package com.cylaria.ui.features.packages.screens;

public final class McpPackageContent implements kotlin.jvm.functions.Function2 {
    public final java.util.Set selectedServers;
    public final java.util.List servers;
    public final com.cylaria.data.mcp.McpRepository mcpRepository;
    public final com.cylaria.data.mcp.McpLocalServer packageRepository;
    public final com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerDetailViewModel viewModel;
    public final int flags;
    public final androidx.compose.runtime.MutableState stateHolder;
    public final java.util.Map envMap;
    public final boolean enabled;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final android.content.Context context;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onDismiss;

    /**
     * Stores the thirteen values that ConfigSection receives. changedFlags is accepted but not
     * kept, so it has no effect on invoke.
     */
    public McpPackageContent(java.util.Set selectedServers, java.util.List servers,
            com.cylaria.data.mcp.McpRepository mcpRepository, com.cylaria.data.mcp.McpLocalServer packageRepository,
            com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpServerDetailViewModel viewModel, 
            int flags, androidx.compose.runtime.MutableState stateHolder, 
            java.util.Map envMap, boolean enabled, kotlinx.coroutines.CoroutineScope scope, 
            android.content.Context context, 
            kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function0 onDismiss, int changedFlags) {
        this.selectedServers = selectedServers;
        this.servers = servers;
        this.mcpRepository = mcpRepository;
        this.packageRepository = packageRepository;
        this.viewModel = viewModel;
        this.flags = flags;
        this.stateHolder = stateHolder;
        this.envMap = envMap;
        this.enabled = enabled;
        this.scope = scope;
        this.context = context;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        // ConfigSection always gets this fixed constant, passed through d_2.T, as its last
        // argument, whatever value arrived as the second argument.
        int changed = 1572865;
         // The fields go out in the same order the constructor takes them, with the composer
         // placed just before the final int.
         SkillScreenContent.ConfigSection( this.selectedServers, this.servers,
                  this.mcpRepository, this.packageRepository,
                 this.viewModel,this.flags,this.stateHolder, this.envMap, 
                 this.enabled, this.scope,this.context, this.onSelect,  this.onDismiss, 
                 composer, 
                 androidx.compose.runtime.d_2.T(changed) );
        return kotlin.Unit.INSTANCE;
    }
}
