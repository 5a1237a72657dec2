package com.cylaria.data.model

/** Install state of a package, skill or plugin. */
enum class InstallState {
    NOT_INSTALLED,
    INSTALLING,
    INSTALLED,
    FAILED
}
