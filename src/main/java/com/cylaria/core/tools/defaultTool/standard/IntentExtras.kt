package com.cylaria.core.tools.defaultTool.standard

import android.content.Intent
import org.json.JSONArray
import org.json.JSONObject

/**
 * Puts the entries of a JSON object on [intent] as extras: strings, booleans, ints, longs,
 * doubles and string arrays keep their type; anything else is put as its text.
 */
internal fun putJsonExtras(intent: Intent, extrasJson: String?) {
    if (extrasJson.isNullOrBlank()) return
    val extras = JSONObject(extrasJson)
    for (key in extras.keys()) {
        when (val value = extras.get(key)) {
            is Boolean -> intent.putExtra(key, value)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is JSONArray -> intent.putExtra(key, Array(value.length()) { value.optString(it) })
            JSONObject.NULL -> Unit
            else -> intent.putExtra(key, value.toString())
        }
    }
}
