/*
 * Renders one fixed piece of Compose UI, chosen by the screenId stored at construction. invoke
 * receives the composer and a boxed changed-flags Integer, switches on the id, draws with that
 * composer and returns Unit. Most branches first test the low two bits of the changed value and
 * may return early without drawing anything. Text branches resolve a string resource through
 * xi.c_2.c, icon branches fetch an icon from a static getter, and some read a tint or text style
 * from what the composer returns for v2.a or eg_2.a. The default branch builds its vector icon
 * once and keeps it in the static field n5.q_2.a for all later calls.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.cylaria.R;

/**
 * Composable lambda that draws one of several icons or text labels, chosen by {@code screenId}.
 */
public final class ScreenContentSwitch implements qi.n {
    /**
     * Fixed for the object's life. Values 0 through 28 each pick their own branch in invoke, and
     * any other value, negatives included, falls to the default branch.
     */
    public final int screenId;

    public ScreenContentSwitch(int screenId) {
        this.screenId = screenId;
    }

    /**
     * In the branches that use them, composerObj must be a Composer, and also a ComposerImpl where
     * the skip check or a theme read runs, and changedObj must be an Integer; any other type fails
     * with ClassCastException. Every branch returns the shared Unit instance.
     */
    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int screenId = this.screenId;
        // Base modifier that the sizing calls in branches 7, 21, 27 and the default branch start
        // from.
        androidx.compose.ui.o_2 companion = androidx.compose.ui.o_2.a;
        kotlin.Unit unit = kotlin.Unit.a;

        switch (screenId) {
            case 0: {
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                // Skip check repeated in most branches: composerImpl.F() is consulted only when
                // changed & 3 equals 2, and if it returns true, S() is called and nothing is
                // drawn. For example, changed = 2 gives 2 & 3 = 2 and may skip, while changed = 0
                // or 3 gives 0 or 3 and always draws.
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // Passes the icon from bc.rf_2.a() with the select_file string as the second
                // argument; the trailing arguments are constants, ending in 0 and 12.
                androidx.compose.material3.v6_2.b(bc.rf_2.a(), xi.c_2.c(R.string.select_file, composer), null, 0L, composer, 0, 12);
                return unit;
            }
            case 1: { // Browse
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // Text branches 1, 2, 3, 8, 9, 10, 18, 19 and 22 to 26 differ only in the string
                // resource handed to bf_2.b; they all pass the same run of constants after it,
                // ending in 0, 0 and 131070.
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.browse, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 2: { // MyTab
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.my_tab, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 3: { // SearchPlaceholder
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.skill_market_search_placeholder, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 4: {
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // Branches 4, 5 and 6 differ only in the icon getter; unlike branch 0, they pass
                // null as the second argument and 48 instead of 0 as the flag after the composer.
                androidx.compose.material3.v6_2.b(ac.n.d(), null, null, 0L, composer, 48, 12);
                return unit;
            }
            case 5: {
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.v6_2.b(bc.xd_2.a(), null, null, 0L, composer, 48, 12);
                return unit;
            }
            case 6: {
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.v6_2.b(ys.c_2.c(), null, null, 0L, composer, 48, 12);
                return unit;
            }
            case 7: {
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                e1.f_2 icon = bc.td_2.a();
                androidx.compose.runtime.a3 colorsLocal = androidx.compose.material3.v2.a;
                // The tint is field i of the ColorScheme obtained by passing v2.a to the
                // composer's l method.
                long tint = ((androidx.compose.material3.ColorScheme) ((ComposerImpl) composer).l(colorsLocal)).i;
                // The only branch that nests two modifier calls: c_2.o(companion, 34) wrapped in
                // a_2.n(..., 8).
                androidx.compose.material3.v6_2.b(icon, null,
                        androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.o(companion, 34), 8),
                        tint, composer, 432, 0);
                return unit;
            }
            case 8: { // SkillNameRequired
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.skill_name_required, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 9: { // SkillDescRequired
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.skill_description_required, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 10: { // SkillRepoAddrRequired
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.skill_repo_address_required, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 11: { // GithubUrlPlaceholder
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // The only text branch that passes a literal string instead of a resolved
                // resource, and the only one with 6 rather than 0 as the flag after the composer.
                androidx.compose.material3.bf_2.b("https://github.com/username/repo", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                return unit;
            }
            case 12: {
                // Branches 12, 13 and 20 forward to other composables and never cast or read
                // changedObj; they pass d_2.T(1) as the flags argument instead.
                SkillScreenContent.PluginsContent(androidx.compose.runtime.d_2.T(1), (Composer) composerObj);
                return unit;
            }
            case 13: {
                SkillScreenContent.NoCommentsPlaceholder(androidx.compose.runtime.d_2.T(1), (Composer) composerObj);
                return unit;
            }
            case 14: { // CloseIcon
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // Branches 14 and 16 are identical. Both tint with field s of the current
                // ColorScheme and pass 0 and 4 after the composer.
                androidx.compose.material3.v6_2.b(bc.yd_2.a(), xi.c_2.c(R.string.mcp_close, composer), null,
                        ((androidx.compose.material3.ColorScheme) ((ComposerImpl) composer).l(androidx.compose.material3.v2.a)).s, composer, 0, 4);
                return unit;
            }
            case 15: {
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // Same tint source and flags as branches 14 and 16, but with icon ac.s_2.c() and
                // the mcp_env_variables description.
                androidx.compose.material3.v6_2.b(ac.s_2.c(), xi.c_2.c(R.string.mcp_env_variables, composer), null,
                        ((androidx.compose.material3.ColorScheme) ((ComposerImpl) composer).l(androidx.compose.material3.v2.a)).s, composer, 0, 4);
                return unit;
            }
            case 16: { // CloseIcon
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.v6_2.b(bc.yd_2.a(), xi.c_2.c(R.string.mcp_close, composer), null,
                        ((androidx.compose.material3.ColorScheme) ((ComposerImpl) composer).l(androidx.compose.material3.v2.a)).s, composer, 0, 4);
                return unit;
            }
            case 17: { // DeleteIcon
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // Uses the same 0 and 12 pair as branch 0 and reads no tint from the theme.
                androidx.compose.material3.v6_2.b(bc.pe_2.a(), xi.c_2.c(R.string.delete, composer), null, 0L, composer, 0, 12);
                return unit;
            }
            case 18: { // McpVarName
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.mcp_var_name, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 19: { // McpVarValue
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.mcp_var_value, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 20: {
                // Like branches 12 and 13, this calls another feature's composable with d_2.T(1)
                // and ignores changedObj.
                com.cylaria.ui.features.settings.components.SettingsComponentsKt.ShowEmptyState(androidx.compose.runtime.d_2.T(1), (Composer) composerObj);
                return unit;
            }
            case 21: { // AvatarRemoveIcon
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // Uses the same icon getter as branches 14 and 16, but with a fixed English
                // description, a size-only modifier of 16 and tint field w.
                e1.f_2 icon = bc.yd_2.a();
                androidx.compose.runtime.a3 colorsLocal = androidx.compose.material3.v2.a;
                long tint = ((androidx.compose.material3.ColorScheme) ((ComposerImpl) composer).l(colorsLocal)).w;
                androidx.compose.material3.v6_2.b(icon, "Remove avatar",
                        androidx.compose.foundation.layout.c_2.o(companion, 16), tint, composer, 432, 0);
                return unit;
            }
            case 22: { // BackupDeleteConfirmTitle
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.backup_delete_confirm_title, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 23: { // BackupDeleteConfirmMessage
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.backup_delete_confirm_message, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 24: { // BackupMemoryImportStrategyTitle
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.backup_memory_import_strategy_title, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 25: { // BackupSelectExportFormat
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.backup_select_export_format, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 26: { // BackupSelectImportFormat
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                androidx.compose.material3.bf_2.b(xi.c_2.c(R.string.backup_select_import_format, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                return unit;
            }
            case 27: {
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // Same layout as branch 21, but with icon bc.gg_2.b(), no description and size 32.
                e1.f_2 icon = bc.gg_2.b();
                androidx.compose.runtime.a3 colorsLocal = androidx.compose.material3.v2.a;
                long tint = ((androidx.compose.material3.ColorScheme) ((ComposerImpl) composer).l(colorsLocal)).w;
                androidx.compose.material3.v6_2.b(icon, null,
                        androidx.compose.foundation.layout.c_2.o(companion, 32), tint, composer, 432, 0);
                return unit;
            }
            case 28: { // BackupModelConfigWarningTitle
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // The title is a fixed prefix string combined with the resolved resource by b_2.f
                // before it is drawn.
                String title = ai.onnxruntime.b_2.f("\u26a0\ufe0f ", xi.c_2.c(R.string.backup_model_config_warning_title, composer));
                androidx.compose.runtime.a3 typographyLocal = androidx.compose.material3.eg_2.a;
                v1.k0_2 style = ((androidx.compose.material3.Typography) ((ComposerImpl) composer).l(typographyLocal)).g;
                // Unlike the other text branches, this one sets SemiBold weight and the style from
                // field g of the Typography, and passes 196608 and 65502 where the others pass 0
                // and 131070.
                androidx.compose.material3.bf_2.b(title, null, 0L, 0L, null, androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, style, composer, 196608, 0, 65502);
                return unit;
            }
            default: { // OpenInFullIcon, built once and cached
                Composer composer = (Composer) composerObj;
                int changed = ((Integer) changedObj).intValue();
                if ((changed & 3) == 2) { ComposerImpl composerImpl = (ComposerImpl) composer; if (composerImpl.F()) { composerImpl.S(); return unit; } }
                // The icon is cached in the static field n5.q_2.a. A null value means it has not
                // been built yet; once built, it is stored there, so later invocations on any
                // instance skip construction.
                e1.f_2 cachedIcon = n5.q_2.a;
                if (cachedIcon == null) {
                    // The builder is named Filled.OpenInFull with 24 by 24 dimensions. The path is
                    // started by b0.a_2.d, extended by six k calls and finished by d7.a_2.w, all
                    // with fixed coordinates.
                    e1.e_2 builder = new e1.e_2("Filled.OpenInFull", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int defaultValue = e1.h0.a;
                    y0.u0_2 brush = new y0.u0_2(y0.w_2.b);
                    am.s_2 pathBuilder = b0.a_2.d(21.0f, 11.0f, 0.0f, -8.0f);
                    pathBuilder.k(-8.0f, 0.0f);
                    pathBuilder.k(3.29f, 3.29f);
                    pathBuilder.k(-10.0f, 10.0f);
                    pathBuilder.k(-3.29f, -3.29f);
                    pathBuilder.k(0.0f, 8.0f);
                    pathBuilder.k(8.0f, 0.0f);
                    d7.a_2.w(pathBuilder, -3.29f, -3.29f, 10.0f, -10.0f);
                    // The finished path is added with a brush made from y0.w_2.b, and builder.b()
                    // then yields the icon that is both cached and used.
                    e1.e_2.a(builder, pathBuilder.a, brush);
                    e1.f_2 icon = builder.b();
                    n5.q_2.a = icon;
                    cachedIcon = icon;
                }
                e1.f_2 icon = cachedIcon;
                String label = xi.c_2.c(R.string.character_card_fullscreen_edit, composer);
                // Size 14 via c_2.o, with the description from character_card_fullscreen_edit and
                // tint field a of the ColorScheme.
                androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.c_2.o(companion, 14);
                androidx.compose.runtime.a3 colorsLocal = androidx.compose.material3.v2.a;
                long tint = ((androidx.compose.material3.ColorScheme) ((ComposerImpl) composer).l(colorsLocal)).a;
                androidx.compose.material3.v6_2.b(icon, label, modifier, tint, composer, 384, 0);
                return unit;
            }
        }
    }

    /**
     * Ignores its first argument and stores only screenId.
     */
    public ScreenContentSwitch(int unused, int screenId) { this.screenId = screenId; }
}
