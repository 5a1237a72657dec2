/*
 * Packs several unrelated behaviors into one class, and the constructor used decides what payload
 * and index mean: a weak-reference bitmap cache keyed by CacheKey, a lazily loaded codec list, a
 * view onto one DownloadQueue worker, a growable char buffer, a variable-length integer reader, or
 * a factory for GraphIndex. Each method casts payload to the type it expects, so calling it on an
 * instance built for another role fails at the cast. In the cache role index counts get and put
 * calls to trigger evictCleared; in the char-buffer role it is the fill length; in the queue role
 * it picks the worker.
 */
package app.codec

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.view.View
import app.bitmap.cache.CacheEntry
import app.bitmap.cache.CacheKey
import app.bitmap.cache.CachedBitmap
import app.bitmap.cache.SizedBitmapStore
import app.bytes.ByteBuffer2
import app.chunk.ChunkSource
import app.collections.ObjectIntList
import app.collections.ObjectLongList
import app.decoder.ReadSink
import app.dependents.DependentsAction
import app.download.DownloadQueue
import app.download.DownloadWorker
import app.input.InputReader
import app.mediacodec.CodecInfoSource
import app.path.MethodSignature
import app.pool.BoundedPool
import app.pool.VisitedPool
import app.search.GraphIndex
import app.search.NullSafeComparator
import app.search.ValueSupplier
import app.stream.ApiSettingsSaver
import app.util.Assertions
import app.view.ViewCommand
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.PrintStream
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.locks.ReentrantLock

/**
 * Multi-purpose holder; [kind] selects how [payload] and [index] are interpreted.
 */
class TaggedHolder private constructor(val kind: Int) : SizedBitmapStore, ApiSettingsSaver, CodecInfoSource, ViewCommand {
    /**
     * Holds the cache map, a codec info array, a DownloadQueue, a char array, a ByteBuffer2, a
     * print stream or a Comparator, depending on the constructor that built this instance.
     */
    var payload: Any? = null
    /**
     * Serves as the cache operation counter, the MediaCodecList kind argument, the worker position
     * in the queue, the char-buffer length, the running count of varint bytes read, or the
     * capacity for createCache.
     */
    var index: Int = 0

    constructor(ch: Char, kind: Int) : this(kind)

    constructor(index: Int, payload: Any?, kind: Int) : this(kind) {
        this.index = index
        this.payload = payload
    }

    constructor(payload: Any?, index: Int, kind: Int) : this(kind) {
        this.payload = payload
        this.index = index
    }

    constructor(source: ChunkSource, index: Int) : this(8) {
        Assertions.checkNotNull(source)
        payload = source
        this.index = index
    }

    constructor(index: Int, kind: Int) : this(kind) {
        // Kind 9 gets a fresh HashMap; any other kind maps index to a stream, where 2 gives
        // System.out, 4 gives System.err and other values leave payload null.
        when (kind) {
            9 -> {
                this.index = index
                payload = HashMap<Any?, Any?>()
            }
            else -> {
                // Index 5 is rejected here; the PrintStream constructor is the only path shown
                // that sets it, together with a caller-supplied stream.
                if (index == 5) {
                    throw IllegalArgumentException()
                }
                this.index = index
                payload = when (index) {
                    2 -> System.out
                    4 -> System.err
                    else -> null
                }
            }
        }
    }

    constructor(printStream: PrintStream) : this(6) {
        index = 5
        payload = printStream
    }

    constructor(kind: Int, length: Byte) : this(kind) {
        // Kind 7 gets an 8-byte ByteBuffer2 for readVarInt, enough for the first byte plus at most
        // seven extra bytes; every other kind gets the map used by the bitmap cache.
        payload = when (kind) {
            7 -> ByteBuffer2(8)
            else -> LinkedHashMap<CacheKey, ArrayList<CacheEntry>>()
        }
    }

    constructor(format: DependentsAction) : this(13) {
        val buffer = format.byteBuffer().slice()
        payload = buffer
        // The source buffer's byte order is set on the slice explicitly; index becomes the number
        // of whole 4-byte values left, e.g. 10 remaining bytes give 2.
        buffer.order(format.byteBuffer().order())
        index = buffer.remaining() / 4
    }

    constructor(first: Boolean, second: Boolean) : this(11) {
        // Kind 11 keeps only whether either flag was set: 1 if at least one is true, otherwise 0.
        index = if (first || second) 1 else 0
    }

    override fun getCodecInfo(position: Int): MediaCodecInfo {
        // The codec array is loaded once from MediaCodecList with index as its kind argument and
        // shared with getCodecCount; a position outside the array throws
        // ArrayIndexOutOfBoundsException.
        if (payload == null) {
            payload = MediaCodecList(index).codecInfos
        }
        return (payload as Array<MediaCodecInfo>)[position]
    }

    override fun canAdvance(): Boolean {
        val wr = payload as DownloadQueue
        val index = index
        // Reports ready only while the queue is not cancelled and the worker at index says its
        // chunk is ready; a cancelled queue gives false.
        if (!wr.cancelled) {
            val worker = wr.candidates[index] as DownloadWorker
            if (worker.delegate.isReady(worker.chunkId)) {
                return true
            }
        }
        return false
    }

    override fun maybeThrowError() {
        val error = (payload as DownloadQueue).pendingError
        // Rethrows the queue's stored error if there is one and does nothing otherwise.
        if (error != null) {
            throw error
        }
    }

    @Synchronized
    override fun get(cacheKey: CacheKey): CachedBitmap? {
        // Scans the key's list in size order, largest first, and returns the first entry whose
        // bitmap has not been collected; null when the key is unknown or every bitmap is gone.
        // Dead entries are left in place for evictCleared.
        val entries = (payload as LinkedHashMap<CacheKey, ArrayList<CacheEntry>>)[cacheKey] ?: return null
        var result: CachedBitmap? = null
        for (entry in entries) {
            val value = entry.bitmapRef.get()
            val pair = if (value != null) CachedBitmap(value, entry.extras) else null
            if (pair != null) {
                result = pair
                break
            }
        }
        // The counter starts at 0, so the eleventh counted get or put since the last sweep sees
        // 10, runs evictCleared and restarts the count; a miss on an unknown key returns early and
        // is not counted.
        if (index++ >= 10) {
            evictCleared()
        }
        return result
    }

    @Synchronized
    override fun remove(flags: Int) {
        // Any flags value of 10 or more, except 20, triggers a sweep of collected bitmaps; smaller
        // values do nothing.
        if (flags >= 10 && flags != 20) {
            evictCleared()
        }
    }

    /**
     * Both feature checks ignore their extra arguments and ask the capabilities object directly.
     */
    override fun supportsFeature(feature: String, type: String, caps: MediaCodecInfo.CodecCapabilities): Boolean =
        caps.isFeatureSupported(feature)

    override fun setSheetState(view: View): Boolean {
        (payload as BottomSheetBehavior<*>).C(index)
        return true
    }

    override fun skipToTime(time: Long): Int {
        val wr = payload as DownloadQueue
        val index = index
        // Returns -3 for a cancelled queue; otherwise asks the worker's delegate for the position
        // matching time, seeks there and returns that same value.
        if (wr.cancelled) {
            return -3
        }
        val worker = wr.candidates[index] as DownloadWorker
        val delegate = worker.delegate
        val seekTo = delegate.seekTo(time, worker.chunkId)
        delegate.seek(seekTo)
        return seekTo
    }

    @Synchronized
    override fun put(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        val outer = payload as LinkedHashMap<CacheKey, ArrayList<CacheEntry>>
        // The key's list is created on first use, and the bitmap is held only through a
        // WeakReference.
        val list = outer.getOrPut(key) { ArrayList() }
        val hash = System.identityHashCode(bitmap)
        val entry = CacheEntry(hash, WeakReference(bitmap), extras, size)
        val n = list.size
        var i = 0
        // Entries are kept ordered by size, largest first; the same bitmap replaces its old entry.
        while (true) {
            if (i >= n) {
                list.add(entry)
                break
            }
            val cur = list[i]
            // Skips past entries larger than the new one; e.g. with sizes [100, 50], a new size-50
            // entry stops at position 1.
            if (size < cur.size) {
                i++
                continue
            }
            // The identity hash is a cheap check before dereferencing; only the very same bitmap
            // object replaces an entry, otherwise the new one goes before it, so [100, 50] plus
            // another size-50 bitmap becomes [100, new 50, old 50].
            if (cur.identityHash == hash && cur.bitmapRef.get() === bitmap) {
                list[i] = entry
            } else {
                list.add(i, entry)
            }
            break
        }
        // Counts toward the same sweep threshold as get.
        if (index++ >= 10) {
            evictCleared()
        }
    }

    override fun readData(dataSpec: MethodSignature, output: ReadSink, flags: Int): Int {
        val wr = payload as DownloadQueue
        val index = index
        // Returns -3 when cancelled, otherwise forwards the read to the worker's delegate along
        // with its chunk id.
        if (wr.cancelled) return -3
        val worker = wr.candidates[index] as DownloadWorker
        return worker.delegate.read(dataSpec, output, flags, worker.chunkId)
    }

    override fun requiresFeature(feature: String, caps: MediaCodecInfo.CodecCapabilities): Boolean =
        caps.isFeatureRequired(feature)

    override fun getCodecCount(): Int {
        // Shares the lazily loaded array with getCodecInfo, so whichever is called first performs
        // the MediaCodecList query.
        if (payload == null) {
            payload = MediaCodecList(index).codecInfos
        }
        return (payload as Array<MediaCodecInfo>).size
    }

    fun createCache(): GraphIndex {
        // Builds a GraphIndex using payload as its comparator and index as its capacity, with
        // fixed tuning values.
        val graphIndex = payload as Comparator<Any?>
        val size = index
        val instance = GraphIndex()
        instance.capacity = size
        // The comparator is wrapped in NullSafeComparator before being stored.
        val wrappedComparator = NullSafeComparator(graphIndex)
        instance.comparator = wrappedComparator
        instance.ef = 10
        val m = 10
        instance.maxNeighbors = m
        // The value stored for layer 0 is twice maxNeighbors, 2 * 10 = 20.
        val efConstruction = m * 2
        instance.maxNeighborsLayer0 = efConstruction
        // 1 / ln 10, about 0.434.
        instance.levelMultiplier = 1.0 / Math.log(10.0)
        // maxOf(200, 10) always yields 200.
        instance.entryLevel = maxOf(200, 10)
        instance.levels = 10
        // The node array and the visited set below are both sized by index, the capacity passed
        // in.
        val nodes = AtomicReferenceArray<Any?>(size)
        instance.nodes = nodes
        // Both scratch lists start with 16 key slots and 16 value slots.
        val bufferA = ObjectIntList()
        bufferA.keys = arrayOfNulls<Any>(16)
        bufferA.values = IntArray(16)
        instance.bufferA = bufferA
        val bufferB = ObjectLongList()
        bufferB.keys = arrayOfNulls<Any>(16)
        bufferB.values = LongArray(16)
        instance.bufferB = bufferB
        instance.cache = HashMap<Any?, Any?>()
        instance.lock = ReentrantLock()
        val szFnFactory = ValueSupplier(0, instance)
        // The pool is bounded by the processor count reported at the time of the call.
        val availableProcessors = Runtime.getRuntime().availableProcessors()
        instance.visitedPool = BoundedPool(szFnFactory, availableProcessors)
        instance.visitedSet = VisitedPool(size)
        return instance
    }

    override fun isSupported(): Boolean = true

    /** Drops entries whose bitmaps have been garbage collected and resets the operation counter. */
    fun evictCleared() {
        // Called from the synchronized get, put and remove; this method takes no lock itself.
        index = 0
        val entries = (payload as LinkedHashMap<CacheKey, ArrayList<CacheEntry>>).values
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            // A list with zero or one entry is dropped whole when it has no live bitmap.
            if (list.size <= 1) {
                val entry = list.firstOrNull()
                val value = entry?.bitmapRef?.get()
                if (value == null) {
                    iterator.remove()
                }
                continue
            }
            var removed = 0
            val size = list.size
            for (i in 0 until size) {
                // removeIndex shifts back by the number already removed, since each removeAt moves
                // later items left; e.g. [dead, live, dead] removes at 0, keeps the live one now
                // at 0, then removes at 1, leaving [live].
                val removeIndex = i - removed
                if (list[removeIndex].bitmapRef.get() == null) {
                    list.removeAt(removeIndex)
                    removed++
                }
            }
            if (list.isEmpty()) {
                // Removing through the iterator lets the map iteration continue without a
                // concurrent-modification error.
                iterator.remove()
            }
        }
    }

    fun ensureCapacity(len: Int, capacity: Int) {
        // Grows when len + capacity reaches or passes the array size, to the larger of twice len
        // and the required size; e.g. size 16, len 10, capacity 8 gives req 18 and a new size of
        // 20, while len 2 and capacity 30 give 32.
        val req = len + capacity
        val text = payload as CharArray
        if (text.size <= req) {
            val dbl = len * 2
            val newSize = if (req < dbl) dbl else req
            payload = text.copyOf(newSize)
        }
    }

    /**
     * Reads a variable-length integer: the leading zero bits of the first byte give the
     * number of extra bytes that follow. Returns [Long.MIN_VALUE] when the first byte is zero.
     */
    fun readVarInt(input: InputReader): Long {
        val p = payload as ByteBuffer2
        val buffer = p.data
        var offset = 0
        input.readFully(buffer, 0, 1, false)
        val firstByte = p.data[0].toInt() and 0xFF
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        // The loop stops at the first set bit, which must exist because zero was ruled out; e.g.
        // 0x40 gives mask 64 and one extra byte, while 0x81 gives mask 128 and none.
        var mask = 128
        var extraBytes = 0
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        // The length marker bit is cleared and each extra byte is shifted in big-endian; e.g. 0x41
        // then 0x02 gives (1 shl 8) + 2 = 258.
        var value = (firstByte and mask.inv()).toLong()
        input.readFully(p.data, 1, extraBytes, false)
        while (offset < extraBytes) {
            val next = p.data[offset + 1]
            offset++
            value = (value shl 8) + (next.toLong() and 0xFFL)
        }
        // index accumulates the total bytes consumed across calls.
        index = index + (1 + extraBytes)
        return value.toLong()
    }

    fun recycle() {
        val recycler = kotlinx.serialization.json.internal.c_2.c
        val array = payload as CharArray
        // The array is offered to the shared recycler under its lock and queued only when the size
        // check passes; otherwise it is not kept.
        synchronized(recycler) {
            val size = recycler.a
            if (array.size + size < kotlinx.serialization.json.internal.b_2.a) {
                recycler.a = size + array.size
                val deque = recycler.b as ArrayDeque<CharArray>
                deque.addLast(array)
            }
        }
    }

    fun append(text: String) {
        val length = text.length
        // Empty strings return before any growth check; otherwise the buffer grows if needed, the
        // characters are copied at index and index advances by the length.
        if (length == 0) {
            return
        }
        ensureCapacity(index, length)
        val buffer = payload as CharArray
        val index = index
        text.toCharArray(buffer, index, 0, text.length)
        this.index += length
    }

    override fun toString(): String {
        // Only kind 12 is treated as a char buffer, whose text is its first index characters.
        if (kind != 12) return super.toString()
        return String(payload as CharArray, 0, index)
    }
}
