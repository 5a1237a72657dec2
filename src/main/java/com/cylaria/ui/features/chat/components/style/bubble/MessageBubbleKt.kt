/*
 * Renders chat message bubbles with Jetpack Compose. MessageBubbleByRole picks a layout from the
 * message role: the AI bubble, the user bubble or the summary bubble. The AI bubble reads style
 * and display preferences as flows, builds an optional role, model and provider header, and shows
 * either a lone markdown image or streamed markdown whose links open a preview dialog. The user
 * bubble first passes the raw text through parseMessageContent, which strips tags in a fixed order
 * and collects reply info, pooled images, media, workspace and attachment entries. The bubble then
 * lays these out right-aligned, with its own attachment and image dialogs. AttachmentPreview draws
 * each attachment as a small chip, choosing its icon and label from the MIME type and filename.
 */
package com.cylaria.ui.features.chat.components.style.bubble

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.InsertDriveFile
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.SmartToy
import coil.compose.rememberAsyncImagePainter
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.MediaLinkParser
import com.cylaria.data.model.ChatMessage2
import com.cylaria.data.preferences.CharacterCardManager as CharacterStore
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.DisplayPreferencesManager as DisplayPreferences
import com.cylaria.ui.common.markdown.StreamMarkdownState
import com.cylaria.ui.features.chat.components.LinkPreviewDialog
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment
import com.cylaria.ui.features.chat.components.attachments.ShowAttachmentPreview
import com.cylaria.ui.features.chat.components.part.PartRenderConfig
import com.cylaria.ui.features.chat.components.part.ThinkingDisplayConfig
import com.cylaria.ui.features.chat.components.style.cursor.MessageFooter
import com.cylaria.ui.features.chat.components.style.cursor.SummaryMessageBubble
import com.cylaria.ui.common.markdown.StreamMarkdownText
import com.cylaria.ui.features.chat.screens.aiAvatarUri
import com.cylaria.ui.features.chat.screens.showAvatars as showAvatar
import com.cylaria.ui.features.chat.screens.userAvatarUri
import com.cylaria.util.AppLog
import android.graphics.BitmapFactory
import com.cylaria.util.CacheStore as ImagePoolManager
import com.cylaria.util.MessageTagPatterns
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

@Composable
fun AttachmentPreview(
    attachment: AttachmentData,
    contentColor: Color,
    backgroundColor: Color,
    enabled: Boolean,
    onClick: (AttachmentData) -> Unit = {}
) {
    val context = LocalContext.current
    val mimeType = attachment.type
    var displayName = attachment.filename
    // The id doubles as a path or source reference. It is only tested for prefixes here and is
    // never opened.
    val path = attachment.id

    // The first matching branch wins, so any "image/", "audio/" or "video/" type gets its media
    // icon before the two exact special cases are checked.
    val icon = when {
        mimeType.startsWith("image/") -> Icons.Default.Image
        mimeType.startsWith("audio/") -> Icons.Default.Audiotrack
        mimeType.startsWith("video/") -> Icons.Default.Movie
        mimeType == "text/json" && displayName == "screen_content.json" -> Icons.Default.PhoneAndroid
        mimeType == "application/vnd.workspace-context+xml" -> Icons.Default.Folder
        else -> Icons.Default.InsertDriveFile
    }

    // Only these two exact type and filename combinations get a localized label. Every other
    // attachment keeps its own filename.
    if (mimeType == "text/json" && displayName == "screen_content.json") {
        displayName = context.getString(R.string.screen_content)
    } else if (mimeType == "application/vnd.workspace-context+xml") {
        displayName = context.getString(R.string.workspace)
    }

    // Fixed height keeps every chip the same size in a row, whatever the font size of the label.
    val modifier = Modifier.height(24.dp).padding(vertical = 2.dp)

    // Only attachments with inline content, a local/pooled source or an image can be opened
    val isClickable = if (enabled) {
        // Each condition alone is enough. A disabled chip is never clickable, even when it has
        // inline content.
        attachment.content.isNotEmpty() ||
            path.startsWith("/") ||
            path.startsWith("content://") ||
            path.startsWith("file://") ||
            path.startsWith("media_pool:") ||
            mimeType.startsWith("image/")
    } else {
        false
    }

    // Keyed on both the callback and the attachment, so the lambda handed to clickable only
    // changes when one of them changes.
    val handleClick = remember(onClick, attachment) { { onClick(attachment) } }

    // The background colour is drawn at half alpha so the chip stands out against the bubble it
    // sits on.
    Surface(
        modifier = modifier.clickable(enabled = isClickable, onClick = handleClick),
        shape = RoundedCornerShape(12.dp),
        color = backgroundColor.copy(alpha = 0.5f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = contentColor
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = displayName,
                color = contentColor,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Renders an AI message left-aligned, with an optional avatar, an optional header line, the body
 * and a footer. When isHidden is true the whole row fades to alpha 0 and slides 100dp down over
 * 300ms. When interactive is false, link clicks do nothing and the link dialog never opens.
 */
@Composable
fun MessageBubbleContent(
    message: ChatMessage2,
    backgroundColor: Color,
    textColor: Color,
    isHidden: Boolean,
    interactive: Boolean
) {
    val context = LocalContext.current
    // Preference managers are fetched once per composition slot and are not looked up again on
    // recomposition.
    val stylePreferences = remember { PreferencesManager.getInstance(context) }
    val displayPreferences = remember { DisplayPreferences.getInstance(context) }
    val characterStore = remember { CharacterStore.getInstance(context) }

    // Each preference is collected as Compose state. The initial value is used until its flow
    // emits, so the first frame shows an avatar, thinking and tool details, and no header.
    val showAvatar by stylePreferences.showAvatar.collectAsState(initial = true)
    val showThinking by stylePreferences.showThinking.collectAsState(initial = true)
    val showToolDetails by stylePreferences.showToolDetails.collectAsState(initial = true)
    val avatarShapeName by stylePreferences.avatarShape.collectAsState(initial = "circle")
    val avatarCornerRadius by stylePreferences.avatarCornerRadius.collectAsState(initial = 8f)
    val showProvider by displayPreferences.showProvider.collectAsState(initial = false)
    val showModelName by displayPreferences.showModelName.collectAsState(initial = false)
    val showRoleName by displayPreferences.showRoleName.collectAsState(initial = false)

    // The avatar flow is rebuilt only when roleName changes. runBlocking waits here, during
    // composition, for the store to return the flow. If that lookup throws, the global AI avatar
    // flow is used instead.
    val aiAvatarFlow: Flow<String?> = remember(message.roleName) {
        if (message.roleName != null) {
            try {
                runBlocking { characterStore.getAvatarFlowForMessage(message, stylePreferences) }
            } catch (e: Exception) {
                stylePreferences.aiAvatarUri
            }
        } else {
            stylePreferences.aiAvatarUri
        }
    }
    // Until the flow emits, the URI is null and the default robot icon is drawn.
    val aiAvatarUri by aiAvatarFlow.collectAsState(initial = null)

    // Any shape name other than "square" gives a circle. A square uses the stored radius in dp.
    val avatarShape = remember(avatarShapeName, avatarCornerRadius) {
        if (avatarShapeName == "square") RoundedCornerShape(avatarCornerRadius.dp) else CircleShape
    }

    val showLinkDialog = remember { mutableStateOf(false) }
    val linkUrl = remember { mutableStateOf("") }

    // Keyed on the message timestamp, so a bubble that is reused for a different message starts
    // with fresh streaming markdown state.
    val markdownState = remember(message.timestamp) { StreamMarkdownState() }

    // Rebuilt only when one of its three inputs changes, so unrelated recompositions keep the same
    // config instance.
    val partConfig = remember(showThinking, showToolDetails, interactive) {
        PartRenderConfig(showThinking, showToolDetails, interactive)
    }
    val thinkingConfig = remember(showThinking) { ThinkingDisplayConfig(showThinking) }

    // A non-interactive bubble gets a no-op handler. Otherwise a click stores the URL and raises
    // the dialog flag that is checked at the end of this function.
    val onLinkClick: (String) -> Unit = remember(context, interactive) {
        if (!interactive) {
            { _: String -> }
        } else {
            { url: String ->
                linkUrl.value = url
                showLinkDialog.value = true
            }
        }
    }

    // Both animations share the same 300ms tween, so the fade and the slide run in step.
    val alpha by animateFloatAsState(
        targetValue = if (isHidden) 0f else 1f,
        animationSpec = tween(300)
    )
    val offsetY by animateFloatAsState(
        targetValue = if (isHidden) 100f else 0f,
        animationSpec = tween(300)
    )

    // A message that consists of a single markdown image is shown as that image
    val singleImageUrl = remember(message.text, message.contentStream) {
        // Only finished messages are checked. While contentStream is set the text is still
        // growing, so it always goes through markdown. Example: the text "  ![a](img.png) " yields
        // "img.png", while any extra text around the image makes the match fail and returns null.
        if (message.contentStream == null) {
            Regex("^\\s*!\\[[^\\]]*\\]\\(([^)]+)\\)\\s*$").find(message.text)?.groups?.get(1)?.value
        } else {
            null
        }
    }

    Row(
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 4.dp)
            .alpha(alpha)
            .offset(y = offsetY.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 32dp avatar and the 8dp spacer exist only when avatars are on. The column then adds
        // 8dp of start padding to make up for them.
        if (showAvatar) {
            if (!aiAvatarUri.isNullOrEmpty()) {
                Image(
                    painter = rememberAsyncImagePainter(Uri.parse(aiAvatarUri)),
                    contentDescription = "AI Avatar",
                    modifier = Modifier.size(32.dp).clip(avatarShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(
                    imageVector = Icons.Default.SmartToy,
                    contentDescription = "AI Avatar",
                    modifier = Modifier.size(32.dp).clip(avatarShape),
                    tint = MaterialTheme.colorScheme.secondary
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
        }

        // weight(1f) lets the text column take all the width left after the avatar.
        Column(
            modifier = Modifier
                .padding(start = if (showAvatar) 0.dp else 8.dp, end = 0.dp)
                .weight(1f)
        ) {
            // The header joins the enabled, non-empty parts. Example: role "Helper", model "m1"
            // and provider "p" give "Helper | m1 by p". With the model hidden they give "Helper |
            // p", and with everything off the header text is empty and not drawn.
            val header = StringBuilder()
            if (showRoleName && message.roleName.isNotEmpty()) {
                header.append(message.roleName)
            }
            if (showModelName && message.modelName.isNotEmpty()) {
                if (header.isNotEmpty()) {
                    header.append(" | ")
                }
                header.append(message.modelName)
            }
            // "by" is used only when a model name was actually appended just before. Otherwise the
            // provider is joined with the usual separator.
            if (showProvider && message.provider.isNotEmpty()) {
                if (showModelName && message.modelName.isNotEmpty()) {
                    header.append(" by ")
                } else if (header.isNotEmpty()) {
                    header.append(" | ")
                }
                header.append(message.provider)
            }
            val headerText = header.toString()
            if (headerText.isNotEmpty()) {
                Text(
                    text = headerText,
                    modifier = Modifier.padding(start = 4.dp, bottom = 4.dp),
                    color = textColor.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.labelSmall
                )
            }

            BoxWithConstraints {
                // A lone markdown image is loaded asynchronously and stretched to the full bubble
                // width. The markdown renderer and its link handling are skipped for it.
                if (singleImageUrl != null) {
                    Image(
                        painter = rememberAsyncImagePainter(singleImageUrl),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.FillWidth
                    )
                } else {
                    StreamMarkdownText(message.text, color = textColor, fontSize = 16f, state = markdownState, onLinkClick = onLinkClick)
                }
            }

            // The footer is drawn below the body in every case, whether an image or markdown was
            // shown.
            MessageFooter(message, null, textColor)
        }
    }

    // The dialog needs the flag set, a non-empty URL and an interactive bubble. Dismissing it
    // clears both the flag and the URL.
    if (showLinkDialog.value && linkUrl.value.isNotEmpty() && interactive) {
        val onDismiss = remember {
            {
                showLinkDialog.value = false
                linkUrl.value = ""
            }
        }
        LinkPreviewDialog(linkUrl.value, onDismiss, null)
    }
}

/**
 * Dispatches a message to the bubble for its role. The colour pairs are passed through to that
 * bubble, and isHidden is used only by the AI bubble. Any role other than "user", "ai" or
 * "summary" draws nothing.
 */
@Composable
fun MessageBubbleByRole(
    message: ChatMessage2,
    userBubbleColor: Color,
    aiBubbleColor: Color,
    userTextColor: Color,
    aiTextColor: Color,
    summaryColor: Color,
    summaryTextColor: Color,
    isHidden: Boolean = false,
    index: Int = -1,
    interactive: Boolean = true
) {
    when (message.role) {
        "user" -> UserMessageBubble(
            message = message,
            backgroundColor = userBubbleColor,
            textColor = userTextColor,
            interactive = interactive
        )
        "ai" -> MessageBubbleContent(
            message = message,
            backgroundColor = aiBubbleColor,
            textColor = aiTextColor,
            isHidden = isHidden,
            interactive = interactive
        )
        "summary" -> {
            // The summary click handler does nothing. It is remembered per index so the same
            // lambda instance is passed while the index stays the same.
            val onSummaryClick: () -> Unit = remember(index) { {} }
            // The summary background is drawn at 70% alpha of the given colour.
            SummaryMessageBubble(
                message,
                summaryColor.copy(alpha = 0.7f),
                summaryTextColor,
                onSummaryClick,
                interactive
            )
        }
        else -> {}
    }
}

/**
 * User message bubble with reply preview, images, attachments and optional sender name and avatar.
 */
@Composable
fun UserMessageBubble(
    message: ChatMessage2,
    backgroundColor: Color,
    textColor: Color,
    interactive: Boolean
) {
    // The same preference lookups as the AI bubble, plus the profile settings that serve as
    // fallbacks for the user's name and avatar.
    val context = LocalContext.current
    val stylePreferences = remember { PreferencesManager.getInstance(context) }
    val displayPreferences = remember { DisplayPreferences.getInstance(context) }
    val characterStore = remember { CharacterStore.getInstance(context) }

    val showAvatar by stylePreferences.showAvatar.collectAsState(initial = true)
    val userAvatarUri by stylePreferences.userAvatarUri.collectAsState(initial = null)
    val profileAvatarUri by displayPreferences.profileAvatarUri.collectAsState(initial = null)
    val profileName by displayPreferences.profileName.collectAsState(initial = null)
    val showProfileName by displayPreferences.showProfileName.collectAsState(initial = false)
    val avatarShapeName by stylePreferences.avatarShape.collectAsState(initial = "circle")
    val avatarCornerRadius by stylePreferences.avatarCornerRadius.collectAsState(initial = 8f)

    val clipboardManager = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()

    // Parsing runs again only when the message text changes. Everything shown below comes from
    // this one result, and the raw text itself is never displayed.
    val parsedContent = remember(message.text) { parseMessageContent(context, message.text) }
    val text = parsedContent.processedText
    val attachments = parsedContent.trailingAttachments
    val replyInfo = parsedContent.replyInfo
    val imageLinks = parsedContent.imageLinks
    val parsedSenderName = parsedContent.proxySenderName

    // A blank sender name counts as no sender. The bubble then uses the user's own name and avatar
    // settings.
    val noSender = parsedSenderName == null || parsedSenderName.isBlank()
    val hasSender = !noSender

    // With a sender name, runBlocking fetches that character's avatar flow during composition. If
    // there is no sender or the lookup fails, the global AI avatar flow is used.
    val senderAvatarFlow: Flow<String?> = remember(parsedSenderName) {
        if (!noSender) {
            try {
                runBlocking { characterStore.getAvatarFlowByName(parsedSenderName, stylePreferences) }
            } catch (e: Exception) {
                stylePreferences.aiAvatarUri
            }
        } else {
            stylePreferences.aiAvatarUri
        }
    }
    val senderAvatarUri by senderAvatarFlow.collectAsState(initial = null)

    // A named sender uses its own avatar; otherwise the user's avatar settings apply
    val avatarUri = remember(userAvatarUri, profileAvatarUri, senderAvatarUri, hasSender) {
        // Examples: sender "Helper" with an empty avatar gives null, so the robot icon is drawn
        // and the user's avatar is not used. With no sender, an empty user avatar and a set
        // profile avatar, the profile avatar is used.
        if (!noSender && !senderAvatarUri.isNullOrEmpty()) {
            senderAvatarUri
        } else if (noSender) {
            if (!userAvatarUri.isNullOrEmpty()) {
                userAvatarUri
            } else if (!profileAvatarUri.isNullOrEmpty()) {
                profileAvatarUri
            } else {
                null
            }
        } else {
            null
        }
    }

    val avatarShape = remember(avatarShapeName, avatarCornerRadius) {
        if (avatarShapeName == "square") RoundedCornerShape(avatarCornerRadius.dp) else CircleShape
    }

    // State for the two dialogs drawn after the main column. They are only shown when the bubble
    // is interactive.
    val showAttachmentPreview = remember { mutableStateOf(false) }
    val previewAttachment = remember { mutableStateOf<ChatAttachment?>(null) }
    val showImageDialog = remember { mutableStateOf(false) }
    val selectedBitmap = remember { mutableStateOf<Bitmap?>(null) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp)
    ) {
        // The quoted reply sits above the bubble, right-aligned, with 32dp kept free on the left.
        // Its content is cut to two lines.
        if (replyInfo != null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.End
            ) {
                Surface(
                    modifier = Modifier.padding(start = 32.dp),
                    shape = RoundedCornerShape(8.dp, 8.dp, 2.dp, 8.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant
                ) {
                    Column(modifier = Modifier.padding(8.dp)) {
                        Text(
                            text = replyInfo.sender,
                            style = MaterialTheme.typography.labelSmall
                        )
                        Text(
                            text = replyInfo.content,
                            style = MaterialTheme.typography.bodySmall,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }

        // Pooled images are listed top to bottom, each in its own 120dp cropped card, above any
        // attachment chips and text.
        if (imageLinks.isNotEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(start = 32.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.End
            ) {
                for (imageLink in imageLinks) {
                    // shown is Unit when a decoded bitmap exists and null when the pool entry is
                    // missing or could not be decoded. The null case falls through to the
                    // placeholder below.
                    val shown = imageLink.bitmap?.let { bitmap ->
                        val onImageClick = remember(bitmap) {
                            {
                                selectedBitmap.value = bitmap
                                showImageDialog.value = true
                            }
                        }
                        // The card opens the full image dialog only in interactive mode. When not
                        // interactive, the click is disabled.
                        Card(
                            modifier = Modifier.size(120.dp).clickable(enabled = interactive, onClick = onImageClick),
                            shape = RoundedCornerShape(8.dp),
                            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                        ) {
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                        Unit
                    }
                    if (shown == null) {
                        // The pooled image is gone; show a placeholder chip instead
                        AttachmentPreview(
                            AttachmentData(imageLink.id, context.getString(R.string.image_expired), "image/*", "", 0L),
                            textColor,
                            backgroundColor,
                            interactive
                        )
                    }
                }
            }
        }

        // Attachment chips form a single right-aligned row with 4dp gaps between them. Long lists
        // are not wrapped.
        if (attachments.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                for (attachment in attachments) {
                    // The click handler object is remembered per loop position and keyed only on
                    // interactive. It is handed the preview state holders, and the dialogs at the
                    // end of this function read that same state.
                    val onAttachmentClick = remember(interactive) {
                        BubbleStateUpdater(interactive, previewAttachment, showAttachmentPreview, 0)
                    }
                    AttachmentPreview(attachment, textColor, backgroundColor, interactive, onAttachmentClick)
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 32.dp, end = if (showAvatar) 0.dp else 8.dp),
                horizontalAlignment = Alignment.End
            ) {
                // With a sender, the sender's name is always shown in the primary colour. Without
                // one, the profile name is shown dimmed, and only when showProfileName is on and
                // the name is non-empty.
                val displayName = if (noSender) profileName else parsedSenderName
                if (!noSender || showProfileName) {
                    if (displayName != null) {
                        if (displayName.isNotEmpty()) {
                            Text(
                                text = displayName,
                                modifier = Modifier.padding(end = 4.dp, bottom = 4.dp),
                                color = if (!noSender) MaterialTheme.colorScheme.primary else textColor.copy(alpha = 0.6f),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }

                BoxWithConstraints {
                    // No text bubble is drawn when parsing left no text, for example when a
                    // message held only attachments or images.
                    if (text.isNotEmpty()) {
                        Surface(
                            shape = RoundedCornerShape(12.dp),
                            color = backgroundColor
                        ) {
                            Text(
                                text = text,
                                color = textColor,
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
                            )
                        }
                    }
                }
            }

            // The avatar is on the right for user messages. The robot icon marks a named sender
            // and the person icon marks the user.
            if (showAvatar) {
                Spacer(modifier = Modifier.width(8.dp))
                if (!avatarUri.isNullOrEmpty()) {
                    Image(
                        painter = rememberAsyncImagePainter(Uri.parse(avatarUri)),
                        contentDescription = "User Avatar",
                        modifier = Modifier.size(32.dp).clip(avatarShape),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Icon(
                        imageVector = if (!noSender) Icons.Default.SmartToy else Icons.Default.Person,
                        contentDescription = "User Avatar",
                        modifier = Modifier.size(32.dp).clip(avatarShape),
                        tint = if (!noSender) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }

    // The preview dialog receives whatever attachment was last stored, which may still be null.
    // Dismissing it only clears the visibility flag.
    if (interactive && showAttachmentPreview.value) {
        val onDismiss = remember { { showAttachmentPreview.value = false } }
        ShowAttachmentPreview(previewAttachment.value, onDismiss)
    }

    // Dismissing the dialog clears only the flag and leaves selectedBitmap set. The null check
    // here keeps the dialog from opening with no image.
    if (interactive && showImageDialog.value && selectedBitmap.value != null) {
        val onDismiss = remember { { showImageDialog.value = false } }
        Dialog(onDismissRequest = onDismiss) {
            selectedBitmap.value?.let { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Parses a user message into display text, attachments, reply info, image links and sender name.
 * Memory tags, sender tag, image and media links, reply tag and workspace attachment are stripped
 * from the text; attachment tags either stay inline as "@filename" or are moved to the attachment list.
 */
fun parseMessageContent(context: Context, input: String): MessageParseResult {
    val withoutMemory = Regex("<memory>.*?</memory>", RegexOption.DOT_MATCHES_ALL).replace(input, "").trim()

    val senderMatch = MessageTagPatterns.senderTag.find(withoutMemory)
    val senderName = senderMatch?.groupValues?.getOrNull(1)
    val withoutSender = if (senderMatch != null) withoutMemory.replace(senderMatch.value, "").trim() else withoutMemory

    // Images are decoded at once, while parsing. An id that is missing from the pool or fails to
    // decode still gets an entry, with a null bitmap, so the bubble can show an expired
    // placeholder for it.
    val imageLinks = ArrayList<ImageLinkData>()
    for (id in MediaLinkParser.extractImageLinkIds(withoutSender)) {
        val imageData = ImagePoolManager.getImage(id)
        val bitmap = if (imageData != null) {
            try {
                val bytes = Base64.decode(imageData.base64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: Exception) {
                AppLog.e("BubbleUserMessage", "Failed to decode image: $id", e)
                null
            }
        } else {
            null
        }
        imageLinks.add(ImageLinkData(bitmap, id))
    }

    // Image links are removed before media tags are read. Each media tag becomes a "media_pool:"
    // attachment; the type "audio" maps to Audio and every other type maps to Video.
    val withoutImages = MediaLinkParser.removeImageLinks(withoutSender).trim()
    val mediaAttachments = ArrayList<AttachmentData>()
    for (tag in MediaLinkParser.extractMediaLinkTags(withoutImages)) {
        val filename = if (tag.type == "audio") "Audio" else "Video"
        val type = if (tag.type == "audio") "audio/*" else "video/*"
        mediaAttachments.add(AttachmentData("media_pool:${tag.id}", filename, type, "", 0L))
    }

    var text = MediaLinkParser.removeMediaLinks(withoutImages).trim()

    // Only the first reply tag is used. The content has the localized reply instruction prefix and
    // any surrounding quotes removed. A timestamp that is not numeric becomes 0.
    val replyMatch = Regex("<reply_to\\s+sender=\"([^\"]+)\"\\s+timestamp=\"([^\"]+)\">([^<]*)</reply_to>").find(text)
    val replyInfo = if (replyMatch != null) {
        val rawContent = replyMatch.groupValues[3]
        val instruction = context.getString(R.string.chat_reply_instruction)
        val replyContent = rawContent.removePrefix(instruction).trim().removeSurrounding("\"")
        val replySender = replyMatch.groupValues[1]
        val timestamp = replyMatch.groupValues[2].toLongOrNull() ?: 0L
        ReplyInfo(replySender, timestamp, replyContent)
    } else {
        null
    }
    if (replyMatch != null) {
        text = text.replace(replyMatch.value, "").trim()
    }

    val workspaceAttachments = ArrayList<AttachmentData>()
    // The whole workspace XML block becomes the attachment's content, and its length in characters
    // is used as its size.
    val workspaceMatch = Regex("<workspace_attachment>.*?</workspace_attachment>", RegexOption.DOT_MATCHES_ALL).find(text)
    if (workspaceMatch != null) {
        val workspaceXml = workspaceMatch.value
        val workspaceName = context.getString(R.string.chat_workspace_status)
        workspaceAttachments.add(
            AttachmentData(
                "workspace_context",
                workspaceName,
                "application/vnd.workspace-context+xml",
                workspaceXml,
                workspaceXml.length.toLong()
            )
        )
        text = text.replace(workspaceXml, "").trim()
    }

    val inlineAttachments = ArrayList<AttachmentData>()
    val listedAttachments = ArrayList<AttachmentData>()
    val builder = StringBuilder()

    // Fast path for text with no attachment tags. Listed attachments are workspace entries first,
    // then media entries.
    if (!text.contains("<attachment")) {
        return MessageParseResult(text, workspaceAttachments + mediaAttachments, replyInfo, imageLinks, senderName)
    }

    try {
        // Block tags capture their body as group 5. Self-closing tags capture an optional content
        // attribute as group 5, which is empty when the attribute is absent. In both forms a size
        // attribute is optional and is read from group 4.
        val blockPattern = Regex("<attachment\\s+id=\"([^\"]+)\"\\s+filename=\"([^\"]+)\"\\s+type=\"([^\"]+)\"(?:\\s+size=\"([^\"]+)\")?\\s*>([\\s\\S]*?)</attachment>")
        val selfClosingPattern = Regex(
            "<attachment\\s+id=\"([^\"]+)\"\\s+filename=\"([^\"]+)\"\\s+type=\"([^\"]+)\"(?:\\s+size=\"([^\"]+)\")?(?:\\s+content=\"(.*?)\")?\\s*/>",
            RegexOption.DOT_MATCHES_ALL
        )
        val blockMatches = blockPattern.findAll(text).toList()
        val selfClosingMatches = selfClosingPattern.findAll(text).toList()

        // Both match lists are merged and sorted by start offset. The Boolean records the tag
        // form, but the loop below does not use it.
        val allMatches = (blockMatches.map { it to true } + selfClosingMatches.map { it to false })
            .sortedBy { it.first.range.first }

        // Drop matches that overlap an earlier one
        val matches = ArrayList<Pair<MatchResult, Boolean>>()
        // A match is kept only if it starts after the end of the last kept match. Example: with
        // kept range 0..40, a match starting at 20 is dropped and one starting at 41 is kept.
        var lastEnd = -1
        for ((match, isBlock) in allMatches) {
            if (match.range.first > lastEnd) {
                matches.add(match to isBlock)
                lastEnd = match.range.last
            }
        }

        // Tags that matched neither pattern, such as ones missing a filename, leave the text
        // unchanged.
        if (matches.isEmpty()) {
            return MessageParseResult(text, workspaceAttachments + mediaAttachments, replyInfo, imageLinks, senderName)
        }

        // Indices of attachments at the end of the text, separated only by whitespace
        val trailingIndices = LinkedHashSet<Int>()
        if (matches.isNotEmpty()) {
            // Working back from the last match, attachments separated only by whitespace are
            // collected until non-blank text appears. Example: "see <A/> then <B/> <C/>" marks
            // indices 2 and 1 but not 0. Nothing is marked when non-blank text follows the last
            // match.
            val afterLast = text.substring(matches.last().first.range.last + 1)
            if (afterLast.isBlank()) {
                trailingIndices.add(matches.size - 1)
                for (i in matches.size - 2 downTo 0) {
                    val between = text.substring(matches[i].first.range.last + 1, matches[i + 1].first.range.first)
                    if (!between.isBlank()) {
                        break
                    }
                    trailingIndices.add(i)
                }
            }
        }

        var lastIndex = 0
        matches.forEachIndexed { index, (match, _) ->
            val id = match.groupValues[1]
            val filename = match.groupValues[2]
            val type = match.groupValues[3]
            // A missing or non-numeric size becomes 0.
            val size = match.groupValues[4].toLongOrNull() ?: 0L
            val content = match.groupValues[5]
            val attachment = AttachmentData(id, filename, type, content, size)

            val isTrailing = trailingIndices.contains(index)
            val isScreenContent = type == "text/json" && filename == "screen_content.json"
            // Trailing attachments and screen content chips go to the list. Any other attachment
            // is replaced inline by "@filename".
            val moveToList = isTrailing || isScreenContent

            val start = match.range.first
            // Text before a trailing attachment is kept only for the first trailing one. The set
            // was filled from the last index downward, so lastOrNull gives the smallest trailing
            // index. The whitespace between trailing tags is dropped.
            if (start > lastIndex) {
                val segment = text.substring(lastIndex, start)
                if (isTrailing) {
                    if (trailingIndices.isNotEmpty()) {
                        val firstTrailing = trailingIndices.lastOrNull()
                        if (firstTrailing != null && index == firstTrailing) {
                            builder.append(segment)
                        }
                    }
                } else {
                    builder.append(segment)
                }
            }

            if (moveToList) {
                listedAttachments.add(attachment)
            } else {
                builder.append("@$filename")
                inlineAttachments.add(attachment)
            }
            // Advances past the tag so the next segment starts right after its closing character.
            lastIndex = match.range.last + 1
        }

        // Any text after the last tag is appended. Text after trailing tags is blank by
        // construction.
        if (lastIndex < text.length) {
            builder.append(text.substring(lastIndex))
        }
        // Inserting at index 0 twice leaves the workspace entries first, then media, then the
        // collected attachments in text order.
        listedAttachments.addAll(0, mediaAttachments)
        listedAttachments.addAll(0, workspaceAttachments)
        return MessageParseResult(builder.toString(), listedAttachments, replyInfo, imageLinks, senderName)
    } catch (e: Exception) {
        // On any exception the text without attachment processing is returned, with only the
        // workspace entries in the list.
        AppLog.e("BubbleUserMessageComposable", "Failed to parse message content", e)
        return MessageParseResult(text, workspaceAttachments, replyInfo, imageLinks, senderName)
    }
}
