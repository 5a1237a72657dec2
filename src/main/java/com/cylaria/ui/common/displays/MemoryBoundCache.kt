package com.cylaria.ui.common.displays

/** [LatexFormulaCache]'s name for the kilobyte-sized [BitmapCache]. */
internal typealias MemoryBoundCache = BitmapCache
