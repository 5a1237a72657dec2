package canvas

import androidx.compose.ui.graphics.drawscope.DrawScope

/** The canvas draw scope the memory graph is drawn in (MemoryScreenCallbacks, MemoryGraphCanvas). */
typealias GraphDrawScope = DrawScope
