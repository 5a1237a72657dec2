package com.cylaria.ui.features.packages.screens

import com.cylaria.core.tools.ToolPackage

/** What the package screens list: a tool package as the package manager reads it. */
typealias PackageInfo = ToolPackage
