package localedelegate

import android.app.LocaleManager
import com.cylaria.core.application.CylariaApplication
import localization.LocaleWrapper

/**
 * The framework's LocaleManager (API 33+), taking the app locales as PackageScreenLambda2 builds them.
 * appcompat's AppCompatDelegate would forward there only from an AppCompat activity, which this app has none of.
 */
object LocaleDelegate {
    fun setApplicationLocales(locales: LocaleWrapper) {
        CylariaApplication.instance.getSystemService(LocaleManager::class.java)?.applicationLocales = locales.holder.list
    }
}
