package com.cylaria.ui.main.components;

import androidx.compose.material3.v6_2;
import androidx.compose.runtime.m;
import androidx.compose.runtime.q_2;

import callbacks.BinaryFunction;

import com.cylaria.R;

import kotlin.c0;

import painters.AgentLoop;

import strings.StringResources;

import support.CollapseIcon;
import support.ProfileMapFlow;

/**
 * Picks one of three icons. Each is drawn with iconColor and uses its own string resource as its
 * description.
 */
public final class NavigationIcon implements BinaryFunction {
    public final boolean showBack;
    public final long iconColor;
    public final boolean canCollapse;
    public final boolean isSidebarExpanded;

    public NavigationIcon(
            boolean showBack,
            long iconColor,
            boolean canCollapse,
            boolean isSidebarExpanded) {
        this.showBack = showBack;
        this.iconColor = iconColor;
        this.canCollapse = canCollapse;
        this.isSidebarExpanded = isSidebarExpanded;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        m composer = (m) p1;
        q_2 composerImpl;
        if (((Integer) p2 & 3) == 2 && (composerImpl = (q_2) composer).F()) {
            composerImpl.S();
        } else if (this.showBack) {
            q_2 group = (q_2) composer;
            group.Y(-478726749);
            v6_2.b(
                    ProfileMapFlow.icon(),
                    StringResources.resolve(R.string.app_content_navigate_back, group),
                    null,
                    this.iconColor,
                    group,
                    0,
                    4
            );
            group.r(false);
        } else if (this.canCollapse && this.isSidebarExpanded) {
            q_2 group = (q_2) composer;
            group.Y(-478340737);
            v6_2.b(
                    CollapseIcon.get(),
                    StringResources.resolve(R.string.app_content_collapse_sidebar, group),
                    null,
                    this.iconColor,
                    group,
                    0,
                    4
            );
            group.r(false);
        } else {
            // The fallback loads its icon from a drawable resource through v6_2.a, while the other
            // two branches pass icon objects to v6_2.b. Every branch uses its own key with Y and
            // closes with r(false).
            q_2 group = (q_2) composer;
            group.Y(-477998187);
            v6_2.a(
                    AgentLoop.painter(R.drawable.ic_sidebar_menu, group),
                    StringResources.resolve(R.string.menu, group),
                    null,
                    this.iconColor,
                    group,
                    0,
                    4
            );
            group.r(false);
        }
        return c0.a;
    }
}
