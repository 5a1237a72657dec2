/*
 * Returns onShowPanel when hasPermission is true, otherwise onShowError, with no other effect.
 */
package com.cylaria.services.core

/**
 * 按条件在两个数值之间选择一个。
 */
class AudioPermissionCheck {
    suspend operator fun invoke(
        hasPermission: Boolean,
        onShowError: Float,
        onShowPanel: Float
    ): Float {
        return if (hasPermission) onShowPanel else onShowError
    }
}
