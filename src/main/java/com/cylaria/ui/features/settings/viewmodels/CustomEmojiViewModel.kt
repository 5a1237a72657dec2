/*
 * Drives a settings screen for custom emojis: it tracks the selected category, exposes the saved
 * categories and the emojis of the selected category as state flows built on the custom emoji data
 * store, and runs create, add, delete and reset actions through the conversation repository. The
 * selected category in categoriesState feeds emojisByCategory, so each change of selection
 * restarts the emoji collection. Each launched action clears the error and status, raises the
 * loading flag around its repository call, and then sets either a status or an error message from
 * string resources. createCategory is a suspend function, unlike the others, so its caller
 * supplies the coroutine.
 */
package com.cylaria.ui.features.settings.viewmodels

import android.content.Context
import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cylaria.R
import com.cylaria.data.preferences.AddCategoryAction
import com.cylaria.data.preferences.CustomEmojiStore
import com.cylaria.data.preferences.EmojiPreferenceKeys
import com.cylaria.data.preferences.PreferencesMapFlow
import com.cylaria.data.preferences.PreferencesTransformFlow
import com.cylaria.data.repository.ConversationRepository
import com.cylaria.data.repository.ResetEmojisTask
import com.cylaria.util.AppLog
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for custom emoji management
 */
class CustomEmojiViewModel(context: Context) : ViewModel() {
    private val tag = "CustomEmojiViewModel"
    internal val repository = ConversationRepository.getInstance(context)
    private val appContext = context.applicationContext

    /**
     * Starts on the first default category. createCategory switches it to the new category, while
     * deleteCategory and resetEmojis set it back to the first default.
     */
    internal val categoriesState = MutableStateFlow(EmojiPreferenceKeys.DEFAULT_CATEGORIES.first())
    val categories = categoriesState.asStateFlow()

    /**
     * WhileSubscribed(5000) keeps the upstream collection alive for five seconds after the last
     * collector leaves, so a short gap does not restart it. Until the first value arrives,
     * collectors see the default categories.
     */
    val savedCategories = PreferencesMapFlow(CustomEmojiStore.dataStore(repository.preferences.context).data, 2)
        .stateIn(scope = viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = EmojiPreferenceKeys.DEFAULT_CATEGORIES)

    /**
     * transformLatest cancels the running emitAll when a new category is emitted, so values for
     * the old category stop once the selection changes. The initial value is an empty map.
     */
    val emojisByCategory = categoriesState.transformLatest { currentCategory ->
        val preferences = repository.preferences
        val preferencesData = CustomEmojiStore.dataStore(preferences.context).data
        emitAll(PreferencesTransformFlow(PreferencesTransformFlow(preferencesData, preferences, 2), currentCategory, 3))
    }.stateIn(scope = viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = emptyMap())

    private val loadingState = MutableStateFlow(false)
    val isLoading = loadingState.asStateFlow()
    /**
     * Holds a localized message or null. Every launched action sets it to null before it starts
     * its work.
     */
    @JvmField val errorState = MutableStateFlow<String?>(null)
    val error = errorState.asStateFlow()
    @JvmField val statusState = MutableStateFlow<String?>(null)
    val status = statusState.asStateFlow()

    /**
     * Returns false without touching the store when the name fails the pattern or already exists.
     * Examples: "my_cats" passes, "My Cats" fails on the uppercase letters and the space, and ""
     * fails because + needs at least one character.
     */
    suspend fun createCategory(category: String): Boolean {
        val categoryRegex = Pattern.compile("^[a-z0-9_]+$")
        if (!categoryRegex.matcher(category).matches()) {
            errorState.value = appContext.getString(R.string.invalid_category_name)
            return false
        }
        if (repository.categoryExists(category)) {
            errorState.value = appContext.getString(R.string.category_already_exists)
            return false
        }
        // The category is selected and the status is set only after edit returns, so an exception
        // from edit leaves both unchanged.
        CustomEmojiStore.dataStore(repository.preferences.context).edit(AddCategoryAction(category))
        categoriesState.value = category
        statusState.value = appContext.getString(R.string.category_created)
        return true
    }

    fun addEmojisFromUris(uris: List<Uri>, category: String) {
        viewModelScope.launch {
            loadingState.value = true
            errorState.value = null
            statusState.value = null

            var successCount = 0
            var failureCount = 0

            // URIs are handled one at a time in list order. A failed Result is counted and logged
            // rather than thrown, so the remaining URIs are still tried.
            uris.forEach { uri ->
                val primaryEmoji = repository.addEmojiFromUri(category, uri)
                if (primaryEmoji.isSuccess) {
                    successCount++
                } else {
                    failureCount++
                    val cause = primaryEmoji.exceptionOrNull()
                    if (cause != null) {
                        AppLog.errorWithThrowable(tag, "Failed to add emoji from URI: $uri", cause)
                    } else {
                        AppLog.error(tag, "Failed to add emoji from URI: $uri")
                    }
                }
            }

            loadingState.value = false

            // With 3 successes and 1 failure, the partial message gets 3 and 1. With 0 and 2, only
            // the error is set. An empty list leaves both the status and the error null.
            if (successCount > 0) {
                statusState.value = if (failureCount > 0) {
                    appContext.getString(R.string.emoji_added_partial, successCount, failureCount)
                } else {
                    appContext.getString(R.string.emoji_added_success, successCount)
                }
            }

            if (failureCount > 0 && successCount == 0) {
                errorState.value = appContext.getString(R.string.emoji_add_failed)
            }
        }
    }

    fun deleteCategory(category: String) {
        viewModelScope.launch {
            loadingState.value = true
            errorState.value = null
            statusState.value = null
            // On success, the selection returns to the first default category.
            val result = repository.deleteCategory(category)
            loadingState.value = false
            if (result.isSuccess) {
                statusState.value = appContext.getString(R.string.category_deleted)
                categoriesState.value = EmojiPreferenceKeys.DEFAULT_CATEGORIES.first()
            } else {
                val cause = result.exceptionOrNull()
                if (cause != null) {
                    AppLog.errorWithThrowable(tag, "Failed to delete category: $category", cause)
                } else {
                    AppLog.error(tag, "Failed to delete category: $category")
                }
                errorState.value = appContext.getString(R.string.category_delete_failed)
            }
        }
    }

    fun deleteEmoji(emojiId: String) {
        viewModelScope.launch {
            loadingState.value = true
            errorState.value = null
            statusState.value = null
            // Unlike deleteCategory, a successful delete keeps the current category selected.
            val result = repository.deleteEmoji(emojiId)
            loadingState.value = false
            if (result.isSuccess) {
                statusState.value = appContext.getString(R.string.emoji_deleted_success)
            } else {
                val cause = result.exceptionOrNull()
                if (cause != null) {
                    AppLog.errorWithThrowable(tag, "Failed to delete emoji: $emojiId", cause)
                } else {
                    AppLog.error(tag, "Failed to delete emoji: $emojiId")
                }
                errorState.value = appContext.getString(R.string.emoji_delete_failed)
            }
        }
    }

    fun resetEmojis() {
        viewModelScope.launch {
            loadingState.value = true
            errorState.value = null
            statusState.value = null
            try {
                // The reset runs on the IO dispatcher. Any exception it throws reaches the catch
                // block, which clears loading and formats the error with the exception message, or
                // "Unknown error" when the message is null.
                withContext(Dispatchers.IO) {
                    ResetEmojisTask(repository).invoke()
                }
                // Loading is cleared separately in each branch, so the flag drops whether the
                // reset succeeds or throws.
                loadingState.value = false
                statusState.value = appContext.getString(R.string.emoji_reset_success)
                categoriesState.value = EmojiPreferenceKeys.DEFAULT_CATEGORIES.first()
            } catch (e: Exception) {
                loadingState.value = false
                AppLog.errorWithThrowable(
                    tag,
                    "Failed to reset emojis",
                    e
                )
                errorState.value = appContext.getString(
                    R.string.emoji_reset_failed,
                    e.message ?: "Unknown error"
                )
            }
        }
    }
}
