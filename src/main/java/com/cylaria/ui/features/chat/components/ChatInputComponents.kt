package com.cylaria.ui.features.chat.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.cylaria.R

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.data.model.CharacterCard
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import com.cylaria.data.model.ChatMessage2
/** The chat screen's small state writers, shared by its menus and buttons. */
object ChatInputComponents {
    /** Opens or closes a message menu. */
    @JvmStatic
    fun setMenuExpanded(state: MutableState<Boolean>, expanded: Boolean) {
        state.value = expanded
    }

    /** Sets a dialog or option flag. */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** Sets a panel's flag (the message editor's parts view). */
    @JvmStatic
    fun updateFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    @JvmStatic
    fun getFlag(state: MutableState<Boolean>): Boolean = state.value

    /** Sets a state's flag (ToggleStateAction's closing case). */
    @JvmStatic
    fun setStateFlag(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    // The texts and icons of a message's options menu (ChatOptionsMenu), one pair an entry.
    private fun menuText(resId: Int): @Composable () -> Unit = { Text(stringResource(resId)) }
    private fun menuIcon(icon: ImageVector): @Composable () -> Unit = { Icon(icon, contentDescription = null) }

    val contextActionText = menuText(R.string.copy)
    val contextActionIcon = menuIcon(Icons.Default.ContentCopy)
    val messageActionText = menuText(R.string.share_selected)
    val messageActionIcon = menuIcon(Icons.Default.Share)
    val userRoleActionText = menuText(R.string.edit)
    val userRoleActionIcon = menuIcon(Icons.Default.Edit)
    val userActionText = menuText(R.string.confirm_edit_and_resend_confirm)
    val userActionIcon = menuIcon(Icons.Default.Refresh)
    val aiRoleActionText = menuText(R.string.edit)
    val aiRoleActionIcon = menuIcon(Icons.Default.Edit)
    val indexActionText = menuText(R.string.message_menu_rollback)
    val indexActionIcon = menuIcon(Icons.Default.Undo)
    val aiActionText = menuText(R.string.chat_read_aloud)
    val aiActionIcon = menuIcon(Icons.Default.VolumeUp)
    val indexedMessageActionText = menuText(R.string.select_option)
    val indexedMessageActionIcon = menuIcon(Icons.Default.CheckCircle)
    val secondaryMessageActionText = menuText(R.string.message_menu_remember)
    val secondaryMessageActionIcon = menuIcon(Icons.Default.Bookmark)
    val trailingActionText = menuText(R.string.delete)
    val trailingActionIcon = menuIcon(Icons.Default.Delete)

    /** A message bubble's background: a rounded box of [bubbleColor]. */
    @JvmStatic
    @Composable
    fun BubbleBackground(modifier: Modifier, bubbleColor: Long) {
        Box(modifier.background(Color(bubbleColor.toULong()), RoundedCornerShape(12.dp)))
    }

    /** A toggle row: a click on the row runs [onClick], the switch reports [onCheckedChange]. */
    @JvmStatic
    @Composable
    fun ToggleItem(checked: Boolean, onClick: callbacks.NullaryFunction, onCheckedChange: callbacks.UnaryFunction) {
        Row(Modifier.clickable { onClick.invoke() }.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = checked, onCheckedChange = { onCheckedChange.invoke(it) })
        }
    }

    /**
     * One folder of a folder tree: indented by its level, its name bold while [isSelected], an
     * arrow that opens or closes its children when it has any; [compact] rows are lower.
     */
    @JvmStatic
    @Composable
    fun ChatPanel(node: FolderNode, isSelected: Boolean, compact: Boolean, isExpanded: Boolean, onClick: () -> Unit, onToggleExpand: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick)
                .padding(start = (node.level * 16).dp, top = if (compact) 2.dp else 8.dp, bottom = if (compact) 2.dp else 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (node.children.isNotEmpty()) {
                IconButton(onClick = onToggleExpand, modifier = Modifier.size(24.dp)) {
                    Icon(if (isExpanded) Icons.Default.ExpandMore else Icons.Default.ChevronRight, contentDescription = null)
                }
            } else Spacer(Modifier.width(24.dp))
            Icon(Icons.Default.Folder, contentDescription = null, modifier = Modifier.padding(horizontal = 4.dp))
            Text(
                node.name,
                color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }

    /** A character card to pick: its name and description, checked while [isSelected]. */
    @JvmStatic
    @Composable
    fun CharacterCardItem(card: CharacterCard, isSelected: Boolean, onClick: callbacks.NullaryFunction) {
        Row(Modifier.fillMaxWidth().clickable { onClick.invoke() }.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(card.name, style = MaterialTheme.typography.bodyLarge)
                if (card.description.isNotBlank()) {
                    Text(card.description, style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
            if (isSelected) Icon(Icons.Default.CheckCircle, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }
    }

    /** A clickable row: the [iconRes] icon (none for 0) in [color], then [title] over [text]. */
    @JvmStatic
    @Composable
    fun LabelRow(text: String, title: String, iconRes: Int, color: Long, onClick: callbacks.NullaryFunction) {
        Row(Modifier.fillMaxWidth().clickable { onClick.invoke() }.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (iconRes != 0) Icon(painterResource(iconRes), contentDescription = null, tint = Color(color.toULong()), modifier = Modifier.padding(end = 12.dp))
            Column {
                Text(title, style = MaterialTheme.typography.bodyLarge)
                Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }

    /** A text button of [text] (re-run by `LabeledComposable` with its callbacks.NullaryFunction). */
    @JvmStatic
    @Composable
    fun LabelButton(text: String, onClick: callbacks.NullaryFunction, modifier: Modifier) {
        TextButton(onClick = { onClick.invoke() }, modifier = modifier) { Text(text) }
    }

    /** A thin line of [color] that marks an edge. */
    @JvmStatic
    @Composable
    fun BorderIndicator(color: Long) {
        Box(Modifier.fillMaxWidth().height(1.dp).background(Color(color.toULong())))
    }

    /**
     * One message: its thinking block in the thinking colours, its text in its role's colours
     * (cut at [maxLines] when above 0), [partContent], its links, the actions while [showActions]
     * and no reply streams in, then [footer]. A tap selects it, a long press runs [onLongClick].
     */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    @Composable
    fun MessageBubble(
        index: Int,
        message: ChatMessage2,
        userMessageColor: Color,
        aiMessageColor: Color,
        userTextColor: Color,
        aiTextColor: Color,
        systemMessageColor: Color,
        systemTextColor: Color,
        thinkingBackgroundColor: Color,
        thinkingTextColor: Color,
        partContent: @Composable (ChatMessage2) -> Unit,
        onCopy: (String) -> Unit,
        onEdit: (Int) -> Unit,
        onDelete: (Int) -> Unit,
        onRetry: (Int) -> Unit,
        onShare: (String) -> Unit,
        onSelect: (Int) -> Unit,
        footer: @Composable () -> Unit,
        style: ChatStyle,
        isStreaming: Boolean,
        isSelected: Boolean,
        showActions: Boolean,
        onLongClick: () -> Unit,
        onLinkClick: (String) -> Unit,
        maxLines: Int,
    ) {
        val isUser = message.sender == "user"
        val (bubbleColor, textColor) = when (message.sender) {
            "user" -> userMessageColor to userTextColor
            "ai" -> aiMessageColor to aiTextColor
            else -> systemMessageColor to systemTextColor
        }
        val thinking = Regex("<think(?:ing)?>([\\s\\S]*?)(?:</think(?:ing)?>|$)").find(message.content)?.groupValues?.get(1)?.trim()
        val text = ChatComponents.toPlainText(message.content)
        Column(
            Modifier.fillMaxWidth()
                .combinedClickable(onClick = { onSelect(index) }, onLongClick = onLongClick)
                .background(if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.12f) else Color.Transparent)
                .padding(4.dp),
            horizontalAlignment = if (isUser && style == ChatStyle.BUBBLE) Alignment.End else Alignment.Start,
        ) {
            if (!thinking.isNullOrEmpty()) {
                Text(thinking, color = thinkingTextColor, style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.background(thinkingBackgroundColor, RoundedCornerShape(6.dp)).padding(6.dp))
            }
            Box(Modifier.background(bubbleColor, RoundedCornerShape(if (style == ChatStyle.BUBBLE) 12.dp else 2.dp)).padding(10.dp)) {
                Text(text, color = textColor, maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE, overflow = TextOverflow.Ellipsis)
            }
            partContent(message)
            Regex("https?://[^\\s)\\]>\"]+").findAll(message.content).forEach { link ->
                TextButton(onClick = { onLinkClick(link.value) }) { Text(link.value, maxLines = 1, overflow = TextOverflow.Ellipsis) }
            }
            if (showActions && !isStreaming) {
                Row {
                    IconButton(onClick = { onCopy(text) }) { Icon(Icons.Default.ContentCopy, stringResource(R.string.copy)) }
                    if (isUser) IconButton(onClick = { onEdit(index) }) { Icon(Icons.Default.Edit, stringResource(R.string.edit)) }
                    IconButton(onClick = { onRetry(index) }) { Icon(Icons.Default.Refresh, stringResource(R.string.confirm_edit_and_resend_confirm)) }
                    IconButton(onClick = { onShare(text) }) { Icon(Icons.Default.Share, stringResource(R.string.share_selected)) }
                    IconButton(onClick = { onDelete(index) }) { Icon(Icons.Default.Delete, stringResource(R.string.delete)) }
                }
            }
            footer()
        }
    }
}
