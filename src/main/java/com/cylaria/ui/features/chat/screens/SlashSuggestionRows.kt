package com.cylaria.ui.features.chat.screens

import com.cylaria.ui.features.chat.viewmodel.SlashCommand

/** Builds the slash autocomplete's rows from the brain's suggestions. */
object SlashSuggestionRows {
    /** Adds one row for [command] with its [description] to [list]. */
    @JvmStatic
    fun addSuggestion(command: String, description: String, list: ArrayList<Any>) {
        list.add(SlashCommand(command, description))
    }
}
