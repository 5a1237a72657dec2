/*
 * Runs the startup checks in order and ends by marking startup complete and refreshing the
 * activity's startup state. On API 33 and above it first asks for notification permission if it is
 * not held. It then shows the permission screen if no permission level has been saved. If a level
 * is saved and the agreement has been accepted, it runs data migration and records whether the app
 * can start directly.
 */
package com.cylaria.ui.main

import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.cylaria.R
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.util.AppLog

class StartupPermissionCheck(
    private val activity: MainActivity,
) {
    suspend fun run() {
        // The runtime notification permission is only requested from API 33 upward. Older versions
        // skip straight to the permission-level check.
        if (Build.VERSION.SDK_INT >= 33) {
            val hasNotificationPermission = ContextCompat.checkSelfPermission(
                activity,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
            if (hasNotificationPermission) {
                AppLog.debug(activity.logTag, "notifypermissionalready")
            } else if (
                activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
            ) {
                AppLog.debug(activity.logTag, "needwantshownotifypermissiondescription")
                Toast.makeText(
                    activity,
                    activity.getString(R.string.notification_permission_rationale),
                    Toast.LENGTH_LONG
                ).show()
                activity.permissionRequester.launch("android.permission.POST_NOTIFICATIONS")
            } else {
                AppLog.debug(activity.logTag, "requestnotifypermission")
                activity.permissionRequester.launch("android.permission.POST_NOTIFICATIONS")
            }
        } else {
            AppLog.debug(activity.logTag, "Android version < 13，noneneedrequestnotifypermission")
        }

        val savedLevel = PermissionPreferences.getInstance().permissionLevel
        AppLog.debug(activity.logTag, "currentpermissionlevel: $savedLevel")
        // A null saved level means none has been chosen yet, so the permission screen is shown.
        val showPermission = savedLevel == null
        activity.showPermissionState.value = showPermission
        AppLog.debug(
            activity.logTag,
            "permissionlevelcheck: alreadysettings=${!showPermission}, will${
                if (showPermission) "" else "not"
            }showpermission"
        )

        // The agreement and migration checks run only when a level is already saved. If the level
        // is missing or the agreement flag is absent, `dataCheckState` is left untouched.
        if (!showPermission) {
            val hasAgreed = activity.agreementPreferences.sharedPreferences
                .getBoolean("agreement_accepted", false)
            if (hasAgreed) {
                try {
                    // migrate() failing (a negative count) and migrate() throwing both lead to the
                    // migration-required screen.
                    val canStartDirectly = activity.migrationManager.migrate() >= 0
                    AppLog.debug(activity.logTag, "datacheck: needwant=$canStartDirectly")
                    // A count of 0 or more sets the state to true, so migrate() returning 0 still
                    // lets the app start directly.
                    activity.dataCheckState.value = canStartDirectly
                    if (!canStartDirectly) {
                        activity.showDataMigrationRequired()
                    }
                } catch (error: Exception) {
                    AppLog.errorWithThrowable(activity.logTag, "datacheckfailed", error)
                    activity.showDataMigrationRequired()
                }
            }
        }

        // Set after all checks that return normally, including the branches that show the
        // migration-required screen, so `refreshStartupState` always sees startup as finished.
        activity.startupComplete = true
        activity.refreshStartupState()
    }
}
