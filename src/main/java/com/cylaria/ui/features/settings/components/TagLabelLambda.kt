package com.cylaria.ui.features.settings.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.cylaria.R
import com.cylaria.data.model.Tag

/**
 * Shows text for one Tag. Cases 0 and 1 render the same name at size 10.sp, and any other
 * classId renders the create or edit heading.
 */
class TagLabelLambda(tag: Tag, i: Int) {
    // Selects which composable body this instance renders.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `$this_TagRow`: Tag = tag

    @Composable
    operator fun invoke() {
        when (this.`$r8$classId`) {
            0 -> Text(this.`$this_TagRow`.name, fontSize = 10.sp)
            1 -> Text(this.`$this_TagRow`.name, fontSize = 10.sp)
            // Calling length() on the id means a null id throws NullPointerException. An empty id
            // selects create_tag, and any other id selects edit_tag.
            else -> {
                // An empty id means the tag is being created rather than edited.
                val isNewTag = this.`$this_TagRow`.id.length == 0
                val i = if (isNewTag) R.string.create_tag else R.string.edit_tag
                // The heading sets a bold font weight and the theme's title style, whereas the
                // name cases set only the size.
                Text(stringResource(i), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            }
        }
    }
}
