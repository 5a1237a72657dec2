package com.cylaria.ui.features.tasks;

import app.core2.ChevronLeftCache;
import app.core2.ConfigWriter;
import app.core2.MathAndNavUtils;

import androidx.compose.material3.bf_2;
import androidx.compose.material3.v6_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;

import app.support.ChatIcons;

import com.cylaria.R;

import drawing.PathHelpers;

import java.util.ArrayList;

import kotlin.Unit;

import resources.StringResources;

import graphics.Colors;
import graphics.SolidBrush;

import vector.FillTypes;
import vector.LineTo;
import vector.MoveTo;
import vector.PathNodes;
import vector.RelativeLineTo;
import vector.VectorIcon;
import vector.VectorIconBuilder;

import callbacks.BinaryFunction;

/**
 * One class serves many small composable bodies. The int fixed at construction picks which body
 * invoke draws, so each instance always draws the same thing.
 */
public final class TaskUiComposables implements BinaryFunction {
    /**
     * Values 0 to 28 map to the numbered cases, and every other value, negatives included, falls
     * to the default URL label. Callers pass these numbers directly, so inserting or reordering a
     * case changes what existing callers show.
     */
    public final int index;

    public TaskUiComposables(int index) {
        this.index = index;
    }

    // Each case draws one fixed label or icon; when nothing changed and the composer is skipping, the group is skipped.
    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 a non-null Integer. Anything else fails with a
        // ClassCastException or NullPointerException before anything is drawn.
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // Only the low two bits of obj2 are tested. For values like 2 or 6 (6 & 3 = 2),
                // F() decides. Values like 0, 1, 3 or 7 (7 & 3 = 3) always draw, whatever F()
                // would return.
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer).F()) {
                    bf_2.b("e.g. my-mcp-server", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer).S();
                    break;
                }
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer2).F()) {
                    bf_2.b("McpEventDispatcher must be wired with an McpEventSource for this id. Most MCP servers Do Not push events — consider WEBHOOK with an MCP server that forwards.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer2).S();
                    break;
                }
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer3).F()) {
                    bf_2.b("Event name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer3).S();
                    break;
                }
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer4).F()) {
                    bf_2.b("e.g. new_message", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer4).S();
                    break;
                }
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer5).F()) {
                    bf_2.b("MCP", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer5).S();
                    break;
                }
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer6).F()) {
                    bf_2.b("Pick time", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer6).S();
                    break;
                }
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer7).F()) {
                    bf_2.b("Daily summary", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer7).S();
                    break;
                }
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer8).F()) {
                    bf_2.b("Initial prompt (instructions for the bot)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer8).S();
                    break;
                }
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer9).F()) {
                    bf_2.b("Read my unread emails and summarize them in 3 bullets.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer9, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer9).S();
                    break;
                }
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer10).F()) {
                    bf_2.b("AI Chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer10).S();
                    break;
                }
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer11).F()) {
                    bf_2.b("Overlay", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer11).S();
                    break;
                }
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer12).F()) {
                    bf_2.b("Manual", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer12, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer12).S();
                    break;
                }
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer13).F()) {
                    bf_2.b("Scheduled", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer13).S();
                    break;
                }
            case 13:
                Composer composer14 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer14).F()) {
                    bf_2.b("Webhook", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer14).S();
                    break;
                }
            case 14:
                Composer composer15 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer15).F()) {
                    bf_2.b("Daily", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer15, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer15).S();
                    break;
                }
            case 15:
                Composer composer16 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer16).F()) {
                    bf_2.b("Weekdays", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer16).S();
                    break;
                }
            case 16:
                Composer composer17 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer17).F()) {
                    bf_2.b("Weekly", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer17).S();
                    break;
                }
            case 17:
                Composer composer18 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer18).F()) {
                    bf_2.b("Once", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer18, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer18).S();
                    break;
                }
            case 18:
                Composer composer19 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer19).F()) {
                    bf_2.b("Path", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer19).S();
                    break;
                }
            case 19:
                Composer composer20 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer20).F()) {
                    bf_2.b("/my-bot", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer20).S();
                    break;
                }
            case 20:
                Composer composer21 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer21).F()) {
                    bf_2.b("Local server listens on 0.0.0.0:8765. Send POST with header X-Bot-Token: <secret>.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer21).S();
                    break;
                }
            case 21:
                Composer composer22 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer22).F()) {
                    bf_2.b("Secret (token)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer22).S();
                    break;
                }
            case 22:
                Composer composer23 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer23).F()) {
                    // The close icon comes from a shared getter, while the chevrons in cases 24
                    // and 28 are built here.
                    v6_2.b(ConfigWriter.closeIcon(), "Close", null, 0L, composer23, 48, 12);
                    break;
                } else {
                    ((q_2) composer23).S();
                    break;
                }
            case 23:
                Composer composer24 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer24).F()) {
                    bf_2.b("New bot", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer24).S();
                    break;
                }
            case 24:
                Composer composer25 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer25).F()) {
                    // The icon is built once and cached
                    VectorIcon icon = MathAndNavUtils.chevronRight;
                    // The path below runs only while this static field is null. If the field
                    // already holds an icon, that icon is drawn as it is.
                    if (icon == null) {
                        // All path points below lie between 0 and 24 and are written for the
                        // 24-unit sizes given here. Changing these sizes without rescaling the
                        // points changes where they fall in the icon.
                        VectorIconBuilder builder = new VectorIconBuilder("Outlined.ChevronRight", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = FillTypes.defaultType;
                        SolidBrush brush = new SolidBrush(Colors.iconFill);
                        // Holds seven path nodes; 32 is only the starting capacity.
                        ArrayList list = new ArrayList<>(32);
                        // The outline starts at the upper tip (10,6), steps to (8.59,7.41), then
                        // goes to the inner point (13.17,12).
                        list.add(new MoveTo(10.0F, 6.0F));
                        list.add(new LineTo(8.59F, 7.41F));
                        list.add(new LineTo(13.17F, 12.0F));
                        // Relative steps add to the current point: (13.17,12) + (-4.58,4.59) =
                        // (8.59,16.59), the mirror of (8.59,7.41) about y = 12.
                        list.add(new RelativeLineTo(-4.58F, 4.59F));
                        list.add(new LineTo(10.0F, 18.0F));
                        // (10,18) + (6,-6) = (16,12) is the outer point. The next step, (16,12) +
                        // (-6,-6), returns to the start at (10,6).
                        list.add(new RelativeLineTo(6.0F, -6.0F));
                        list.add(new RelativeLineTo(-6.0F, -6.0F));
                        icon = PathHelpers.addPathAndBuild(list, PathNodes.close, builder, list, brush);
                        // Later calls find this field set and reuse the same instance. Any other
                        // reader of MathAndNavUtils.chevronRight gets this icon too.
                        MathAndNavUtils.chevronRight = icon;
                    }
                    v6_2.b(icon, "Next", null, 0L, composer25, 48, 12);
                    break;
                } else {
                    ((q_2) composer25).S();
                    break;
                }
            case 25:
                Composer composer26 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer26).F()) {
                    v6_2.b(ChatIcons.getIcon(), null, null, 0L, composer26, 48, 12);
                    break;
                } else {
                    ((q_2) composer26).S();
                    break;
                }
            case 26:
                Composer composer27 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer27).F()) {
                    bf_2.b("Delete bot?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer27, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer27).S();
                    break;
                }
            case 27:
                Composer composer28 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer28).F()) {
                    bf_2.b("Cancel watch?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer28, 6, 0, 131070);
                    break;
                } else {
                    ((q_2) composer28).S();
                    break;
                }
            case 28:
                Composer composer29 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer29).F()) {
                    // The icon is built once and cached
                    VectorIcon icon = ChevronLeftCache.chevronLeft;
                    // The path below runs only while this static field is null. If the field
                    // already holds an icon, that icon is drawn as it is.
                    if (icon == null) {
                        // This is the right chevron of case 24 mirrored about x = 12, so each x
                        // becomes 24 - x: 8.59 becomes 15.41, 13.17 becomes 10.83, and 16 becomes
                        // 8.
                        VectorIconBuilder builder = new VectorIconBuilder("Outlined.ChevronLeft", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = FillTypes.defaultType;
                        SolidBrush brush = new SolidBrush(Colors.iconFill);
                        ArrayList list = new ArrayList<>(32);
                        // The outline starts at (15.41,7.41) and steps to (14,6). Then (14,6) +
                        // (-6,6) = (8,12) is the outer point.
                        list.add(new MoveTo(15.41F, 7.41F));
                        list.add(new LineTo(14.0F, 6.0F));
                        list.add(new RelativeLineTo(-6.0F, 6.0F));
                        // (8,12) + (6,6) = (14,18), then (14,18) + (1.41,-1.41) = (15.41,16.59).
                        list.add(new RelativeLineTo(6.0F, 6.0F));
                        list.add(new RelativeLineTo(1.41F, -1.41F));
                        // The inner point is (10.83,12). Then (10.83,12) + (4.58,-4.59) =
                        // (15.41,7.41), which ends back at the start.
                        list.add(new LineTo(10.83F, 12.0F));
                        list.add(new RelativeLineTo(4.58F, -4.59F));
                        icon = PathHelpers.addPathAndBuild(list, PathNodes.close, builder, list, brush);
                        // Later calls find this field set and reuse the same instance. Any other
                        // reader of ChevronLeftCache.chevronLeft gets this icon too.
                        ChevronLeftCache.chevronLeft = icon;
                    }
                    v6_2.b(icon, "Previous", null, 0L, composer29, 48, 12);
                    break;
                } else {
                    ((q_2) composer29).S();
                    break;
                }
            default:
                Composer composer30 = (Composer) obj;
                if ((((Integer) obj2).intValue() & 3) != 2 || !((q_2) composer30).F()) {
                    // This is the only text here read from string resources, looked up through the
                    // composer. It passes 0 where the literal-text cases pass 6.
                    bf_2.b(StringResources.getString(R.string.enter_url, composer30), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer30, 0, 0, 131070);
                    break;
                } else {
                    ((q_2) composer30).S();
                    break;
                }
        }
        // Always returns Unit.INSTANCE, whether a case drew something or took the S() branch.
        return Unit.INSTANCE;
    }
}
