/*
 * Packs many unrelated adapters into one class that holds an integer kind and an untyped value,
 * with the constructor used deciding what that value is. The adapters include an HTTP callback
 * that resumes a coroutine, a binder request sender, a header multimap builder, a typed key-value
 * map builder, a pointer-input child list, a font file finder, keyboard helpers and a preference
 * store wrapper. Each method casts value to the one type it expects, so a method only works on an
 * instance built by the matching constructor and throws ClassCastException on any other. kind
 * picks the branch in accept and toString, and the Context-built store instance is shared through
 * a lazily created singleton.
 */
package app.support2

import a2.TaskHolder
import restore.RestoreCredentialCallback
import restore.RestoreCredentialClient
import restore.RestoreCredentialServiceProxy
import app.agent.plan.HttpCall
import app.agent.plan.HttpCallback
import app.agent.plan.HttpResponse
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.animation.core.e0
import androidx.compose.animation.core.g0
import androidx.compose.animation.core.t_2
import androidx.compose.animation.core.y_2
import androidx.compose.foundation.gestures.q1_2
import androidx.lifecycle.a1_2
import androidx.lifecycle.y0_2
import ba.HeaderNames
import app.support.BinderProxy
import bm.WorkerThreadFactory
import c3.CancelListener
import ce.MultiPurposeHandler
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.cylaria.util.MemoryListFlow
import eb.ClientCall
import ef.FontDirectoryFinder
import ef.PlatformFontDirectories
import f6.DrawableTarget
import fb.GmsClient
import fb.ServiceRequest
import fc.SuccessListener
import fc.TaskImpl
import fc.TaskSource
import h2.Direction
import h2.ScreenDensity
import hb.ServiceClient
import hb.ServiceProxy
import app.sshkeys.Callback
import i4.ChatMessageRow
import i4.RequestHolder
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.docs.TargetWrapper
import app.tagged.PointerEventData
import m1.LayoutBounds
import o4.ExtrasBundle
import org.json.JSONException
import pd.Util
import pd.ValueMap
import callbacks.StepListener
import sa.Util as UtilConstants
import t5.ModelProvider
import ub.ParcelChecks
import vb.ParcelWriter
import y0.GraphicsPath
import y0.OutlineProvider
import y0.PathOutline
import y0.ShapeOutline
import za.CredentialRequest

/**
 * The primary constructor keeps value as given, while the secondary constructors pass null and
 * then assign the value that belongs to their kind.
 */
open class TaggedWrapper(var kind: Int, var value: Any?) : ClientCall, t_2, androidx.compose.foundation.gestures.snapping.b_2,
    OutlineProvider, DrawableTarget, HttpCallback, SuccessListener, Callback, CancelListener {

    companion object {
        /**
         * Holds the shared store-backed instance; only getInstance assigns it.
         */
        @JvmField
        var instance: TaggedWrapper? = null

        /**
         * Only the first call builds the instance, which loads the store; later calls return the
         * cached object and ignore their context argument.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TaggedWrapper {
            // The application context is taken so that the cached instance keeps the app-wide
            // context rather than the caller's.
            val appContext = context.applicationContext
            synchronized(TaggedWrapper::class.java) {
                if (instance == null) {
                    instance = TaggedWrapper(appContext)
                }
            }
            // instance is non-null here because the block above assigns it whenever it is missing.
            return instance!!
        }

        /**
         * Wraps a non-heading [AccessibilityNodeInfo.CollectionItemInfo] with the given position
         * and selection state.
         */
        @JvmStatic
        fun obtainCollectionItem(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int): TaggedWrapper {
            // The heading argument is fixed to false and selected is passed last, matching
            // obtain's order of row index, row span, column index, column span, heading, selected.
            val info = AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected)
            return TaggedWrapper(23, info)
        }

        /**
         * Collects font files below [dir], skipping hidden directories.
         */
        @JvmStatic
        fun collectFontFiles(dir: File, fontFiles: ArrayList<URI>) {
            // A path that is not a directory adds nothing, and a null from listFiles (for example
            // an unreadable directory) is skipped.
            if (dir.isDirectory) {
                dir.listFiles()?.let { files ->
                    for (file in files) {
                        if (file.isDirectory) {
                            // Subdirectories whose names start with a dot are skipped; all others
                            // are searched recursively, so depth follows the directory tree.
                            if (!file.name.startsWith(".")) {
                                collectFontFiles(file, fontFiles)
                            }
                        } else {
                            // The name is lowercased with Locale.US so that "Arial.TTF" becomes
                            // "arial.ttf" and matches; a file named "fonts.ttf" is still excluded
                            // by the prefix test.
                            val path = file.name.lowercase(Locale.US)
                            if ((path.endsWith(".ttf") || path.endsWith(".otf") || path.endsWith(".pfb") || path.endsWith(".ttc")) && !path.startsWith("fonts.")) {
                                fontFiles.add(file.toURI())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The Boolean argument is not read, and value stays null.
     */
    constructor(action: Int, obj: Boolean) : this(action, null as Any?) {
        this.kind = action
    }

    /**
     * Kind 0: value becomes the store, which is loaded before any read.
     */
    constructor(context: Context) : this(0, null as Any?) {
        val store = TagStore.getInstance(context)
        value = store
        store.load()
        var json = store.read("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(json)) {
            // The stored account string becomes part of the key for the options entry; nothing
            // more is read when it is empty or missing.
            json = store.read(TagStore.key("googleSignInOptions", json!!))
            if (json != null) {
                try {
                    // A JSONException is swallowed, so corrupt stored options never make
                    // construction fail.
                    GoogleSignInOptions.b(json)
                } catch (e: JSONException) {
                    // Nothing to do.
                }
            }
        }
    }

    /**
     * Kind 9 wraps the three arguments in a ModelProvider.
     */
    constructor(store: a1_2, factory: y0_2, extras: ExtrasBundle) : this(9, null as Any?) {
        value = ModelProvider(store, factory, extras)
    }

    /**
     * this(11) sets value to the header builder first, so addMultiValue can cast it; for example
     * sequence 3 stores CSeq "3", and Session is added only when it is non-null.
     */
    constructor(userAgent: String, session: String?, sequence: Int) : this(11) {
        addMultiValue("User-Agent", userAgent)
        addMultiValue("CSeq", sequence.toString())
        if (session != null) {
            addMultiValue("Session", session)
        }
    }

    // Creates the backing value that belongs to the given kind.
    constructor(kind: Int) : this(kind, null as Any?) {
        // Kind 10 gives the map used by putTyped and build, 11 the header builder, 13 a
        // LinkedHashMap and 21 the holder read by cancelPending; every other kind gets the child
        // list read by dispatchEvent, removeInactivePointers and removeDeadPointers.
        when (kind) {
            10 -> value = HashMap<Any?, Any?>()
            11 -> value = TargetWrapper(5)
            13 -> value = LinkedHashMap<Any?, Any?>()
            21 -> value = TaskHolder(25)
            else -> value = androidx.compose.runtime.collection.d_2(arrayOfNulls<androidx.compose.ui.input.pointer.h_2>(16))
        }
    }

    constructor(threadFactory: WorkerThreadFactory) : this(19, null as Any?) {
        // With zero core threads and a SynchronousQueue, each task that finds no idle thread
        // starts a new one, with no upper bound, and a thread that stays idle for 60 seconds ends.
        value = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    constructor(first: Float, second: Float) : this(2, null as Any?) {
        value = g0(first, second, 0.01f)
    }

    /**
     * On success the continuation stored in value resumes with the response, and b resumes it with
     * the IOException; a continuation may be resumed only once.
     */
    override fun a(call: HttpCall, response: HttpResponse) {
        (value as Continuation<Any?>).resumeWith(Result.success(response))
    }

    /**
     * kind selects the call: kind 1 sends a restore-credential request, and every other kind sends
     * a one-way ServiceRequest.
     */
    override fun accept(client: Any?, source: Any?) {
        when (kind) {
            1 -> {
                val request = value as CredentialRequest
                val gmsClient: GmsClient = client as RestoreCredentialClient
                val taskSource = source as TaskSource
                val callback = RestoreCredentialCallback(taskSource, 1)
                val service = gmsClient.getService() as RestoreCredentialServiceProxy
                val obtain = Parcel.obtain()
                obtain.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
                val flag: Int = ParcelChecks.flag
                // The 1 written here marks that a request follows, and it comes before the
                // request's fields; the callback binder comes last, and completes taskSource when
                // the reply arrives.
                obtain.writeInt(1)
                request.writeToParcel(obtain, 0)
                obtain.writeStrongBinder(callback)
                service.send(obtain, 3)
            }
            else -> {
                val gmsClient: GmsClient = client as ServiceClient
                val taskSource = source as TaskSource
                val proxy: BinderProxy = gmsClient.getService() as ServiceProxy
                val request = value as ServiceRequest
                val obtain2 = Parcel.obtain()
                obtain2.writeInterfaceToken(proxy.descriptor)
                ParcelWriter.writeParcelable(obtain2, request)
                try {
                    // Flag 1 is IBinder.FLAG_ONEWAY with no reply parcel, so the call does not
                    // wait, and the parcel is recycled even if transact throws.
                    proxy.remote.transact(1, obtain2, null, 1)
                } finally {
                    obtain2.recycle()
                }
                // A one-way call returns no reply, so the task completes with null as soon as the
                // request is sent.
                taskSource.setResult(null)
            }
        }
    }

    override fun b(call: HttpCall, e: IOException) {
        (value as Continuation<Any?>).resumeWith(Result.failure(e))
    }

    /**
     * Size, direction and density are ignored, and the stored path is wrapped unchanged.
     */
    override fun c(size: Long, direction: Direction, density: ScreenDensity): ShapeOutline {
        return PathOutline(value as GraphicsPath)
    }

    override fun d(result: Any?) {
        (value as MemoryListFlow).invoke(result)
    }

    /**
     * A null drawable passes null on instead of converting it.
     */
    override fun e(drawable: Drawable?) {
        val painter = value as coil.compose.n
        painter.k(coil.compose.f_2(if (drawable != null) painter.j(drawable) else null))
    }

    /**
     * Adds a value for a header. An existing value for that header is not replaced.
     */
    fun addMultiValue(action: String, t: String) {
        // Name and value are trimmed of characters up to and including space, and the name is
        // normalized; the pair is passed to Util.requireEntry before anything is stored.
        val builder = value as TargetWrapper
        val headerName = HeaderNames.normalize(action.trim { it <= ' ' })
        val headerValue = t.trim { it <= ' ' }
        Util.requireEntry(headerName, headerValue)
        val map = builder.map as ValueMap
        // The first value for a name creates its list; later values are appended, so duplicates
        // are kept in the order added.
        var values = map.get(headerName) as MutableCollection<Any?>?
        if (values == null) {
            values = ArrayList()
            map.put(headerName, values)
        }
        values.add(headerValue)
    }

    fun parseHeaders(headers: List<*>) {
        for (index in headers.indices) {
            val header = headers[index] as String
            UtilConstants.flag
            // The split is on a colon plus at most one space, into at most two parts: "Session:
            // abc:def" gives "Session" and "abc:def", while a line with no colon is skipped.
            val parts = header.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addMultiValue(parts[0], parts[1])
            }
        }
    }

    /**
     * index is ignored, and the same stored object is returned for every index.
     */
    override fun get(index: Int): e0 {
        return value as g0
    }

    fun build(): androidx.work.h_2 {
        // The map wrapped here is the one filled by putTyped.
        val data = androidx.work.h_2(value as HashMap<String, Any?>)
        androidx.work.h_2.b(data)
        return data
    }

    open fun dispatchEvent(pointerEvent: androidx.collection.p_2, pass: LayoutBounds, bounds: PointerEventData, isInBounds: Boolean): Boolean {
        val children = value as androidx.compose.runtime.collection.d_2
        val size = children.c
        if (size > 0) {
            var dispatchedToAPointerInputModifier = false
            val content = children.a
            var i = 0
            do {
                // The child call comes before the || so that every child receives the event even
                // after an earlier one has returned true.
                dispatchedToAPointerInputModifier = (content[i] as androidx.compose.ui.input.pointer.h_2).i(pointerEvent, pass, bounds, isInBounds) || dispatchedToAPointerInputModifier
            } while (++i < size)
            return dispatchedToAPointerInputModifier
        }
        // An empty list reports that nothing was dispatched.
        return false
    }

    /**
     * Completes the held task with a null result.
     */
    fun cancelPending() {
        ((value as TaskHolder).task as TaskImpl).trySetResult(null)
    }

    override fun k(
        state: q1_2,
        offset: Float,
        velocity: Float,
        onStep: StepListener,
        continuation: androidx.compose.foundation.gestures.snapping.g_2
    ): Any? {
        // A COROUTINE_SUSPENDED marker is passed back untouched so that the caller suspends; any
        // other result is the finished value.
        val suspending = androidx.compose.foundation.gestures.snapping.l_2.a(
            state, offset, androidx.compose.animation.core.f_2.b(0.0f, velocity, 28), value as y_2, onStep, continuation
        )
        if (suspending === COROUTINE_SUSPENDED) {
            return suspending
        }
        return suspending as androidx.compose.foundation.gestures.snapping.a_2
    }

    open fun removeInactivePointers(event: PointerEventData) {
        val vector = value as androidx.compose.runtime.collection.d_2
        // The loop walks from last to first so that removing an element does not shift the ones
        // not yet visited; for example, with 3 children it checks indices 2, 1 and then 0.
        var index = vector.c - 1
        if (index >= 0) {
            do {
                if ((vector.a[index] as androidx.compose.ui.input.pointer.h_2).e.a == 0) {
                    vector.o(index)
                }
            } while (index-- != 0)
        }
    }

    open fun findFontFiles(): ArrayList<URI> {
        // The finder is chosen once and cached in value; java.vendor is checked first so that
        // Android wins over the os.name tests, and an unmatched os.name falls to the last branch.
        if (value == null) {
            value = if (System.getProperty("java.vendor").equals("The Android Project")) {
                PlatformFontDirectories(0)
            } else {
                val property = System.getProperty("os.name")
                if (property.startsWith("Windows")) {
                    MultiPurposeHandler(19)
                } else if (property.startsWith("Mac")) {
                    PlatformFontDirectories(1)
                } else if (property.startsWith("OS/400")) {
                    PlatformFontDirectories(2)
                } else {
                    PlatformFontDirectories(3)
                }
            }
        }
        val listOfDirectories = (value as FontDirectoryFinder).findDirectories()
        val list = ArrayList<URI>()
        // Each directory the finder returns is searched recursively into the same list.
        for (directory in listOfDirectories) {
            collectFontFiles(directory as File, list)
        }
        return list
    }

    /**
     * Explicitly hides the soft keyboard.
     */
    fun hideKeyboard() {
        // A null view makes this a no-op.
        val view = value as View?
        if (view != null) {
            val imm = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        }
    }

    fun applyPendingLayout() {
        val holder = value as RequestHolder
        holder.handler.process()
    }

    override fun onCancel() {
        val chatMessageRow = value as ChatMessageRow
        chatMessageRow.cancel()
    }

    fun putAllTyped(updates: HashMap<*, *>) {
        for (entry in updates.entries) {
            // Keys are cast to String, and each entry goes through putTyped, so an entry of
            // invalid type throws midway with the earlier entries already stored.
            val key = entry.key as String?
            putTyped(entry.value, key)
        }
    }

    // Stores the value as is, boxing primitive arrays first.
    fun putTyped(value: Any?, key: String?) {
        // Null is stored as null; boxed primitives, String and their boxed arrays are stored as
        // given, while primitive arrays are boxed, so intArrayOf(1, 2) is stored as Array<Int>.
        val target = this.value as HashMap<String?, Any?>
        if (value == null) {
            target[key] = null
        } else {
            val valueClass = value.javaClass as Class<*>
            // The classes are compared exactly, so for example a Short or a CharArray falls
            // through to the exception.
            if (Boolean::class.javaObjectType == valueClass || Byte::class.javaObjectType == valueClass || Int::class.javaObjectType == valueClass ||
                Long::class.javaObjectType == valueClass || Float::class.javaObjectType == valueClass || Double::class.javaObjectType == valueClass ||
                String::class.java == valueClass || Array<Boolean>::class.java == valueClass || Array<Byte>::class.java == valueClass ||
                Array<Int>::class.java == valueClass || Array<Long>::class.java == valueClass || Array<Float>::class.java == valueClass ||
                Array<Double>::class.java == valueClass || Array<String>::class.java == valueClass) {
                target[key] = value
            } else {
                val booleans: BooleanArray
                val bytes: ByteArray
                if (BooleanArray::class.java == valueClass) {
                    booleans = value as BooleanArray
                    androidx.work.h_2.b
                    target[key] = booleans.toTypedArray()
                } else if (ByteArray::class.java == valueClass) {
                    bytes = value as ByteArray
                    androidx.work.h_2.b
                    target[key] = bytes.toTypedArray()
                } else {
                    val numbers: IntArray
                    if (IntArray::class.java == valueClass) {
                        numbers = value as IntArray
                        androidx.work.h_2.b
                        target[key] = numbers.toTypedArray()
                    } else {
                        val longs: LongArray
                        if (LongArray::class.java == valueClass) {
                            longs = value as LongArray
                            androidx.work.h_2.b
                            target[key] = longs.toTypedArray()
                        } else {
                            val floats: FloatArray
                            if (FloatArray::class.java == valueClass) {
                                floats = value as FloatArray
                                androidx.work.h_2.b
                                target[key] = floats.toTypedArray()
                            } else {
                                val doubles: DoubleArray
                                if (DoubleArray::class.java == valueClass) {
                                    doubles = value as DoubleArray
                                    androidx.work.h_2.b
                                    target[key] = doubles.toTypedArray()
                                } else {
                                    // The message gives both the key and the class that was
                                    // rejected.
                                    throw IllegalArgumentException("Key $key has invalid type $valueClass")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops children whose node is no longer attached and refreshes the others.
     */
    fun removeDeadPointers() {
        val vector = value as androidx.compose.runtime.collection.d_2
        var index = 0
        // The index advances only when a child is kept; after a removal the next child slides into
        // the same index, so with 2 children and the first detached, the second is checked at
        // index 0.
        while (index < vector.c) {
            val pointerInputChange = vector.a[index] as androidx.compose.ui.input.pointer.h_2
            if (pointerInputChange.d.R0) {
                pointerInputChange.s()
                index++
            } else {
                pointerInputChange.x()
                vector.o(index)
            }
        }
    }

    fun requestInputFocus() {
        val view = value as View? ?: return
        var imeView: View?
        if (view.isInEditMode() || view.onCheckIsTextEditor()) {
            imeView = view
            imeView.requestFocus()
        } else {
            // Not an editor itself, so look up the focused view.
            imeView = view.rootView.findFocus()
        }
        if (imeView == null) {
            // With no focused view, the window's content view is the fallback.
            imeView = view.rootView.findViewById<View>(android.R.id.content)
        }
        // The runnable is posted only when the chosen view has window focus; otherwise nothing
        // happens.
        if (imeView != null && imeView.hasWindowFocus()) {
            imeView.post(androidx.core.view.u_2(imeView, 0))
        }
    }

    override fun toString(): String {
        val res: String
        when (kind) {
            // Kind 26 prints the stored collection, and every other kind uses the default Object
            // text.
            26 -> {
                res = (value as Collection<*>?).toString()
            }
            else -> {
                res = super.toString()
            }
        }
        return res
    }

    @Synchronized
    fun clearPreferences() {
        // The store lock is held around the clear while the method is also synchronized on this
        // instance; apply writes the cleared preferences asynchronously.
        val store = value as TagStore
        val lock = store.lock
        lock.lock()
        try {
            store.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }
}
