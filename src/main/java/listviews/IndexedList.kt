package listviews

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * One row of an indexed list: the item at [index] of [items] under its one-based number. Takes
 * the composer and changed flags itself, as the restart lambda (api/chat/enhance's
 * ExpandAnimationEffect) that calls it hands them.
 */
fun IndexedList(index: Int, items: List<*>, composer: Composer, changed: Int) {
    val row: @Composable () -> Unit = { Text("${index + 1}. ${items[index]}") }
    @Suppress("UNCHECKED_CAST")
    (row as (Composer, Int) -> Unit)(composer, changed)
}
