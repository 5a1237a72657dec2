/*
 * Builds an updated copy of basePackage from form state and hands it to onSave. The name and
 * description always come from nameState and descriptionState. When useSavedValues is true, the
 * endpoint, connection type, version, tags, attributes and mode come from the saved holders. When
 * it is false, the endpoint and connection type come from basePackage, while version, tags,
 * attributes and mode are passed as null.
 */
package com.cylaria.ui.features.packages.screens;

public final class PackageSaveAction implements kotlin.jvm.functions.Function0 {
    public final boolean useSavedValues;
    public final com.cylaria.data.mcp.PluginMetadata basePackage;
    public final kotlin.jvm.functions.Function1 onSave;
    public final androidx.compose.runtime.MutableState nameState;
    public final androidx.compose.runtime.MutableState descriptionState;
    public final androidx.compose.runtime.MutableState savedName;
    public final androidx.compose.runtime.MutableState savedDescription;
    public final androidx.compose.runtime.MutableState savedVersion;
    public final androidx.compose.runtime.MutableState savedTags;
    public final androidx.compose.runtime.MutableState savedAttributes;
    public final androidx.compose.runtime.MutableState savedMode;

    public PackageSaveAction(boolean useSavedValues, com.cylaria.data.mcp.PluginMetadata basePackage,
            kotlin.jvm.functions.Function1 onSave, androidx.compose.runtime.MutableState nameState,
            androidx.compose.runtime.MutableState descriptionState,
            androidx.compose.runtime.MutableState savedName,
            androidx.compose.runtime.MutableState savedDescription,
            androidx.compose.runtime.MutableState savedVersion,
            androidx.compose.runtime.MutableState savedTags,
            androidx.compose.runtime.MutableState savedAttributes,
            androidx.compose.runtime.MutableState savedMode) {
        this.useSavedValues = useSavedValues;
        this.basePackage = basePackage;
        this.onSave = onSave;
        this.nameState = nameState;
        this.descriptionState = descriptionState;
        this.savedName = savedName;
        this.savedDescription = savedDescription;
        this.savedVersion = savedVersion;
        this.savedTags = savedTags;
        this.savedAttributes = savedAttributes;
        this.savedMode = savedMode;
    }

    @Override
    public final Object invoke() {
        // Both values are read at the moment invoke runs, so the copy reflects the form as it is
        // when the action fires. Each must be a String, or the cast throws.
        String name = (String) nameState.getValue();
        String description = (String) descriptionState.getValue();
        boolean useSavedValues = this.useSavedValues;
        com.cylaria.data.mcp.PluginMetadata basePackage = this.basePackage;
        // savedName feeds the endpoint and savedDescription feeds the connection type. For
        // example, with useSavedValues false and a basePackage endpoint of "e1", the endpoint
        // stays "e1" whatever savedName holds.
        String endpoint = useSavedValues ? (String) savedName.getValue() : basePackage.getEndpoint();
        String connectionType = useSavedValues ? (String) savedDescription.getValue() : basePackage.getConnectionType();
        String version = null;
        // version stays null unless saved values are used and the saved text is not blank.
        if (useSavedValues) {
            androidx.compose.runtime.State versionHolder = savedVersion;
            // Example: saved text of "  " leaves version null, while "2.0" sets it to "2.0".
            if (!kotlin.text.StringsKt.isBlank((String) versionHolder.getValue())) {
                version = (String) versionHolder.getValue();
            }
        }
        java.util.Map tags = null;
        if (useSavedValues) {
            androidx.compose.runtime.State tagsHolder = savedTags;
            // When useSavedValues is true, savedTags must hold a non-null Map, because isEmpty is
            // called on it directly. An empty map is passed on as null, not as an empty map.
            if (((java.util.Map) tagsHolder.getValue()).isEmpty()) {
                tags = null;
            } else {
                tags = (java.util.Map) tagsHolder.getValue();
            }
        }
        java.util.Map attributes = null;
        if (useSavedValues) {
            androidx.compose.runtime.State attributesHolder = savedAttributes;
            // savedAttributes follows the same rule: an empty map becomes null, and a non-empty
            // map is passed on unchanged.
            if (((java.util.Map) attributesHolder.getValue()).isEmpty()) {
                attributes = null;
            } else {
                attributes = (java.util.Map) attributesHolder.getValue();
            }
        }
        com.cylaria.data.mcp.OAuthConfig mode = null;
        if (useSavedValues) {
            // savedMode may hold null, which the cast lets through to the copy unchanged.
            mode = (com.cylaria.data.mcp.OAuthConfig) savedMode.getValue();
        }
        // The fields not named here keep basePackage's values
        onSave.invoke(basePackage.copy(basePackage.getId(), name, description, basePackage.getLogoUrl(), basePackage.getAuthor(),
                basePackage.isInstalled(), basePackage.getVersion(), basePackage.getUpdatedAt(), basePackage.getLongDescription(),
                basePackage.getRepoUrl(), basePackage.getType(), endpoint, connectionType, version, attributes,
                tags, mode, basePackage.getInstalledPath(), basePackage.getInstalledTime(), basePackage.getMarketConfig(),
                basePackage.isVerified(), basePackage.getDownloadUrl(), basePackage.getReadmeContent()));
        // invoke calls onSave exactly once with the new copy and returns Unit, whatever onSave
        // returns.
        return kotlin.Unit.INSTANCE;
    }
}
