package com.cylaria.ui.features.chat.webview.workspace

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** A lazy list's item content as an object: [invoke] draws the item at [index]. */
interface LazyItemContent<T> {
    @Composable
    fun invoke(lazyItem: LazyItemScope, index: Int)
}
