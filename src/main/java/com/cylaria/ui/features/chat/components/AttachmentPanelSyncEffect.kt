/*
 * Pushes a non-null external attachment-panel flag into the setter; null leaves the panel
 * unchanged.
 */
package com.cylaria.ui.features.chat.components

suspend fun AttachmentPanelSyncEffect(
    externalAttachmentPanelState: Boolean?,
    setShowAttachmentPanel: (Boolean) -> Unit
) {
        if (externalAttachmentPanelState != null) {
            setShowAttachmentPanel.invoke(externalAttachmentPanelState)
        }
}
