/*
 * Packs up to three untyped values with a numeric selector so that one callable object can carry
 * out one of many small settings actions when it is invoked. Both constructors fill the same four
 * fields, and invoke switches on kind and casts first, second and third to the types that branch
 * expects. A caller must pair each kind with values of exactly those types, or a
 * ClassCastException is thrown. Several branches write a chosen value into a Compose state and
 * then clear a boolean flag. Others launch coroutines on a supplied scope or hand a task to a
 * supplied executor.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchTask
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.api.speech.ServiceType
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.api.voice.Voice
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.BackupRecord
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.ParameterCategory
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.settings.viewmodels.CustomEmojiViewModel
import com.cylaria.ui.features.settings.viewmodels.DeleteCategoryAction
import com.cylaria.ui.features.settings.viewmodels.DeleteEmojiAction
import com.cylaria.ui.features.token.loadTokenUrl
import delivery.PayloadDeliveryTask
import delivery.ResultDeliveryTask
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payloads.CallbackPayload
import results.CallbackResult
import results.ResultCallback
import strings.StringUtils

/**
 * Runs one of several settings actions, selected by [kind], on the captured values.
 */
class SettingsActionRunner : NullaryFunction<Unit>
{
    /**
     * Selects the branch in invoke: 0 through 12 each have their own branch, and any other value
     * falls through to the payload-delivery branch.
     */
    val kind: Int
    /**
     * Its role depends on kind: a view model, context, scope, executor or the value being
     * selected.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: MutableState<*>, third: MutableState<*>, kind: Int)
    {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    // The second argument is stored as [third] and the third argument as [second].
    constructor(first: Any?, third: Any?, second: Any?, kind: Int)
    {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    /**
     * Reads and casts the fields only at call time, so the object can be built once and invoked
     * later, for example as a click handler.
     */
    override operator fun invoke()
    {
        when(this.kind)
        {
            0 ->
            {
                // The text is read from the state before launching, so the coroutine gets the
                // value current at invoke time; the flag is set false at once, without waiting for
                // the launched work.
                val a0 = this.first as CustomEmojiViewModel
                val s0 = this.third as State<String>
                val s1 = this.second as MutableState<Boolean>
                val token = s0.value
                a0.viewModelScope.launch()
                {
                    DeleteCategoryAction(a0, token)
                }
                s1.value = false
            }
            1 ->
            {
                val a0 = this.first as CustomEmojiViewModel
                val item = this.third as BackupRecord
                val s0 = this.second as MutableState<BackupRecord?>
                // The record id is captured before launching, and the state is cleared immediately
                // rather than when the coroutine finishes.
                val tag = item.id
                a0.viewModelScope.launch()
                {
                    DeleteEmojiAction(a0, tag)
                }
                s0.value = null
            }
            2 ->
            {
                val head = this.first as HeaderPreset
                val s0 = this.second as MutableState<List<Pair<String, String>>>
                val flag = this.third as MutableState<Boolean>
                // Existing pairs become a map and the preset's headers overwrite equal keys, then
                // the map goes back to a list. For example, [("A","1")] plus {"A":"2","B":"3"}
                // gives [("A","2"),("B","3")]. Duplicate keys already in the list collapse to
                // their last value.
                val a0 = s0.value.toMap().toMutableMap()
                a0.putAll(head.headers)
                val l0 = a0.toList()
                s0.value = l0
                flag.value = false
            }
            3 ->
            {
                val ctx = this.first as Context
                val scope = this.third as CoroutineScope
                val bmp = (this.second as MutableState<Bitmap?>).value
                // A missing bitmap only shows a toast, and no save is launched.
                if(bmp == null)
                {
                    BrainHelpers.showToast(ctx, R.string.image_load_failed, ctx, 0)
                }
                else
                {
                    scope.launch()
                    {
                        CharacterImageSaver(ctx, bmp)
                    }
                }
            }
            4 ->
            {
                val l0 = this.first as TtsServiceType
                val s0 = this.second as MutableState<TtsServiceType>
                val flag = this.third as MutableState<Boolean>
                // Kinds 4, 5 and 9 share one shape: store the selected value, then clear the flag.
                s0.value = l0
                flag.value = false
            }
            5 ->
            {
                val l0 = this.first as ServiceType
                val s0 = this.second as MutableState<ServiceType>
                val flag = this.third as MutableState<Boolean>
                s0.value = l0
                flag.value = false
            }
            6 ->
            {
                val l0 = this.first as Voice
                val s0 = this.second as MutableState<String?>
                val flag = this.third as MutableState<Boolean>
                // Only the voice's id is stored, not the Voice object.
                s0.value = l0.id
                flag.value = false
            }
            7 ->
            {
                val scope = this.first as CoroutineScope
                val m0 = this.third as PreferencesManager
                val card = this.second as CharacterCard
                scope.launch()
                {
                    SaveActiveCharacterAction(m0, card)
                }
            }
            8 ->
            {
                val a0 = this.first as ApiKeyEntry?
                val callback = this.third as UnaryFunction<ApiKeyEntry>
                val s0 = this.second as State<String>
                val token = s0.value
                // The label is "API Key " followed by whatever StringUtils.takeLast(4, token)
                // returns for the entered text.
                val l0 = "API Key " + StringUtils.takeLast(4, token)
                // An existing entry keeps its other fields and gets the new key and label; with no
                // entry, a new one is built with an id from BrainHelpers.randomUuidFor.
                val a1 = if(a0 != null)
                {
                    a0.copy(key = token, label = l0)
                }
                else
                {
                    ApiKeyEntry(BrainHelpers.randomUuidFor("toString(...)"), token, l0)
                }
                callback.invoke(a1)
            }
            9 ->
            {
                val l0 = this.first as ParameterCategory
                val s0 = this.second as MutableState<ParameterCategory>
                val flag = this.third as MutableState<Boolean>
                s0.value = l0
                flag.value = false
            }
            10 ->
            {
                val a0 = this.first as WebView
                val s0 = this.second as MutableState<String>
                val s1 = this.third as MutableState<Int?>
                loadTokenUrl(a0, s0, s1)
            }
            // Kinds 11, 12 and the fallback branch only build a task from third as the callback
            // and second as the data, and run it on the executor in first instead of the calling
            // thread.
            11 ->
            {
                (this.first as Executor).execute(DispatchTask(20, this.third as ResultCallback, this.second))
            }
            12 ->
            {
                (this.first as Executor).execute(ResultDeliveryTask(this.third as ResultCallback, this.second as CallbackResult, 0))
            }
            else ->
            {
                (this.first as Executor).execute(PayloadDeliveryTask(this.third as ResultCallback, this.second as CallbackPayload, 1))
            }
        }
    }
}
