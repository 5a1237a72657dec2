package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.lazy.LazyListState

/** The index of the first item a package list shows ([PackageLazyIndexAction], kind 0). */
object ListScrollIndex {
    @JvmStatic
    fun scrollIndex(state: LazyListState): Int = state.firstVisibleItemIndex
}

/** The same index under the name [PackageLazyIndexAction]'s other kinds use. */
object LazyListPosition {
    @JvmStatic
    fun scrollIndex(state: LazyListState): Int = ListScrollIndex.scrollIndex(state)
}
