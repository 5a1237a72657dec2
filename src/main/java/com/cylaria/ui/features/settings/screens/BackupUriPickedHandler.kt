/*
 * Handles a picked URI by launching a card import in the given scope. The constructor used fixes
 * index: 0 sends the URI to ImportCardFileLambda and 1 sends it to ImportCharacterCardAction.
 * Either one is invoked with the launched coroutine's scope. A null URI, as when nothing was
 * picked, returns without launching anything.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The suppression covers the casts in invoke, which narrow the four untyped states for the first
 * import path.
 */
@Suppress("UNCHECKED_CAST")
internal class BackupUriPickedHandler : (Uri?) -> Unit {
    // Set by the constructor used: 0 for the first one, 1 for the second.
    private val index: Int
    private val scope: CoroutineScope
    private val context: Context
    private val preferences: CharacterCardManager
    private val state: MutableState<Any?>
    private val message: MutableState<Any?>
    private val flag: MutableState<Any?>
    private val extra: MutableState<Any?>

    constructor(
        scope: CoroutineScope,
        context: Context,
        preferences: CharacterCardManager,
        state: MutableState<Any?>,
        message: MutableState<Any?>,
        flag: MutableState<Any?>,
        extra: MutableState<Any?>,
    ) {
        this.index = 0
        this.scope = scope
        this.context = context
        this.preferences = preferences
        this.state = state
        this.message = message
        this.flag = flag
        this.extra = extra
    }

    /**
     * This constructor differs from the first only by swapping the context and preferences
     * parameters, and that type order alone decides which constructor, and so which import path, a
     * call site gets.
     */
    constructor(
        scope: CoroutineScope,
        preferences: CharacterCardManager,
        context: Context,
        state: MutableState<Any?>,
        message: MutableState<Any?>,
        flag: MutableState<Any?>,
        extra: MutableState<Any?>,
    ) {
        this.index = 1
        this.scope = scope
        this.preferences = preferences
        this.context = context
        this.state = state
        this.message = message
        this.flag = flag
        this.extra = extra
    }

    override fun invoke(uri: Uri?) {
        if (uri == null) return
        if (index == 0) {
            scope.launch {
                // Because of type erasure these casts are not checked here. Callers of the first
                // constructor must pass states holding Boolean, Int, String and Boolean in that
                // order, or a mismatch shows up only when a value is later read.
                ImportCardFileLambda(
                    context = context,
                    fileUri = uri,
                    characterCardManager = preferences,
                    showImportSuccessMessage = state as MutableState<Boolean>,
                    refreshTrigger = message as MutableState<Int>,
                    importErrorMessage = flag as MutableState<String>,
                    showImportErrorMessage = extra as MutableState<Boolean>,
                )(this)
            }
        } else {
            scope.launch {
                val importJob = ImportCharacterCardAction(
                    imageUri = uri,
                    characterCardManager = preferences,
                    context = context,
                    showImportSuccessMessage = state,
                    refreshTrigger = message,
                    importErrorMessage = flag,
                    showImportErrorMessage = extra,
                )
                importJob(this)
            }
        }
    }
}
