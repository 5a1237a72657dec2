/*
 * Completes a GitHub login from a callback code. run exchanges the code through
 * DataRepository.fetchByKey, writes the returned token into the GitHub auth DataStore, then calls
 * reloadAll and saves the session with the user it returns. Each outcome ends in a log entry or a
 * Toast: success names the user's login, and separate messages cover a failed token fetch, a
 * failed user load and any thrown exception. The DataStore write happens before reloadAll, and a
 * failed reloadAll leaves that write in place.
 */
package com.cylaria.ui.main

import android.widget.Toast
import com.cylaria.R
import com.cylaria.data.api.DataRepository
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.AuthTokenWriter
import com.cylaria.data.preferences.githubAuthDataStore
import androidx.datastore.preferences.core.edit
import com.cylaria.util.AppLog

class GitHubCallbackHandler(
    private val activity: MainActivity,
    private val code: String,
) {
    suspend fun run() {
        try {
            val api = DataRepository(activity)
            val prefs = AuthPreferences.getInstance(activity)

            api.fetchByKey(code)
                .onSuccess { tokenResponse ->
                    val accessToken = tokenResponse.access_token
                    val tokenType = tokenResponse.token_type
                    // AuthTokenWriter is built with the token, the type and a null third argument,
                    // then invoked on the mutable preferences inside edit.
                    activity.githubAuthDataStore.edit { AuthTokenWriter(accessToken, tokenType, null)(it) }

                    // This call runs only after the token fetch succeeded, so a failed fetch never
                    // reaches the user load.
                    api.reloadAll()
                        .onSuccess { user ->
                            prefs.saveSession(accessToken, tokenType, user)
                            Toast.makeText(activity, activity.getString(R.string.main_github_login_success, user.login), Toast.LENGTH_LONG).show()
                        }
                        .onFailure { error ->
                            AppLog.errorWithThrowable(activity.TAG, "Failed to get user info", error)
                            // A null error message becomes an empty string, so the format argument
                            // is never null.
                            Toast.makeText(activity, activity.getString(R.string.main_github_get_user_failed, error.message ?: ""), Toast.LENGTH_LONG).show()
                        }
                }
                .onFailure { error ->
                    AppLog.errorWithThrowable(activity.TAG, "Failed to get access token", error)
                    Toast.makeText(activity, activity.getString(R.string.main_github_login_failed, error.message ?: ""), Toast.LENGTH_LONG).show()
                }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(activity.TAG, "Exception during GitHub callback handling", e)
            // Exceptions thrown anywhere in the sequence land here, including those raised inside
            // the onSuccess and onFailure lambdas, which run inline.
            Toast.makeText(activity, activity.getString(R.string.main_github_login_error, e.message ?: ""), Toast.LENGTH_LONG).show()
        }
    }
}
