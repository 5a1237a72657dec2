/*
 * Holds one of several unrelated behaviours picked by an integer tag, keeping all state in the
 * shared `value`, `extra` and `flag` fields, whose meaning depends on that tag. Each secondary
 * constructor fixes a tag and fills the fields, and the methods cast those fields to the types
 * their own tag stores. A holder must therefore be built with the constructor that matches the
 * methods it is used with. The behaviours include a skip-table text search, a saved-state
 * attach/restore/save sequence, an FTP server start and stop, a lock-guarded callback queue and a
 * one-character QR edge search. The `init` block runs before any secondary constructor body, so
 * every tag except 10 and 11 first gets a placeholder in `value`, which the constructor may
 * overwrite.
 */
package app.tagged

import activity.HostActivity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.collection.d0
import androidx.compose.runtime.collection.d_2
import androidx.compose.ui.input.pointer.u_2
import androidx.lifecycle.o_2
import broadcast.EventReceiver
import broadcast.ReceiverListener
import charsets.EncoderSet
import com.cylaria.ui.features.about.screens.OpenSourceContent
import com.cylaria.ui.features.settings.screens.SwitchSupplier
import com.cylaria.util.EncodingException
import com.cylaria.util.ReportLevelLookup
import descriptors.CallableMember
import descriptors.TypeParameter
import errors.ErrorHelpers
import ftp.FtpServerException
import ftplets.FtpletRegistry
import ftplisteners.ServerListener
import functions.Action
import gestures.PointerEventData
import iteration.AddingIterator
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import logging.AppLogger
import logging.AppLoggerFactory
import nodes.NodeState
import nodes.NodeTransactions
import nodes.TransactionNode
import nullability.Annotations
import nullability.Jsr305Settings
import nullability.ReportSeverity
import qr.ErrorCorrection
import qr.Mode
import qr.Version
import qrencode.Edge
import qrencode.QrEncoder
import qrresult.ResultList
import resolve.DescriptorEquivalence
import restoration.OwnerObserver
import restoration.RegistryObserver
import restoration.StateOwner
import restoration.StateProvider
import restoration.StateRegistry
import tasks.TaskCallback
import tasks.WorkTask
import typechecker.ConstructorEquality
import typesystem.TypeCtor

/**
 * The tag is fixed at construction and selects what the three fields carry; `areEqual` is the
 * `ConstructorEquality` implementation and reads the callable pair stored by the tag 6
 * constructor.
 */
class TaggedHolder(
    @JvmField val tag: Int
) : ConstructorEquality {

    /* ───────── fields ───────── */
    @JvmField
    var value: Any? = null

    /**
     * Second per-tag slot; for tag 0 it becomes null once `stop` has run, and `start` then rejects
     * the holder.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Per-tag boolean: case-insensitivity for the search, attached state for the registry, started
     * state for FTP, drain-in-progress for the queue, registration state for the receiver, and
     * copy allowance for `areEqual`.
     */
    @JvmField
    var flag: Boolean = false

    /**
     * Tag 10 gets an empty `d0` and an action buffer of 16 nulls for the two static runners, and
     * tag 11 leaves both fields null. Every other tag gets a fresh `Any()` in `value`, which
     * `enqueue` and `flush` lock on when no constructor replaces it.
     */
    init {
        when (tag) {
            10 -> {
                value = d0<Any?, Any?>()
                extra = d_2(arrayOfNulls<Action>(16))
            }
            11 -> {
            }
            else -> value = Any()
        }
    }

    /* ────────── common ────────── */

    override fun toString(): String = when (tag) {
        // Only tag 9 has its own text, showing the settings object and the lookup; other tags use
        // the default `Any` form.
        9 -> "JavaTypeEnhancementState(jsr305=$value, getReportLevelForAnnotation=$extra)"
        else -> super.toString()
    }

    /**
     * Tag 6 pairs two callables for `areEqual`; `isBold` becomes the copy allowance passed to the
     * type parameter comparison.
     */
    constructor(
        typeface1: CallableMember,
        typeface2: CallableMember,
        isBold: Boolean,
    ) : this(6) {
        this.flag = isBold
        this.value = typeface1
        this.extra = typeface2
    }

    /**
     * Tag 9 works out once, here, whether enhancement is off. `flag` is true when the JSR-305
     * settings report disabled or the lookup rates the default annotation as IGNORE.
     */
    constructor(
        jsr305: Jsr305Settings,
        getReportLevelForAnnotation: ReportLevelLookup
    ) : this(9) {
        this.value = jsr305
        this.extra = getReportLevelForAnnotation
        this.flag =
            jsr305.isDisabled ||
                    getReportLevelForAnnotation(Annotations.DEFAULT_ANNOTATION) === ReportSeverity.IGNORE
    }

    /**
     * Tag 2 keeps the pointer id collection and the event whose `changes` list `isPointerDown`
     * scans.
     */
    constructor(
        pointerIds: androidx.collection.p_2<*>,
        event: PointerEventData
    ) : this(2) {
        value = pointerIds
        extra = event
    }

    /**
     * Tag 1 pairs the owner with a new, unattached registry; `performAttach` and `performRestore`
     * check the owner's lifecycle state before changing it.
     */
    constructor(lifecycleOwner: StateOwner) : this(1) {
        value = lifecycleOwner
        extra = StateRegistry()
    }

    /**
     * Tag 3 builds a bad-character skip table of 256 slots indexed by char code modulo 256. Chars
     * above 255 share slots with lower ones, and each slot keeps the smallest shift of any char
     * mapped there. Example for "abc": every slot starts at 3, then 'a' gets 2, 'b' 1 and 'c' 0.
     */
    constructor(pattern: String, preferCaseInsensitive: Boolean) : this(3) {
        // Stores the pattern chars as an array for fast access.
        this.value = pattern.toCharArray()
        this.extra = IntArray(256)
        flag = preferCaseInsensitive

        // A char that does not occur in the pattern lets the search skip the whole pattern length.
        val patternLength = (value as CharArray).size
        for (i in 0 until (extra as IntArray).size) {
            (extra as IntArray)[i] = patternLength
        }

        // Pattern chars shift by their distance from the pattern's end; each slot keeps the smallest shift.
        for (i in 0 until patternLength) {
            val ch = (value as CharArray)[i]
            // Amount of positions the search may shift when this char is seen.
            val shiftCount = patternLength - i - 1
            // The modulo keeps wider chars in range; for example 'ā' (code 257) lands in slot 1.
            val index = ch.code % (extra as IntArray).size
            if (shiftCount < (extra as IntArray)[index]) {
                (extra as IntArray)[index] = shiftCount
            }
            if (flag) {
                // Case-insensitive searches also shift on the upper and lower case forms of the char.
                val ucCh = ch.uppercaseChar()
                val ucIndex = ucCh.code % (extra as IntArray).size
                if (shiftCount < (extra as IntArray)[ucIndex]) {
                    (extra as IntArray)[ucIndex] = shiftCount
                }
                // The lower case form is taken from the upper case one, the same pair of forms
                // `search` compares, so the table covers the chars that search treats as equal.
                val lcCh = ucCh.lowercaseChar()
                val lcIndex = lcCh.code % (extra as IntArray).size
                if (shiftCount < (extra as IntArray)[lcIndex]) {
                    (extra as IntArray)[lcIndex] = shiftCount
                }
            }
        }
    }

    /**
     * Tag 7 keeps the application context rather than the given one and builds the receiver from
     * this holder, the handler and the listener.
     */
    constructor(
        owner: Context,
        h: Handler,
        block: ReceiverListener
    ) : this(7) {
        this.value = owner.applicationContext
        this.extra = EventReceiver(this, h, block)
    }

    /**
     * Tag 4 uses neither argument; it only stores a new lock object and an empty list.
     */
    constructor(
        host: HostActivity,
        switchSupplier: SwitchSupplier
    ) : this(4) {
        value = Any()
        extra = ArrayList<Any>()
    }

    /**
     * Tag 0 stores a logger for this class and the server context; `flag` stays false until
     * `start` succeeds.
     */
    constructor(
        serverContext: FtpServerContext
    ) : this(0) {
        value = AppLoggerFactory.getLogger(TaggedHolder::class.java)
        flag = false
        extra = serverContext
    }

    /**
     * Tag 8 wraps the charset in an encoder set for `encode`, fixes error correction level M in
     * `extra` and keeps the malformed-as-missing choice in `flag`.
     */
    constructor(charset: Charset, malformedAsMissing: Boolean) : this(8) {
        this.flag = malformedAsMissing
        this.value = EncoderSet(charset)
        this.extra = ErrorCorrection.M
    }

    /**
     * Two identical constructors match at once. Two type parameter declarations go to the shared
     * equivalence check, together with the stored callable pair and copy allowance. Any other
     * pair, such as a class and a type parameter, is unequal.
     */
    override fun areEqual(first: TypeCtor, second: TypeCtor): Boolean {
        val allowCopies = flag
        val firstCallable = value as CallableMember
        val secondCallable = extra as CallableMember
        if (first == second) {
            return true
        }
        val firstDeclaration = first.declaration()
        val secondDeclaration = second.declaration()
        if (firstDeclaration is TypeParameter && secondDeclaration is TypeParameter) {
            val equivalence = OpenSourceContent(2, firstCallable, secondCallable)
            return DescriptorEquivalence.typeParametersEquivalent(
                firstDeclaration,
                secondDeclaration,
                allowCopies,
                equivalence
            )
        }
        return false
    }

    /**
     * Scans the event's changes in order for the first whose id matches `pointerId` under the
     * `r_2.a` comparison, and returns that change's `h`. Returns false when no change has this id,
     * including when the list is empty.
     */
    fun isPointerDown(pointerId: Long): Boolean {
        val changes = (extra as PointerEventData).changes as List<*>
        val size = changes.size
        var i = 0
        var found: Any?
        while (true) {
            if (i >= size) {
                found = null
                break
            }
            found = changes[i]
            if (androidx.compose.ui.input.pointer.r_2.a((found as u_2).a, pointerId)) {
                break
            }
            i++
        }
        val change = found as u_2?
        if (change != null) {
            return change.h
        }
        return false
    }

    /**
     * Finds the cheapest encoding of the single character "A". Each edge is stored at its start
     * plus its character length, so every edge starting at position 0 lands in `edges[1]`. The
     * edge there with the smallest `totalSize` over all encoders and mode slots is wrapped in a
     * ResultList.
     */
    @Throws(EncodingException::class)
    fun encode(version: Version): ResultList {
        val encoderCount = (value as EncoderSet).encoders.size
        // Edges indexed by position, encoder and mode slot.
        val edges = Array(2) { Array(encoderCount) { arrayOfNulls<Edge>(4) } }
        val encoderSet = value as EncoderSet
        val encoders = encoderSet.encoders
        var end = encoders.size
        var index = encoderSet.priorityIndex
        // A priority encoder that accepts the char narrows the loop to itself, since `index` stays
        // and `end` becomes `index + 1`. Otherwise all encoders from 0 are tried. Example:
        // priorityIndex 2 accepting 'A' tries only encoder 2.
        if (index >= 0) {
            if (encoders[index].canEncode("A"[0].toString())) {
                end = index + 1
            } else {
                index = 0
            }
        } else {
            index = 0
        }
        while (index < end) {
            if (encoders[index].canEncode("A"[0].toString())) {
                // Each accepting encoder gets its own byte-mode edge of length 1 in its own row.
                addEdge(edges, 0, Edge(this, Mode.BYTE, 0, index, 1, null, version))
            }
            index++
        }
        // The Kanji, alphanumeric and numeric edges are all tied to encoder 0.
        if (canEncode(Mode.KANJI, "A"[0])) {
            addEdge(edges, 0, Edge(this, Mode.KANJI, 0, 0, 1, null, version))
        }
        if (canEncode(Mode.ALPHANUMERIC, "A"[0])) {
            // The input is one char long, so `next < 1` is false and the alphanumeric run counts
            // 1.
            val next = 0 + 1
            val count = if (next < 1 && canEncode(Mode.ALPHANUMERIC, "A"[next])) 2 else 1
            addEdge(edges, 0, Edge(this, Mode.ALPHANUMERIC, 0, 0, count, null, version))
        }
        // Same bound as above: a run of 2 or 3 digits would need more input, so the count is 1.
        if (canEncode(Mode.NUMERIC, "A"[0])) {
            val next = 0 + 1
            val count = if (next < 1 && canEncode(Mode.NUMERIC, "A"[next])) {
                val third = 0 + 2
                if (third < 1 && canEncode(Mode.NUMERIC, "A"[third])) 3 else 2
            } else {
                1
            }
            addEdge(edges, 0, Edge(this, Mode.NUMERIC, 0, 0, count, null, version))
        }
        for (encoderIndex in 0 until encoders.size) {
            for (modeIndex in 0 until 4) {
                val edge = edges[1][encoderIndex][modeIndex]
            }
        }
        // Because the test is strict, ties keep the first edge met: lowest encoder index first,
        // then lowest slot.
        var bestEncoder = -1
        var bestSize = Int.MAX_VALUE
        var bestMode = -1
        for (encoderIndex in 0 until encoders.size) {
            for (modeIndex in 0 until 4) {
                val edge = edges[1][encoderIndex][modeIndex]
                if (edge != null) {
                    val size = edge.totalSize
                    if (size < bestSize) {
                        bestMode = modeIndex
                        bestEncoder = encoderIndex
                        bestSize = size
                    }
                }
            }
        }
        // `bestEncoder` stays -1 only when `edges[1]` holds no edge at all, meaning no encoder or
        // mode accepted the char.
        if (bestEncoder < 0) {
            throw EncodingException("Internal error: failed to encode \"A\"")
        }
        return ResultList(this, version, edges[1][bestEncoder][bestMode])
    }

    /**
     * Searches the pattern in [text] up to [limit] with a skip table;
     * returns the match start, -1 when absent, or 0 for an empty pattern.
     */
    fun search(limit: Int, text: String): Int {
        val skips = extra as IntArray
        val chars = value as CharArray
        // Both branches test windows ending at `end` (exclusive), comparing right to left.
        // Example: "abc" in "xxabc" with limit 5. The window ending at 3 mismatches on 'a' at
        // index 2, and skip 2 moves the end to 5. That window matches, so the search returns 2.
        if (flag) {
            val length = chars.size
            if (length != 0) {
                var end = length
                // `limit` is an exclusive bound, so the last window tried ends exactly at `limit`;
                // it must not exceed `text.length`.
                while (end <= limit) {
                    // `next` is the old window end plus one, the least the window may advance to.
                    val next = end + 1
                    var patternIndex = length
                    var ch: Char
                    do {
                        end--
                        ch = text[end]
                        patternIndex--
                        val expected = chars[patternIndex]
                        if (ch != expected) {
                            val upper = ch.uppercaseChar()
                            val expectedUpper = expected.uppercaseChar()
                            // Chars count as equal when their upper case forms match or the lower
                            // case of those forms match.
                            if (upper != expectedUpper &&
                                upper.lowercaseChar() != expectedUpper.lowercaseChar()
                            ) {
                                break
                            }
                        }
                        if (patternIndex == 0) {
                            // When the first pattern char matches, `end` has been walked back to
                            // the window start, which is the match index.
                            return end
                        }
                    } while (patternIndex > 0)
                    // The shift counts from the mismatched position, not the window end, so `+ 1`
                    // and the `next` floor keep it moving forward. With a mismatch on the last
                    // char and a skip of 0, the window advances by exactly one.
                    end = skips[ch.code % skips.size] + 1 + end
                    if (end < next) {
                        end = next
                    }
                }
                return -1
            }
        } else {
            val length = chars.size
            if (length != 0) {
                var end = length
                while (end <= limit) {
                    val next = end + 1
                    var patternIndex = length
                    var ch: Char
                    do {
                        end--
                        ch = text[end]
                        patternIndex--
                        if (ch != chars[patternIndex]) {
                            break
                        }
                        if (patternIndex == 0) {
                            return end
                        }
                    } while (patternIndex > 0)
                    end = skips[ch.code % skips.size] + 1 + end
                    if (end < next) {
                        end = next
                    }
                }
                return -1
            }
        }
        return 0
    }

    /**
     * Must run while the owner's lifecycle is still INITIALIZED. It adds an owner observer, then a
     * registry observer, marks the registry attached and sets `flag`, so that `performRestore`
     * does not attach again. A second call throws.
     */
    fun performAttach() {
        val owner = value as StateOwner
        val lifecycle = owner.h()
        if (lifecycle.b() != o_2.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.a(OwnerObserver(0, owner))
        val registry = extra as StateRegistry
        if (registry.attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        lifecycle.a(RegistryObserver(0, registry))
        registry.attached = true
        flag = true
    }

    /**
     * Attaches on first use, then requires the lifecycle to be below STARTED and the registry to
     * be attached but not yet restored. Only the nested bundle under the registry key is kept. A
     * null bundle or missing key leaves `restoredState` null, but the registry is still marked
     * restored, so a later call throws.
     */
    fun performRestore(bundle: Bundle?) {
        if (!flag) {
            performAttach()
        }
        val lifecycle = (value as StateOwner).h()
        if (lifecycle.b().compareTo(o_2.STARTED) >= 0) {
            throw IllegalStateException("performRestore cannot be called when owner is " + lifecycle.b())
        }
        val registry = extra as StateRegistry
        if (!registry.attached) {
            throw IllegalStateException("You must call performAttach() before calling performRestore(Bundle).")
        }
        if (registry.restored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        registry.restoredState = bundle?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        registry.restored = true
    }

    /**
     * Merges the restored state the registry still holds with each provider's saved bundle, stored
     * under its key. A provider overrides a restored entry with the same key because it is written
     * later.
     */
    fun performSave(bundle: Bundle) {
        val registry = extra as StateRegistry
        val state = Bundle()
        val restoredState = registry.restoredState as Bundle?
        if (restoredState != null) {
            state.putAll(restoredState)
        }
        val providers = registry.providers
        // The iterator is put into the providers map's `iterators` before the walk, and providers
        // are saved in the map's iteration order.
        val iterator = AddingIterator(providers)
        providers.iterators.put(iterator, false)
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            state.putBundle(entry.key as String, (entry.value as StateProvider).saveState())
        }
        // An empty state writes nothing, leaving any earlier entry in `bundle` untouched.
        if (!state.isEmpty) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state)
        }
    }

    /**
     * Unregisters from the stored application context only while `flag` is true, then clears it,
     * so repeated calls do nothing.
     */
    fun unregister() {
        val receiver = extra as EventReceiver
        val context = value as Context
        if (flag) {
            context.unregisterReceiver(receiver)
            flag = false
        }
    }

    /**
     * Starts every listener with the server context, then initializes the ftplet container, and
     * only then sets `flag` and logs. An exception from a listener or from the container stops the
     * listeners started so far, in start order, and is rethrown. A listener that threw is not in
     * that list.
     */
    @Throws(FtpServerException::class)
    fun start() {
        // A null context means `stop` has already run.
        if (extra as FtpServerContext? == null) {
            throw IllegalStateException("FtpServer has been stopped. Restart is not supported")
        }
        val started = ArrayList<ServerListener>()
        try {
            for (listener in (extra as FtpServerContext).listeners.values) {
                (listener as ServerListener).start(extra as FtpServerContext)
                started.add(listener)
            }
            val context = extra as FtpServerContext
            context.ftpletContainer.init(context)
            flag = true
            (value as AppLogger).info("FTP server started")
            return
        } catch (e: Exception) {
            // Listeners that already started are stopped again before the failure is passed on.
            for (listener in started) {
                listener.stop()
            }
            throw e
        }
    }

    /**
     * Works in order: stops all listeners, destroys the ftplet container, clears listeners and
     * ftplets, then shuts the executor down and waits up to 5000 ms. An interrupt during that wait
     * is swallowed. Nulling `extra` makes later `stop` calls return at once and later `start`
     * calls throw.
     */
    fun stop() {
        val context = extra as FtpServerContext? ?: return
        for (listener in context.listeners.values) {
            (listener as ServerListener).stop()
        }
        (extra as FtpServerContext).ftpletContainer.destroy()
        val current = extra as FtpServerContext?
        if (current != null) {
            current.listeners.clear()
            val container: FtpletRegistry = current.ftpletContainer
            val ftplets = synchronized(container) {
                container.ftplets
            }
            ftplets.clear()
            val executor = current.threadPoolExecutor
            if (executor != null) {
                current.log.debug("Shutting down the thread pool executor")
                executor.shutdown()
                try {
                    executor.awaitTermination(5000L, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                }
            }
            extra = null
        }
        flag = false
    }

    /**
     * Adds the callback under the lock held in `value`, creating the queue on first use; the
     * callback only runs at a later `flush`.
     */
    @Suppress("UNCHECKED_CAST")
    fun enqueue(callback: TaskCallback) {
        synchronized(value!!) {
            if (extra == null) {
                extra = ArrayDeque<TaskCallback>()
            }
            (extra as ArrayDeque<TaskCallback>).add(callback)
        }
    }

    /**
     * Drains callbacks in FIFO order, taking the lock once per poll and running each callback
     * outside it, so callbacks can enqueue more; those are drained by the same loop. While `flag`
     * marks a drain in progress, a concurrent or nested flush returns at once. It also returns
     * when nothing has ever been queued.
     */
    @Suppress("UNCHECKED_CAST")
    fun flush(task: WorkTask) {
        synchronized(value!!) {
            if (extra == null || flag) {
                return
            }
            flag = true
        }
        while (true) {
            val callback = synchronized(value!!) {
                val next = (extra as ArrayDeque<TaskCallback>).poll()
                // `flag` is cleared under the same lock as the empty poll, so a callback added
                // just after finds `flag` false and the next flush can run it.
                if (next == null) {
                    flag = false
                    return
                }
                next
            }
            callback.onComplete(task)
        }
    }

    companion object {

        /**
         * Works in order: calls `a()` on the map in `value`, clears `flag`, invokes the first `c`
         * actions of the buffer's `a` array by index, then calls `g()` on the buffer. The `size >
         * 0` guard keeps the do-while from touching an empty buffer.
         */
        @JvmStatic
        fun runPendingActions(holder: TaggedHolder) {
            (holder.value as d0<*, *>).a()
            holder.flag = false
            val actions = holder.extra as d_2<*>
            val size = actions.c
            if (size > 0) {
                val content = actions.a
                var i = 0
                do {
                    (content[i] as Action).invoke()
                } while (++i < size)
            }
            actions.g()
        }

        /**
         * For every key in the map held in `value`, it looks the node up in its transaction's
         * `updates` and stores the result as `committed`. If the lookup gives no state,
         * `illegalState` is called. It then calls `a()` on the map, clears `flag` and calls `g()`
         * on the buffer in `extra`.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun commitNodes(holder: TaggedHolder) {
            val pending = holder.value as d0<*, *>
            val keys = pending.b
            val metadata = pending.a
            // The last group index is the metadata size minus 2, and fewer than 2 words skips the
            // walk.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var group = 0
                while (true) {
                    var slots = metadata[group]
                    // Each metadata word describes 8 slots; only groups with full slots are visited.
                    if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Every group except the last covers 8 slots, and the last covers 7.
                        // Example with lastIndex 3: group 1 gives (-2).inv() = 1, and ushr 31
                        // gives 0, so count is 8. Group 3 gives (0).inv() = -1, and ushr 31 gives
                        // 1, so count is 7 and the loop breaks after it.
                        val count = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until count) {
                            // A slot byte with its high bit clear marks an occupied slot, whose
                            // key is at group * 8 + slot.
                            if ((slots and 0xffL) < 128L) {
                                val node = keys[(group shl 3) + slot] as TransactionNode
                                val state = (NodeTransactions.transactionFor(node).updates as d0<Any?, Any?>)
                                    .e(node) as NodeState?
                                    ?: ErrorHelpers.illegalState(
                                        "committing a node that was not updated in the current transaction"
                                    )
                                node.committed = state
                            }
                            // Shifting by 8 brings the next slot's byte into the low bits.
                            slots = slots shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (group == lastIndex) {
                        break
                    }
                    group++
                }
            }
            pending.a()
            holder.flag = false
            (holder.extra as d_2<*>).g()
        }

        /**
         * Stores `edge` in the row for the position it ends at (start plus character length) and
         * for its encoder. The mode picks the slot: ordinal 6 goes to 0, 2 to 1, 1 to 2 and 4 to
         * 3, and any other ordinal throws. An existing edge with equal or smaller `totalSize` is
         * kept.
         */
        @JvmStatic
        fun addEdge(edges: Array<Array<Array<Edge?>>>, position: Int, edge: Edge) {
            val slots = edges[position + edge.characterLength][edge.encoderIndex]
            val mode = edge.mode
            val ordinal = mode.ordinal
            var slot = 2
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 6) {
                            throw IllegalStateException("Illegal mode $mode")
                        }
                        slot = 0
                    } else {
                        slot = 3
                    }
                } else {
                    slot = 1
                }
            }
            val existing = slots[slot]
            if (existing != null && existing.totalSize <= edge.totalSize) {
                return
            }
            slots[slot] = edge
        }

        /**
         * Decides by mode ordinal: 1 accepts only the digits '0' to '9', and 2 accepts chars below
         * '`' whose alphanumeric table entry is not -1. Ordinal 4 accepts any char, 6 defers to
         * the Kanji check, and every other ordinal is rejected.
         */
        @JvmStatic
        fun canEncode(mode: Mode, c: Char): Boolean {
            val ordinal = mode.ordinal
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 6) {
                            return false
                        }
                        return QrEncoder.isKanji(c.toString())
                    }
                } else {
                    val table = QrEncoder.alphanumericTable
                    if ((if (c < '`') table[c.code] else -1) == -1) {
                        return false
                    }
                }
            } else if (c < '0' || c > '9') {
                return false
            }
            return true
        }

        /**
         * Maps the result of `b_2.o(size)` to a fixed version number: 0 gives 9, 1 gives 26,
         * anything else 40.
         */
        @JvmStatic
        fun versionForSize(size: Int): Version {
            val index = ai.onnxruntime.b_2.o(size)
            if (index != 0) {
                if (index != 1) {
                    return Version.forNumber(40)
                }
                return Version.forNumber(26)
            }
            return Version.forNumber(9)
        }
    }
}
