/*
 * Collects small helpers behind one class whose `kind` field decides which component `create`
 * builds, plus synchronized lazy getters for several app-wide singletons. The other instance
 * methods each handle one narrow job: choosing a module version, masking text, and pointing an
 * ObjectBox entity type at `Memory` and `MemoryLinkCursor`. The companion holds stateless
 * utilities: curve interpolation, protocol-name encoding, a JSON spawn command, a terminal key
 * layout, SHA-256 hex, a line `Path` and a VM check. `startVoiceTask` either hands a task to a
 * running `VoiceSessionService` or starts that service with the task attached.
 */
package app.common.util

import a2.Highlighter
import a2.ParsedOutput
import android.content.Context
import android.content.Intent
import android.graphics.Path
import androidx.compose.animation.core.u_2
import app.agent.plan.HttpProtocol
import app.support.CollectionUtils
import b0.TimingLog
import bf.ModuleSelection
import bi.Lifecycle
import bi.LifecycleOwner
import ce.DefaultSettings
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.c9_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.i7_2
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.core.tools.javascript.JavascriptEngine
import com.cylaria.data.model.Memory
import com.cylaria.data.model.MemoryLinkCursor
import com.cylaria.data.preferences.AuthPreferences
import com.cylaria.data.preferences.WaifuPreferences
import com.cylaria.features.FeaturesGraph
import com.cylaria.features.voice.VoiceActionDispatcher
import com.cylaria.features.voice.VoiceSessionService
import com.cylaria.terminal.utils.InputAction
import com.cylaria.terminal.utils.KeyEntry
import com.cylaria.terminal.utils.KeyLayout
import com.cylaria.terminal.utils.SessionStore
import cx.StringStore
import app.ui.util.DeferredComponent
import app.components.BaseComponent
import app.components.ContextComponent
import app.components.DefaultComponent
import hn.CalendarItemStyle
import io.objectbox.BoxStore
import io.objectbox.Cursor
import io.objectbox.Transaction
import ke.WrappedComponent
import nl.TextCharsets
import nm.WriteBuffer
import og.ChatSession
import org.json.JSONException
import org.json.JSONObject
import pb.ModulePolicy
import pb.ServiceLocator
import td.ComponentLookup
import td.Listener
import v1.SourceText
import java.io.EOFException
import java.security.MessageDigest
import java.util.Arrays
import java.util.UUID

class AppHelpers(@JvmField val kind: Int) :
    StringStore, Listener, Lifecycle, LifecycleOwner, Highlighter, i7_2, ModulePolicy {

    // Prefers the remote module version, falls back to the local one.
    override fun selectModule(context: Context?, moduleId: String?, versions: ServiceLocator): ModuleSelection {
        // `choice` is set to 1 when a remote version is found and to -1 when only a local one is;
        // if neither is nonzero it stays at the `ModuleSelection` default, and the local version
        // is never queried once a remote one exists.
        val selection = ModuleSelection()
        selection.remoteVersion = versions.getRemoteVersion(context, moduleId, true)
        if (selection.remoteVersion != 0) {
            selection.choice = 1
            return selection
        }
        selection.localVersion = versions.getLocalVersion(context, moduleId)
        if (selection.localVersion != 0) {
            selection.choice = -1
        }
        return selection
    }

    /**
     * Throws ClassCastException unless `o` is a `c9_2`, and returns its `a` field.
     */
    override fun c(o: Any?): String {
        return (o as c9_2).a
    }

    // Keeps the first and last four characters and masks the rest.
    override fun transform(text: SourceText): ParsedOutput {
        var value = text.text
        val length = value.length
        // Text of eight characters or fewer is returned unmasked. For example, "abcdefghij"
        // (length 10) hides 2 characters and becomes "abcd**ghij".
        if (length > 8) {
            val hidden = length - 8
            val builder = StringBuilder(length)
            builder.append(value.substring(0, 4))
            for (i in 0 until hidden) {
                builder.append('*')
            }
            builder.append(value.substring(length - 4))
            value = builder.toString()
        }
        return ParsedOutput(SourceText(value, null, 6), CalendarItemStyle(15))
    }

    override fun put(key: String?, value: String?) {}

    /**
     * The entity must be a `Memory`, otherwise the cast throws.
     */
    override fun getId(entity: Any?): Long {
        return (entity as Memory).id
    }

    override fun createCursor(transaction: Transaction, handle: Long, store: BoxStore): Cursor<*> {
        return MemoryLinkCursor(transaction, handle, store)
    }

    /**
     * Double-checked lazy init: a fast unsynchronized read, then a second check under this
     * object's lock so only one instance is created. Storing the application context keeps the
     * singleton from holding an Activity.
     */
    fun getLedgerStore(ctx: Context): LedgerStore {
        LedgerStore.instance?.let { return it }
        return synchronized(this) {
            LedgerStore.instance ?: LedgerStore(ctx.applicationContext).also { LedgerStore.instance = it }
        }
    }

    override fun create(lookup: ComponentLookup): Any {
        // Kinds 4, 5 and 18 get their specific components; every other kind falls through to a
        // `WrappedComponent` around the looked-up `BaseComponent`.
        return when (kind) {
            4 -> DefaultComponent()
            5 -> DeferredComponent(lookup.getProvider(DefaultSettings::class.java))
            18 -> ContextComponent(lookup.get(Context::class.java) as Context)
            else -> WrappedComponent(lookup.get(BaseComponent::class.java) as BaseComponent)
        }
    }

    fun getJavascriptEngine(context: Context, packageManager: ChatSession): JavascriptEngine {
        JavascriptEngine.instance?.let { return it }
        return synchronized(this) {
            JavascriptEngine.instance
                ?: JavascriptEngine(context.applicationContext, packageManager).also { JavascriptEngine.instance = it }
        }
    }

    fun getAuthPreferences(context: Context): AuthPreferences {
        AuthPreferences.instance?.let { return it }
        return synchronized(this) {
            AuthPreferences.instance
                ?: AuthPreferences(context.applicationContext).also { AuthPreferences.instance = it }
        }
    }

    fun getWaifuPreferences(context: Context): WaifuPreferences {
        WaifuPreferences.instance?.let { return it }
        return synchronized(this) {
            WaifuPreferences.instance
                ?: WaifuPreferences(context.applicationContext).also { WaifuPreferences.instance = it }
        }
    }

    override fun remove(key: String?) {}

    fun getSessionStore(context: Context): SessionStore {
        SessionStore.instance?.let { return it }
        return synchronized(this) {
            SessionStore.instance ?: SessionStore(context.applicationContext).also { SessionStore.instance = it }
        }
    }

    companion object {

        @JvmField
        var sharedInstance: AppHelpers? = null

        @JvmStatic
        fun getScratchFloats(): FloatArray {
            // Creates the 91-float array once, stores it in `u_2.s`, and returns that same array
            // on later calls, so callers share and overwrite one buffer.
            val cached = u_2.s
            if (cached != null) return cached
            val created = FloatArray(91)
            u_2.s = created
            return created
        }

        // Piecewise-linear lookup of |input| in xValues, mirrored for negative input.
        @JvmStatic
        fun interpolate(input: Float, xValues: FloatArray, yValues: FloatArray): Float {
            // `xValues` must be sorted ascending and no longer than `yValues`. Example with
            // x=[1,2], y=[10,30] and input -1.5: the search misses and gives insertion 1, so the
            // points are (1,10) and (2,30), the ratio is 0.5, and the result is -(0.5*20+10) =
            // -20.
            val inputAbs = Math.abs(input)
            val signum = Math.signum(input)
            val lo = Arrays.binarySearch(xValues, inputAbs)
            if (lo >= 0) {
                return signum * yValues[lo]
            }
            val insertion = -(lo + 1)
            val upper = insertion - 1

            // Past the last x, the curve extends along the line from the origin through the last
            // point, using the signed input. With the arrays above, input 4 gives 30/2*4 = 60.
            if (upper >= xValues.size - 1) {
                val endX = xValues[xValues.size - 1]
                val endY = yValues[xValues.size - 1]
                return if (endX == 0.0f) 0.0f else (endY / endX) * input
            }

            var ySert: Float
            var lowerY: Float
            var higherX: Float
            var lowerX: Float

            // Below the first x, the curve interpolates from the origin: input 0.5 gives 0.5*10 =
            // 5.
            if (upper == -1) {
                higherX = xValues[0]
                lowerX = 0f
                ySert = yValues[0]
                lowerY = 0f
            } else {
                higherX = xValues[insertion]
                lowerX = xValues[upper]
                ySert = yValues[insertion]
                lowerY = yValues[upper]
            }

            // Equal bounds give a ratio of 0, which avoids dividing by zero; the clamp keeps the
            // result between the two y values.
            val ratio = if (lowerX == higherX) 0.0f else (inputAbs - lowerX) / (higherX - lowerX)
            return (ratio.coerceIn(0.0f, 1.0f) * (ySert - lowerY) + lowerY) * signum
        }

        @JvmStatic
        fun toProtocolNames(values: List<HttpProtocol>): ArrayList<String> {
            // Keeps the input order and drops every HTTP_1_0 entry.
            return values
                .filter { it != HttpProtocol.HTTP_1_0 }
                .mapTo(ArrayList(values.size)) { it.protocolName }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildSpawnCommand(name: String?, timeoutMs: Long?): JSONObject {
            // A null argument is left out of `params` rather than written as JSON null.
            val params = JSONObject().apply {
                if (name != null) put("name", name)
                if (timeoutMs != null) put("timeoutMs", timeoutMs)
            }
            return TimingLog.jsonObjectOf("command", "spawn").apply {
                // Each call gets a fresh random UUID, so two commands built from the same
                // arguments still have different ids.
                put("id", UUID.randomUUID().toString())
                put("params", params)
            }
        }

        // Length-prefixed protocol names, HTTP/1.0 excluded.
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(values: List<HttpProtocol>): ByteArray {
            val writer = WriteBuffer()
            // Each name is written as one byte holding its character count, followed by the name's
            // UTF-8 bytes. A two-character name therefore takes three bytes.
            toProtocolNames(values).forEach { name ->
                writer.writeByte(name.length)
                writer.writeUtf8(name)
            }
            return writer.readByteArray(writer.size)
        }

        @JvmStatic
        fun extractRequiredValues(): KeyLayout {
            // Two rows of seven keys each. The sequences are stored as backslash-escaped text such
            // as "\e[A", not as raw control bytes.
            val controls = CollectionUtils.listOf(
                KeyEntry("ESC", "\\e"),
                KeyEntry("/", "/"),
                KeyEntry("⏎", "\\r"),
                KeyEntry("HOME", "\\e[H"),
                KeyEntry("↑", "\\e[A"),
                KeyEntry("END", "\\e[F"),
                KeyEntry("PGUP", "\\e[5~"),
            )

            // CTRL and ALT send nothing themselves. Their empty sequence is paired with an action
            // that toggles a modifier instead.
            val navigation = CollectionUtils.listOf(
                KeyEntry("TAB", "\\t"),
                KeyEntry("CTRL", "", InputAction.TOGGLE_CTRL),
                KeyEntry("ALT", "", InputAction.TOGGLE_ALT),
                KeyEntry("←", "\\e[D"),
                KeyEntry("↓", "\\e[B"),
                KeyEntry("→", "\\e[C"),
                KeyEntry("PGDN", "\\e[6~"),
            )

            return KeyLayout(CollectionUtils.listOf(controls, navigation))
        }

        @JvmStatic
        fun sha256Hex(text: String): String {
            // The text is encoded with `TextCharsets.DEFAULT` before hashing, so the digest
            // depends on that charset.
            val hash = MessageDigest.getInstance("SHA-256")
                .digest(text.toByteArray(TextCharsets.DEFAULT))
            // Each of the 32 digest bytes becomes two lowercase hex digits, giving 64 characters;
            // Java's formatter prints a negative byte as its unsigned value.
            return hash.joinToString("") { b -> "%02x".format(b) }
        }

        @JvmStatic
        fun createLine(
            startX: Float, startY: Float,
            endX: Float, endY: Float,
        ): android.graphics.Path {
            // The returned path holds one straight segment from the start point to the end point.
            return android.graphics.Path().apply {
                moveTo(startX, startY)
                lineTo(endX, endY)
            }
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // A missing property compares as not equal, so the method returns false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        fun startVoiceTask(context: Context, task: String?) {
            context.applicationContext
            val activeService = VoiceSessionService.instance
            val runningService = VoiceSessionService.instance
            // When the service is already running, the task is always stored as pending, but it is
            // started right away only if a session exists.
            if (runningService != null) {
                runningService.pendingTask = task
                if (runningService.session != null) {
                    FeaturesGraph.taskRunner().startTask(task, VoiceActionDispatcher(runningService, 2))
                }
            } else {
                // When the service is not running, the task travels as the "EXTRA_TASK" extra and
                // is omitted when null; the foreground start needs API 26 or later.
                val intent = Intent(context, VoiceSessionService::class.java)
                if (task != null) intent.putExtra("EXTRA_TASK", task)
                context.startForegroundService(intent)
            }
        }
    }
}
