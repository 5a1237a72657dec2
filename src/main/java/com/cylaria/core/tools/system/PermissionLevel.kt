package com.cylaria.core.tools.system

/** How shell commands reach the system: as the app itself, or through Shizuku (adb shell). */
enum class PermissionLevel { ACCESSIBILITY, SHIZUKU }
