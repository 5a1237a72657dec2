package com.cylaria.ui.features.startup.screens

import app.core2.h6
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.bf_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.text.font.f0
import app.support.n1_2
import app.support.sa_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.features.chat.components.LazyListSection
import com.cylaria.ui.features.settings.sections.SectionCallback

/**
 * One class serves two lambdas, picked by kind: 0 draws the startup card body, 1 re-runs
 * PluginMessageCard with the stored values.
 */
class StartupScreenContent2 private constructor(
    private val kind: Int,
    private val progress: Float,
    private val title: String,
    private val count: Int,
    private val total: Int,
    private val items: List<String>,
    private val onBack: qi.a_2,
    private val onSkip: qi.a_2,
    private val onItemClick: qi.k_2
) : qi.n {

    /**
     * Parameter order differs from the restart constructor (count and total come before title
     * here). Swapping count and total still compiles, so callers must match the order.
     */
    constructor(
        progress: Float,
        count: Int,
        total: Int,
        title: String,
        items: List<String>,
        onBack: qi.a_2,
        onSkip: qi.a_2,
        onItemClick: qi.k_2
    ) : this(0, progress, title, count, total, items, onBack, onSkip, onItemClick)

    // Restart variant: re-runs PluginMessageCard when its scope is invalidated.
    constructor(
        progress: Float,
        title: String,
        count: Int,
        total: Int,
        items: List<String>,
        onBack: qi.a_2,
        onSkip: qi.a_2,
        onItemClick: qi.k_2,
        changed: Int
    ) : this(1, progress, title, count, total, items, onBack, onSkip, onItemClick)

    override fun invoke(composerArg: Any?, changed: Any?): Any {
        when (kind) {
            0 -> {
                val composer = composerArg as m
                // The body is skipped only when the changed bits equal 2 and the composer agrees;
                // any other value redraws the whole card.
                if (((changed as Int) and 3) == 2 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    val companion = androidx.compose.ui.o_2.a
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(companion, 1.0f)
                    val large = 16f
                    val small = 8f
                    val boxModifier = androidx.compose.foundation.layout.a_2.o(fillWidth, large, small)
                    val topStart = androidx.compose.ui.b_2.a
                    val boxPolicy = x.o_2.e(topStart, false)
                    val composerImpl = composer as q_2
                    val boxKeyHash = composerImpl.P
                    val boxLocals = composerImpl.n()
                    val boxMaterialized = androidx.compose.ui.a_2.c(composer, boxModifier)
                    val constructor = o1.j.b
                    // Box layout node
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    d_2.P(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    d_2.P(composer, boxLocals, setLocals)
                    val setKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                        androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    val setModifier = o1.j.d
                    d_2.P(composer, boxMaterialized, setModifier)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // The back button uses the same top-start alignment as the Box policy and no
                    // padding, so it sits in the corner.
                    val iconModifier = androidx.compose.foundation.layout.a_2.n(boxScope.a(companion, topStart), 0f)
                    x_2.l(onBack, iconModifier, false, null, null, iconButtonContent, composer, 196608, 28)
                    val skipText = xi.c_2.c(R.string.plugin_skip, composer)
                    val skipStyle = x_2.Q(composer).m_2
                    val skipColor = x_2.J(composer).a
                    val skipModifier = androidx.compose.foundation.layout.a_2.n(
                        boxScope.a(companion, androidx.compose.ui.b_2.c),
                        small
                    )
                    // The skip callback is kept across passes and rebuilt only when onSkip changes
                    // or nothing has been stored yet. The clickable therefore gets the same
                    // instance while onSkip is unchanged.
                    val skipAction = onSkip
                    val skipChanged = composerImpl.g(skipAction)
                    var skipClick = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (skipChanged || skipClick == empty) {
                        skipClick = SectionCallback(3, skipAction)
                        composerImpl.i0(skipClick)
                    }
                    bf_2.b(
                        skipText,
                        androidx.compose.foundation.n.n(skipModifier, false, null, null, skipClick as qi.a_2, 7),
                        skipColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        skipStyle, composer, 0, 0, 65528
                    )
                    // The column fills the width and uses the larger 16 padding, while the Box
                    // above uses 16 and 8.
                    val columnModifier = androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.c_2.e(companion, 1.0f),
                        large
                    )
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.n, composer, 48)
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnMaterialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                    // Column layout node
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, columnPolicy, setMeasurePolicy)
                    d_2.P(composer, columnLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                        androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    d_2.P(composer, columnMaterialized, setModifier)
                    val appName = xi.c_2.c(R.string.plugin_app_name, composer)
                    val appNameStyle = x_2.Q(composer).d
                    // The same bold weight is shared by the app name and the loading title.
                    val bold = f0.N0
                    bf_2.b(
                        appName, null, x_2.J(composer).a, n1_2.c(32), null, bold, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, appNameStyle, composer, 199680, 0, 65490
                    )
                    val progressModifier = BrainHelpers.spacedFillMaxWidth(companion, large, composer, companion, 1.0f)
                    val trackColor = x_2.J(composer).r
                    val indicatorColor = x_2.J(composer).a
                    sa_2.a(progress, progressModifier, small, trackColor, indicatorColor, 20, 50, 0.0f, composer, 1769904)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(companion, small))
                    val titleStyle = x_2.Q(composer).k
                    val titleColor = x_2.J(composer).q
                    val centered = f2.i_2(3)
                    bf_2.b(
                        title, null, titleColor, 0L, null, null, null, 0L, null, centered, 0L, 0, false, 0, 0,
                        null, titleStyle, composer, 0, 0, 65018
                    )
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(companion, 4f))
                    // Arguments go in the order count, then total; the string's placeholders must
                    // follow that order. For example, count 3 and total 10 pass (3, 10).
                    val status = xi.c_2.d(R.string.plugin_status, arrayOf<Any>(count, total), composer)
                    val statusStyle = x_2.Q(composer).l
                    bf_2.b(
                        status, null, x_2.J(composer).s, 0L, null, null, null, 0L, null, f2.i_2(3), 0L, 0, false,
                        0, 0, null, statusStyle, composer, 0, 0, 65018
                    )
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(companion, large))
                    val list = items
                    // The list section appears only when items is non-empty. The empty branch
                    // still opens and closes a group under its own key, so both outcomes keep a
                    // balanced group structure.
                    if (!list.isEmpty()) {
                        composerImpl.Y(1613471054)
                        val loadingTitle = xi.c_2.c(R.string.plugin_loading_status_title, composer)
                        val loadingTitleStyle = x_2.Q(composer).h
                        bf_2.b(
                            loadingTitle, null, x_2.J(composer).q, 0L, null, bold, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, loadingTitleStyle, composer, 196608, 0, 65498
                        )
                        val spaced = BrainHelpers.spacedFillMaxWidth(companion, small, composer, companion, 1.0f)
                        if (!(1.0f > 0.0)) {
                            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                        }
                        // Weight 1 with fill false lets the list take up to the column's remaining
                        // height without being forced to fill it.
                        val listModifier = androidx.compose.foundation.layout.c_2.i(
                            spaced.i(LayoutWeightElement(1.0f, false)),
                            0.0f,
                            200f,
                            1
                        )
                        // The list content is rebuilt when either the list or onItemClick changes,
                        // so a new list with the same click handler still refreshes the rows.
                        val listChanged = composerImpl.i(list)
                        val itemClick = onItemClick
                        val contentChanged = listChanged or composerImpl.g(itemClick)
                        var listContent = composerImpl.O()
                        if (contentChanged || listContent == empty) {
                            listContent = LazyListSection(list, 4, itemClick)
                            composerImpl.i0(listContent)
                        }
                        h6.a(listModifier, null, null, null, null, null, false, listContent as qi.k_2, composer, 0, 254)
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(1614793390)
                        composerImpl.r(false)
                    }
                    val copyright = BrainHelpers.spacedString(companion, large, composer, R.string.about_copyright, composer)
                    val copyrightStyle = x_2.Q(composer).l
                    bf_2.b(
                        copyright, null, x_2.J(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, copyrightStyle, composer, 0, 0, 65530
                    )
                    // The first close ends the Column and the second ends the Box, in that order,
                    // matching the two nodes opened above.
                    composerImpl.r(true)
                    composerImpl.r(true)
                }
            }
            else -> {
                val composer = composerArg as m
                changed as Int
                // The received changed value is only cast. PluginMessageCard gets d_2.T(1)
                // instead, and the extra constructor argument is never stored.
                val updatedChanged = d_2.T(1)
                PluginMessageCard(progress, title, count, total, items, onBack, onSkip, onItemClick, composer, updatedChanged)
            }
        }
        return Unit
    }
}
