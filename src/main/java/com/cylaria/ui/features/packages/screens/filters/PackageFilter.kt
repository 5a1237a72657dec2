package com.cylaria.ui.features.packages.screens.filters

/** Which kind of package the packages list shows (PackageStateResetAction, kinds 25 and 26). */
enum class PackageFilter { SKILLS, MCP }
