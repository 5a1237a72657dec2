/*
 * Draws a card listing fixed numeric choices and highlights the one equal to selectedValue.
 * Tapping a choice reports its code through onSelect and then hides the dialog by setting
 * showDialog to false.
 */
package com.cylaria.ui.features.settings.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R

@Composable
fun BulletItem(
    onSelect: (Any) -> Unit,
    selectedValue: Int,
    showDialog: MutableState<Boolean>
) {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = colors.surface
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.mnn_forward_type),
                modifier = Modifier.padding(bottom = 12.dp),
                fontWeight = FontWeight.SemiBold,
                style = typography.titleMedium
            )

            // The codes are not contiguous (0, 3, 4, 6, 7). They are what onSelect receives and
            // what selectedValue is compared with, while the labels are only displayed. A
            // selectedValue outside this set highlights no row.
            val options = listOf(
                Pair(0, "CPU"),
                Pair(3, "OpenCL"),
                Pair(4, "Auto"),
                Pair(6, "OpenGL"),
                Pair(7, "Vulkan")
            )

            // remember is keyed on onSelect and value, so each row keeps one click lambda across
            // recompositions and rebuilds it only when one of those changes.
            options.forEach { (value, label) ->
                val onClick = remember(onSelect, value) {
                    {
                        // The choice is reported first, then showDialog is cleared. For example,
                        // tapping OpenCL calls onSelect(3) and then hides the dialog.
                        onSelect(value)
                        showDialog.value = false
                    }
                }
                // Only the row whose code equals selectedValue gets primaryContainer. The others
                // use the card's surface colour, so they show no highlight.
                val itemColor = if (selectedValue == value) colors.primaryContainer else colors.surface
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp)
                        .clickable(onClick = onClick),
                    shape = RoundedCornerShape(8.dp),
                    color = itemColor,
                ) {
                    Row {
                        Text(text = label)
                    }
                }
            }
        }
    }
}
