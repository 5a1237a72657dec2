package com.cylaria.ui.features.chat.webview.workspace;

import app.core2.CollapseIcons;
import app.core2.IconText;
import app.core2.PreviewIcons;

import androidx.compose.material3.ba_2;
import androidx.compose.material3.bf_2;
import androidx.compose.material3.dg_2;
import androidx.compose.material3.eg_2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;

import app.support.CloseIcons2;
import app.support.DpUtils;
import app.support.EditIcons;
import app.support.FileSupport;

import callbacks.BinaryFunction;

import com.cylaria.R;
import com.cylaria.api.chat.brain.AppStringsKt;
import com.cylaria.ui.theme.ColorPalette;

import drawing.TimingLog;
import graphics.Color2;
import graphics.SolidBrush;
import iconcache.MoreVertIcon;
import icons.AppIcons;
import kotlin.Unit;
import app.agent.plan.StepBuilder;
import pluginicons.StartIcons;
import resources.StringResources;
import text.TextColor;
import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.VectorDefaults;

/**
 * Many small composable bodies share this one class. switching_field picks the case, and
 * resultTypeHint picks between two variants inside each case.
 */
public final class WorkspaceActionsLambda implements BinaryFunction {
    public final int switching_field;
    public final boolean resultTypeHint;

    /**
     * Values 0 to 16 select a case. Any other value falls through to the default case.
     */
    public WorkspaceActionsLambda(final boolean resultTypeHint, final int switching_field) {
        this.switching_field = switching_field;
        this.resultTypeHint = resultTypeHint;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        // p1 must be an Integer; anything else throws ClassCastException here.
        final int intValue = ((Integer)p1).intValue();
        switch (this.switching_field) {
            case 0: {
                // When the low two bits of the flags equal 2 and F() returns true, S() is called
                // and nothing is drawn. Every case starts with this same check.
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    v6_2.b(this.resultTypeHint ? EditIcons.edit() : PreviewIcons.preview(), "Toggle Preview", null, 0L, (Composer)p0, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    ImageVector icon;
                    if (this.resultTypeHint) {
                        icon = CloseIcons2.close();
                    }
                    else {
                        // the vertical "more" icon is built once and cached
                        icon = MoreVertIcon.cached;
                        if (icon == null) {
                            // The viewport is 24 by 24, so the path coordinates below are in that
                            // unit space.
                            final ImageVectorBuilder builder = new ImageVectorBuilder("Filled.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            final int defaultFillType = VectorDefaults.defaultFillType;
                            final SolidBrush solidBrush = new SolidBrush(Color2.black);
                            // Draws three dots of radius 2 centred at x 12, at y 6, 12 and 18.
                            // Each one starts at the bottom of its circle: 8, 10 less 0 then moved
                            // to 10 for the top of the middle dot, and 16.
                            final StepBuilder normalPath = TimingLog.startPath(12.0f, 8.0f);
                            normalPath.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                            normalPath.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
                            normalPath.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f);
                            normalPath.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f);
                            normalPath.close();
                            normalPath.moveTo(12.0f, 10.0f);
                            normalPath.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                            normalPath.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f);
                            normalPath.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f);
                            normalPath.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
                            normalPath.close();
                            normalPath.moveTo(12.0f, 16.0f);
                            normalPath.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                            normalPath.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f);
                            normalPath.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f);
                            normalPath.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
                            normalPath.close();
                            ImageVectorBuilder.addPath(builder, normalPath.items, solidBrush);
                            icon = builder.build();
                            MoreVertIcon.cached = icon;
                        }
                    }
                    // Each branch passes its own integer key next to its string id, so the two
                    // strings are resolved under separate keys.
                    v6_2.b(icon, AppStringsKt.keyedStringResource((q_2)p0, this.resultTypeHint ? -234502175 : -234500544, this.resultTypeHint ? R.string.workspace_close_menu : R.string.workspace_open_menu, (q_2)p0, false), null, 0L, (Composer)p0, 0, 12);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    final String label = this.resultTypeHint ? "GRANTED" : "REQUIRED";
                    final androidx.compose.ui.r_2 modifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.ui.o_2.a, 8, 4);
                    final TextColor textStyle = ((dg_2)((q_2)p0).l(eg_2.a)).o;
                    final androidx.compose.ui.text.font.f0 fontWeight = androidx.compose.ui.text.font.f0.N0;
                    long color;
                    // Each branch opens a group with Y using its own key and closes it with
                    // r(false). Keep every Y paired with one r on the same path.
                    if (this.resultTypeHint) {
                        ((q_2)p0).Y(1552120935);
                        ((q_2)p0).r(false);
                        color = ColorPalette.overlay;
                    }
                    else {
                        ((q_2)p0).Y(1552122336);
                        color = ((androidx.compose.material3.t2_2)((q_2)p0).l(androidx.compose.material3.v2.a)).w;
                        ((q_2)p0).r(false);
                    }
                    bf_2.b(label, modifier, color, 0L, null, fontWeight, null, DpUtils.sp(0.5), null, null, 0L, 0, false, 0, 0, null, textStyle, (Composer)p0, 12779568, 0, 65368);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else if (this.resultTypeHint) {
                    ((q_2)p0).Y(100314968);
                    // While resultTypeHint is true, this element replaces the refresh icon. Both
                    // use the same size-20 modifier, so the slot does not change size.
                    ba_2.c(androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 20), 0L, 2, 0L, 0, (q_2)p0, 390, 26);
                    ((q_2)p0).r(false);
                }
                else {
                    ((q_2)p0).Y(100571183);
                    v6_2.b(AppIcons.refresh(), "Refresh", androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 20), ((androidx.compose.material3.t2_2)((q_2)p0).l(androidx.compose.material3.v2.a)).s, (q_2)p0, 432, 0);
                    ((q_2)p0).r(false);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else if (this.resultTypeHint) {
                    ((q_2)p0).Y(-728124048);
                    // The true branch is given a size-24 modifier, but the start icon in the else
                    // branch gets none.
                    ba_2.c(androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 24), ((androidx.compose.material3.t2_2)((q_2)p0).l(androidx.compose.material3.v2.a)).i, 2, 0L, 0, (q_2)p0, 390, 24);
                    ((q_2)p0).r(false);
                }
                else {
                    ((q_2)p0).Y(-727857541);
                    v6_2.b(StartIcons.start(), StringResources.stringResource(R.string.start_plugin, (q_2)p0), null, 0L, (q_2)p0, 0, 12);
                    ((q_2)p0).r(false);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    // Cases 5 to 8 resolve their text through keyedStringResource with
                    // branch-specific keys. Cases 9 to 11 use plain stringResource instead.
                    bf_2.b(AppStringsKt.keyedStringResource((q_2)p0, this.resultTypeHint ? 268914206 : 268915803, this.resultTypeHint ? R.string.edit_remote_service : R.string.edit_plugin_info, (q_2)p0, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)p0, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    // This shows the same two strings as case 9; only the lookup differs.
                    bf_2.b(AppStringsKt.keyedStringResource((q_2)p0, this.resultTypeHint ? -56900079 : -56898638, this.resultTypeHint ? R.string.confirm_update : R.string.confirm_publish, (q_2)p0, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)p0, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    // This shows the same two strings as case 10.
                    bf_2.b(AppStringsKt.keyedStringResource((q_2)p0, this.resultTypeHint ? 1022641968 : 1022643409, this.resultTypeHint ? R.string.update_success : R.string.publish_success, (q_2)p0, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)p0, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    bf_2.b(AppStringsKt.keyedStringResource((q_2)p0, this.resultTypeHint ? 1292253966 : 1292365101, this.resultTypeHint ? R.string.mcp_plugin_update_success_message : R.string.mcp_plugin_publish_success_message, (q_2)p0, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)p0, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    bf_2.b(StringResources.stringResource(this.resultTypeHint ? R.string.confirm_update : R.string.confirm_publish, (Composer)p0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)p0, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    bf_2.b(StringResources.stringResource(this.resultTypeHint ? R.string.update_success : R.string.publish_success, (Composer)p0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)p0, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    bf_2.b(StringResources.stringResource(this.resultTypeHint ? R.string.skill_update_success_message : R.string.skill_publish_success_message, (Composer)p0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)p0, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    // Cases 12, 13 and 14 draw the same delete icon and differ only in their group
                    // keys. When resultTypeHint is false, the tint is color q at 38% alpha, the
                    // Material disabled-content level.
                    final ImageVector deleteIcon = FileSupport.getDeleteIcon();
                    final String description = StringResources.stringResource(R.string.mnn_delete_model, (Composer)p0);
                    long tint;
                    if (this.resultTypeHint) {
                        ((q_2)p0).Y(-1268771708);
                        tint = ((androidx.compose.material3.t2_2)((q_2)p0).l(androidx.compose.material3.v2.a)).w;
                    }
                    else {
                        ((q_2)p0).Y(-1268770190);
                        tint = Color2.withAlpha(((androidx.compose.material3.t2_2)((q_2)p0).l(androidx.compose.material3.v2.a)).q, 0.38f);
                    }
                    ((q_2)p0).r(false);
                    v6_2.b(deleteIcon, description, androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18), tint, (Composer)p0, 384, 0);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    final ImageVector deleteIcon = FileSupport.getDeleteIcon();
                    final String description = StringResources.stringResource(R.string.mnn_delete_model, (Composer)p0);
                    long tint;
                    if (this.resultTypeHint) {
                        ((q_2)p0).Y(-1679383217);
                        tint = ((androidx.compose.material3.t2_2)((q_2)p0).l(androidx.compose.material3.v2.a)).w;
                    }
                    else {
                        ((q_2)p0).Y(-1679381699);
                        tint = Color2.withAlpha(((androidx.compose.material3.t2_2)((q_2)p0).l(androidx.compose.material3.v2.a)).q, 0.38f);
                    }
                    ((q_2)p0).r(false);
                    v6_2.b(deleteIcon, description, androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18), tint, (Composer)p0, 384, 0);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    final ImageVector deleteIcon = FileSupport.getDeleteIcon();
                    final String description = StringResources.stringResource(R.string.mnn_delete_model, (Composer)p0);
                    long tint;
                    if (this.resultTypeHint) {
                        ((q_2)p0).Y(-622182871);
                        tint = ((androidx.compose.material3.t2_2)((q_2)p0).l(androidx.compose.material3.v2.a)).w;
                    }
                    else {
                        ((q_2)p0).Y(-622181353);
                        tint = Color2.withAlpha(((androidx.compose.material3.t2_2)((q_2)p0).l(androidx.compose.material3.v2.a)).q, 0.38f);
                    }
                    ((q_2)p0).r(false);
                    v6_2.b(deleteIcon, description, androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18), tint, (Composer)p0, 384, 0);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    bf_2.b(AppStringsKt.keyedStringResource((q_2)p0, this.resultTypeHint ? -1719350138 : -1719348793, this.resultTypeHint ? R.string.add_api_key : R.string.edit_api_key, (q_2)p0, false), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)p0, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    bf_2.b(this.resultTypeHint ? "Edit bot" : "New bot", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer)p0, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (((intValue & 0x3) == 0x2) && ((q_2)p0).F()) {
                    ((q_2)p0).S();
                }
                else {
                    // This default case handles every switching_field outside 0 to 16.
                    // resultTypeHint chooses the collapse or the expand icon and label together.
                    v6_2.b(this.resultTypeHint ? CollapseIcons.collapse() : IconText.keyboardArrowDown(), this.resultTypeHint ? "Collapse calendar" : "Expand calendar", null, 0L, (Composer)p0, 0, 12);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
