package localization

import androidx.core.os.LocaleListCompat

/** The app locales handed to appcompat: androidx.core's LocaleListCompat, whose constructor is private. */
class LocaleWrapper(val holder: LocaleHolder) {
    val compat: LocaleListCompat get() = LocaleListCompat.wrap(holder.list)
}
