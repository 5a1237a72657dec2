package com.cylaria.core.tools.system

import android.content.pm.PackageManager
import rikka.shizuku.Shizuku

/** Hands Shizuku's answer to a permission request to [onResult]: true when it was granted. */
class ShizukuPermissionResultListener(private val onResult: (Any?) -> Any?) : Shizuku.OnRequestPermissionResultListener {
    override fun onRequestPermissionResult(requestCode: Int, grantResult: Int) {
        onResult(grantResult == PackageManager.PERMISSION_GRANTED)
    }
}
