/*
 * Routes one untyped result value to a UI action picked by kind. Kind 0 casts the value to Boolean
 * and passes it to onPermissionResult, which refreshes the Shizuku flags on the IO dispatcher.
 * Every other kind casts it to String and shows it through SettingsScreens.showStatusMessage.
 */
package com.cylaria.ui.features.demo.screens

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.settings.screens.SettingsScreens
import kotlinx.coroutines.CoroutineScope

class ShizukuPermissionCallback(
    val scope: CoroutineScope,
    val shizukuActiveState: MutableState<Boolean>,
    val shizukuElevatedState: MutableState<Boolean>,
    val kind: Int
) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? = when (kind) {
                            // A value that is not a Boolean throws ClassCastException here, before
                            // anything is launched.
                            0 -> onPermissionResult(
                                scope,
                                shizukuActiveState,
                                shizukuElevatedState,
                                value as Boolean,
                            )
                            1 -> {
                                SettingsScreens.showStatusMessage(scope, shizukuActiveState, shizukuElevatedState, value as String)
                                // The trailing Unit makes this branch return Unit, whatever
                                // showStatusMessage returns.
                                Unit
                            }
                            2 -> {
                                SettingsScreens.showStatusMessage(scope, shizukuActiveState, shizukuElevatedState, value as String)
                                Unit
                            }
                            3 -> {
                                SettingsScreens.showStatusMessage(scope, shizukuActiveState, shizukuElevatedState, value as String)
                                Unit
                            }
                            else -> {
                                // Negative kinds and kinds above 3 land here; for example, kind 7
                                // with "Ready" shows "Ready".
                                SettingsScreens.showStatusMessage(scope, shizukuActiveState, shizukuElevatedState, value as String)
                                Unit
                            }
                        }
}
