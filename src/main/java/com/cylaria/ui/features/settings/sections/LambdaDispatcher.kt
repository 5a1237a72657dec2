/*
 * Bundles many small unrelated functions into one Function1 in which caseId, fixed at
 * construction, picks the branch that each invoke runs. Every branch first casts item to the type
 * it expects, so an argument of the wrong type throws ClassCastException. Several branches do only
 * that cast and return Unit, while others return a derived String, Boolean, Regex, id or
 * dispatcher. Any caseId without its own branch, including a negative one, falls to the last
 * branch, which casts to CoroutineContext.Element and returns null through as? when the element is
 * not a CoroutineDispatcher.
 */
package com.cylaria.ui.features.settings.sections

import app.settings.advanced.AdvancedNavigation
import app.settings.advanced.label
import callbacks.UnaryFunction
import com.cylaria.core.bots.Bot
import com.cylaria.data.skill.SkillRepository.InstalledSkill
import com.cylaria.util.stream.CharMatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File
import kotlinx.serialization.json.JsonBuilder

class LambdaDispatcher(@JvmField val caseId: Int) : Function1<Any?, Any?>, UnaryFunction {
    override fun invoke(item: Any?): Any? {
        return when (caseId) {
            // Keeps only characters for which isDigit is true, for example "a1-2b3" gives "123",
            // and "" or "abc" gives an empty string; case 1 behaves identically.
            0 -> {
                val input = item as String
                val digits = StringBuilder()
                for (element in input) {
                    if (element.isDigit()) {
                        digits.append(element)
                    }
                }
                digits.toString()
            }
            1 -> {
                val input = item as String
                val digits = StringBuilder()
                for (element in input) {
                    if (element.isDigit()) {
                        digits.append(element)
                    }
                }
                digits.toString()
            }
            2 -> {
                item as String
                Unit
            }
            3 -> {
                item as String
                Unit
            }
            4 -> {
                SettingsJson.configure(item as JsonBuilder)
            }
            5 -> {
                item as Bot
                Unit
            }
            6 -> {
                val it = item as Bot
                it.id
            }
            7 -> {
                val builder = item as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }
            8 -> {
                val it = item as MatchResult
                it.value.trim()
            }
            9 -> {
                val it = item as String
                it.isNotBlank()
            }
            10 -> {
                item as Function3<*, *, *, *>
                Unit
            }
            11 -> {
                item as Boolean
                Unit
            }
            12 -> {
                item as String
                Unit
            }
            13 -> {
                item as Boolean
                Unit
            }
            // Puts four spaces and "at " before the frame's string form, matching the look of a
            // printed stack trace line; case 15 does the same.
            14 -> {
                val frame = item as StackTraceElement
                "    at $frame"
            }
            15 -> {
                val line = item as StackTraceElement
                "    at $line"
            }
            // Throws IndexOutOfBoundsException if the pattern that produced the match has no
            // capture group 1.
            16 -> {
                val it = item as MatchResult
                it.groupValues[1].trim()
            }
            17 -> {
                // Decodes a numeric character code; a leading "x" marks hexadecimal
                val it = item as MatchResult
                val codeText = it.groupValues[1]
                // startsWith ignores case, so both "x41" and "X41" parse 41 as hex to 65 and yield
                // "A"; the plain decimal "65" gives the same result.
                val code = if (codeText.startsWith("x", true)) codeText.substring(1).toIntOrNull(16) else codeText.toIntOrNull(10)
                // Unparsable or out-of-range text, such as "xZZ", "-5" or "1114112", returns the
                // whole match unchanged; code 160 alone maps to the space literal instead of going
                // through toChars.
                if (code != null && code in 0..0x10FFFF) {
                    if (code == 160) {
                        " "
                    } else {
                        String(Character.toChars(code))
                    }
                } else {
                    it.value
                }
            }
            // Wraps the matcher's regex in a lookahead, so the result matches a position without
            // consuming any characters.
            18 -> {
                val it = item as CharMatcher
                "(?=" + it.toRegex() + ")"
            }
            19 -> {
                // Escapes regex metacharacters
                val it = item as Char
                // For example '.' becomes "\." and '$' becomes "\$"; any other character, such as
                // 'a', comes back as itself.
                if (".*+?^\${}()|[]\\".contains(it)) "\\$it" else it.toString()
            }
            20 -> {
                val it = item as CharMatcher
                it.toRegex()
            }
            21 -> {
                val it = item as CharMatcher
                it.toRegex()
            }
            22 -> {
                val it = item as Char
                it.isLetter()
            }
            23 -> {
                val it = item as Char
                it.isDigit()
            }
            24 -> {
                val it = item as CharMatcher
                it.toRegex()
            }
            // An index outside AdvancedNavigation.tabs makes the lookup throw.
            25 -> {
                val index = item as Int
                AdvancedNavigation.tabs[index].label
            }
            26 -> {
                val it = item as String
                "repo:$it"
            }
            27 -> {
                val it = item as InstalledSkill
                it.toString()
            }
            28 -> {
                val it = item as File
                it.isFile
            }
            else -> (item as CoroutineContext.Element) as? CoroutineDispatcher
        }
    }
}
