/*
 * Instances print as their class's simple name and hash by it, so all instances of one subclass
 * share a hash code.
 */
package app.core2

import androidx.compose.foundation.interaction.o_2
import androidx.compose.ui.graphics.vector.ImageVector

abstract class SimpleNamed {
    override fun hashCode() = toString().hashCode()

    override fun toString() = this::class.simpleName!!

    companion object {
        var cachedIcon: ImageVector? = null

        fun createInteractionSource(): o_2 {
            return o_2()
        }
    }
}
