package localedelegate

import androidx.appcompat.app.AppCompatDelegate
import localization.LocaleWrapper

/** appcompat's AppCompatDelegate, taking the app locales as PackageScreenLambda2 builds them. */
object LocaleDelegate {
    fun setApplicationLocales(locales: LocaleWrapper) = AppCompatDelegate.setApplicationLocales(locales.compat)
}
