package com.cylaria.ui.common.markdown.animation

/** How far a rendered node's reveal has got: [revealed] characters of it shown, [done] once complete. */
data class NodeAnimationState(val revealed: Int, val done: Boolean)
