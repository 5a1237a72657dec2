package com.cylaria.ui.features.memory.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/**
 * One composable body per kind. Kinds 0 to 28 each emit one fixed text or icon, and kind is the
 * only field, so an instance always produces the same branch.
 */
class MemoryScreenLambda private constructor(
    /**
     * Set at construction and never changed. Only the two-argument constructor stores a
     * caller-supplied value; the one-argument constructor always stores 14.
     */
    val kind: Int,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) {

    // Always creates the kind-14 instance; the argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int) : this(14, Unit)

    /**
     * The byte marker only selects this overload over the one-argument constructor. Its value is
     * ignored, and kind is stored as given with no range check.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, marker: Byte) : this(kind, Unit)

    @Composable
    fun Content() {
        // The branch depends on kind alone.
        when (kind) {
            // The text branches differ only in the string resource id.
            0 -> Text(stringResource(R.string.memory_folder_operations))
            1 -> Text(stringResource(R.string.memory_create_folder))
            2 -> Text(stringResource(R.string.memory_folder_path_label))
            3 -> Text(stringResource(R.string.memory_folder_path_example))
            4 -> Text(stringResource(R.string.memory_rename_folder))
            5 -> Text(stringResource(R.string.memory_new_path))
            6 -> Text(stringResource(R.string.memory_confirm_delete_folder))
            7 -> {
                // Kind 7 is the one icon branch tinted from the colour scheme (its primary colour),
                // where the others keep the default tint.
                val icon: ImageVector = Icons.Filled.FolderOpen
                Icon(icon, "Toggle Folders", tint = MaterialTheme.colorScheme.primary)
            }
            8 -> Text(stringResource(R.string.memory_search_hint))
            // The icon descriptions are fixed literals, unlike the text branches, which read
            // string resources.
            9 -> Icon(Icons.Filled.Delete, "Delete Selected")
            10 -> Icon(Icons.Filled.SelectAll, "Toggle Box Selection Mode")
            11 -> Icon(Icons.Filled.Link, "Toggle Linking Mode")
            12 -> Icon(Icons.Filled.UploadFile, "Import Document")
            13 -> Icon(Icons.Filled.Add, "Create Memory")
            // Kind 14 calls AgentsPanel, the memory screen itself.
            14 -> AgentsPanel()
            15 -> Text(stringResource(R.string.memory_title))
            16 -> Text(stringResource(R.string.memory_content))
            17 -> Text(stringResource(R.string.memory_source))
            18 -> Text(stringResource(R.string.memory_folder_label2))
            19 -> Icon(Icons.Filled.Close, "Remove tag")
            20 -> Text(stringResource(R.string.memory_add_tag_hint))
            // Kinds 13 and 21 show the same icon and differ only in their descriptions.
            21 -> Icon(Icons.Filled.Add, "Add tag")
            22 -> Text(stringResource(R.string.confirm_delete))
            23 -> Text(stringResource(R.string.memory_details_title))
            24 -> Text(stringResource(R.string.memory_link_details))
            25 -> Text(stringResource(R.string.memory_edit_link))
            26 -> Text(stringResource(R.string.memory_type))
            27 -> Text(stringResource(R.string.memory_weight))
            28 -> Text(stringResource(R.string.memory_description))
            // Every kind outside 0 to 28, negatives included, emits the same memory_type text as
            // kind 26. A new kind needs its own case above this one, or it shows that text.
            else -> Text(stringResource(R.string.memory_type))
        }
    }
}
