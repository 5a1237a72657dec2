package app.common.util

import com.cylaria.terminal.utils.KeyLayout

/**
 * The least of app/common/util/AppHelpers (the first commit's file waits in pending/): the member
 * that the built ToggleStateAction calls. When that file comes in, this member goes into it.
 */
class AppHelpers(@JvmField val kind: Int) {
    companion object {
        /** A fresh keyboard layout: the terminal's default extra keys. */
        @JvmStatic
        fun buildKeyboardLayout(): KeyLayout = KeyLayout.DEFAULT
    }
}
