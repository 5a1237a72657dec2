/*
 * Bundles thirty small composable bodies behind one class and picks one of them by the integer
 * given to the constructor. invoke takes the composer as its first argument and an Integer as its
 * second, and every branch runs the same guard on that Integer before anything else. If the guard
 * does not return early, the branch makes exactly one call. That call is either bf_2.b with a
 * fixed literal or a string looked up through StringResources.getString, or v6_2.b with an icon
 * and an optional description. Cases 0 to 28 are listed explicitly, and any other value falls to
 * the default branch.
 */
package com.cylaria.ui.features.packages.screens;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.material3.bf_2;
import androidx.compose.material3.dg_2;
import androidx.compose.material3.eg_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.a3;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;
import androidx.compose.ui.o_2;

import callbacks.BinaryFunction;

import com.cylaria.R;

import app.core2.SearchIconKt;
import app.core2.SettingsIconKt;

import e1.f_2;

import icons.AppIcons;

import resources.StringResources;

import app.support.ChatIcons;
import app.support.ClearFontIcon;
import app.support.IconResources;

public final class McpServerFormContent implements BinaryFunction {
    /** Selects which composable body {@link #invoke} renders. */
    public final int variant;

    /**
     * The value is fixed for the life of the instance and is never range-checked, so values 0 to
     * 28 pick their own case and anything else, negatives included, ends in the default branch.
     */
    public McpServerFormContent(int i) {
        variant = i;
    }

    /**
     * The first argument is cast to m and the second to Integer before use, so a wrong type throws
     * ClassCastException and a null Integer throws NullPointerException when it is unboxed. Every
     * path, skipped or not, returns kotlin.c0.a.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch skips rendering when nothing changed and the composer allows skipping.
        switch (this.variant) {
            case 0:
                m composer = (m) obj;
                // Only the two lowest bits of the Integer matter. For 6 (binary 110) the masked
                // result is 2 and the composer is consulted; for 7 (binary 111) it is 3, so the
                // branch goes straight to its content call.
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer2 = (q_2) composer;
                    // The early return needs both conditions: the masked bits must equal 2 and F()
                    // must return true. If F() returns false, the content call below still runs
                    // even when the bits match.
                    if (composer2.F()) {
                        composer2.S();
                        return kotlin.c0.a;
                    }
                }
                // This is a fixed literal rather than a resource. Every literal-text call in this
                // class passes 6 in the slot after the composer, while every resource-backed text
                // call passes 0 there, so keep that pairing when switching a branch from one kind
                // of text to the other.
                bf_2.b("https://auth.example.com/authorize", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                return kotlin.c0.a;
            case 1:
                m composer3 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer22 = (q_2) composer3;
                    if (composer22.F()) {
                        composer22.S();
                        return kotlin.c0.a;
                    }
                }
                // The label comes from a string resource looked up with the current composer on
                // every invoke that is not skipped. Nothing is cached on the instance, so a later
                // lookup reflects whatever the resource resolves to at that time.
                bf_2.b(StringResources.getString(R.string.mcp_oauth_token_url, composer3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                return kotlin.c0.a;
            case 2:
                m composer4 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer23 = (q_2) composer4;
                    if (composer23.F()) {
                        composer23.S();
                        return kotlin.c0.a;
                    }
                }
                // This branch has the same argument shape as case 0, with only the literal
                // differing.
                bf_2.b("https://auth.example.com/token", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                return kotlin.c0.a;
            case 3:
                m composer5 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer24 = (q_2) composer5;
                    if (composer24.F()) {
                        composer24.S();
                        return kotlin.c0.a;
                    }
                }
                // This branch has the same shape as case 1: the resource is resolved first and
                // then passed as the first argument.
                bf_2.b(StringResources.getString(R.string.mcp_oauth_scopes, composer5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                return kotlin.c0.a;
            case 4:
                m composer6 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer25 = (q_2) composer6;
                    if (composer25.F()) {
                        composer25.S();
                        return kotlin.c0.a;
                    }
                }
                // The space-separated literal is passed as a single string, unchanged.
                bf_2.b("read write profile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                return kotlin.c0.a;
            case 5:
                m composer7 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer26 = (q_2) composer7;
                    if (composer26.F()) {
                        composer26.S();
                        return kotlin.c0.a;
                    }
                }
                // This is a resource-backed label. Apart from the resource id, the call is
                // identical to cases 1, 3 and 6.
                bf_2.b(StringResources.getString(R.string.mcp_bearer_token_optional, composer7), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                return kotlin.c0.a;
            case 6:
                m composer8 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer27 = (q_2) composer8;
                    if (composer27.F()) {
                        composer27.S();
                        return kotlin.c0.a;
                    }
                }
                bf_2.b(StringResources.getString(R.string.mcp_oauth_redirect_uri, composer8), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 131070);
                return kotlin.c0.a;
            case 7:
                m composer9 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer28 = (q_2) composer9;
                    if (composer28.F()) {
                        composer28.S();
                        return kotlin.c0.a;
                    }
                }
                // This calls v6_2.b with the settings icon and a fixed description. It passes 48
                // and 12 as the last two arguments, the same pair case 10 uses, while cases 14,
                // 21, 22 and 23 pass 0 and 12.
                v6_2.b(SettingsIconKt.getSettings(), "Configure", null, 0L, composer9, 48, 12);
                return kotlin.c0.a;
            case 8:
                m composer10 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer29 = (q_2) composer10;
                    if (composer29.F()) {
                        composer29.S();
                        return kotlin.c0.a;
                    }
                }
                // The resource id differs from the neighbouring form labels, but the call shape is
                // the same as theirs.
                bf_2.b(StringResources.getString(R.string.repo_link, composer10), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 131070);
                return kotlin.c0.a;
            case 9:
                m composer11 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer210 = (q_2) composer11;
                    if (composer210.F()) {
                        composer210.S();
                        return kotlin.c0.a;
                    }
                }
                // This is a fixed literal, so it passes 6 after the composer like the other
                // literal branches.
                bf_2.b("Search MCP servers...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 6, 0, 131070);
                return kotlin.c0.a;
            case 10:
                m composer12 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer211 = (q_2) composer12;
                    if (composer211.F()) {
                        composer211.S();
                        return kotlin.c0.a;
                    }
                }
                // The icon call matches case 7 except that the description is null instead of a
                // string.
                v6_2.b(SearchIconKt.getSearch(), null, null, 0L, composer12, 48, 12);
                return kotlin.c0.a;
            case 11:
                m composer13 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer212 = (q_2) composer13;
                    if (composer212.F()) {
                        composer212.S();
                        return kotlin.c0.a;
                    }
                }
                // This passes the same literal as the default branch, so variant 11 and any
                // out-of-range variant lead to identical calls.
                bf_2.b("https://github.com/username/repo", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 131070);
                return kotlin.c0.a;
            case 12:
                m composer14 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer213 = (q_2) composer14;
                    if (composer213.F()) {
                        composer213.S();
                        return kotlin.c0.a;
                    }
                }
                // This label is resolved from a resource with the same composer and otherwise has
                // the same shape as case 12's neighbours.
                bf_2.b(StringResources.getString(R.string.mcp_bearer_token_hint, composer14), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 131070);
                return kotlin.c0.a;
            case 13:
                m composer15 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer214 = (q_2) composer15;
                    if (composer214.F()) {
                        composer214.S();
                        return kotlin.c0.a;
                    }
                }
                // This is a resource label; only the id separates it from cases 187 and 220.
                bf_2.b(StringResources.getString(R.string.mcp_config_content, composer15), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 0, 0, 131070);
                return kotlin.c0.a;
            case 14:
                m composer16 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer215 = (q_2) composer16;
                    if (composer215.F()) {
                        composer215.S();
                        return kotlin.c0.a;
                    }
                }
                // The description string is resolved from a resource before v6_2.b is called, so
                // the lookup runs each time the branch is not skipped. The branch then passes 0
                // and 12 where case 7 passes 48 and 12.
                v6_2.b(ChatIcons.getChat(), StringResources.getString(R.string.publish_new_plugin, composer16), null, 0L, composer16, 0, 12);
                return kotlin.c0.a;
            case 15:
                m composer17 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer216 = (q_2) composer17;
                    if (composer216.F()) {
                        composer216.S();
                        return kotlin.c0.a;
                    }
                }
                // This is resource-backed text with 0 after the composer and 131070 as the final
                // argument, like the other plain resource labels.
                bf_2.b(StringResources.getString(R.string.confirm_delete, composer17), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 131070);
                return kotlin.c0.a;
            case 16:
                m composer18 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer217 = (q_2) composer18;
                    if (composer217.F()) {
                        composer217.S();
                        return kotlin.c0.a;
                    }
                }
                // This has the same shape as case 15, with a different resource id.
                bf_2.b(StringResources.getString(R.string.browse, composer18), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 0, 0, 131070);
                return kotlin.c0.a;
            case 17:
                m composer19 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer218 = (q_2) composer19;
                    if (composer218.F()) {
                        composer218.S();
                        return kotlin.c0.a;
                    }
                }
                // This is the only icon branch that reads state from the composer and passes a
                // modifier instead of null.
                f_2 icon = IconResources.getIcon();
                a3 colorSchemeLocal = v2.a;
                // The composer is cast to q_2 and l() is called with v2.a. The result is cast to
                // t2_2 and its field i is taken, and that long goes in the fourth slot where the
                // other icon calls pass 0L.
                long color = ((t2_2) ((q_2) composer19).l(colorSchemeLocal)).i;
                // The third argument is built by applying c_2.o with 34 to o_2.a and then a_2.n
                // with 8 to that result. This call passes 432 and 0 as its last two values, unlike
                // the 48/12 and 0/12 pairs used elsewhere.
                v6_2.b(icon, null, a_2.n(c_2.o(o_2.a, 34), 8), color, composer19, 432, 0);
                return kotlin.c0.a;
            case 18:
                m composer20 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer219 = (q_2) composer20;
                    if (composer219.F()) {
                        composer219.S();
                        return kotlin.c0.a;
                    }
                }
                // This is a fixed literal, so it passes 6 after the composer.
                bf_2.b("Configure Authentication", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 6, 0, 131070);
                return kotlin.c0.a;
            case 19:
                m composer21 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer220 = (q_2) composer21;
                    if (composer220.F()) {
                        composer220.S();
                        return kotlin.c0.a;
                    }
                }
                // This is a resource label with the plain 0 and 131070 pattern.
                bf_2.b(StringResources.getString(R.string.my_tab, composer21), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 0, 0, 131070);
                return kotlin.c0.a;
            case 20:
                m composer22 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer221 = (q_2) composer22;
                    if (composer221.F()) {
                        composer221.S();
                        return kotlin.c0.a;
                    }
                }
                // The hint text comes from a resource, and the same shape is shared with case 20's
                // neighbours.
                bf_2.b(StringResources.getString(R.string.mcp_market_search_hint, composer22), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 131070);
                return kotlin.c0.a;
            case 21:
                m composer23 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer222 = (q_2) composer23;
                    if (composer222.F()) {
                        composer222.S();
                        return kotlin.c0.a;
                    }
                }
                // The search icon is used again, this time with a resource description and the 0
                // and 12 pair, unlike case 10's null description and 48.
                v6_2.b(SearchIconKt.getSearch(), StringResources.getString(R.string.mcp_market_search, composer23), null, 0L, composer23, 0, 12);
                return kotlin.c0.a;
            case 22:
                m composer24 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer223 = (q_2) composer24;
                    if (composer223.F()) {
                        composer223.S();
                        return kotlin.c0.a;
                    }
                }
                // This pairs the clear icon with a resource description, using the same 0 and 12
                // pair as cases 14, 21 and 23.
                v6_2.b(ClearFontIcon.getClear(), StringResources.getString(R.string.mcp_market_clear_search, composer24), null, 0L, composer24, 0, 12);
                return kotlin.c0.a;
            case 23:
                m composer25 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer224 = (q_2) composer25;
                    if (composer224.F()) {
                        composer224.S();
                        return kotlin.c0.a;
                    }
                }
                // This is the refresh icon with a resource description; only the icon and resource
                // id differ from case 22.
                v6_2.b(AppIcons.getRefresh(), StringResources.getString(R.string.mcp_market_refresh, composer25), null, 0L, composer25, 0, 12);
                return kotlin.c0.a;
            case 24:
                m composer26 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer225 = (q_2) composer26;
                    if (composer225.F()) {
                        composer225.S();
                        return kotlin.c0.a;
                    }
                }
                // This is a resource label; it and cases 27 and 28 differ only in the resource id.
                bf_2.b(StringResources.getString(R.string.plugin_name_required, composer26), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer26, 0, 0, 131070);
                return kotlin.c0.a;
            case 25:
                m composer27 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer226 = (q_2) composer27;
                    if (composer226.F()) {
                        composer226.S();
                        return kotlin.c0.a;
                    }
                }
                // This is a resource-backed description with the plain 0 and 131070 pattern.
                bf_2.b(StringResources.getString(R.string.install_config_optional_description, composer27), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer27, 0, 0, 131070);
                return kotlin.c0.a;
            case 26:
                m composer28 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer227 = (q_2) composer28;
                    if (composer227.F()) {
                        composer227.S();
                        return kotlin.c0.a;
                    }
                }
                // The resource text is stored in a local first because this branch passes an extra
                // value to the call.
                String text = StringResources.getString(R.string.only_alphanumeric_underscore_plugin_id, composer28);
                a3 typographyLocal = eg_2.a;
                // This is the only form branch that fills the slot that is null everywhere else.
                // It puts field l of the dg_2 value that l() returns for eg_2.a there, and it
                // passes 65534 instead of 131070 as the final argument.
                bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((dg_2) ((q_2) composer28).l(typographyLocal)).l, composer28, 0, 0, 65534);
                return kotlin.c0.a;
            case 27:
                m composer29 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer228 = (q_2) composer29;
                    if (composer228.F()) {
                        composer228.S();
                        return kotlin.c0.a;
                    }
                }
                // This has the same shape as case 24, with a different resource id.
                bf_2.b(StringResources.getString(R.string.plugin_description_required, composer29), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer29, 0, 0, 131070);
                return kotlin.c0.a;
            case 28:
                m composer30 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer229 = (q_2) composer30;
                    if (composer229.F()) {
                        composer229.S();
                        return kotlin.c0.a;
                    }
                }
                // This has the same shape as cases 24 and 27, with a different resource id.
                bf_2.b(StringResources.getString(R.string.github_repo_address_required, composer30), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer30, 0, 0, 131070);
                return kotlin.c0.a;
            default:
                m composer31 = (m) obj;
                if ((((Integer) obj2).intValue() & 3) == 2) {
                    q_2 composer230 = (q_2) composer31;
                    if (composer230.F()) {
                        composer230.S();
                        return kotlin.c0.a;
                    }
                }
                // Any variant outside 0 to 28, such as 29 or -1, reaches this branch, and it makes
                // the same call as case 11.
                bf_2.b("https://github.com/username/repo", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer31, 6, 0, 131070);
                return kotlin.c0.a;
        }
    }
}
