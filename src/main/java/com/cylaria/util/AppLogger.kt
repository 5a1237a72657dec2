package com.cylaria.util

/** The app's logger under the name the settings handlers call it by: [AppLog]. */
typealias AppLogger = AppLog
