/*
 * Bundles eight unrelated settings and dialog click handlers into one callable object. Each
 * secondary constructor fixes a case number and packs its arguments into the same ten untyped
 * slots. Calling invoke() dispatches on that number and casts the slots back to the types that
 * case expects. It then either updates Compose state directly or launches a coroutine job on a
 * supplied scope, handing that job the state holders to work on. Which slot a value lands in
 * depends on the constructor, so each branch's casts must stay in step with the argument order of
 * its matching constructor.
 */
package com.cylaria.auth

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.cylaria.R
import com.cylaria.data.mcp.OAuthConfig
import com.cylaria.data.mcp.PluginMetadata
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.RepoBookmarkPreferences
import com.cylaria.ui.features.chat.webview.workspace.SaveRepoWorkspaceCoroutine
import com.cylaria.ui.features.settings.screens.BackupScanLambda
import com.cylaria.ui.features.settings.screens.RenameConfigEffect
import com.cylaria.ui.features.settings.screens.ExportCharacterCardEffect
import com.cylaria.ui.features.settings.screens.RoomDbRestoreJob
import com.cylaria.ui.features.tasks.SubmitApprovalResponseAction
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.approvals.ApprovalRequest
import com.cylaria.core.approvals.ApprovalStore
import com.cylaria.data.preferences.BookmarkEntry

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shared click handler; [caseIndex] selects which of the actions below runs. */
class AuthStateAction private constructor(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?,
    val stateB: MutableState<Any?>,
    val stateC: MutableState<Any?>,
    val stateD: MutableState<Any?>,
    val third: Any?,
    val stateE: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : () -> Any? {
    /**
     * Slots are typed Any?, so each branch relies on unchecked casts. A constructor and branch
     * that disagree on a slot's type fail with ClassCastException at click time, either at the
     * cast or later where the value is used, rather than at compile time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val caseIndex = this.caseIndex
        val first = this.first
        val second = this.second
        val stateB = this.stateB
        val stateC = this.stateC
        val stateD = this.stateD
        val third = this.third
        val stateE = this.stateE
        val fourth = this.fourth
        val fifth = this.fifth
        // Cases 0 to 6 are chosen by the constructors below. The constructor taking an
        // ApprovalRequest passes 7, which lands in the else branch.
        when (caseIndex) {
            0 -> {
                val firstAction = first as () -> Any?
                val secondAction = second as () -> Any?
                val singleValueAction = third as (String) -> Any?
                val flaggedPairAction = fourth as (String, String) -> Any?
                val pairAction = fifth as (String, String) -> Any?
                val eState = stateE as MutableState<Any?>
                // Both plain actions run first, in this order, before any state is read. After
                // that, exactly one of the three text actions is called.
                firstAction.invoke()
                secondAction.invoke()
                val isSet = stateB.currentBoolean

                // stateB takes precedence: when it is set, only stateC's text is passed on.
                // Otherwise stateD's Boolean picks between the two actions that also receive
                // eState's text. Example: stateB false and stateD true calls the flagged pair
                // action with (stateC, eState).
                if (isSet) {
                    singleValueAction.invoke(stateC.value as String)
                } else if (stateD.value as Boolean) {
                    flaggedPairAction.invoke(
                        stateC.value as String,
                        eState.value as String,
                    )
                } else {
                    pairAction.invoke(
                        stateC.value as String,
                        eState.value as String,
                    )
                }
            }
            1 -> {
                val context = first as Context
                val scope = second as CoroutineScope
                val eState = stateE as MutableState<Any?>
                val bookmarksState = third as State<List<BookmarkEntry>>
                val onSaved = fourth as Function2<*, *, *>
                val bookmarkPreferences = fifth as RepoBookmarkPreferences

                // stateB holds the picked repository Uri. A null means nothing was picked, so the
                // dialog state is reset without saving.
                val value = stateB.value as Uri?

                val name = (stateC.value as String).trim()

                // Reset path: stateD becomes false, and both the Uri and any error message are
                // cleared.
                if (value == null) {
                    stateD.value = false
                    stateB.value = null
                    eState.value = null
                } else if (name.length == 0) {
                    eState.value = context.getString(R.string.repo_bookmark_name_empty)
                } else {
                    // The check ignores case and skips entries with the same uri, so renaming a
                    // bookmark still works. With an existing "Docs" for uri A, saving uri B as
                    // "docs" shows the exists error, while saving uri A as "DOCS" goes through.
                    val bookmarks = bookmarksState.value

                    // Another bookmark (different uri) already uses this name
                    if (bookmarks.any { bookmark ->
                            bookmark.uri != value.toString() && bookmark.name.equals(name, ignoreCase = true)
                        }
                    ) {
                        eState.value = context.getString(R.string.repo_bookmark_name_exists)
                    } else {
                        // The save runs inside the launched coroutine. The dialog state below is
                        // cleared straight away, without waiting for the save to finish.
                        scope.launch(
                            block = SaveRepoWorkspaceCoroutine(
                                bookmarkPreferences,
                                value,
                                name,
                                onSaved,
                            ),
                        )

                        stateD.value = false
                        stateB.value = null
                        eState.value = null
                    }
                }
            }
            2 -> {
                val plugin = first as PluginMetadata
                val eState = stateE as MutableState<Any?>
                val scopesState = second as MutableState<Any?>
                val extraState = third as MutableState<Any?>
                val configState = fourth as MutableState<Any?>
                val fifthState = fifth as MutableState<Any?>

                // All three of stateB, stateC and stateD must be non-blank to build a config.
                // Otherwise nothing is stored, but the flag at the end of the branch is still
                // cleared.
                if (
                    !(stateB.value as String).isBlank() &&
                    !(stateC.value as String).isBlank() &&
                    !(stateD.value as String).isBlank()
                ) {
                    val value = stateB.value as String
                    val optionalText = eState.value as String
                    val isOptionalBlank = optionalText.isBlank()
                    // A blank optional field is stored as null rather than as an empty string.
                    val optionalValue = if (isOptionalBlank) null else optionalText

                    val secondValue = stateC.value as String
                    val thirdValue = stateD.value as String

                    // Splitting on single spaces yields empty parts wherever spaces repeat, and
                    // the loop drops them: "read  write" gives ["read", "write"].
                    val parts = (scopesState.value as String).split(" ")

                    val scopes = ArrayList<String>()

                    for (part in parts) {
                        if (!part.isBlank()) {
                            scopes.add(part)
                        }
                    }
                    val extraValue = extraState.value as String
                    // Both tokens and the expiry are copied from the plugin's current oauthConfig,
                    // so a rebuilt config keeps them. With no config, both tokens are null and
                    // expiresAt falls back to 0.
                    val configForAccess = plugin.oauthConfig
                    val accessToken = configForAccess?.accessToken
                    val configForRefresh = plugin.oauthConfig
                    val refreshToken = configForRefresh?.refreshToken

                    val configForExpiry = plugin.oauthConfig

                    val expiresAt = configForExpiry?.tokenExpiresAt ?: 0L

                    configState.value =
                        OAuthConfig(
                            expiresAt,
                            value,
                            optionalValue,
                            secondValue,
                            thirdValue,
                            extraValue,
                            accessToken,
                            refreshToken,
                            scopes,
                        )
                }

                // Cleared whether or not a config was built.
                fifthState.value = false
            }
            3 -> {
                val scope = first as CoroutineScope
                val name = second as String
                val eState = stateE as MutableState<Any?>
                val thirdState = third as MutableState<Any?>
                val context = fourth as Context
                val fifthState = fifth as MutableState<Any?>
                // stateB is set false first. The Uri and File are read before their states are
                // nulled, so the restore job still receives them.
                stateB.value = false

                val value = stateC.value as Uri?
                val file = stateD.value as File?

                stateC.value = null
                stateD.value = null

                // The job receives the name, the context, the two values just read and three state
                // holders.
                scope.launch(
                    block = RoomDbRestoreJob(
                        name,
                        eState,
                        thirdState,
                        file,
                        context,
                        value,
                        fifthState,
                    ),
                )
            }
            4 -> {
                val scope = first as CoroutineScope
                val context = second as Context
                val eState = stateE as MutableState<Any?>
                val thirdState = third as MutableState<Any?>
                val fourthState = fourth as MutableState<Any?>
                val fifthState = fifth as MutableState<Any?>

                // All the work is delegated: this branch only passes the context and seven state
                // holders to the scan job.
                scope.launch(
                    block = BackupScanLambda(
                        context,
                        stateB,
                        stateC,
                        stateD,
                        eState,
                        thirdState,
                        fourthState,
                        fifthState,
                    ),
                )
            }
            5 -> {
                val scope = first as CoroutineScope
                val configManager = second as ConfigManager
                val snapshotState = third as androidx.compose.runtime.snapshots.w_2
                val context = fourth as Context
                val eState = stateE as MutableState<Any?>
                val fifthState = fifth as MutableState<Any?>

                // Renaming is launched only when stateB's text is non-blank; a blank name does
                // nothing. The scope itself is passed to the effect as well.
                if (!(stateB.value as String).isBlank()) {
                    scope.launch(
                        block = RenameConfigEffect(
                            configManager,
                            snapshotState,
                            context,
                            stateC,
                            stateB,
                            stateD,
                            scope,
                            eState,
                            fifthState,
                        ),
                    )
                }
            }
            6 -> {
                val scope = first as CoroutineScope
                val characterCardManager = second as CharacterCardManager
                val context = third as Context
                val eState = stateE as MutableState<Any?>
                val fourthState = fourth as MutableState<Any?>
                val fifthState = fifth as MutableState<Any?>

                // Export starts only when stateB is non-blank and stateC is false. stateD is
                // cleared before the job is launched.
                if (!(stateB.value as String).isBlank() &&
                    !(stateC.value as Boolean)
                ) {
                    stateD.value = false
                    scope.launch(
                        block = ExportCharacterCardEffect(
                            characterCardManager,
                            context,
                            stateC,
                            eState,
                            stateB,
                            fourthState,
                            fifthState,
                        ),
                    )
                }
            }
            else -> {
                // In this branch the stateE slot holds the Context, not a state holder, matching
                // the approval constructor's argument order.
                val scope = second as CoroutineScope
                val request = third as ApprovalRequest
                val store = fourth as ApprovalStore
                val repository = fifth as AgentRunRepository
                val context = stateE as Context

                val callback = first as () -> Any?

                stateB.value = true
                stateC.value = null

                scope.launch(
                    block = SubmitApprovalResponseAction(
                        request,
                        store,
                        repository,
                        context,
                        callback,
                        stateD,
                        stateC,
                        stateB,
                    ),
                )
            }
        }
        // Every case returns Unit, so callers get no result from the click.
        return Unit
    }

    /**
     * Case 3: scope goes to first, name to second, thirdState to third and context to fourth, the
     * order the restore branch casts them back in.
     */
    constructor(
        context: Context,
        stateB: MutableState<Any?>,
        stateC: MutableState<Any?>,
        stateD: MutableState<Any?>,
        stateE: MutableState<Any?>,
        thirdState: MutableState<Any?>,
        fifthState: MutableState<Any?>,
        name: String,
        scope: CoroutineScope,
    ) : this(3, scope, name, stateB, stateC, stateD, thirdState, stateE, context, fifthState)

    /**
     * Case 5: the ConfigManager sits in the second slot and the snapshot value in the third.
     */
    constructor(
        context: Context,
        stateB: MutableState<Any?>,
        stateC: MutableState<Any?>,
        stateD: MutableState<Any?>,
        stateE: MutableState<Any?>,
        fifthState: MutableState<Any?>,
        snapshotState: androidx.compose.runtime.snapshots.w_2,
        configManager: ConfigManager,
        scope: CoroutineScope,
    ) : this(5, scope, configManager, stateB, stateC, stateD, snapshotState, stateE, context, fifthState)

    /**
     * Case 7 falls to the else branch. The callback takes the first slot, the request the third
     * and the Context the stateE slot.
     */
    constructor(
        context: Context,
        stateB: MutableState<Any?>,
        stateC: MutableState<Any?>,
        stateD: MutableState<Any?>,
        repository: AgentRunRepository,
        store: ApprovalStore,
        request: ApprovalRequest,
        scope: CoroutineScope,
        callback: () -> Any?,
    ) : this(7, callback, scope, stateB, stateC, stateD, request, context, store, repository)

    /**
     * Case 1: bookmarksState goes to third, onSaved to fourth and bookmarkPreferences to fifth.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        stateB: MutableState<Any?>,
        stateC: MutableState<Any?>,
        stateD: MutableState<Any?>,
        stateE: MutableState<Any?>,
        bookmarksState: State<List<BookmarkEntry>>,
        bookmarkPreferences: RepoBookmarkPreferences,
        onSaved: Function2<*, *, *>,
    ) : this(1, context, scope, stateB, stateC, stateD, bookmarksState, stateE, onSaved, bookmarkPreferences)

    /**
     * Case 2: scopesState is placed in the second slot and extraState in the third, with
     * configState and fifthState in the last two.
     */
    constructor(
        plugin: PluginMetadata,
        stateB: MutableState<Any?>,
        stateC: MutableState<Any?>,
        stateD: MutableState<Any?>,
        stateE: MutableState<Any?>,
        scopesState: MutableState<Any?>,
        extraState: MutableState<Any?>,
        configState: MutableState<Any?>,
        fifthState: MutableState<Any?>,
    ) : this(
        2,
        plugin,
        scopesState,
        stateB,
        stateC,
        stateD,
        extraState,
        stateE,
        configState,
        fifthState,
    )

    /**
     * Case 4: the branch casts the third, fourth and fifth slots back to state holders in this
     * order.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        stateB: MutableState<Any?>,
        stateC: MutableState<Any?>,
        stateD: MutableState<Any?>,
        stateE: MutableState<Any?>,
        thirdState: MutableState<Any?>,
        fourthState: MutableState<Any?>,
        fifthState: MutableState<Any?>,
    ) : this(4, scope, context, stateB, stateC, stateD, thirdState, stateE, fourthState, fifthState)

    /**
     * Case 6: characterCardManager goes to the second slot and context to the third.
     */
    constructor(
        scope: CoroutineScope,
        stateB: MutableState<Any?>,
        stateC: MutableState<Any?>,
        stateD: MutableState<Any?>,
        characterCardManager: CharacterCardManager,
        context: Context,
        stateE: MutableState<Any?>,
        fourthState: MutableState<Any?>,
        fifthState: MutableState<Any?>,
    ) : this(6, scope, characterCardManager, stateB, stateC, stateD, context, stateE, fourthState, fifthState)

    /**
     * Case 0: the single-value action goes to the third slot, the flagged pair action to fourth
     * and the pair action to fifth.
     */
    constructor(
        firstAction: () -> Any?,
        secondAction: () -> Any?,
        singleValueAction: (String) -> Any?,
        flaggedPairAction: (String, String) -> Any?,
        pairAction: (String, String) -> Any?,
        stateB: MutableState<Any?>,
        stateC: MutableState<Any?>,
        stateD: MutableState<Any?>,
        stateE: MutableState<Any?>,
    ) : this(
        0,
        firstAction,
        secondAction,
        stateB,
        stateC,
        stateD,
        singleValueAction,
        stateE,
        flaggedPairAction,
        pairAction,
    )
}
