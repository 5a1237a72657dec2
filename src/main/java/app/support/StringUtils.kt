package app.support

import android.content.Context
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.UserPreferencesStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Filters out null values from a list.
 */
fun <T> ArrayList<T>.filterNonNull(): ArrayList<T> {
    // Sized for every element, so the result may have spare capacity once nulls are skipped.
    val result = ArrayList<T>(size)
    for (i in 0 until size) {
        val element = this[i]
        if (element != null) {
            result.add(element)
        }
    }
    return result
}


fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    transform: ((T) -> CharSequence)? = null
): String = buildString {
    var count = 0
    for (element in this@joinToString) {
        // A separator goes before every element except the first.
        if (++count > 1) {
            append(separator)
        }
        if (transform != null) {
            append(transform(element))
        } else if (element is CharSequence?) {
            append(element)
        } else if (element is Char) {
            append(element)
        } else {
            append(element.toString())
        }
    }

}

/**
 * Gets the user's selected app language from preferences.
 * Returns the system language if no specific language is selected or the preferences can't be read.
 */
fun getAppLanguage(context: Context): String {
    // If the preferences store can't be obtained, the system language is used.
    val manager: PreferencesManager? = runCatching { UserPreferencesStore.getInstance() }.getOrNull()
    try {
        if (manager != null) {
            // Blocks the calling thread until the flow emits its first value.
            val selectedLanguage = runBlocking { manager.settingsFlow.first() }
            // An empty value, "system" or the store's "default" means no explicit choice was made.
            if (selectedLanguage.isNotEmpty() && selectedLanguage != "system" && selectedLanguage != "default") {
                return selectedLanguage
            }
        }
    } catch (e: Exception) {
        // Fallback to system language
    }
    return context.resources.configuration.locales[0].language
}

/** The string helpers under the object name the settings screens call them by. */
object StringUtils {
    fun getAppLanguage(context: Context): String = app.support.getAppLanguage(context)
}
