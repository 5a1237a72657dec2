/*
 * Collects many small callbacks in one class, with the constructor's kind value changing how
 * equals, hashCode, toString and h behave. It also serves as a ViewModel factory, where all three
 * create overloads end up at jg_2.a, and it builds MemoryPropertyCursor objects for ObjectBox. The
 * get methods lazily create process-wide singletons, each stored in its own class's static
 * instance field, using double-checked locking on this object. The companion holds stateless
 * helpers for flag adjustment, parsing a permission level from a name, and span-aware deletion
 * around the cursor of an Editable.
 */
package app.components

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import androidx.compose.ui.text.font.j0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.support.jg_2
import app.support.sg_2
import com.cylaria.core.agentrun.AgentRunRepository
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.data.model.MemoryPropertyCursor
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PromptTagManager
import com.cylaria.terminal.TerminalManager
import com.cylaria.ui.permissions.ToolPermissionSystem
import io.objectbox.BoxStore
import io.objectbox.Cursor
import io.objectbox.Transaction
import java.util.Locale
import kotlin.reflect.KClass
import skills.SkillRegistry

open class AppComponents(
        @JvmField val kind: Int
) : j0_2, ViewModelProvider.Factory, b6.i_2, td.b_2, bi.a_2, g9.f_2, sg_2, ir.j, p8.a_2 {

    /**
     * Both arguments are ignored; every object built this way gets kind 25.
     */
    constructor(first: np.d_2, second: kp.b_2) : this(25)

    /**
     * Returns -1 whatever the input.
     */
    override fun a(input: x8.k_2): Long {
        return -1L
    }

    /**
     * Uses the monotonic clock since boot, which includes deep sleep and is unaffected by
     * wall-clock changes.
     */
    override fun b(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun c(): x8.r_2 {
        return x8.m(-9223372036854775807L)
    }

    /**
     * No key ever finds an entry, so callers always get null.
     */
    override fun d(key: b6.b_2): b6.c_2? {
        return null
    }

    override fun e(level: Int) {
    }

    /**
     * With kind 26 both equals and hashCode throw instead of comparing, so such an object cannot
     * be used as a hash key. Every other kind keeps identity equality from Any.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            26 -> throw RuntimeException("Possible corruption through unsynchronized concurrent modification.")
            else -> super.equals(other)
        }
    }

    /**
     * The overloads taking extras or a KClass funnel into this one, so a change here affects every
     * creation path.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return jg_2.a(modelClass)
    }

    override fun g(position: Long) {
    }

    /**
     * Kind 22 wraps the input in ie.c_2. Every other kind expects an ie.c_2 and returns its b
     * field as a String, mapping null to an empty string. An input of the wrong type throws
     * ClassCastException.
     */
    override fun h(o: Any?): Any? {
        return when (kind) {
            22 -> ie.c_2(o as bc.dh_2)
            else -> {
                val text = (o as ie.c_2).b as String?
                text ?: ""
            }
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            26 -> throw RuntimeException("Possible corruption through unsynchronized concurrent modification.")
            else -> super.hashCode()
        }
    }

    override fun i(key: b6.b_2, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The creation extras are dropped here and never reach jg_2.a.
        return create(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return create(modelClass.java, extras)
    }

    /**
     * The cursor is built directly from the transaction, the native handle and the store it is
     * given.
     */
    override fun m(transaction: Transaction, handle: Long, store: BoxStore?): Cursor<*> {
        return MemoryPropertyCursor(transaction, handle, store)
    }

    /**
     * Asks the container for a LogEventCoroutine and wraps the result in an ErrorState.
     */
    override fun o(container: td.r_2): Any {
        return ErrorState(container.b(LogEventCoroutine::class.java))
    }

    /**
     * The first check returns an existing instance without locking. The second check inside the
     * lock stops two threads that both saw null from each creating a repository.
     */
    fun getAgentRunRepository(context: Context): AgentRunRepository {
        AgentRunRepository.instance?.let {
            return it
        }

        synchronized(this) {
            AgentRunRepository.instance?.let {
                return it
            }
            // The application context is looked up but the repository does not take it.
            context.applicationContext
            val repository = AgentRunRepository()
            AgentRunRepository.instance = repository
            return repository
        }
    }

    fun getPreferenceStore(b: Context): CharacterCardManager {
        CharacterCardManager.instance?.let {
            return it
        }

        synchronized(this) {
            CharacterCardManager.instance?.let {
                return it
            }
            // The singleton gets the application context, not the caller's, so a long-lived
            // manager does not hold on to an Activity.
            val cardManager: CharacterCardManager = CharacterCardManager(b.getApplicationContext())
            CharacterCardManager.instance = cardManager
            return cardManager
        }
    }

    fun getDataStore(b: Context): PromptTagManager {
        PromptTagManager.instance?.let {
            return it
        }

        synchronized(this) {
            PromptTagManager.instance?.let {
                return it
            }
            val cardManager: PromptTagManager = PromptTagManager(b.getApplicationContext())
            PromptTagManager.instance = cardManager
            return cardManager
        }
    }

    /**
     * Uses the same double-checked pattern, locking on this object, so the first caller's context
     * decides which application context the TerminalManager keeps.
     */
    fun getTerminalManager(context: Context): TerminalManager {
        TerminalManager.instance?.let {
            return it
        }

        synchronized(this) {
            TerminalManager.instance?.let {
                return it
            }
            val terminalManager = TerminalManager(context.getApplicationContext())
            TerminalManager.instance = terminalManager
            return terminalManager
        }
    }

    fun getPermissionManager(b: Context): ToolPermissionSystem {
        ToolPermissionSystem.instance?.let {
            return it
        }

        synchronized(this) {
            ToolPermissionSystem.instance?.let {
                return it
            }
            val cardManager = ToolPermissionSystem(b.getApplicationContext())
            ToolPermissionSystem.instance = cardManager
            return cardManager
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 26 replaces the default class-and-hash text.
            26 -> "ObjectIntHashMap.NULL_KEY"
            else -> super.toString()
        }
    }

    /**
     * Uses the same lazy singleton pattern for SkillRegistry; later calls ignore their context
     * once the instance exists.
     */
    fun getSystemHelper(b: Context): SkillRegistry {
        SkillRegistry.instance?.let {
            return it
        }

        synchronized(this) {
            SkillRegistry.instance?.let {
                return it
            }
            val cardManager = SkillRegistry(b.getApplicationContext())
            SkillRegistry.instance = cardManager
            return cardManager
        }
    }

    companion object {
        @JvmField
        var instance: AppComponents? = null

        // Sets 0x40 whenever 0x2 is set.
        @JvmStatic
        fun adjustFlags(flags: Int): Int {
            // For example, 0x3 becomes 0x43, while 0x1 comes back unchanged.
            return if ((flags and 2) != 0) flags or 0x40 else flags
        }

        @JvmStatic
        fun permissionLevelOf(name: String): PermissionLevel {
            // Locale.ROOT keeps the case mapping independent of the device language. Any other
            // name, including an empty one, falls back to ACCESSIBILITY.
            val upper = name.uppercase(Locale.ROOT)
            if (upper == "SHIZUKU") {
                return PermissionLevel.SHIZUKU
            }
            return PermissionLevel.ACCESSIBILITY
        }

        // Deletes around a collapsed selection, widening the range to cover every span it touches.
        @JvmStatic
        fun handleDeleteSurroundingText(
                inputConnection: f4.b_2,
                editable: Editable?,
                beforeLength: Int,
                afterLength: Int,
                inCodePoints: Boolean
        ): Boolean {
            // A null editable or a negative length is rejected before anything is read.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Only a collapsed cursor is handled. With no cursor or with a real selection the
            // method returns false and edits nothing.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            }
            var start: Int
            var end: Int
            if (inCodePoints) {
                // Walk back by code points; an unpaired surrogate gives -1.
                var cursor = selectionStart
                var remaining = maxOf(beforeLength, 0)
                start = -1
                // Each step back consumes one code point: a plain char counts once, and a low
                // surrogate must be followed, going left, by a high one before it counts. In "a😀b"
                // with the cursor at 3 and beforeLength 1, index 2 is a low surrogate, index 1 is
                // a high surrogate, so start becomes 1.
                if (cursor >= 0 && editable.length >= cursor && remaining >= 0) {
                    var expectHigh = false
                    while (true) {
                        if (remaining == 0) {
                            start = cursor
                            break
                        }
                        cursor--
                        if (cursor < 0) {
                            // Running past index 0 clamps start to 0 when the count is not used
                            // up, unless a low surrogate is still waiting for its high half.
                            if (!expectHigh) {
                                start = 0
                            }
                            break
                        }
                        val ch = editable[cursor]
                        if (expectHigh) {
                            if (!Character.isHighSurrogate(ch)) {
                                break
                            }
                            remaining--
                            expectHigh = false
                            continue
                        }
                        if (!Character.isSurrogate(ch)) {
                            remaining--
                            continue
                        }
                        // Meeting a high surrogate first while walking left means it has no low
                        // half after it, so start stays -1.
                        if (Character.isHighSurrogate(ch)) {
                            break
                        }
                        expectHigh = true
                    }
                }

                // Walk forward by code points; an unpaired surrogate gives -1.
                var forward = selectionEnd
                var remainingAfter = maxOf(afterLength, 0)
                val length = editable.length
                end = -1
                if (forward >= 0 && length >= forward && remainingAfter >= 0) {
                    var expectLow = false
                    while (true) {
                        if (remainingAfter == 0) {
                            end = forward
                            break
                        }
                        // Reaching the end of the text clamps end to the length, unless a high
                        // surrogate is still waiting for its low half.
                        if (forward >= length) {
                            if (!expectLow) {
                                end = length
                            }
                            break
                        }
                        val ch = editable[forward]
                        if (expectLow) {
                            if (!Character.isLowSurrogate(ch)) {
                                break
                            }
                            remainingAfter--
                            forward++
                            expectLow = false
                            continue
                        }
                        if (!Character.isSurrogate(ch)) {
                            remainingAfter--
                            forward++
                            continue
                        }
                        // A lone low surrogate met before any high surrogate leaves end at -1.
                        if (Character.isLowSurrogate(ch)) {
                            break
                        }
                        forward++
                        expectLow = true
                    }
                }
                // Any broken surrogate pair on either side stops the method before anything is
                // deleted.
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // In UTF-16 units the range is clamped to the text. With the cursor at 2 and
                // beforeLength 5, start becomes 0.
                start = maxOf(selectionStart - beforeLength, 0)
                end = minOf(selectionEnd + afterLength, editable.length)
            }
            // The range grows to cover every d4.y_2 span it touches. For example, a 5..6 range
            // touching a span at 3..8 becomes 3..8, so the span is removed whole.
            val spans = editable.getSpans(start, end, d4.y_2::class.java)
            // If no such span overlaps, the method returns false and the text is left as it was.
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    start = minOf(spanStart, start)
                    end = maxOf(spanEnd, end)
                }
                // Span bounds are clamped again so that the delete call stays inside the text.
                val deleteStart = maxOf(start, 0)
                val deleteEnd = minOf(end, editable.length)
                inputConnection.beginBatchEdit()
                editable.delete(deleteStart, deleteEnd)
                inputConnection.endBatchEdit()
                return true
            }
            return false
        }
    }
}
