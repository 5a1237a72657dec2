/*
 * Draws the details area of a plugin card as a wrapping row of small icon-and-text hints, in one
 * of two styles chosen by kind. Kinds 0 and 2 are the outer card content: each lays out a flow row
 * and hands it a new instance of this class with kind 1 or 3, carrying over the same plugin,
 * installed flag and star info. Kind 1 draws its hints with ConfigHint and formatDate, while every
 * other kind reaches the last branch and uses ConfigHintCompact and formatDateTime. Each branch
 * casts its receiver, composer and change mask, then either skips or emits its content.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.api.GitHubRepository
import composable.ComposableLambdas
import app.core2.CalendarIcon
import app.core2.StarIcon
import graphics.ColorFactory
import layout.Arrangement
import layout.CardScope
import layout.FlowLayout
import layout.FlowRowScope
import resources.StringResources
import app.support.Base64Codec
import app.support.CheckIcons
import app.support.MaterialIcons

class PluginCardContent2(private val plugin: GitHubIssue, private val installed: Boolean, private val starsInfo: GitHubRepository?, private val kind: Int) : (Any?, Any?, Any?) -> Any? {

    /**
     * lemon is the receiver scope, composerArg the active Composer and changedArg an Int change
     * mask; arguments of the wrong type throw ClassCastException at the casts below.
     */
    override fun invoke(lemon: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Each outer kind fixes its inner kind inside its branch, 0 with 1 and 2 with 3, so a new
        // style needs both an outer and an inner branch.
        when (kind) {
            0 -> {
                lemon as CardScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The body is skipped only when the masked bits equal 16 and the composer reports
                // skipping: for changed = 16, 16 and 0x11 gives 16, so earlier output is kept; for
                // changed = 17 the result is 17 and the body runs again.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = c_2.e(Modifier, 1.0f)
                    val spacing = 12f
                    // The same 12 value goes into the modifier call and the first spacedBy, and 8
                    // into the second arrangement.
                    FlowLayout.flowRow(a_2.n(modifier, spacing), Arrangement.spacedBy(spacing), Arrangement.spacedBy(8f), 0, 0, null,
                        ComposableLambdas.rememberComposableLambda(-1486955835, composer, PluginCardContent2(plugin, installed, starsInfo, 1)), composer, 1573302, 56)
                }
                return Unit
            }
            1 -> {
                lemon as FlowRowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val cVar = Base64Codec.getInfoIcon()
                    val statusRes: Int
                    val statusKey: Int
                    // Only the exact string "open" counts as available; any other state, including
                    // a different letter case, gets the closed text.
                    if (plugin.state == "open") {
                        statusRes = R.string.mcp_plugin_status_available
                        statusKey = 1259556057
                    } else {
                        statusRes = R.string.mcp_plugin_status_closed
                        statusKey = 1259557910
                    }
                    val strN = BrainHelpers.groupedStringResource(composer, statusKey, statusRes, composer, false)
                    val j: Long
                    if (plugin.state == "open") {
                        // Each branch opens its own replace group with a distinct key, even when
                        // empty, so the composer sees a different group when the state switches
                        // between open and closed.
                        composer.startReplaceGroup(1259561142)
                        composer.endReplaceGroup()
                        // opaque green, 0xFF22C55E
                        j = ColorFactory.fromArgb(4280468830L)
                    } else {
                        composer.startReplaceGroup(1259562709)
                        // A state other than open takes its color from a value consumed from the
                        // current composition instead of the fixed green.
                        j = (composer.consume(v2.a) as t2_2).s
                        composer.endReplaceGroup()
                    }
                    SkillScreenContent.ConfigHint(0, 0, j, composer, cVar, strN)
                    // The installed hint always uses the same fixed green as the open status; when
                    // installed is false, only an empty group is emitted.
                    if (installed) {
                        composer.startReplaceGroup(391804347)
                        val installedIcon = CheckIcons.getCheckIcon()
                        val installedText = StringResources.getString(R.string.installed, composer)
                        SkillScreenContent.ConfigHint(384, 0, ColorFactory.fromArgb(4280468830L), composer, installedIcon, installedText)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(392021533)
                        composer.endReplaceGroup()
                    }
                    val repository = starsInfo
                    // With null star info, no stars hint is drawn and only an empty group is
                    // emitted.
                    if (repository != null) {
                        composer.startReplaceGroup(392068777)
                        SkillScreenContent.ConfigHint(0, 4, 0L, composer, StarIcon.getIcon(),
                            StringResources.formatString(R.string.mcp_plugin_stars, arrayOf<Any?>(repository.stargazersCount), composer))
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(392272509)
                        composer.endReplaceGroup()
                    }
                    // The created and updated hints are drawn whatever the state and star info;
                    // both dates go through formatDate before being placed into their format
                    // strings.
                    SkillScreenContent.ConfigHint(0, 4, 0L, composer, MaterialIcons.getDateIcon(),
                        StringResources.formatString(R.string.mcp_plugin_created_at, arrayOf<Any?>(SkillScreenContent.formatDate(plugin.createdAt)), composer))
                    SkillScreenContent.ConfigHint(0, 4, 0L, composer, CalendarIcon.getIcon(),
                        StringResources.formatString(R.string.mcp_plugin_updated_at, arrayOf<Any?>(SkillScreenContent.formatDate(plugin.updatedAt)), composer))
                }
                return Unit
            }
            2 -> {
                lemon as CardScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = c_2.e(Modifier, 1.0f)
                    val spacing = 12f
                    FlowLayout.flowRow(a_2.n(modifier, spacing), Arrangement.spacedBy(spacing), Arrangement.spacedBy(8f), 0, 0, null,
                        ComposableLambdas.rememberComposableLambda(2029070252, composer, PluginCardContent2(plugin, installed, starsInfo, 3)), composer, 1573302, 56)
                }
                return Unit
            }
            else -> {
                // Reached by kind 3 and by any kind other than 0, 1 or 2. It matches kind 1 step
                // for step except for ConfigHintCompact, formatDateTime and its group keys.
                lemon as FlowRowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val cVar = Base64Codec.getInfoIcon()
                    val statusRes: Int
                    val statusKey: Int
                    if (plugin.state == "open") {
                        statusRes = R.string.mcp_plugin_status_available
                        statusKey = 21363712
                    } else {
                        statusRes = R.string.mcp_plugin_status_closed
                        statusKey = 21365565
                    }
                    val strN = BrainHelpers.groupedStringResource(composer, statusKey, statusRes, composer, false)
                    val j: Long
                    if (plugin.state == "open") {
                        composer.startReplaceGroup(21368797)
                        composer.endReplaceGroup()
                        // opaque green, 0xFF22C55E
                        j = ColorFactory.fromArgb(4280468830L)
                    } else {
                        composer.startReplaceGroup(21370364)
                        j = (composer.consume(v2.a) as t2_2).s
                        composer.endReplaceGroup()
                    }
                    SkillScreenContent.ConfigHintCompact(0, 0, j, composer, cVar, strN)
                    if (installed) {
                        composer.startReplaceGroup(662547316)
                        val installedIcon = CheckIcons.getCheckIcon()
                        val installedText = StringResources.getString(R.string.installed, composer)
                        SkillScreenContent.ConfigHintCompact(384, 0, ColorFactory.fromArgb(4280468830L), composer, installedIcon, installedText)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(662764502)
                        composer.endReplaceGroup()
                    }
                    val repository = starsInfo
                    if (repository != null) {
                        composer.startReplaceGroup(662811746)
                        SkillScreenContent.ConfigHintCompact(0, 4, 0L, composer, StarIcon.getIcon(),
                            StringResources.formatString(R.string.mcp_plugin_stars, arrayOf<Any?>(repository.stargazersCount), composer))
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(663015478)
                        composer.endReplaceGroup()
                    }
                    // Here both dates go through formatDateTime instead of formatDate.
                    SkillScreenContent.ConfigHintCompact(0, 4, 0L, composer, MaterialIcons.getDateIcon(),
                        StringResources.formatString(R.string.mcp_plugin_created_at, arrayOf<Any?>(SkillScreenContent.formatDateTime(plugin.createdAt)), composer))
                    SkillScreenContent.ConfigHintCompact(0, 4, 0L, composer, CalendarIcon.getIcon(),
                        StringResources.formatString(R.string.mcp_plugin_updated_at, arrayOf<Any?>(SkillScreenContent.formatDateTime(plugin.updatedAt)), composer))
                }
                return Unit
            }
        }
    }
}
