package com.cylaria.ui.features.chat.components

import android.net.Uri
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AssistChip
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.features.chat.components.attachments.ChatAttachment

/** The quoted message above the input, with a button that drops the quote. */
@Composable
fun InputContextInfo(message: ChatMessage2, onDismiss: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = message.content,
            modifier = Modifier.weight(1f),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall,
        )
        IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.cancel)) }
    }
}

/** The attached files, each with a remove button. */
@Composable
fun AttachedFilesRow(files: List<Any?>, onRemove: (Any?) -> Unit, onContentChange: (Any?) -> Unit, modifier: Modifier) {
    Row(modifier = modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        files.forEach { file ->
            val label = (file as? ChatAttachment)?.filename ?: file.toString()
            InputChip(
                selected = false,
                onClick = { onContentChange(file) },
                label = { Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                trailingIcon = {
                    IconButton(onClick = { onRemove(file) }) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.remove_attachment)) }
                },
            )
        }
    }
}

/** Chips of the mention suggestions; a tap hands the item back. */
@Composable
fun SuggestionChipsRow(items: List<Any?>, onClick: (Any?) -> Unit, modifier: Modifier) {
    Row(modifier = modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items.forEach { item -> AssistChip(onClick = { onClick(item) }, label = { Text(item.toString()) }) }
    }
}

/**
 * The attachment menu: files, images, or a photo taken with the camera into a cache file shared
 * through the app's FileProvider; the photo's content URI is handed to [onAction] once taken.
 * Picked files and images are copied to app files by [UriListHandler]; each file's path goes to
 * [onPickFiles] or [onPickImages], then the menu is reported closed.
 */
@Composable
fun AttachmentOptionsMenu(
    expanded: Boolean,
    onPickFiles: (Any?) -> Unit,
    onPickImages: (Any?) -> Unit,
    onAction: (Any?) -> Unit,
    text: String,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val photoUri = remember { mutableStateOf<Uri?>(null) }
    val showMemoryFolders = remember { mutableStateOf(false) }
    val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val uri = photoUri.value
        if (taken && uri != null) onAction(uri)
    }
    val scope = rememberCoroutineScope()
    val pickImages = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents(),
        UriListHandler(scope, NullaryFunction { onDismiss() }, context, UnaryFunction { onPickImages(it) }, 0),
    )
    val pickFiles = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents(),
        UriListHandler(scope, NullaryFunction { onDismiss() }, context, UnaryFunction { onPickFiles(it) }, 1),
    )
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        DropdownMenuItem(text = { Text(stringResource(R.string.attach_file)) }, onClick = { pickFiles.launch("*/*"); onDismiss() })
        DropdownMenuItem(text = { Text(stringResource(R.string.theme_media_image)) }, onClick = { pickImages.launch("image/*"); onDismiss() })
        DropdownMenuItem(
            text = { Text(stringResource(R.string.attach_camera_photo)) },
            onClick = { CameraImageLauncher(context, takePicture, photoUri, 0).invoke(); onDismiss() },
        )
        DropdownMenuItem(text = { Text(stringResource(R.string.memory_folder)) }, onClick = { showMemoryFolders.value = true; onDismiss() })
    }
    // The checked folders' paths go to onAction as a list.
    MemoryFolderDialog(
        showMemoryFolders.value,
        stringResource(R.string.select_memory_folder),
        stringResource(R.string.attach_memory_folder_hint),
        { showMemoryFolders.value = false },
        { paths -> showMemoryFolders.value = false; onAction(paths) },
    )
}

/** The full-size editor of the input text: [FullscreenChatInput] over the whole window. */
@Composable
fun ExpandedInputDialog(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        FullscreenChatInput(value, onValueChange, onDismiss, onConfirm)
    }
}
