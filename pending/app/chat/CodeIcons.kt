/*
 * Holds two unrelated pieces of code: bind, which feeds a ChatEntity or a ChatMessage into an
 * update statement field by field, and a companion with two builders. layoutPath grows a symbol
 * toward a minimum height, first by stepping through successive variants from engine and then, if
 * those still fall short and a parts table entry exists for the symbol, by stacking its parts with
 * repeated copies of one part. getCodeIcon builds a 24 by 24 vector image once and keeps it in
 * cachedCodeIcon for every later call.
 */
package app.chat

import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.model.ChatEntity
import drawing.ArcDrawing
import e1.h0
import messages.ChatMessage
import messages.Converters
import vw.h2_2
import vw.k2_2
import vw.r_2
import vw.u2_2
import vw.x0_2
import y0.u0_2
import y0.w_2

public class CodeIcons {
    /**
     * Chooses the branch in bind: 0 from the no-argument constructor, 1 from the Converters
     * constructor, whose argument is not kept.
     */
    @JvmField val variant: Int

    public constructor() {
        variant = 0
    }

    public constructor(converters: Converters) {
        variant = 1
    }

    // Binds an entity for an update statement; the key is bound again as the last argument
    public fun bind(statement: b5.c_2, entity: Any?) {
        when (variant) {
            0 -> {
                // Variant 0 writes the 15 chat fields at indices 1 to 15 in the same order as
                // ChatTableInsertAdapter.bindChat, then the id again at 16; passing any other type
                // fails the cast.
                val chat = entity as ChatEntity
                val id = chat.id
                statement.Y(1, id)
                statement.Y(2, chat.title)
                statement.q(3, chat.createdAt)
                statement.q(4, chat.updatedAt)
                statement.q(5, chat.inputTokens.toLong())
                statement.q(6, chat.outputTokens.toLong())
                statement.q(7, chat.currentWindowSize.toLong())
                val group = chat.group
                // Nullable fields at 8, 10, 11, 12 and 13 go through u with their index when null
                // and through Y with the value otherwise.
                if (group == null) {
                    statement.u(8)
                } else {
                    statement.Y(8, group)
                }
                statement.q(9, chat.displayOrder.toLong())
                val workspace = chat.workspace
                if (workspace == null) {
                    statement.u(10)
                } else {
                    statement.Y(10, workspace)
                }
                val workspaceEnv = chat.workspaceEnv
                if (workspaceEnv == null) {
                    statement.u(11)
                } else {
                    statement.Y(11, workspaceEnv)
                }
                val parentChatId = chat.parentChatId
                if (parentChatId == null) {
                    statement.u(12)
                } else {
                    statement.Y(12, parentChatId)
                }
                val characterCardName = chat.characterCardName
                if (characterCardName == null) {
                    statement.u(13)
                } else {
                    statement.Y(13, characterCardName)
                }
                // locked is written as 1 or 0.
                statement.q(14, if (chat.locked) 1L else 0L)
                statement.Y(15, chat.source)
                statement.Y(16, id)
            }
            else -> {
                // Variant 1 writes the message id, text, sender and status names and timestamp at
                // 1 to 5, then the id at 6; sender and status are written by enum constant name.
                val message = entity as ChatMessage
                val id = message.id
                statement.q(1, id)
                statement.Y(2, message.text)
                statement.Y(3, message.sender.name)
                statement.Y(4, message.status.name)
                statement.q(5, message.timestamp)
                statement.q(6, id)
            }
        }
    }

    public companion object {
        @JvmField
        public var cachedCodeIcon: e1.f_2? = null

        @JvmStatic
        public fun layoutPath(name: String, environment: h2_2, minHeight: Float): vw.h_2 {
            val fontSource = environment.d
            val style = environment.c
            val engine = fontSource as r_2
            var cur = engine.d(style, name)
            var bb = cur.c
            var x = bb.b
            var w = bb.c
            // cost is the sum of the two bb fields, and this sum is what is compared against
            // minHeight.
            var cost = x + w
            var cache = cur.a
            var font = cur.d
            // Step to larger variants until the height is reached or none is left
            while (cost < minHeight && engine.q(cur)) {
                cur = engine.k(cur, style)
                bb = cur.c
                x = bb.b
                w = bb.c
                cost = x + w
                cache = cur.a
                font = cur.d
            }
            // Reached when the first variant or any later one meets minHeight, so no parts are
            // needed.
            if (cost >= minHeight) {
                return vw.l_2(cur)
            }
            // Otherwise the last variant tried is still too short; its cache character indexes
            // table i, directly or after remapping through j when j is present.
            val fontInfo = r_2.j[font]
            val extensions = fontInfo.i
            val map = fontInfo.j
            if ((if (map == null) extensions[cache.code] else extensions[(map.get(cache) as Char).code]) != null) {
                // Build the symbol from its parts: top, middle, repeated and bottom
                val res = u2_2()
                val charFont = cur.b
                val size = r_2.m(style)
                val partsInfo = r_2.j[font]
                val partExtensions = partsInfo.i
                val partMap = partsInfo.j
                // The !! cannot fail here because the test above found the same entry non-null.
                val cides = (if (partMap == null) partExtensions[cache.code] else partExtensions[(partMap.get(cache) as Char).code])!!
                val nodes = arrayOfNulls<vw.j>(cides.size)
                for (index in cides.indices) {
                    val code = cides[index]
                    // A code of -1 marks a part the symbol lacks; its slot stays null so the
                    // assembly below skips it.
                    if (code == -1) {
                        nodes[index] = null
                    } else {
                        val part = code.toChar()
                        val partInfo = r_2.j[font]
                        val metricsTable = partInfo.g
                        val metricsMap = partInfo.j
                        // Each part's entry in table g holds four floats, taken as xMin, yMin,
                        // xMax, yMax for the part's box together with size from r_2.m for the
                        // style.
                        val widths = (if (metricsMap == null) metricsTable[part.code] else metricsTable[(metricsMap.get(part) as Char).code])!!
                        val xMin = widths[0]
                        val yMin = widths[1]
                        val xMax = widths[2]
                        val yMax = widths[3]
                        val metricsCache = k2_2.d
                        val partBox = x0_2(xMin, yMin, xMax, yMax, 1.0f * size, size)
                        nodes[index] = vw.j(part, charFont, font, partBox)
                    }
                }
                val fontIndex = nodes[0]
                val baseIndex = nodes[1]
                val multiIndex = nodes[2]
                val lastIndex = nodes[3]
                if (fontIndex != null) {
                    res.b(vw.l_2(fontIndex))
                }
                val hasMiddle = baseIndex != null
                if (hasMiddle) {
                    res.b(vw.l_2(baseIndex))
                }
                if (lastIndex != null) {
                    res.b(vw.l_2(lastIndex))
                }
                val next = vw.l_2(multiIndex)
                // Runs while res.e + res.f has not passed minHeight; the part from slot 2 is added
                // on each pass in one of three ways.
                while (res.e + res.f <= minHeight) {
                    // With both first and last parts present, next is passed to a at index 1, and
                    // also at res.i.size - 1 when a middle part exists, so two copies go in per
                    // pass.
                    if (fontIndex != null && lastIndex != null) {
                        res.a(1, next)
                        if (hasMiddle) {
                            res.a(res.i.size - 1, next)
                        }
                        continue
                    }
                    // Only a last part: next goes to a at index 0.
                    if (lastIndex != null) {
                        res.a(0, next)
                        continue
                    }
                    // No last part: next goes through b, the same call used for the initial parts.
                    res.b(next)
                }
                return res
            }
            // No parts entry for this character, so the last variant reached is returned even
            // though it is below minHeight.
            return vw.l_2(cur)
        }

        @JvmStatic
        public fun getCodeIcon(): e1.f_2 {
            // Returns the stored image when present, so the path below runs only when nothing is
            // cached.
            val cached = cachedCodeIcon
            if (cached != null) return cached
            val builder = e1.e_2("Outlined.Code", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = h0.a
            val brush = u0_2(w_2.b)
            val path = BrainHelpers.startPath(9.4f, 16.6f, 4.8f, 12.0f)
            path.k(4.6f, -4.6f)
            path.j(8.0f, 6.0f)
            path.k(-6.0f, 6.0f)
            ArcDrawing.appendRelativeSegments(path, 6.0f, 6.0f, 1.4f, -1.4f)
            path.l(14.6f, 16.6f)
            path.k(4.6f, -4.6f)
            path.k(-4.6f, -4.6f)
            path.j(16.0f, 6.0f)
            path.k(6.0f, 6.0f)
            ArcDrawing.appendRelativeSegments(path, -6.0f, 6.0f, -1.4f, -1.4f)
            // The finished path is added to builder with a fill from w_2.b; the result of b() is
            // stored before it is returned.
            e1.e_2.a(builder, path.a, brush)
            return builder.b().also { cachedCodeIcon = it }
        }
    }
}
