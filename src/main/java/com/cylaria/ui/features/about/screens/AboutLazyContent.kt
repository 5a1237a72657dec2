/*
 * Builds the about screen's list content as a function object. When a LazyColumn calls it with its
 * LazyListScope, it appends six items in a fixed order: header, beta plan, terminal, info,
 * licenses and footer. The constructor values are only handed through to those sections.
 */
package com.cylaria.ui.features.about.screens

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.cylaria.data.preferences.PreferencesManager

import kotlinx.coroutines.CoroutineScope

/**
 * LazyColumn-based content lambda for the about screen.
 */
class AboutLazyContent(
    private val context: Context,
    private val collapsedSections: MutableState<Any?>,
    private val preferencesManager: PreferencesManager,
    private val headerText: String,
    private val scope: CoroutineScope,
    private val enabled: Boolean
) : (LazyListScope) -> Unit {
    /**
     * The order of the item calls is the on-screen order. Each section is its own lazy item, so it
     * is composed only when it scrolls into view.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.item { SettingsScreenHeader(headerText) }
        listScope.item { SettingsBetaPlanSection(enabled, scope, preferencesManager) }
        listScope.item { TerminalAboutSection(context, collapsedSections) }
        listScope.item { AboutInfoSection(context) }
        listScope.item { OpenSourceLicensesSection(context) }
        listScope.item { AboutFooter() }
    }
}
