package com.cylaria.core.tools.defaultTool.standard

import android.content.Context

/** The context-bound helper that FileSystemTools' lazy factory (StandardToolFactory, mode 2) makes. */
class ExpandAnimationEffect(val context: Context)
