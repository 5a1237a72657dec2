package com.cylaria.ui.features.packages.screens.skill.viewmodel

import com.cylaria.util.streamnative.NativeMarkdownSplitter
import com.cylaria.util.streamnative.NativeSplitterHandle

/**
 * Makes a native splitter session: the block splitter that MarkdownRenderCoroutine hands
 * splitBy (its kind 10).
 */
class PluginStateProvider(private val kind: Int) : () -> NativeSplitterHandle {
    override fun invoke(): NativeSplitterHandle = NativeMarkdownSplitter.resolveDefault()
}
