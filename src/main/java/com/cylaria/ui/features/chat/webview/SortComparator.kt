package com.cylaria.ui.features.chat.webview

import com.cylaria.core.tools.ToolPackage

/**
 * The list orderings that the chat's pages share, chosen by kind. Kind 3 orders tool packages by
 * name (ScreenStateAction's map of package environments).
 */
class SortComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareValues((a as ToolPackage).name, (b as ToolPackage).name)
}
