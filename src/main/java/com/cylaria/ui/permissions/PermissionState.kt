package com.cylaria.ui.permissions

/**
 * How freely a tool may run: [ALLOW] runs it, [CAUTION] asks first only for calls the tool marks
 * dangerous, [ASK] always asks, [FORBID] refuses it.
 */
enum class PermissionState { ALLOW, CAUTION, ASK, FORBID }
