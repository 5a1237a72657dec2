package com.cylaria.ui.main

import android.content.Context
import android.content.SharedPreferences

/** Whether the user accepted the app's agreement, under "agreement_accepted". */
class AgreementPreferences(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("agreement_preferences", Context.MODE_PRIVATE)

    fun setAccepted(accepted: Boolean) {
        sharedPreferences.edit().putBoolean("agreement_accepted", accepted).apply()
    }
}
