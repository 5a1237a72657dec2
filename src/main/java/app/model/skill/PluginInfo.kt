package app.model.skill

/**
 * A market plugin's details as its repository effects read them: the GitHub URL of its source
 * repository. Written from its callers (FetchRepositoryInfo, PluginUrlLoadEffect, PluginInfoEffect).
 */
class PluginInfo(val repositoryUrl: String = "") {
    /** The same URL under the name PluginInfoEffect reads. */
    val repoUrl: String get() = repositoryUrl

    /** The plugin's description, shown on its package card; empty until the market gives one. */
    var description: String = ""
}
