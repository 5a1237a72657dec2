package com.cylaria.ui.common.displays

import android.util.LruCache
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.util.AppLog
import ru.noties.jlatexmath.JLatexMathDrawable
import logging.TimingLog
import java.lang.reflect.Field

/**
 * Cache for LaTeX rendered formulas to avoid re-rendering the same formula multiple times.
 * Holds at most 50 entries.
 */
class LatexFormulaCache private constructor() {
    
    companion object {
        val instance = LatexFormulaCache()

        /**
         * Counts entries, not bytes, so adding a 51st key drops the least recently used formula.
         */
        private val cache: LruCache<String, JLatexMathDrawable> = LruCache(50)

        init {
            // Size-bounded cache sized to an eighth of the maximum memory in KB; it is not kept
            MemoryBoundCache((Runtime.getRuntime().maxMemory() / 1024).toInt() / 8)
        }
        
        /**
         * Computes the cache key for a LaTeX formula and rendering options.
         * Uses reflection to read the option fields by name.
         */
        private fun buildCacheKey(formula: String, options: JLatexMathDrawable.Builder?): String {
            // Option values are read by field name through reflection; a missing field keeps its
            // zero default, and any other read failure is logged and keeps it too.
            val builderClass: Class<*> = JLatexMathDrawable.Builder::class.java
            var textSize = 0f
            var color = 0
            var align = 0
            var padding = 0
            var background = 0

            // Copies the named field of the options into the matching key part
            fun readBuilderField(fieldName: String) {
                try {
                    val field = builderClass.getDeclaredField(fieldName)
                    field.isAccessible = true
                    when (fieldName) {
                        "textSize" -> textSize = readFloat(field, options)
                        "color" -> color = readInt(field, options)
                        "align" -> align = readInt(field, options)
                        "padding" -> padding = readInt(field, options)
                        "background" -> background = readInt(field, options)
                    }
                } catch (e: NoSuchFieldException) {
                    // Field doesn't exist with this name, keep the default
                } catch (e: Exception) {
                    BrainHelpers.logConcatenated("Error accessing ", fieldName, ": ", e.message, "LatexCache")
                }
            }

            // With null options every instance field read throws, so the key holds only defaults:
            // formula "x" gives "x:0.0:0:0:0:0".
            try {
                readBuilderField("textSize")
                readBuilderField("color")
                readBuilderField("align")
                readBuilderField("padding")
                readBuilderField("background")
            } catch (e: Exception) {
                // Fallback to simple formula-based key if reflection fails
                TimingLog.v("Error accessing builder properties: ", e.message, "LatexCache")
                return formula
            }

            // Build a simple string representation of rendering parameters as the key
            return "${formula}:${textSize}:${color}:${align}:${padding}:${background}"
        }
        
        /**
         * Fields that getFloat cannot widen fall back to the boxed value's hash code as a float,
         * with null giving 0.
         */
        private fun readFloat(field: Field, options: JLatexMathDrawable.Builder?): Float {
            try {
                return field.getFloat(options)
            } catch (e: Exception) {
                val value = field.get(options)
                return value?.hashCode()?.toFloat() ?: 0f
            }
        }
        
        /**
         * Fields that getInt cannot widen fall back to the boxed value's hash code, with null
         * giving 0.
         */
        private fun readInt(field: Field, options: JLatexMathDrawable.Builder?): Int {
            try {
                return field.getInt(options)
            } catch (e: Exception) {
                val value = field.get(options)
                return value?.hashCode() ?: 0
            }
        }

        /** The shared [instance]'s [LatexFormulaCache.getOrRender]. */
        fun getOrRender(formula: String, options: JLatexMathDrawable.Builder?): JLatexMathDrawable = instance.getOrRender(formula, options)
    }
    
    /**
     * Gets a cached render result, creating and caching a new one if not available.
     */
    @Synchronized
    fun getOrRender(formula: String, options: JLatexMathDrawable.Builder?): JLatexMathDrawable {
        // The instance lock covers both lookup and insert, so two threads asking for the same key
        // share one result.
        val cacheKey = buildCacheKey(formula, options)
        val cachedResult = cache[cacheKey]
        
        if (cachedResult == null) {
            // Create a new cache entry
            val newResult = options!!.build()
            cache.put(cacheKey, newResult)
            // Formulas longer than 20 characters are logged as their first 20 plus "...".
            AppLog.debug("LatexCache", "Cache miss for formula: ${formula.take(20)}${if (formula.length > 20) "..." else ""}")
            return newResult
        }
        
        AppLog.debug("LatexCache", "Cache hit for formula: ${formula.take(20)}${if (formula.length > 20) "..." else ""}")
        return cachedResult
    }
}
