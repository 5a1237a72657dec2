package prefs

/** The preference-edit helper under the package the chat state's search toggle imports it from. */
typealias PreferenceEdits = preferences.PreferenceEdits
