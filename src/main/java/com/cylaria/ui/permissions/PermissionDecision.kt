package com.cylaria.ui.permissions

/**
 * The user's answer to a tool-permission request: [ALLOW] runs this call, [DENY] refuses it and
 * [ALWAYS_ALLOW] runs it and lets the tool run from now on without asking.
 */
enum class PermissionDecision { ALLOW, DENY, ALWAYS_ALLOW }
