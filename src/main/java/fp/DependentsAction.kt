package fp

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * The growing text of a Markdown node while it streams in. Appends go to [builder]; reading the
 * text in a composition observes every later append, so the node redraws as text arrives.
 */
class DependentsAction(text: String = "") {
    val builder = StringBuilder(text)

    private var version by mutableIntStateOf(0)

    fun append(value: Any?): DependentsAction {
        builder.append(value)
        version++
        return this
    }

    fun isNotEmpty(): Boolean {
        version
        return builder.isNotEmpty()
    }

    override fun toString(): String {
        version
        return builder.toString()
    }
}
