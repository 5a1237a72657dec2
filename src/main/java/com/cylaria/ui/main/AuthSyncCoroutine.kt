/*
 * Runs AuthManager.sync against the given activity from a suspend entry point.
 */
package com.cylaria.ui.main

import com.cylaria.data.auth.AuthManager

class AuthSyncCoroutine(
    private val activity: MainActivity,
) {
    suspend fun run() {
        AuthManager.sync(activity)
    }
}
