/*
 * Packs the arguments of one of several composable calls into a single (Composer, Int) -> Unit
 * object, so the call can be stored and run later as composable content. A constructor records
 * three untyped payloads, a selected flag and a kind. invoke then switches on kind, casts first,
 * second and third back to the types the chosen composable expects, and calls it with the composer
 * it was given. Which field holds which argument differs by kind, so the constructor used must put
 * each value where invoke reads it, or the cast fails at run time. Kind 4 differs from the rest:
 * it builds its card layout inline instead of calling another composable.
 */
package com.cylaria.terminal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.model.AssistantTheme
import com.cylaria.data.model.ChatHistory
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.webview.workspace.QuickPathEntry
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceActionsLambda
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceComponents
import com.cylaria.ui.features.packages.screens.PackagesScreenKt
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.settings.components.SettingsComponentsKt
import com.cylaria.ui.features.settings.screens.AssistantSettingsScreens
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.main.components.NavigationComponents
import com.cylaria.ui.theme.ThemeColors
import dimens.Spacing
import app.nav.NavItem
import terminal.data.TerminalSessionData

class ComposeContentWrapper : (Composer, Int) -> Unit {

    /**
     * Selects the branch in invoke. Any value outside 0 to 9 falls to the last branch, which
     * expects an ArrayList in first, a NavItem in second and a two-argument callback in third.
     */
    val kind: Int
    /**
     * The payload slots are typed Any? so that one class can carry the arguments of every branch;
     * their meaning is set only by kind.
     */
    val first: Any?
    val second: Any?
    val selected: Boolean
    val third: Any?

    constructor(first: Any?, second: Any?, selected: Boolean, third: Any?, changedFlags: Int, kind: Int) {
        // Each argument is stored in the field of the same name, so first, second and third keep
        // the caller's order.
        this.kind = kind
        this.first = first
        this.second = second
        this.selected = selected
        this.third = third
    }

    /**
     * This constructor takes the function in fourth position but stores it in second, and stores
     * its second argument in third. Kinds 3, 8 and 9 read their callback from second and their
     * other payload from third. Example: for kind 3, a call (viewModel, history, true, onSelect,
     * ...) leaves viewModel in first, history in third and onSelect in second.
     */
    constructor(first: Any?, third: Any?, selected: Boolean, second: (Any?) -> Any?, changedFlags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.selected = selected
        this.second = second
    }

    /**
     * Putting the selected flag second and requiring a Function for second gives this overload a
     * signature distinct from the first constructor.
     */
    constructor(first: Any?, selected: Boolean, second: Function<*>, third: Any?, changedFlags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.selected = selected
        this.second = second
        this.third = third
    }

    /**
     * Fixes kind at 4 and maps icon, title and subtitle onto first, second and third, which is
     * where the kind 4 branch reads them.
     */
    constructor(selected: Boolean, icon: ImageVector, title: String, subtitle: String) {
        this.kind = 4
        this.selected = selected
        this.first = icon
        this.second = title
        this.third = subtitle
    }

    /**
     * A payload of the wrong class throws ClassCastException here, when the content is composed,
     * not when the object is built. For function types the cast checks only the arity, so a lambda
     * with other parameter types fails later, when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Every branch except kind 4 passes updateChangedFlags of a fixed constant to its
        // composable instead of forwarding the changed argument received here.
        when (kind) {

            // Kind 0: first is the package, second is a one-argument callback and third is the
            // package's status.
            0 -> SetupComposables.PackageRow(
                first as PackageItem,
                selected,
                second as (Any?) -> Any?,
                third as PackageStatus,
                composer, updateChangedFlags(1),
            )

            // Kind 1: second and third are both no-argument callbacks, passed on in that order.
            1 -> SessionComposables.SessionItem(
                first as TerminalSessionData,
                selected, second as () -> Unit,
                third as () -> Unit,
                composer, updateChangedFlags(1),
            )

            2 -> WorkspaceComponents.PathEntryRow(
                first as QuickPathEntry, selected,
                second as () -> Unit,
                third as () -> Unit,
                composer, updateChangedFlags(1),
            )

            // Kind 3 passes third before second, so the history sits in third and the callback in
            // second, the layout the second constructor produces.
            3 -> WorkspaceComponents.ChatHistoryPanel(
                first as ChatViewModel, third as ChatHistory, selected,
                second as (Any?) -> Any?,
                composer, updateChangedFlags(1),
            )

            // Kind 4 builds a row card made of a tinted icon box, a weighted text column and a
            // trailing surface, all coloured by selected.
            4 -> {
                val icon = first as ImageVector
                val title = second as String
                val subtitle = third as String
                // The lambda captures icon, title, subtitle and selected from this branch, so it
                // needs no parameters of its own.
                val content: @Composable () -> Unit = {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(Spacing.itemGap),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // When selected is true the box uses the accent colour at 12 percent
                        // alpha; otherwise it uses the error colour at the same alpha.
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .clip(RoundedCornerShape(14.dp))
                                .background(
                                    if (selected) ThemeColors.accent.copy(alpha = 0.12f)
                                    else MaterialTheme.colorScheme.error.copy(alpha = 0.12f)
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The icon passed in is shown only when selected is false; when
                            // selected is true, a fixed vector replaces it.
                            Icon(
                                imageVector = if (selected) bc.sd_2.b() else icon,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = if (selected) ThemeColors.accent
                                else MaterialTheme.colorScheme.error,
                            )
                        }
                        // Weight 1f gives the text column all the width left by the fixed 48dp box
                        // and the trailing surface, which pushes the surface to the right edge.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = title,
                                color = MaterialTheme.colorScheme.onSurface,
                                fontWeight = androidx.compose.ui.text.font.f0.Z,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = subtitle,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // The trailing badge repeats the accent or error choice at 15 percent
                        // alpha, and its content is built from the same selected flag.
                        Surface(
                            modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                            shape = RoundedCornerShape(8.dp),
                            color = if (selected) ThemeColors.accent.copy(alpha = 0.15f)
                            else MaterialTheme.colorScheme.error.copy(alpha = 0.15f),
                            content = WorkspaceActionsLambda(selected, 2),
                        )
                    }
                }
                // A composable lambda compiles to (Composer, Int) -> Unit, so it runs on the caller's composer.
                (content as (Composer, Int) -> Unit)(composer, changed)
            }

            // Kind 5: first is the issue, second the qh.f_2 value and third the skill view model.
            5 -> PackagesScreenKt.SkillResultBadge(
                first as GitHubIssue,
                second as qh.f_2,
                selected,
                third as SkillViewModel,
                composer, updateChangedFlags(1),
            )

            // Kinds 6 and 9 pass their own constants to updateChangedFlags, while the other
            // delegating branches all pass 1.
            6 -> SettingsComponentsKt.ShowToggleRow(
                first as String,
                second as String,
                selected,
                third as () -> Unit,
                composer, updateChangedFlags(3073),
            )

            // Kind 7 carries a Modifier in third and a no-argument callback in second.
            7 -> AssistantSettingsScreens.SETTINGSdisplayFontStyle(
                first as AssistantTheme, selected,
                second as () -> Unit,
                third as Modifier,
                composer, updateChangedFlags(1),
            )

            // Kind 8 carries two lists, one in first and one in third, and its callback in second.
            8 -> SettingsScreens.SETTINGSliffThemes(
                first as List<*>, third as List<*>,
                selected, second as (Any?) -> Any?,
                composer, updateChangedFlags(1),
            )

            9 -> SettingsScreens.SettingsRow(
                first as String,
                third as String,
                selected,
                second as (Any?) -> Any?,
                composer, updateChangedFlags(3127),
            )

            else -> NavigationComponents.NavItemBar(
                first as ArrayList<*>, second as NavItem, selected,
                third as (Any?, Any?) -> Any?,
                composer, updateChangedFlags(1),
            )
        }
    }
}
