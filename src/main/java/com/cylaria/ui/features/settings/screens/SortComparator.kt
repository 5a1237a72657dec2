/*
 * Orders stat rows, chat histories, files, character cards, pairs and map entries, and kind
 * chooses the type and the key. Each branch casts both arguments, so a list of any other type
 * throws ClassCastException.
 */
package com.cylaria.ui.features.settings.screens

import app.support.LocaleUtils
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.CharacterCardChatStats
import com.cylaria.data.model.ChatHistory
import text.StringUtils
import java.io.File
import java.util.Locale

// One comparator class shared by several list orderings; kind selects which one applies.
internal class SortComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(o: Any?, o1: Any?): Int {
        when (kind) {
            // This compares whether each name is null or blank, passing o1 first. Kind 1 passes o
            // first, so these two kinds run in opposite directions.
            0 -> {
                val name = (o1 as CharacterCardChatStats).characterCardName
                val isBlank = name == null || StringUtils.isBlank(name)
                val name1 = (o as CharacterCardChatStats).characterCardName
                return LocaleUtils.compareNullable(isBlank, name1 == null || StringUtils.isBlank(name1))
            }

            1 -> {
                val title = (o as ChatHistory).title
                val isBlank = StringUtils.isBlank(title)
                val title1 = (o1 as ChatHistory).title
                return LocaleUtils.compareNullable(isBlank, StringUtils.isBlank(title1))
            }

            // Kinds 2, 4 and 5 also pass o1 first, which reverses the direction used by kind 3 and
            // the default.
            2 -> return LocaleUtils.compareNullable((o1 as File).length(), (o as File).length())
            3 -> {
                // Lowercasing with Locale.ROOT gives names that differ only in case the same key,
                // whatever the device locale.
                val name = (o as CharacterCard).name.lowercase(Locale.ROOT)
                val name1 = (o1 as CharacterCard).name.lowercase(Locale.ROOT)
                return LocaleUtils.compareNullable(name, name1)
            }

            4 -> return LocaleUtils.compareNullable((o1 as CharacterCard).lastChatTime, (o as CharacterCard).lastChatTime)
            5 -> return LocaleUtils.compareNullable((o1 as Pair<*, *>).second as Int?, (o as Pair<*, *>).second as Int?)
            else -> return LocaleUtils.compareNullable((o as Map.Entry<*, *>).key as String?, (o1 as Map.Entry<*, *>).key as String?)
        }
    }
}
