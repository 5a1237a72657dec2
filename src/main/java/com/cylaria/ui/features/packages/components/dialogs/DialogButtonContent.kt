/*
 * Renders one fixed piece of dialog UI chosen by an integer code, so a caller can pass an instance
 * wherever a composable lambda with one argument is expected. The argument is ignored, and only
 * the variant set at construction decides what is drawn. Most variants emit an icon, a horizontal
 * spacer and a label, or a label alone, straight into whatever layout the caller has open. Those
 * pieces therefore line up side by side only when that layout is a row, as in button content. One
 * variant draws its own padded column instead.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Upload
import com.cylaria.R
import androidx.compose.material.icons.filled.Login

// Button and card contents of the package dialogs, picked by [variant].
class DialogButtonContent(val variant: Int) : @Composable (Any?) -> Unit {
    /**
     * Reads no state besides variant, so the same instance always yields the same tree, while
     * label text still follows the current locale through stringResource.
     */
    @Composable
    override fun invoke(scope: Any?) {
        // Several codes draw identical content: 0, 3 and 9 show the upload icon with the
        // export-selected label; 2, 4 and 8 show the export-all label; 1 and 7 show the import
        // label; 18 and 20 show the confirm label; and 5, 16, 22 and 25 show the plain cancel
        // label. Editing one of these branches leaves its twins unchanged.
        when (variant) {
            0 -> {
                // The icon has a null content description, so screen readers rely on the label
                // text that follows it.
                Icon(Icons.Filled.Upload, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.export_selected))
            }
            1 -> {
                Icon(Icons.Filled.Download, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.import_action))
            }
            2 -> {
                Icon(Icons.Filled.Upload, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.export_all))
            }
            3 -> {
                Icon(Icons.Filled.Upload, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.export_selected))
            }
            4 -> {
                Icon(Icons.Filled.Upload, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.export_all))
            }
            5 -> {
                Text(stringResource(R.string.cancel))
            }
            6 -> {
                // Unlike the other branches, this one builds its own column, so its content stacks
                // vertically whatever layout the caller provides, with 12dp of padding on every
                // side.
                Column(Modifier.padding(12.dp)) {
                    Text(
                        text = stringResource(R.string.import_export_will_include),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Spacer(Modifier.height(8.dp))
                    SectionHeader(stringResource(R.string.import_export_chats))
                    SectionHeader(stringResource(R.string.import_export_skills))
                    SectionHeader(stringResource(R.string.mcp_servers))
                }
            }
            7 -> {
                Icon(Icons.Filled.Download, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.import_action))
            }
            8 -> {
                Icon(Icons.Filled.Upload, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.export_all))
            }
            9 -> {
                Icon(Icons.Filled.Upload, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.export_selected))
            }
            10 -> {
                Text(stringResource(R.string.pkg_delete))
            }
            11 -> {
                Text(stringResource(R.string.pkg_cancel))
            }
            12 -> {
                // Shrinks the icon from the Material default of 24dp to 16dp, which keeps it
                // closer to the label height in this delete button.
                Icon(Icons.Filled.Delete, null, Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.pkg_delete))
            }
            13 -> {
                Text(stringResource(R.string.pkg_close))
            }
            14 -> {
                // Overrides the inherited text style with labelMedium, so this label can render
                // smaller than the surrounding button text.
                val s = stringResource(R.string.run)
                Text(
                    text = s,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            15 -> {
                Text(stringResource(R.string.common_cancel))
            }
            16 -> {
                Text(stringResource(R.string.cancel))
            }
            17 -> {
                // A 16dp icon paired with 12sp text keeps this config-file action more compact
                // than the other icon buttons.
                Icon(Icons.Filled.Description, null, Modifier.size(16.dp))
                Spacer(Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.mcp_open_config_file),
                    fontSize = 12.sp,
                )
            }
            18 -> {
                Text(stringResource(R.string.mcp_confirm))
            }
            19 -> {
                Icon(Icons.Filled.Add, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.mcp_add_var))
            }
            20 -> {
                Text(stringResource(R.string.mcp_confirm))
            }
            21 -> {
                Icon(Icons.Filled.Add, null)
                Spacer(Modifier.width(4.dp))
                Text(stringResource(R.string.mcp_add_header))
            }
            22 -> {
                Text(stringResource(R.string.cancel))
            }
            23 -> {
                Text(stringResource(R.string.open_file_picker))
            }
            24 -> {
                Text(stringResource(R.string.save))
            }
            25 -> {
                Text(stringResource(R.string.cancel))
            }
            26 -> {
                // Uses an 18dp icon and an 8dp gap, which is twice the 4dp spacing used by the
                // other icon-and-label branches.
                Icon(Icons.Filled.Login, null, Modifier.size(18.dp))
                Spacer(Modifier.width(8.dp))
                Text(stringResource(R.string.mcp_oauth_start_flow))
            }
            27 -> {
                Text(stringResource(R.string.mcp_done))
            }
            28 -> {
                Icon(Icons.Filled.Add, null)
                Spacer(Modifier.width(4.dp))
                Text("Add")
            }
            else -> {
                // Any code not listed, including negative values or values above 28, lands here
                // and shows the same done label as variant 27, so an unknown variant still renders
                // instead of failing.
                val s = stringResource(R.string.mcp_done)
                Text(s)
            }
        }
    }
}
