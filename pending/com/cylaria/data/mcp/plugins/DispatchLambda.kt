/*
 * Implements one single-argument Kotlin function type whose behaviour is picked by an integer
 * selector, so many unrelated callbacks share one class. These cover plugin deploy status, model
 * config edits, package checkboxes, lazy list and grid builders, opening file tabs, activity and
 * document results, and a credential sign-in result. Each constructor stores up to four captured
 * values plus the selector. invoke then switches on the selector, casts the captures and the
 * argument to the types that branch expects, and acts on them. The capture fields are vals, so a
 * callback's changing state lives in the mutable holders it was built with, such as Compose
 * states, maps and refs. A capture of the wrong type for its selector throws a ClassCastException
 * only when invoke runs, and any selector outside 0 to 24 falls through to the sign-in branch.
 */
package com.cylaria.data.mcp.plugins

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CancellationSignal
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.CredentialProviderBaseController
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.cylaria.R
import com.cylaria.auth.PanelContent
import com.cylaria.auth.ScreenContentLambda
import com.cylaria.auth.StateSetterLambda
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.media.MediaGenEntry
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.migration.DataMigrationManager
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ParameterType
import com.cylaria.data.model.ProviderType
import com.cylaria.terminal.Pty
import com.cylaria.terminal.TerminalSession
import com.cylaria.terminal.TerminalSessionHandlers
import com.cylaria.terminal.ui.LazyItemContent
import com.cylaria.terminal.ui.PackageCategory
import com.cylaria.terminal.ui.PackageStatus
import com.cylaria.terminal.ui.RowItemContent
import com.cylaria.terminal.ui.StateUpdater
import com.cylaria.terminal.utils.CacheManager
import com.cylaria.terminal.utils.StorageSizeCalculator
import com.cylaria.ui.features.agents.AgentsViewModel
import com.cylaria.ui.features.agents.genui.AgentBridge
import com.cylaria.ui.features.agents.genui.GenUiLambda2
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.FolderNode
import com.cylaria.ui.features.chat.components.ListItemDispatcher
import com.cylaria.ui.features.chat.webview.workspace.FileBrowserActions
import com.cylaria.ui.features.chat.webview.workspace.OpenFileInfo
import com.cylaria.ui.features.chat.webview.workspace.PersistentMutableState
import com.cylaria.ui.features.chat.webview.workspace.process.SelectorLambda
import com.cylaria.ui.features.memory.screens.FolderExpandedState
import com.cylaria.ui.features.migration.screens.ImportMigrationTask
import com.cylaria.ui.features.packages.screens.GroupedItemKey
import com.cylaria.ui.features.packages.screens.ItemContentType
import com.cylaria.ui.features.packages.screens.LazyItemRenderer
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel2
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillLambdaDispatcher
import com.cylaria.ui.features.settings.screens.ApplyPresetTask
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.sections.ExportApiKeysLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import listing.McpServerListing
import playservices.CallbackRunnable
import prefs.PresetPreferences
import session.SessionEvent
import session.SessionHistory
import java.io.File
import java.io.OutputStreamWriter
import java.util.concurrent.Executor

/**
 * Shared implementation of several single-argument callbacks; [selector] picks the behaviour and
 * the capture fields hold the values each callback closed over.
 */
public class DispatchLambda : kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Any?> {
  /**
   * Captured values whose meaning depends on selector: for example captureA is a Ref.BooleanRef
   * for selector 0 but a CoroutineScope for selectors 14, 20 and 21.
   */
  @JvmField public val captureA: Any?
  @JvmField public val captureC: Any?
  @JvmField public val captureB: Any?
  @JvmField public val captureD: Any?
  @JvmField public val selector: Int
  /**
   * The next three constructors take the same five values with parameters reordered or typed
   * differently (a Function1 or a String), which gives each its own JVM signature. The field each
   * argument lands in follows the parameter name, not its position.
   */
  public constructor(
    captureA: Any?,
    captureB: Any?,
    captureC: Any?,
    captureD: Any?,
    selector: Int
  ) {
    this.selector = selector
    this.captureA = captureA
    this.captureB = captureB
    this.captureC = captureC
    this.captureD = captureD
  }
  
  /**
   * The second positional argument goes to captureC, and the third must be a Function1 that
   * becomes captureB.
   */
  public constructor(
    captureA: Any?,
    captureC: Any?,
    captureB: Function1<Any?, Any?>,
    captureD: Any?,
    selector: Int
  ) {
    this.selector = selector
    this.captureA = captureA
    this.captureC = captureC
    this.captureB = captureB
    this.captureD = captureD
  }
  
  /**
   * The second positional argument is a String stored in captureD, and the third and fourth go to
   * captureB and captureC.
   */
  public constructor(
    captureA: Any?,
    captureD: String?,
    captureB: Any?,
    captureC: Any?,
    selector: Int
  ) {
    this.selector = selector
    this.captureA = captureA
    this.captureD = captureD
    this.captureB = captureB
    this.captureC = captureC
  }
  
  /**
   * The first positional argument is a String stored in captureD, so a call with (s, a, b, c, n)
   * sets captureD = s and captureA = a.
   */
  public constructor(
    captureD: String?,
    captureA: Any?,
    captureB: Any?,
    captureC: Any?,
    selector: Int
  ) {
    this.selector = selector
    this.captureD = captureD
    this.captureA = captureA
    this.captureB = captureB
    this.captureC = captureC
  }
  
  /**
   * Fixes selector to 23, the branch that renders captureA with the agents view model. Here
   * captureD comes before captureC in the parameter list.
   */
  public constructor(
    captureA: List<*>,
    captureB: AgentsViewModel,
    captureD: String?,
    captureC: State<*>
  ) {
    this.selector = 23
    this.captureA = captureA
    this.captureB = captureB
    this.captureD = captureD
    this.captureC = captureC
  }
  
  /**
   * Branches 1, 2 and 7 return a computed value; all other branches return Unit. Each branch casts
   * its captures before doing any work.
   */
  public override operator fun invoke(p1: Any?): Any? {
    val selector = this.selector
    when (selector) {
    	// A success status sets the shared flag and reports a message formatted with captureD. A
    	// failure reports a message built from p1.message, and an in-progress status forwards its
    	// raw message. Any other PluginState is ignored.
    	0 -> {
    		val captureA = this.captureA as Ref.BooleanRef
    		val captureB = this.captureB as Function1<Any?, Any?>
    		val captureC = this.captureC as ConversationState
    		val captureD = this.captureD as String?
    		val p1 = p1 as PluginState
    		    if (p1 is SuccessStatus) {
    		        // The flag is set before captureB runs, so code that reads the ref from inside
    		        // that callback already sees true.
    		        captureA.element = true
    		        captureB(InProgress(captureC.context.getString(R.string.plugin_deploy_success, captureD)))
    		    } else if (p1 is FailedStatus) {
    		        captureB(ImportChatsOperation(captureC.context.getString(R.string.plugin_deploy_failed, p1.message)))
    		    } else if (p1 is InProgressStatus) {
    		        captureB(InProgress(p1.message))
    		    }
    		return Unit
    	}
    	// Builds a new config with copy, replacing key, endpoint, model name and provider type
    	// while every other ModelConfig field carries over. A null capture is passed through, so
    	// it writes null rather than keeping the old value.
    	1 -> {
    		val captureD = this.captureD as String?
    		val captureA = this.captureA as String?
    		val captureB = this.captureB as String?
    		val captureC = this.captureC as ProviderType
    		val p1 = p1 as ModelConfig
    		return p1.copy(
    		    apiKey = captureD,
    		    apiEndpoint = captureA,
    		    modelName = captureB,
    		    apiProviderType = captureC
    		)
    	}
    	// Hands the event, together with the session, its Pty, output writer and job, to
    	// TerminalSessionHandlers and returns whatever that handler returns.
    	2 -> {
    		return TerminalSessionHandlers.onSessionEvent(
    		    this.captureA as TerminalSession,
    		    this.captureB as Pty,
    		    this.captureC as OutputStreamWriter,
    		    this.captureD as Job,
    		    p1 as SessionEvent
    		)
    	}
    	3 -> {
    		val captureA = this.captureA as SessionHistory
    		val captureC = this.captureC as MutableState<Any?>
    		val captureB = this.captureB as Function1<Any?, Any?>
    		val captureD = this.captureD as Context
    		val p1 = p1 as androidx.compose.foundation.lazy.h_2
    		    // Reads entries once and uses that same list for the count and for both helper
    		    // objects, so the item count and the per-item content agree.
    		    val entries = captureA.entries
    		    p1.q(
    		        entries.size,
    		        null,
    		        androidx.compose.animation.v_2(5, entries),
    		        composableLambdaInstance(-632812321, true, LazyItemContent(entries, captureC, captureB, captureD, 0))
    		    )
    		return Unit
    	}
    	// Category toggle: records the value for the category, then copies it to each of its
    	// packages whose status is not INSTALLED. Example: packages a (INSTALLED) and b (no status
    	// entry, so null) give captureD[b] = p1, and a is left untouched.
    	4 -> {
    		val captureA = this.captureA as MutableMap<String, Boolean>
    		val captureB = this.captureB as PackageCategory
    		val captureC = this.captureC as Map<String, PackageStatus>
    		val captureD = this.captureD as MutableMap<String, Boolean>
    		val p1 = p1 as Boolean
    		    captureA[captureB.id] = p1
    		    captureB.packages.forEach { pkg ->
    		        if (captureC[pkg.id] != PackageStatus.INSTALLED) {
    		            captureD[pkg.id] = p1
    		        }
    		    }
    		return Unit
    	}
    	5 -> {
    		val captureA = this.captureA as MutableMap<String, Boolean>
    		val captureB = this.captureB as com.cylaria.terminal.ui.PackageItem
    		val captureC = this.captureC as PackageCategory
    		val captureD = this.captureD as MutableMap<String, Boolean>
    		val p1 = p1 as Boolean
    		    // The package must be written first, because the all check on the next line reads
    		    // captureA. Example: with x checked, checking y marks the category; unchecking
    		    // either clears it.
    		    captureA[captureB.id] = p1
    		    // A category is checked when every package in it is checked (also when it has none).
    		    captureD[captureC.id] = captureC.packages.all { captureA[it.id] == true }
    		return Unit
    	}
    	// Passes captureA twice to RowItemContent, along with captureD and both callbacks.
    	6 -> {
    		val captureA = this.captureA as List<Any?>
    		val captureD = this.captureD as String?
    		val captureB = this.captureB as Function1<Any?, Any?>
    		val captureC = this.captureC as Function1<Any?, Any?>
    		val p1 = p1 as androidx.compose.foundation.lazy.h_2
    		    p1.q(
    		        captureA.size,
    		        null,
    		        androidx.compose.runtime.snapshots.a_2(captureA, 2),
    		        composableLambdaInstance(-632812321, true, RowItemContent(captureA, captureD, captureB, captureA, captureC, 1))
    		    )
    		return Unit
    	}
    	7 -> {
    		val captureA = this.captureA as CacheManager
    		val captureB = this.captureB as HashSet<*>
    		val captureC = this.captureC as HashSet<*>
    		val captureD = this.captureD as Set<*>
    		val p1 = p1 as File
    		// Passes the file with the cache manager and the three sets to
    		// StorageSizeCalculator.countFile and returns its result.
    		return StorageSizeCalculator.countFile(captureA, captureB, captureC, captureD, p1)
    	}
    	// Writes the boolean under key captureD. Only when captureB is non-null is a value read
    	// from captureA stored through the AgentBridge under that id.
    	8 -> {
    		val captureA = this.captureA as androidx.compose.runtime.snapshots.w_2<String?, Boolean>
    		val captureD = this.captureD as String?
    		val captureB = this.captureB as String?
    		val captureC = this.captureC as AgentBridge
    		val p1 = p1 as Boolean
    		    captureA.put(captureD, p1)
    		    captureB?.let { agentId ->
    		        captureC.store(captureA.a().c, agentId)
    		    }
    		return Unit
    	}
    	// A true value adds captureD only if it is absent, so repeated true calls keep a single
    	// copy. A false value removes it, which does nothing when it is absent. As in branch 8,
    	// the bridge store runs only when captureB is not null.
    	9 -> {
    		val captureA = this.captureA as androidx.compose.runtime.snapshots.t_2<String?>
    		val captureD = this.captureD as String?
    		val captureB = this.captureB as String?
    		val captureC = this.captureC as AgentBridge
    		val p1 = p1 as Boolean
    		    if (p1) {
    		        if (!captureA.contains(captureD)) captureA.add(captureD)
    		    } else {
    		        captureA.remove(captureD)
    		    }
    		    captureB?.let { agentId ->
    		        captureC.store(captureA.k().c, agentId)
    		    }
    		return Unit
    	}
    	10 -> {
    		val captureA = this.captureA as MutableState<Any?>
    		val captureB = this.captureB as Function1<Any?, Any?>
    		val captureC = this.captureC as Function0<Any?>
    		val captureD = this.captureD as State<Any?>
    		val p1 = p1 as androidx.compose.foundation.lazy.h_2
    		    // The list is read from the state each time this builder runs, and the three other
    		    // captures go to the item content.
    		    val items = captureA.value as List<Any?>
    		    p1.q(
    		        items.size,
    		        null,
    		        androidx.compose.runtime.snapshots.a_2(items, 5),
    		        composableLambdaInstance(-632812321, true, LazyItemContent(items, captureB, captureC, captureD, 1))
    		    )
    		return Unit
    	}
    	11 -> {
    		val captureA = this.captureA as MutableState<Any?>
    		val captureB = this.captureB as MutableState<Any?>
    		val captureC = this.captureC as MutableState<Any?>
    		val captureD = this.captureD as MutableState<Any?>
    		val p1 = p1 as androidx.compose.foundation.lazy.h_2
    		    // An empty root list makes no folderNodeItems calls. The selection and expansion
    		    // states are re-read for each root node.
    		    val rootNodes = captureA.value as List<FolderNode>
    		    rootNodes.forEach { rootNode ->
    		        val selected = captureB.value as Set<Any?>
    		        val expandedPaths = (captureC.value as FolderExpandedState).expandedPaths
    		        val selection = captureD.value as List<Any?>
    		        ChatComponents.folderNodeItems(
    		            p1,
    		            rootNode,
    		            selected,
    		            expandedPaths,
    		            StateUpdater(captureB, captureD, 5),
    		            StateSetterLambda(captureC, 25)
    		        )
    		    }
    		return Unit
    	}
    	// Tab opening: if a tab already has this path, that tab becomes active. Otherwise the file
    	// is appended, made active, and given an editor state. Either way captureD ends false.
    	// Example: tabs [a, b] plus c gives [a, b, c] with index 2, while opening b again gives
    	// index 1 and no new tab.
    	12 -> {
    		val captureA = this.captureA as MutableState<Any?>
    		val captureB = this.captureB as PersistentMutableState
    		val captureC = this.captureC as MutableState<Any?>
    		val captureD = this.captureD as MutableState<Any?>
    		val p1 = p1 as OpenFileInfo
    		    val path = p1.path
    		    val index = (captureA.value as List<OpenFileInfo>).indexOfFirst { it.path == path }
    		    if (index != -1) {
    		        captureB.value = index
    		    } else {
    		        // Assigns a new list rather than mutating the held one, so the state receives
    		        // a changed value.
    		        captureA.value = (captureA.value as List<OpenFileInfo>) + p1
    		        // Computed after the append, so the index points at the tab just added.
    		        captureB.value = (captureA.value as List<OpenFileInfo>).size - 1
    		        // Copies the map before adding the entry and assigns the copy back, leaving
    		        // the previous map object unchanged.
    		        val map = (captureC.value as Map<String, Any?>).toMutableMap()
    		        map[path] = FileBrowserActions.editorStateFor(p1)
    		        captureC.value = map
    		    }
    		    captureD.value = false
    		return Unit
    	}
    	13 -> {
    		val captureA = this.captureA as List<String>
    		val captureB = this.captureB as Function1<Any?, Any?>
    		val captureC = this.captureC as androidx.compose.ui.platform.s2_2?
    		val captureD = this.captureD as MutableState<String>
    		    // Example: list [x] with text "y" calls captureB([x, y]) and clears the text,
    		    // while text "x" or "  " adds nothing. The null check below runs whether or not
    		    // anything was added.
    		    if (!captureD.value.isBlank() && !captureA.contains(captureD.value)) {
    		        captureB(captureA + captureD.value)
    		        captureD.value = ""
    		    }
    		    if (captureC != null) {
    		        (captureC as androidx.compose.ui.platform.o1_2).a()
    		    }
    		return Unit
    	}
    	14 -> {
    		val captureA = this.captureA as CoroutineScope
    		val captureB = this.captureB as Context
    		val captureC = this.captureC as DataMigrationManager
    		val captureD = this.captureD as MutableState<Any?>
    		val p1 = p1 as ActivityResult
    		    // -1 is Activity.RESULT_OK
    		    if (p1.resultCode == -1) {
    		        val uri = p1.data?.data
    		        if (uri != null) {
    		            captureA.launch(block = ImportMigrationTask(captureB, uri, captureC, captureD, null))
    		        }
    		    }
    		return Unit
    	}
    	15 -> {
    		val captureA = this.captureA as McpServerListing
    		val captureB = this.captureB as GitHubIssue
    		val captureC = this.captureC as McpViewModel2
    		val captureD = this.captureD as Context
    		val p1 = p1 as androidx.compose.foundation.lazy.h_2
    		    // Four h_2.p calls in a fixed order, with the third skipped when the listing's
    		    // description is blank, so there are three calls in that case and four otherwise.
    		    androidx.compose.foundation.lazy.h_2.p(
    		        p1, null, composableLambdaInstance(-589558108, true, LazyItemRenderer(captureB, captureA, captureC, 0)), 3
    		    )
    		    androidx.compose.foundation.lazy.h_2.p(
    		        p1, null, composableLambdaInstance(649408461, true, ScreenContentLambda(captureB, captureC, captureD, 9)), 3
    		    )
    		    if (!captureA.description.isBlank()) {
    		        androidx.compose.foundation.lazy.h_2.p(
    		            p1, null, composableLambdaInstance(1674409001, true, GenUiLambda2(9, captureA)), 3
    		        )
    		    }
    		    androidx.compose.foundation.lazy.h_2.p(
    		        p1, null, composableLambdaInstance(-318552468, true, LazyItemRenderer(captureB, captureA, captureC, 1)), 3
    		    )
    		return Unit
    	}
    	16 -> {
    		val captureA = this.captureA as Map<String, List<Any?>>
    		val captureB = this.captureB as MutableState<Any?>
    		val captureC = this.captureC as Context
    		val captureD = this.captureD as MutableState<Any?>
    		val p1 = p1 as androidx.compose.foundation.lazy.h_2
    		    // Groups are handled in the map's iteration order, each as a header under
    		    // "header:" plus the key, then its items. For example the key "audio" gives
    		    // "header:audio". An empty map produces nothing, and a group with an empty list
    		    // still gets its header and a count of zero.
    		    for ((key, value) in captureA) {
    		        val headerKey = "header:$key"
    		        val header = composableLambdaInstance(1703357681, true, PanelContent(key, 21))
    		        // Sticky header: remember the index of the header item before adding it.
    		        var headerIndexes = p1.c
    		        if (headerIndexes == null) {
    		            headerIndexes = ArrayList()
    		            p1.c = headerIndexes
    		        }
    		        headerIndexes.add(p1.b.b)
    		        p1.o(headerKey, header)
    		        val itemKey = GroupedItemKey(key, 0)
    		        p1.q(
    		            value.size,
    		            ListItemDispatcher(6, itemKey, value),
    		            androidx.compose.runtime.snapshots.a_2(value, 27),
    		            composableLambdaInstance(-632812321, true, LazyItemContent(value, captureB, captureC, captureD))
    		        )
    		    }
    		return Unit
    	}
    	17 -> {
    		val captureA = this.captureA as State<Any?>
    		val captureB = this.captureB as Function1<Any?, Any?>
    		val captureC = this.captureC as Function1<Any?, Any?>
    		val captureD = this.captureD as MutableState<Any?>
    		val p1 = p1 as androidx.compose.foundation.lazy.h_2
    		    val items = captureA.value as List<Any?>
    		    // Like branch 10, but the list comes from captureA and a ListItemDispatcher
    		    // wrapping a SelectorLambda and the items is also passed.
    		    val keySelector = SelectorLambda(16)
    		    p1.q(
    		        items.size,
    		        ListItemDispatcher(8, keySelector, items),
    		        androidx.compose.runtime.snapshots.a_2(items, 29),
    		        composableLambdaInstance(-632812321, true, LazyItemContent(items, captureB, captureC, captureD))
    		    )
    		return Unit
    	}
    	18 -> {
    		val captureA = this.captureA as List<Any?>
    		val captureB = this.captureB as Function1<Any?, Any?>
    		val captureC = this.captureC as Function1<Any?, Any?>
    		val captureD = this.captureD as Function1<Any?, Any?>
    		val p1 = p1 as androidx.compose.foundation.lazy.grid.h_2
    		    // Grid counterpart of the list builders: passes the size, a ListItemDispatcher
    		    // over a SkillLambdaDispatcher, an ItemContentType and the item content with the
    		    // three callbacks.
    		    val keySelector = SkillLambdaDispatcher(6)
    		    p1.o(
    		        captureA.size,
    		        ListItemDispatcher(14, keySelector, captureA),
    		        ItemContentType(captureA, 11),
    		        composableLambdaInstance(699646206, true, LazyItemContent(captureA, captureB, captureC, captureD, 4))
    		    )
    		return Unit
    	}
    	19 -> {
    		val captureA = this.captureA as MediaCategory
    		val captureB = this.captureB as MutableState<Any?>
    		val captureC = this.captureC as CoroutineScope
    		val captureD = this.captureD as Context
    		val p1 = p1 as Int
    		    // A category with no map entry gives an empty list. An index out of range removes
    		    // nothing, so the current list is saved unchanged. Example: [e0, e1, e2] with p1 =
    		    // 1 saves [e0, e2].
    		    val entries = (captureB.value as Map<MediaCategory, List<MediaGenEntry>>)[captureA] ?: emptyList()
    		    val remaining = entries.filterIndexed { index, _ -> index != p1 }
    		    SettingsScreens.saveMediaEntries(captureC, captureB, captureD, captureA, remaining)
    		return Unit
    	}
    	20 -> {
    		val captureA = this.captureA as CoroutineScope
    		val captureB = this.captureB as PresetPreferences
    		val captureC = this.captureC as androidx.compose.runtime.d1_2
    		val captureD = this.captureD as androidx.compose.runtime.d1_2
    		val p1 = p1 as String
    		    // Only launches ApplyPresetTask in captureA with the string p1, so this returns
    		    // before the task runs.
    		    captureA.launch(block = ApplyPresetTask(p1, captureB, captureC, captureD, null))
    		return Unit
    	}
    	21 -> {
    		val captureA = this.captureA as CoroutineScope
    		val captureC = this.captureC as Context
    		val captureB = this.captureB as Function1<Any?, Any?>
    		val captureD = this.captureD as MutableState<Any?>
    		val p1 = p1 as Uri?
    		    p1?.let { uri ->
    		        captureA.launch(block = ExportApiKeysLambda(captureC, uri, captureB, captureD, null))
    		    }
    		return Unit
    	}
    	22 -> {
    		val captureD = this.captureD as String?
    		val captureA = this.captureA as MutableState<Any?>
    		val captureB = this.captureB as MutableState<Any?>
    		val captureC = this.captureC as MutableState<Any?>
    		val p1 = p1 as String
    		    // The value is stored first, whether or not it turns out valid. For OBJECT
    		    // parameters the error becomes captureD unless p1 parses as JSON, and other types
    		    // always clear it. Example: {"a":1} clears the error, while {a keeps captureD.
    		    captureA.value = p1
    		    if (captureB.value as ParameterType == ParameterType.OBJECT) {
    		        var error = captureD
    		        try {
    		            // Only whether parsing throws matters, and the parsed element is
    		            // discarded. Any Exception is caught, so an invalid value never escapes
    		            // this callback.
    		            Json.parseToJsonElement(p1)
    		            error = null
    		        } catch (e: Exception) {
    		            // Not valid JSON: keep the error message.
    		        }
    		        captureC.value = error
    		    } else {
    		        captureC.value = null
    		    }
    		return Unit
    	}
    	23 -> {
    		val captureA = this.captureA as List<Any?>
    		val captureB = this.captureB as AgentsViewModel
    		val captureD = this.captureD as String?
    		val captureC = this.captureC as State<Any?>
    		val p1 = p1 as androidx.compose.foundation.lazy.h_2
    		    // Target of the selector-23 constructor: the item content gets the list, the view
    		    // model, captureD and the state.
    		    p1.q(
    		        captureA.size,
    		        null,
    		        ItemContentType(captureA, 28),
    		        composableLambdaInstance(-632812321, true, LazyItemContent(captureA, captureB, captureD, captureC, 5))
    		    )
    		return Unit
    	}
    	24 -> {
    		val captureA = this.captureA as List<Any?>
    		val captureB = this.captureB as Function1<Any?, Any?>
    		val captureC = this.captureC as Function2<Any?, Any?, Any?>
    		val captureD = this.captureD as Function1<Any?, Any?>
    		val p1 = p1 as androidx.compose.foundation.lazy.h_2
    		    // Same shape as branch 23, but the item content gets two one-argument callbacks
    		    // and one two-argument callback.
    		    p1.q(
    		        captureA.size,
    		        null,
    		        ItemContentType(captureA, 29),
    		        composableLambdaInstance(-632812321, true, LazyItemContent(captureA, captureB, captureC, captureD, 6))
    		    )
    		return Unit
    	}
    	else -> {
    		val captureA = this.captureA as CancellationSignal
    		val captureB = this.captureB as CredentialProviderBeginSignInController
    		// The context comes from the controller, not from a capture.
    		val context = captureB.context
    		val captureC = this.captureC as Executor
    		val captureD = this.captureD as CredentialManagerCallback<*, *>
    		val p1 = p1 as BeginSignInResult
    		    // Only when cancellationReviewer returns false for captureA is a HiddenActivity
    		    // intent built. It carries the controller's result receiver, the BEGIN_SIGN_IN tag
    		    // and the result's pending intent.
    		    if (!CredentialProviderPlayServicesImpl.cancellationReviewer(captureA)) {
    		        val intent = Intent(context, HiddenActivity::class.java)
    		        CredentialProviderBaseController.generateHiddenActivityIntent(captureB.resultReceiver, intent, "BEGIN_SIGN_IN")
    		        intent.putExtra("EXTRA_FLOW_PENDING_INTENT", p1.pendingIntent)
    		        try {
    		            context.startActivity(intent)
    		        } catch (e: java.lang.Exception) {
    		            // If startActivity throws, the check is repeated. Only when it again
    		            // returns false does a CallbackRunnable wrapping captureD run on the
    		            // captureC executor, not on the calling thread. The exception itself is
    		            // not rethrown.
    		            if (!CredentialProviderPlayServicesImpl.cancellationReviewer(captureA)) {
    		                captureC.execute(CallbackRunnable(captureD, 8))
    		            }
    		        }
    		    }
    		return Unit
    	}
    }
  }
}
