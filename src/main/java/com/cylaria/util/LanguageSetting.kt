package com.cylaria.util

/** An app language that the language picker lists: its [code] ("system" for the device's language). */
data class LanguageSetting(val code: String)
