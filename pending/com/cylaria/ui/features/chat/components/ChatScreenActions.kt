/*
 * Reacts to three kinds of results for the chat screen. The branch is fixed by caseIndex at
 * construction: 0 shares an image URI, 1 and 2 take a picked document URI, and any other value
 * fills a LazyListScope with prompt presets grouped by category. The three MutableState fields
 * belong to the caller and are written in place. In the last branch they are also handed to every
 * PackageListItemRenderer. Each branch casts its argument to the type it expects, and invoke
 * always returns Unit.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.PanelContent
import com.cylaria.terminal.ui.PackageListItemRenderer
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import com.cylaria.ui.features.settings.screens.ProfileMapFlow
import com.cylaria.ui.features.settings.screens.PromptPreset
import com.cylaria.util.AppLog
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale

class ChatScreenActions(
    private val context: Context,
    private val uriState: MutableState<Any?>,
    private val repoNameState: MutableState<Any?>,
    private val resultState: MutableState<Any?>,
    private val caseIndex: Int,
) : (Any?) -> Any {
    override fun invoke(obj: Any?): Any {
        val unit = Unit

        // The local names do not match the fields: state is repoNameState, state2 is resultState
        // and state3 is uriState.
        var state = this.repoNameState
        var state2 = this.resultState
        var state3 = this.uriState
        when (this.caseIndex) {
            0 -> {
                val uri = obj as Uri
                // uriState is set to false before the share is attempted, so it stays false even
                // when startActivity throws.
                state3.value = false
                try {
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "image/png"
                    intent.putExtra("android.intent.extra.STREAM", uri)
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app
                    // read the image URI.
                    intent.addFlags(1)
                    context.startActivity(
                        Intent.createChooser(intent, context.getString(R.string.share_selected))
                    )
                    // These resets run only after the chooser has started; on an exception they
                    // are skipped and only the log and the toast happen.
                    state.value = false
                    state2.value = emptyList<Any?>()
                } catch (e: Exception) {
                    AppLog.errorWithCause("ChatScreenContent", "failed", e)
                    BrainHelpers.showToast(context, R.string.share_failed, context, 0)
                }
            }

            1, 2 -> {
                // A null argument skips the whole branch and leaves all three states untouched.
                val uri = obj as Uri?
                if (uri != null) {
                    runCatching {
                        // Mode 3 asks for both read and write grants; runCatching swallows any
                        // failure, and the URI is still stored below.
                        context.contentResolver.takePersistableUriPermission(uri, 3)
                    }
                    state3.value = uri
                    // label of the app that provides the picked document, if it resolves
                    val providerLabel: String? = runCatching {
                        val authority = uri.authority
                        if (authority != null) {
                            context.packageManager.resolveContentProvider(authority, 0)
                                ?.applicationInfo
                                ?.loadLabel(context.packageManager)
                                ?.toString()
                                ?.trim()
                        } else {
                            null
                        }
                    }.getOrNull()
                    // The name falls back from the provider label to the URI authority, then to
                    // repo. After the next step, a label of My Drive becomes my_drive, and a run
                    // of whitespace as in Cloud  Files collapses to one underscore, giving
                    // cloud_files.
                    val str2 = providerLabel?.takeIf { !it.isBlank() } ?: uri.authority ?: "repo"
                    val normalized = Regex("\\s+").replace(
                        str2.trim().lowercase(Locale.ROOT),
                        "_"
                    )
                    state.value = if (!normalized.isBlank()) normalized else "repo"
                    state2.value = true
                }
            }

            else -> {
                val scope = obj as LazyListScope

                // A LinkedHashMap keeps categories in the order their first preset appears, and
                // each list keeps preset order, so sections follow the order of
                // ProfileMapFlow.presets.
                val usMap = LinkedHashMap<String, MutableList<Any?>>()
                for (i2 in ProfileMapFlow.presets) {
                    val promptPreset = i2 as PromptPreset

                    // The locale check is repeated for each preset and picks either categoryZh or
                    // category as the grouping key.
                    val category = if (PromptPreset.isChineseLocale(context)) promptPreset.categoryZh else promptPreset.category
                    usMap.getOrPut(category) { ArrayList() }.add(i2)
                }

                for ((key, valueList) in usMap) {
                    // section header followed by the presets of that category
                    LazyListScope.p(
                        scope,
                        null,
                        q0.b_2(
                            PanelContent(
                                key, 28
                            ), true, -87933355
                        ), 3
                    )
                    // The item count equals the size of this category's list, and the same list is
                    // given to both the IndexedItemAccessor and the renderer.
                    scope.q(
                        valueList.size,
                        null,
                        IndexedItemAccessor(valueList, 22),
                        q0.b_2(
                            PackageListItemRenderer(
                                valueList,
                                context,
                                uriState,
                                repoNameState,
                                resultState,
                                4
                            ), true, -632812321
                        )
                    )
                }
            }
        }

        return unit
    }
}
