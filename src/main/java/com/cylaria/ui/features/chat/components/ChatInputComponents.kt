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
    val messageActionText = menuText(R.string.message_menu_share)
    val messageActionIcon = menuIcon(Icons.Default.Share)
    val userRoleActionText = menuText(R.string.edit)
    val userRoleActionIcon = menuIcon(Icons.Default.Edit)
    val userActionText = menuText(R.string.message_menu_resend)
    val userActionIcon = menuIcon(Icons.Default.Refresh)
    val aiRoleActionText = menuText(R.string.edit)
    val aiRoleActionIcon = menuIcon(Icons.Default.Edit)
    val indexActionText = menuText(R.string.message_menu_rollback)
    val indexActionIcon = menuIcon(Icons.Default.Undo)
    val aiActionText = menuText(R.string.message_menu_read_aloud)
    val aiActionIcon = menuIcon(Icons.Default.VolumeUp)
    val indexedMessageActionText = menuText(R.string.message_menu_select)
    val indexedMessageActionIcon = menuIcon(Icons.Default.CheckCircle)
    val secondaryMessageActionText = menuText(R.string.message_menu_remember)
    val secondaryMessageActionIcon = menuIcon(Icons.Default.Bookmark)
    val trailingActionText = menuText(R.string.delete)
    val trailingActionIcon = menuIcon(Icons.Default.Delete)
}
