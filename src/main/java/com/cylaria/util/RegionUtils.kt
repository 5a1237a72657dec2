package com.cylaria.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** Where the device is: the network or SIM country, else the locale's country. */
object RegionUtils {
    /** True when the device's country is not mainland China ("CN"). */
    fun isOverseasRegion(context: Context): Boolean {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val country = listOf(telephony?.networkCountryIso, telephony?.simCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrBlank() }
        return !country.equals("CN", ignoreCase = true)
    }
}
