package localization

import android.os.LocaleList

/** The platform locale list, as appcompat's LocaleListCompat wraps it (its own wrapper is package-private). */
class LocaleHolder(val list: LocaleList)
