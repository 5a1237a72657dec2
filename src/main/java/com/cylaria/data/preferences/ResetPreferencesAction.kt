/*
 * Clears a fixed list of preference keys from a mutable preferences map, so code that reads those
 * keys sees them as unset and uses its defaults. Its suspend (MutablePreferences) -> Unit shape
 * lets it be passed wherever a preferences edit transform of that type is expected. The order of
 * removal has no effect, because each key is dropped on its own.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

class ResetPreferencesAction : suspend (MutablePreferences) -> Unit {
    
    override suspend operator fun invoke(prefs: MutablePreferences) {
        
        // Removing a key that was never set leaves the map as it was, so running a reset on a
        // fresh store changes nothing.
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_1)
        
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_2)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_3)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_4)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_5)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_6)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_7)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_8)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_9)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_10)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_11)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_12)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_13)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_14)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_15)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_16)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_17)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_18)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_19)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_20)
        
        // Once PREF_CHAT is gone, ExtractChatPrefFlowCollector emits null for later snapshots.
        prefs.remove(PreferenceKeys.PREF_CHAT)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_21)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_22)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_23)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_24)
        
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_25)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_26)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_27)
        
        // After this removal, BooleanDefaultTruePrefFlowCollector reports true, because it treats
        // a missing PREF_FLAG as true.
        prefs.remove(PreferenceKeys.PREF_FLAG)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_28)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_29)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_30)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_31)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_32)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_33)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_34)
        
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_35)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_36)
        
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_37)
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_38)
        
        // In all, 41 keys are removed: the 39 numbered ones plus PREF_CHAT and PREF_FLAG. Any key
        // not listed here keeps its value.
        prefs.remove(PreferenceKeys.PREF_RESETTABLE_39)
        
    }
}
