package holders

/** Holds the saver that the settings page hands a skill draft to (case 3 of PackageScreenLambda2). */
interface SettingsHolder {
    val skillSaver: Any?
}
