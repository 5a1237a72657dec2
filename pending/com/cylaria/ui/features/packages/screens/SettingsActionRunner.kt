/*
 * Dispatches one of ten settings or package-screen actions through a single no-argument callback,
 * with the action fixed by whichever constructor built it. Each constructor shuffles its typed
 * arguments into nine shared untyped slots, so a slot means different things per action:
 * dependency holds a Context for actions 2 and 3 but a ConfigManager for 6, 7 and 9. invoke()
 * casts the slots back to the types that constructor accepted. It then resets some Compose states
 * at once and hands the rest to a helper, usually inside scope.launch, so the helper's work
 * outlives the call. Every branch ends by returning Unit.
 */
package com.cylaria.ui.features.packages.screens

import android.content.Context
import android.net.Uri
import androidx.compose.material3.dc_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.w_2
import callbacks.NullaryFunction
import callbacks.UnaryFunction
import chat.ChatSession
import com.cylaria.R
import com.cylaria.data.backup.RoomDbBackupPreferences
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.skill.SkillRepository
import com.cylaria.ui.features.settings.screens.ApiPreferencesLoader
import com.cylaria.ui.features.settings.screens.DeleteFileCoroutine
import com.cylaria.ui.features.settings.screens.NewConfigCreator
import com.cylaria.ui.features.settings.screens.ProfileSyncTask
import com.cylaria.ui.features.settings.screens.RestoreRawSnapshotLambda
import com.cylaria.ui.features.settings.screens.RoomDbBackupOperation
import com.cylaria.ui.features.settings.screens.setBooleanState
import com.cylaria.ui.features.settings.sections.launchPoolTest
import text.StringUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Each public constructor picks one action by index; invoke() runs the picked action.
class SettingsActionRunner private constructor(
    private val actionIndex: Int,
    private val scope: Any?,
    private val dependency: Any?,
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val payload: Any?,
    private val extraX: Any?,
    private val extraY: Any?,
    private val extraZ: Any?
) : NullaryFunction<Any?> {
    /**
     * Action 3 puts the Context in dependency and the backup preferences in payload, so the two
     * trailing states fill the extra slots.
     */
    constructor(b: CoroutineScope, c: Context, g: RoomDbBackupPreferences, d: MutableState<Any?>, e: MutableState<Any?>, f1: MutableState<Any?>, f1_1: MutableState<Any?>, f1_3: MutableState<Any?>) : this(3, b, c, d, e, g, f1, f1_1, f1_3)

    /**
     * Action 2 puts the String in payload; secondaryState must hold a Uri or null when invoke()
     * runs.
     */
    constructor(b: CoroutineScope, d: MutableState<Any?>, e: MutableState<Any?>, c: Context, s: String, f1: MutableState<Any?>, f1_1: MutableState<Any?>, f1_3: MutableState<Any?>) : this(2, b, c, d, e, s, f1, f1_1, f1_3)

    /**
     * Action 0 stores the dc_2 in dependency and the ChatSession in payload.
     */
    constructor(b: CoroutineScope, d: MutableState<Any?>, e: MutableState<Any?>, f1: MutableState<Any?>, f1_1: MutableState<Any?>, c: dc_2, f1_3: MutableState<Any?>, b_: ChatSession) : this(0, b, c, d, e, b_, f1, f1_1, f1_3)

    /**
     * Action 5 stores the w_2 in dependency and the Context in payload; primaryState must hold a
     * File or null and secondaryState a String or null.
     */
    constructor(b: CoroutineScope, d: MutableState<Any?>, e: MutableState<Any?>, f1: MutableState<Any?>, c: w_2<*, *>, context: Context, f1_1: MutableState<Any?>, f1_3: MutableState<Any?>) : this(5, b, c, d, e, context, f1, f1_1, f1_3)

    /**
     * Action 7 crosses its arguments: the ConfigManager goes to dependency and the ApiPreferences
     * to extraZ, while only two of the states reach the extra slots.
     */
    constructor(b: CoroutineScope, d: MutableState<Any?>, e: MutableState<Any?>, f1: MutableState<Any?>, c: ApiPreferences, c2: ConfigManager, context: Context, f1_1: MutableState<Any?>) : this(7, b, c2, d, e, context, f1, f1_1, c)

    /**
     * Action 6 expects primaryState to hold a non-null String, because invoke() casts it to String
     * without a null check.
     */
    constructor(b: CoroutineScope, d: MutableState<Any?>, c: ConfigManager, context: Context, e: MutableState<Any?>, f1: MutableState<Any?>, f1_1: MutableState<Any?>, f1_3: MutableState<Any?>) : this(6, b, c, d, e, context, f1, f1_1, f1_3)

    /**
     * Action 4 stores the eighth state in payload, so all seven states reach ApiPreferencesLoader.
     */
    constructor(b: CoroutineScope, c: ApiPreferences, d: MutableState<Any?>, e: MutableState<Any?>, f1: MutableState<Any?>, f1_1: MutableState<Any?>, f1_3: MutableState<Any?>, f1_4: MutableState<Any?>) : this(4, b, c, d, e, f1_4, f1, f1_1, f1_3)

    /**
     * Action 1 takes only two states; the repository, text and callback fill the extra slots and
     * the Context goes in payload.
     */
    constructor(b: CoroutineScope, e_: SkillRepository, s: String, k: UnaryFunction<String>, c: dc_2, context: Context, d: MutableState<Any?>, e: MutableState<Any?>) : this(1, b, c, d, e, context, e_, s, k)

    /**
     * Builds index 9, which only the else branch handles; the scope comes seventh here, and the
     * Context lands in extraZ.
     */
    constructor(context: Context, d: MutableState<Any?>, e: MutableState<Any?>, f1: MutableState<Any?>, v1: ModelConfig, c: ConfigManager, b: CoroutineScope, k: UnaryFunction<String>) : this(9, b, c, d, e, v1, f1, k, context)

    /**
     * Action 8 takes no coroutine scope: the scope and dependency slots hold plain MutableStates,
     * and nothing is launched.
     */
    constructor(d: MutableState<Any?>, e: MutableState<Any?>, f1: MutableState<Any?>, f1_1: MutableState<Any?>, f1_3: MutableState<Any?>, b: MutableState<Any?>, c: MutableState<Any?>, f1_4: MutableState<Any?>) : this(8, b, c, d, e, f1_4, f1, f1_1, f1_3)

    /**
     * A cast fails with ClassCastException if a slot holds something other than what its
     * constructor stored. That can only happen if a constructor and its branch stop agreeing.
     */
    override fun invoke(): Any {
        when (actionIndex) {
            0 -> {
                val scope = scope as CoroutineScope
                val extraX = extraX as MutableState<Any?>
                val extraY = extraY as MutableState<Any?>
                val dependency = dependency as dc_2
                val extraZ = extraZ as MutableState<Any?>
                val session = payload as ChatSession
                // Set synchronously, before the coroutine is even scheduled, so the flag flips on
                // this call whatever the refresh later does.
                primaryState.value = false
                scope.launch {
                    PackageDeletedRefresher(
                        secondaryState,
                        extraX,
                        extraY,
                        dependency,
                        extraZ,
                        session
                    )
                }
            }
            1 -> {
                val scope = scope as CoroutineScope
                val repository = extraX as SkillRepository
                val text = extraY as String
                val callback = extraZ as UnaryFunction<String>
                val dependency = dependency as dc_2
                val context = payload as Context
                scope.launch {
                    SkillDeleteEffect(
                        repository,
                        text,
                        callback,
                        dependency,
                        context
                    )
                }
                // launch returns without waiting, so these two states are nulled right after the
                // delete is started, not after it finishes.
                primaryState.value = null
                secondaryState.value = null
            }
            2 -> {
                val scope = scope as CoroutineScope
                val context = dependency as Context
                val text = payload as String
                val extraX = extraX as MutableState<Any?>
                val extraY = extraY as MutableState<Any?>
                val extraZ = extraZ as MutableState<Any?>
                primaryState.value = false
                // The Uri is read and the state cleared in one step, so a second invoke() finds
                // null and starts no second restore.
                val e = secondaryState
                val value = e.value as Uri?
                e.value = null
                // With no Uri, nothing is launched; the trailing let discards the Job or null, so
                // the branch returns Unit either way.
                return value?.let {
                    scope.launch {
                        RestoreRawSnapshotLambda(
                            context,
                            it,
                            text,
                            extraX,
                            extraY,
                            extraZ
                        )
                    }
                }.let {  }
            }
            3 -> {
                val scope = scope as CoroutineScope
                val context = dependency as Context
                val backup = payload as RoomDbBackupPreferences
                val extraX = extraX as MutableState<Any?>
                val extraY = extraY as MutableState<Any?>
                val extraZ = extraZ as MutableState<Any?>
                // None of the five states is touched here; RoomDbBackupOperation receives them all
                // and does any updates itself.
                scope.launch {
                    RoomDbBackupOperation(
                        context,
                        backup,
                        primaryState,
                        secondaryState,
                        extraX,
                        extraY,
                        extraZ
                    )
                }
            }
            4 -> {
                val scope = scope as CoroutineScope
                val prefs = dependency as ApiPreferences
                val extraX = extraX as MutableState<Any?>
                val extraY = extraY as MutableState<Any?>
                val extraZ = extraZ as MutableState<Any?>
                // In this action payload is a state, not data, and it is passed last to the
                // loader.
                val extraN0 = payload as MutableState<Any?>
                scope.launch {
                    ApiPreferencesLoader(
                        prefs,
                        primaryState,
                        secondaryState,
                        extraX,
                        extraY,
                        extraZ,
                        extraN0
                    )
                }
            }
            5 -> {
                val scope = scope as CoroutineScope
                val extraX = extraX as MutableState<Any?>
                val snapshot = dependency as w_2<*, *>
                val context = payload as Context
                val extraY = extraY as MutableState<Any?>
                val extraZ = extraZ as MutableState<Any?>
                val d = primaryState
                // The File comes from primaryState, while the String from secondaryState may be
                // null and is passed on as is.
                val value = d.value as File?
                val value1 = secondaryState.value as String?
                extraX.value = false
                return value?.let {
                    // Runs on Dispatchers.IO because deleting a File is blocking disk work. The
                    // helper also gets primaryState itself, not just the File read from it.
                    scope.launch(Dispatchers.IO) {
                        DeleteFileCoroutine(snapshot, it, context, value1, extraY, extraZ, d)
                    }
                }.let {  }
            }
            6 -> {
                val scope = scope as CoroutineScope
                val config = dependency as ConfigManager
                val context = payload as Context
                val extraX = extraX as MutableState<Any?>
                val extraY = extraY as MutableState<Any?>
                val extraZ = extraZ as MutableState<Any?>
                val d = primaryState
                // A blank name such as "   " skips the launch; otherwise the creator receives this
                // same scope as well.
                if (!StringUtils.isBlank(d.value as String)) {
                    scope.launch {
                        NewConfigCreator(
                            config,
                            context,
                            d,
                            secondaryState,
                            extraX,
                            scope,
                            extraY,
                            extraZ
                        )
                    }
                }
                return Unit
            }
            7 -> {
                val scope = scope as CoroutineScope
                val extraX = extraX as MutableState<Any?>
                // The ApiPreferences was routed into extraZ by the constructor, while the
                // ConfigManager sits in dependency.
                val apiPrefs = extraZ as ApiPreferences
                val config = dependency as ConfigManager
                val context = payload as Context
                val extraY = extraY as MutableState<Any?>
                scope.launch {
                    ProfileSyncTask(
                        primaryState,
                        secondaryState,
                        extraX,
                        apiPrefs,
                        config,
                        context,
                        extraY
                    )
                }
            }
            8 -> {
                val extraX = extraX as MutableState<Any?>
                val extraY = extraY as MutableState<Any?>
                val extraZ = extraZ as MutableState<Any?>
                val b = scope as MutableState<Any?>
                val c = dependency as MutableState<Any?>
                val extraN0 = payload as MutableState<Any?>
                // All resets are plain assignments on the calling thread: flags become false, text
                // states "" and the others null.
                primaryState.value = false
                secondaryState.value = ""
                extraX.value = ""
                extraY.value = ""
                extraZ.value = null
                b.value = null
                c.value = ""
                // The eighth state is set through the shared helper, not by direct assignment like
                // the rest.
                setBooleanState(extraN0, false)
            }
            else -> {
                val callback = extraY as UnaryFunction<String>
                val context = extraZ as Context
                val scope = scope as CoroutineScope
                val config = dependency as ConfigManager
                val modelConfig = payload as ModelConfig
                val extraX = extraX as MutableState<Any?>
                val d = primaryState
                // The list is emptied before launchPoolTest receives this state.
                d.value = emptyList<Any>()
                launchPoolTest(
                    context,
                    secondaryState,
                    d,
                    modelConfig,
                    config,
                    scope,
                    callback
                )
                // The flag is cleared and the callback gets the localized api_key_pool_cleared
                // message after launchPoolTest returns.
                extraX.value = false
                val string = context.getString(R.string.api_key_pool_cleared)
                callback.invoke(string)
            }
        }
        // Branches without an early return fall through to here.
        return Unit
    }
}
