package com.cylaria.data.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The shared preferences file [name]. No encryption library is in the build, so the plain
 * (app-private) file is the one used.
 */
fun createEncryptedOrDefaultPrefs(context: Context, name: String): SharedPreferences =
    context.getSharedPreferences(name, Context.MODE_PRIVATE)
