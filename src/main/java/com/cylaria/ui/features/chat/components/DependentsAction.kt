/*
 * Acts as a one-argument callback whose behaviour is fixed by which constructor built it, storing
 * mode and casting the Any? fields back in invoke. Mode 0 reacts to a card tap, setting a
 * GroupTarget and a true flag only when the item's name differs from the stored string. Mode 1
 * takes a PresetTagBilingual, stores it, stores its name for the device locale and sets a Boolean
 * flag to true.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.settings.screens.PresetTagBilingual

class DependentsAction : (Any?) -> Unit {
    val mode: Int
    val source: Any?
    val extra: Any?
    val primaryState: MutableState<Any?>
    val secondaryState: MutableState<Any?>

    /**
     * Mode 0 ignores the invoke argument and works only from the captured item and string.
     */
    constructor(source: ChatItem, extra: String, primaryState: MutableState<Any?>, secondaryState: MutableState<Any?>) {
        this.mode = 0
        this.source = source
        this.extra = extra
        this.primaryState = primaryState
        this.secondaryState = secondaryState
    }

    constructor(
        source: Context,
        primaryState: MutableState<Any?>,
        secondaryState: MutableState<Any?>,
        extra: MutableState<Any?>,
    ) {
        this.mode = 1
        this.source = source
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        this.extra = extra
    }
    override fun invoke(p1: Any?): Unit {
        if (mode == 1) {
            val preset = p1 as PresetTagBilingual
            primaryState.value = preset
            // Picks nameZh when the Context's locale is Chinese and nameEn otherwise.
            val name = if (PresetTagBilingual.isChineseLocale(source as Context)) preset.nameZh else preset.nameEn
            secondaryState.value = name
            (extra as MutableState<Boolean>).value = true
            return
        }
        val item = source as CardItem
        val s = extra as String
        // Example: with extra "Work" and an item named "Work", nothing changes; an item named
        // "Home" sets GroupTarget("Home", its id) and the flag.
        if (item.name != s) {
            primaryState.value = GroupTarget(item.name, item.id)
            secondaryState.value = true
        }
        return
    }
}
