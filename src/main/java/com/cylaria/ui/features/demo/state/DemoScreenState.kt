/*
 * Bundles the demo screen's state: Compose MutableState holders for permission checks, wizard and
 * dialog visibility, command and result text, and loading flags, which callers set in place to
 * trigger recomposition; plus plain account and model fields that change only by building a new
 * instance.
 */
package com.cylaria.ui.features.demo.state

import androidx.compose.runtime.MutableState

/**
 * Being a data class, copy() reuses the same MutableState objects, so a copy made to replace the
 * plain fields still shares the original's observable flags; permissionErrorMessage alone may be
 * null, so callers must check it before reading or setting its value.
 */
data class DemoScreenState(
    val isCylariaTerminalInstalled: MutableState<Boolean>,
    val hasStoragePermission: MutableState<Boolean>,
    val hasOverlayPermission: MutableState<Boolean>,
    val hasBatteryOptimizationExemption: MutableState<Boolean>,
    val hasAccessibilityServiceEnabled: MutableState<Boolean>,
    val hasDigitalAssistantPermission: MutableState<Boolean>,
    val hasNotificationAccess: MutableState<Boolean>,
    val isRefreshing: MutableState<Boolean>,
    val showHelp: MutableState<Boolean>,
    val permissionErrorMessage: MutableState<String>?,
    val showSampleCommands: MutableState<Boolean>,
    val showAdbCommandExecutor: MutableState<Boolean>,
    val showCylariaTerminalWizard: MutableState<Boolean>,
    val showAccessibilityWizard: MutableState<Boolean>,
    val showResultDialogState: MutableState<Boolean>,
    val commandText: MutableState<String>,
    val resultText: MutableState<String>,
    val resultDialogTitle: MutableState<String>,
    val resultDialogContent: MutableState<String>,
    val isLoading: MutableState<Boolean>,
    // The account and on-device model part of the permissions page: plain values, replaced as a
    // whole by each refresh.
    val isSignedIn: Boolean = false,
    val userEmail: String? = null,
    val avatarUrl: String? = null,
    val userName: String? = null,
    val isModelDownloaded: Boolean = false,
    val isModelLoaded: Boolean = false,
    val loadingProgress: Float = 0f,
)
