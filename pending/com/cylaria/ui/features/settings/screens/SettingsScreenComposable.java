/*
 * Maps a fixed index to one of thirty small composable bodies, so one class serves as many
 * separate content lambdas for a settings screen. Each body first runs the same skip check. It
 * then makes one call that passes the composer and either an icon vector or a string looked up
 * from R.string, to v6_2.b or bf_2.b. Index values 0 to 28 have their own case, and every other
 * value falls to the default case. Cases 3 and 9 build their vector path on first use and keep it
 * in a static field so later compositions reuse it, while the other icons come from getter
 * helpers.
 */
package com.cylaria.ui.features.settings.screens;

import app.core2.SerializerUtils;
import app.core2.ShareIcons;
import app.core2.MoreVertIcons;
import app.core2.SortIcons;
import app.agent.plan.StepBuilder;
import app.icons.SettingsIcons;
import app.support.ArrayUtils;
import app.support.DpUtils;
import app.support.EditIcons;
import app.support.FileSupport;
import app.support.IconResources;
import app.support.QrIcons;
import app.support.TimingLog;
import app.resources.StringResources;
import app.ui.graphics.Color2;
import app.ui.graphics.SolidBrush;
import app.ui.vector.ImageVectorBuilder;
import app.ui.vector.VectorDefaults;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.material3.bf_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.a3;
import androidx.compose.ui.Modifier;
import callbacks.BinaryFunction;
import com.cylaria.R;
import e1.f_2;
import kotlin.Unit;

/**
 * Implements a two-argument callback whose arguments are the current composer and an Integer of
 * change bits; the index field alone decides which body runs.
 */
public final class SettingsScreenComposable implements BinaryFunction {
    /**
     * Set once in the constructor and never changed, so an instance always runs the same case;
     * values outside 0 to 28, negatives included, select the default case.
     */
    public final int index;

    public SettingsScreenComposable(int index) {
        this.index = index;
    }

    /**
     * Both arguments arrive as Object: composer is cast to Composer in each case and to
     * ComposerImpl on the skip path, and num must be an Integer or the cast throws. Every path
     * returns Unit.INSTANCE, whether it skipped or made its call.
     */
    @Override // callbacks.BinaryFunction
    public final Object invoke(Object composer, Object num) {
        // Empty base modifier shared by the cases that pass c_2.o(modifier, n) with n of 14, 16,
        // 18 or 20; the text cases never use it.
        Modifier.Companion modifier = Modifier.Companion;
        // Kept in a local so every return hands back the same singleton.
        Unit unit = Unit.INSTANCE;
        // In every case, (num & 3) == 2 means nothing changed, so a skipping composer can skip the group.
        switch (this.index) {
            case 0: {
                Composer c = (Composer) composer;
                // Example: num 2 gives 2 & 3 = 2, so a skipping composer skips the group and
                // nothing is emitted; num 0, 1 or 3 goes straight on to the call. The same check
                // opens every case, so changing its rule means editing all thirty copies.
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    // getSkipping is asked only when the bits equal 2, so a composer that is not
                    // skipping still runs the body with those same bits.
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Passes the QR icon with a null description and no modifier; the trailing 48 and
                // 12 are shared only with case 2.
                v6_2.b(QrIcons.getIcon(), null, null, 0L, c, 48, 12);
                return unit;
            }
            case 1: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Text case: only the looked-up string is set, and every other argument is null,
                // zero or false, ending in 0, 0, 131070. Cases 4 to 6, 10, 12, 14, 16, 18, 19, 21,
                // 24, 26 to 28 and the default repeat this exact shape with another string id.
                bf_2.b(StringResources.getString(R.string.scan_color_qr, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 2: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Same call as case 0 with the SettingsIcons icon in place of the QR icon.
                v6_2.b(SettingsIcons.getIcon(), null, null, 0L, c, 48, 12);
                return unit;
            }
            case 3: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // The sort icon is built once and cached.
                f_2 sortIcon = SortIcons.icon;
                if (sortIcon == null) {
                    // The last argument, 96, and the four 24.0f values are the same as in case 9's
                    // builder; only the name differs.
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Sort", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int fillType = VectorDefaults.defaultFillType;
                    SolidBrush brush = new SolidBrush(Color2.defaultColor);
                    // Collects path commands in items in call order, and that order is the order
                    // the segments are joined, so reordering the calls below changes the shape.
                    StepBuilder path = new StepBuilder(2);
                    path.addRelativeMoveTo(3.0f, 18.0f);
                    path.addVerticalLineTo(6.0f);
                    path.addRelativeVerticalLineTo(-2.0f);
                    TimingLog.addHorizontalArc(path, 3.0f, 16.0f, 2.0f);
                    path.addRelativeMoveTo(3.0f, 6.0f);
                    path.addRelativeVerticalLineTo(2.0f);
                    path.addVerticalLineTo(18.0f);
                    TimingLog.addCurveSegment(path, 21.0f, 6.0f, 3.0f, 6.0f);
                    TimingLog.addDiagonalCurve(path, 3.0f, 13.0f, 12.0f, -2.0f);
                    TimingLog.addHorizontalArc(path, 3.0f, 11.0f, 2.0f);
                    // Adds the collected items as one path, filled with the solid brush of
                    // Color2.defaultColor.
                    ImageVectorBuilder.addPath(builder, path.items, brush);
                    sortIcon = builder.build();
                    // Written only after build completes, so the field stays null until a whole
                    // icon exists, and the next composition takes the cached branch.
                    SortIcons.icon = sortIcon;
                }
                // Unlike cases 0 and 2, passes the character_card_sort string as description and
                // c_2.o(modifier, 18), with 384 and 8 as the trailing values; cases 8, 23 and 25
                // use the same pair.
                v6_2.b(sortIcon, StringResources.getString(R.string.character_card_sort, c), c_2.o(modifier, 18), 0L, c, 384, 8);
                return unit;
            }
            case 4: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.character_card_sort_default, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 5: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.character_card_sort_by_name, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 6: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.character_card_sort_by_created, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 7: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // The only text case with a non-default fourth argument, DpUtils.toDp(10). Its
                // masks become 3072 and 131062 instead of 0 and 131070, and 131070 - 131062 = 8
                // clears bit 3, the position of that fourth argument counting from zero.
                bf_2.b(StringResources.getString(R.string.currently_active, c), null, 0L, DpUtils.toDp(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 3072, 0, 131062);
                return unit;
            }
            case 8: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Same IconResources icon as case 11, here with currently_active as description
                // and c_2.o(modifier, 14).
                v6_2.b(IconResources.getIcon(), StringResources.getString(R.string.currently_active, c), c_2.o(modifier, 14), 0L, c, 384, 8);
                return unit;
            }
            case 9: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Computed before the cache check, so the same modifier is used whether this call
                // builds the icon or reuses it.
                Modifier sizedModifier = c_2.o(modifier, 20);
                // The overflow icon is built once and cached.
                if (MoreVertIcons.icon == null) {
                    ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int fillType = VectorDefaults.defaultFillType;
                    long color = Color2.defaultColor;
                    SolidBrush brush = new SolidBrush(color);
                    // TimingLog.createStepBuilder(12.0f, 8.0f) seeds the builder for the first of
                    // three closed sub-paths; each sub-path is one addArcTo plus three
                    // addRelativeQuadTo calls, ended by addClose.
                    StepBuilder path = TimingLog.createStepBuilder(12.0f, 8.0f);
                    path.addArcTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    path.addRelativeQuadTo(-0.9f, -2.0f, -2.0f, -2.0f);
                    path.addRelativeQuadTo(-2.0f, 0.9f, -2.0f, 2.0f);
                    path.addRelativeQuadTo(0.9f, 2.0f, 2.0f, 2.0f);
                    path.addClose();
                    // The second and third sub-paths restart with addRelativeMoveTo at 12, 10 and
                    // 12, 16, and the two share identical arc and quad values.
                    path.addRelativeMoveTo(12.0f, 10.0f);
                    path.addArcTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                    path.addRelativeQuadTo(0.9f, 2.0f, 2.0f, 2.0f);
                    path.addRelativeQuadTo(2.0f, -0.9f, 2.0f, -2.0f);
                    path.addRelativeQuadTo(-0.9f, -2.0f, -2.0f, -2.0f);
                    path.addClose();
                    path.addRelativeMoveTo(12.0f, 16.0f);
                    path.addArcTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                    path.addRelativeQuadTo(0.9f, 2.0f, 2.0f, 2.0f);
                    path.addRelativeQuadTo(2.0f, -0.9f, 2.0f, -2.0f);
                    path.addRelativeQuadTo(-0.9f, -2.0f, -2.0f, -2.0f);
                    path.addClose();
                    ImageVectorBuilder.addPath(builder, path.items, brush);
                    // Assigned only after build, so the field is null until a complete vector
                    // exists.
                    MoreVertIcons.icon = builder.build();
                }
                // Reads the static field rather than a local, so it gets the icon just built or
                // the one cached by an earlier call; 432 and 8 match cases 11, 13, 15, 17 and 20.
                v6_2.b(MoreVertIcons.icon, null, sizedModifier, 0L, c, 432, 8);
                return unit;
            }
            case 10: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.set_active, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 11: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Same icon as case 8 but with no description and the value 20, the shape shared
                // by the action icons in cases 13, 15, 17 and 20.
                v6_2.b(IconResources.getIcon(), null, c_2.o(modifier, 20), 0L, c, 432, 8);
                return unit;
            }
            case 12: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.edit, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 13: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                v6_2.b(EditIcons.getIcon(), null, c_2.o(modifier, 20), 0L, c, 432, 8);
                return unit;
            }
            case 14: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.duplicate, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 15: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // The copy icon is fetched through ArrayUtils.buildContentCopyIcon on each
                // composition that is not skipped.
                v6_2.b(ArrayUtils.buildContentCopyIcon(), null, c_2.o(modifier, 20), 0L, c, 432, 8);
                return unit;
            }
            case 16: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.export, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 17: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                v6_2.b(ShareIcons.getIcon(), null, c_2.o(modifier, 20), 0L, c, 432, 8);
                return unit;
            }
            case 18: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.reset_default_character, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 19: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.reset, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 20: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                v6_2.b(SerializerUtils.getIcon(), null, c_2.o(modifier, 20), 0L, c, 432, 8);
                return unit;
            }
            case 21: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.delete, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 22: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                f_2 deleteIcon = FileSupport.getDeleteIcon();
                Modifier sizedModifier = c_2.o(modifier, 20);
                a3 colorSchemeLocal = v2.a;
                // The only icon case with a colour: it reads the composition local v2.a through
                // consume, casts the result to t2_2 and passes its field w. The trailing value is
                // 0 where the other icon cases pass 8.
                v6_2.b(deleteIcon, null, sizedModifier, ((t2_2) ((ComposerImpl) c).consume(colorSchemeLocal)).w, c, 432, 0);
                return unit;
            }
            case 23: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // The edit icon of case 13, here with the edit string as description and
                // c_2.o(modifier, 16).
                v6_2.b(EditIcons.getIcon(), StringResources.getString(R.string.edit, c), c_2.o(modifier, 16), 0L, c, 384, 8);
                return unit;
            }
            case 24: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.reset_default_character_confirm, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 25: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // The delete icon of case 22 at value 16 with a delete description, but without
                // the colour that case 22 reads.
                v6_2.b(FileSupport.getDeleteIcon(), StringResources.getString(R.string.delete, c), c_2.o(modifier, 16), 0L, c, 384, 8);
                return unit;
            }
            case 26: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Cases 26 to 28 label fields in the same plain text shape; only the string id
                // differs.
                bf_2.b(StringResources.getString(R.string.tag_name, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 27: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.description_optional, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            case 28: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.prompt_content, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
            // Reached for index 29 and for any index outside 0 to 28, so an unknown index still
            // shows this string and does not throw.
            default: {
                Composer c = (Composer) composer;
                if ((((Integer) num).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) c;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                        return unit;
                    }
                }
                bf_2.b(StringResources.getString(R.string.delete_character_card, c), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070);
                return unit;
            }
        }
    }
}
