/*
 * Chooses behaviour per object from an integer kind fixed at construction: equals and hashCode
 * reject kind 26, toString names kinds 21 and 26, convertEntry branches on 22 and
 * buildFirelogEvent on 4. It also lazily creates and caches shared singletons (tool handler, MCP
 * server, preferences, skills, chat session) with double-checked locking, each built from the
 * application context. The companion builds an instance from a style resource after validating
 * four offset attributes. It also creates codecs, which startDecoder then configures and starts,
 * releasing the codec when either step throws.
 */
package hn

import a2.ModuleInstallCallback
import app.core2.AttributeReader
import app.core2.ClientFactory
import app.core2.Collections2
import app.core2.Preconditions
import app.core2.StringChecks
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.media.MediaCodec
import android.util.Log
import ax.NullLogger
import app.support.DefaultsHolder
import app.support.EntryConverter
import app.support.EntryData
import app.support.Mode
import app.support.WordParcel
import bi.CursorCreator
import bi.IdReader
import ce.DefaultSettings
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.model.MemoryCursor
import com.cylaria.data.model.MemoryTag
import com.cylaria.data.preferences.EnvPreferences
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.skill.SkillRepository
import app.components.FirelogService
import fc.IntMapper
import app.services.ServiceFactory
import app.services.ServiceOptions
import fe.FileConverters
import ft.FormattedException
import app.sshkeys.IntTransform
import app.ui.attr.AttrIds
import layout.model.ImageNode
import layout.model.ShapeNode
import io.objectbox.BoxStore
import io.objectbox.Cursor
import io.objectbox.Transaction
import j9.CodecConfig
import j9.Decoder
import j9.DecoderFactory
import ke.CalendarHelper
import og.ChatSession
import pb.ModuleUtils
import pb.ModuleVersionProvider
import qc.ErrorState
import sa.Tracer
import t5.MediaCodecWrapper
import app.core2.ComponentFactory
import td.ComponentLookup
import yw.Logger2
import yw.LoggerHandle
import app.common.util.FirelogEvent
import app.common.util.FirelogEventBuilder
import app.common.util.FirelogRegistry
import java.io.IOException

/**
 * Implements many small factory and callback interfaces, so one class can be registered for each
 * role, with contentStateFlow telling instances apart.
 */
class CalendarItemStyle(kind: Int) : Logger2, ComponentFactory, CursorCreator, IdReader, ModuleInstallCallback, IntMapper, IntTransform, EntryConverter, DecoderFactory, ModuleVersionProvider {
    // Selects which behaviour the shared methods use.
    @JvmField
    val contentStateFlow: Int = kind

    /**
     * Ignores the name and hands back the same shared no-op logger for every request.
     */
    override fun getNullLogger(name: String): LoggerHandle {
	    return NullLogger
    }
    override fun onModuleInstallFailed(exception: Exception) {
	    Log.e("OptionalModuleUtils", "Failed to request modules install request", exception)
    }
    override fun passThrough(value: Int): Int {
	    return value
    }
    /**
     * Both module queries forward straight to ModuleUtils, so availability and version numbers
     * come from there unchanged.
     */
    override fun isModuleAvailable(context: Context, moduleId: String, optional2: Boolean): Int {
	    return ModuleUtils.queryVersion(context, moduleId, optional2)
    }
    override fun getModuleVersion(context: Context, moduleId: String): Int {
	    return ModuleUtils.readVersion(context, moduleId)
    }

    /**
     * Secondary constructor yields kind 29; the two ErrorState arguments are not stored.
     */
    constructor(first: ErrorState, second: ErrorState): this(29) {
	    if (!(0.0f <= 0.0f)) {
	        throw IllegalArgumentException()
	    }
    }
companion object {
    @JvmField
    var instance: CalendarItemStyle? = null

@JvmStatic
fun createFromStyle (context: Context, styleResId: Int): CalendarItemStyle {
	    // A zero id is rejected before any attributes are obtained, so no TypedArray is left
	    // unrecycled on that path.
	    Preconditions.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0)
	    val attributes: TypedArray = context.obtainStyledAttributes(styleResId, AttrIds.calendarItemStyleAttrs)
	    // Attribute indices map to the Rect as left=0, top=2, right=1, bottom=3, so the
	    // constructor arguments are not in index order; each defaults to 0 when unset.
	    val dimensionPixelOffset: Int = attributes.getDimensionPixelOffset(0, 0)
	    val dimensionPixelOffset2: Int = attributes.getDimensionPixelOffset(2, 0)
	    val dimensionPixelOffset3: Int = attributes.getDimensionPixelOffset(1, 0)
	    val dimensionPixelOffset4: Int = attributes.getDimensionPixelOffset(3, 0)
	    val rect: Rect = Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4)
	    AttributeReader.read(context, attributes, 4)
	    AttributeReader.read(context, attributes, 9)
	    AttributeReader.read(context, attributes, 7)
	    attributes.getDimensionPixelSize(8, 0)
	    ServiceFactory.fromStyle(context, attributes.getResourceId(5, 0), attributes.getResourceId(6, 0), ServiceOptions(0)).build()
	    // Recycling must follow the last attribute read; reading from the TypedArray after this
	    // point is not allowed.
	    attributes.recycle()
	    // The returned object carries only kind 6; none of the values read above are stored on it.
	    val style: CalendarItemStyle = CalendarItemStyle(6)
	    // The offsets are validated after recycle, so a negative offset still fails but only once
	    // the attributes have been released.
	    Preconditions.checkNonNegative(rect.left)
	    Preconditions.checkNonNegative(rect.top)
	    Preconditions.checkNonNegative(rect.right)
	    Preconditions.checkNonNegative(rect.bottom)
	    return style
	}

	@JvmStatic
	fun fail(template: String, args: Array<Any?>): Nothing {
	    throw FormattedException(template, args)
	}
	@JvmStatic
	@Throws(IOException::class)
	fun createCodec (config: CodecConfig): MediaCodec {
	    val codecName = config.codecInfo.name
	    // The trace section is labelled with the codec name, e.g. "createCodec:" followed by the
	    // name from codecInfo, and is closed right after creation.
	    Tracer.begin("createCodec:$codecName")
	    val mediaCodec = MediaCodec.createByCodecName(codecName)
	    Tracer.end()
	    return mediaCodec
	}

}
    /**
     * Double-checked creation: the unlocked read serves the common case, and the second read
     * inside the lock keeps two threads that both saw null from building two handlers. The lock is
     * this object, and applicationContext is used so an Activity is not held by the cached
     * singleton.
     */
    fun getCoreTools(context: Context): ToolHandler {
        val current: ToolHandler? = ToolHandler.instance
        if (current == null) {
            return synchronized(this) {
                var created: ToolHandler? = ToolHandler.instance
                if (created == null) {
                    created = ToolHandler(context.applicationContext)
                    ToolHandler.instance = created
                }
                created
            }
        }
        return current
    }

    override fun equals(obj: Any?): Boolean {
        // Kind 26 objects refuse equality and hashing by throwing, so placing one in a hash-based
        // collection fails immediately.
        if (this.contentStateFlow == 26) {
            throw RuntimeException("Possible corruption through unsynchronized concurrent modification.")
        }
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        if (this.contentStateFlow == 26) {
            throw RuntimeException("Possible corruption through unsynchronized concurrent modification.")
        }
        return super.hashCode()
    }

    @Throws(IOException::class)
    override fun startDecoder(config: CodecConfig): Decoder {
	    var mediaCodec: MediaCodec? = null
	    try {
	        mediaCodec = createCodec(config)
	        Tracer.begin("configureCodec")
	        mediaCodec.configure(config.format, config.surface, config.crypto, 0)
	        Tracer.end()
	        Tracer.begin("startCodec")
	        mediaCodec.start()
	        Tracer.end()
	        return MediaCodecWrapper(mediaCodec)
	    } catch (e: IOException) {
	        mediaCodec?.release()
	        throw e
	    } catch (e: RuntimeException) {
	        mediaCodec?.release()
	        throw e
	    }
	}

	override fun getTagId(obj: Any?): Long {
		// Throws when obj is not a MemoryTag, including when it is null.
		return (obj as MemoryTag).id
	}

    /**
     * Same double-checked pattern as getCoreTools, locking on this object and caching in
     * McpLocalServer.instance.
     */
    fun getMcpManager(context: Context): McpLocalServer {
        val current: McpLocalServer? = McpLocalServer.instance
        if (current == null) {
            return synchronized(this) {
                var created: McpLocalServer? = McpLocalServer.instance
                if (created == null) {
                    created = McpLocalServer(context.applicationContext)
                    McpLocalServer.instance = created
                }
                created
            }
        }
        return current
    }

    /**
     * Same double-checked pattern, caching in EnvPreferences.instance.
     */
    fun getPreferenceStore(context: Context): EnvPreferences {
        val current: EnvPreferences? = EnvPreferences.instance
        if (current == null) {
            return synchronized(this) {
                var created: EnvPreferences? = EnvPreferences.instance
                if (created == null) {
                    created = EnvPreferences(context.applicationContext)
                    EnvPreferences.instance = created
                }
                created
            }
        }
        return current
    }

    /**
     * Same double-checked pattern, caching in PreferencesManager.instance.
     */
    fun getPlayerPreferences(context: Context): PreferencesManager {
        val current: PreferencesManager? = PreferencesManager.instance
        if (current == null) {
            return synchronized(this) {
                var created: PreferencesManager? = PreferencesManager.instance
                if (created == null) {
                    created = PreferencesManager(context.applicationContext)
                    PreferencesManager.instance = created
                }
                created
            }
        }
        return current
    }

    /**
     * Same double-checked pattern, caching in SkillRepository.instance.
     */
    fun getSkillManager(context: Context): SkillRepository {
        val current: SkillRepository? = SkillRepository.instance
        if (current == null) {
            return synchronized(this) {
                var created: SkillRepository? = SkillRepository.instance
                if (created == null) {
                    created = SkillRepository(context.applicationContext)
                    SkillRepository.instance = created
                }
                created
            }
        }
        return current
    }

    /**
     * The tools argument is used only when the session is first created; once ChatSession.instance
     * is set, later calls return it whatever handler is passed.
     */
    fun getChatSession(context: Context, tools: ToolHandler): ChatSession {
        val current: ChatSession? = ChatSession.instance
        if (current == null) {
            return synchronized(this) {
                var created: ChatSession? = ChatSession.instance
                if (created == null) {
                    created = ChatSession(context.applicationContext, tools)
                    ChatSession.instance = created
                }
                created
            }
        }
        return current
    }

override fun createMemoryCursor(transaction: Transaction, id: Long, box: BoxStore): Cursor<*> {
		return MemoryCursor(transaction, id, box)
	}

    /**
     * Kind 21 prints "EMPTY" and kind 26 prints the removed-key marker; every other kind falls
     * back to the default Object representation.
     */
    override fun toString(): String {
        if (this.contentStateFlow == 21) {
	        return "EMPTY"
        } else {
            if (this.contentStateFlow == 26) {
		        return "ObjectLongHashMap.REMOVED_KEY"
            } else {
		        return super.toString()
            }
		}
    }

    override fun identity(value: Int): Int {
	    return value
    }

	override fun convertEntry(input: Any?): Any? {
			// Kind 22 converts a WordParcel to a ShapeNode; any other kind expects an EntryData
			// and builds an ImageNode, so passing the wrong input type throws a
			// ClassCastException.
			when (this.contentStateFlow) {
			22 -> {
				val wordParcel: WordParcel = input as WordParcel
				val confidence: Float = wordParcel.confidence
				val shapeNode: ShapeNode = ShapeNode(wordParcel.text, wordParcel.bounds, wordParcel.lines, wordParcel.language, null)
				// The symbol list is transformed with FileConverters(22), but the result is not
				// attached to the returned ShapeNode.
				Collections2.transform(wordParcel.symbols, FileConverters(22))
				return shapeNode
			}
			else -> {
				val entryData: EntryData = input as EntryData
				val box = entryData.box
				val detectedLanguage = entryData.language
				// Bounds are derived from the events computed for the entry's box, so rect and
				// calendarResults always describe the same data.
				val calendarResults = CalendarHelper.events(box)
				val text = entryData.text
				val language = if (StringChecks.isNullOrEmpty(text)) "" else text
				val rect: Rect = CalendarHelper.bounds(calendarResults)
				// Empty values get defaults: text null or "" becomes "", and a null or "" language
				// becomes "und", e.g. EntryData(text=null, language="") yields ImageNode("", rect,
				// results, "und", null).
				val resolvedLanguage = if (StringChecks.isNullOrEmpty(detectedLanguage)) "und" else detectedLanguage
				val angle: Float = entryData.box.angle
				val defaultValue = DefaultsHolder.DEFAULT
				val mode = Mode.DEFAULT
				return ImageNode(language, rect, calendarResults, resolvedLanguage, null)
			}
		}
	}

    override fun buildFirelogEvent(lookup: ComponentLookup): Any? {
	    when (this.contentStateFlow) {
			// Kind 4 looks up the service and returns FileConverters(0) without touching
			// FirelogRegistry.
			4 -> {
		        val firelogService = lookup.get(FirelogService::class.java)
		        return FileConverters(0)
		    }
			else -> {
		        val firelogService = lookup.get(FirelogService::class.java)
		        synchronized(FirelogRegistry::class.java) {
		            // Both required properties are always set here.
		            val setFlags: Byte = (1 or 2).toByte()
		            if (setFlags.toInt() != 3) {
		                val builder = StringBuilder()
		                if ((setFlags.toInt() and 1) == 0) {
		                    builder.append(" enableFirelog")
		                }
		                if ((setFlags.toInt() and 2) == 0) {
		                    builder.append(" firelogEventType")
		                }
		                throw IllegalStateException("Missing required properties:" + builder.toString())
		            }
		            val eventBuilder = FirelogEventBuilder()
		            // The registry factory is created once under the class lock, as
		            // ClientFactory(2), and reused by later calls; this nested lock is already
		            // held by the enclosing block, which Java monitors allow.
		            synchronized(FirelogRegistry::class.java) {
		                if (FirelogRegistry.factory == null) {
		                    FirelogRegistry.factory = ClientFactory(2)
		                }
		                val event = FirelogRegistry.factory.create(eventBuilder) as FirelogEvent
		            }
		        }
		        return DefaultSettings(0)
		    }
		}
    }
}
