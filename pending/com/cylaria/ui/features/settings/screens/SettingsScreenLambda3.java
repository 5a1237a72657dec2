/*
 * Turns one fixed integer into one of thirty composable bodies: indexes 0 through 28 each have a
 * case of their own, and any other value runs the default branch. Each call receives a Composer
 * and an Integer of change flags and first decides whether the body can be skipped. Otherwise it
 * either resolves a string resource through StringResources.getString and passes it to bf_2.b, or
 * fetches an icon and passes it to v6_2.b. Instances hold nothing but their final index, so one
 * instance takes the same branch on every call, and every branch returns Unit.INSTANCE.
 */
package com.cylaria.ui.features.settings.screens;

import com.cylaria.R;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.material3.bf_2;
import androidx.compose.material3.v6_2;
import app.core2.SaveIconHolder;
import app.core2.SearchIconKt;
import app.support.ChatIcons;
import app.support.CloseIcons2;
import app.support.FileOpenIcon;
import app.support.IconResources;
import callbacks.BinaryFunction;
import graphics.Colors;
import resources.StringResources;
import kotlin.Unit;

/**
 * Composable content lambdas for the settings screens; {@code index} selects which text or icon is drawn.
 */
public final class SettingsScreenLambda3 implements BinaryFunction {
    /**
     * Chosen once by the constructor and never changed. Values 0 to 28 map one-to-one to the
     * switch cases in invoke, while negative values and anything above 28 land in the default
     * branch.
     */
    public final int index;

    /**
     * No range check is made here, so an index outside 0 to 28 is not rejected and only shows up
     * later as the default branch's output.
     */
    public SettingsScreenLambda3(int index) {
        this.index = index;
    }

    /**
     * Requires obj to be a Composer that is also a ComposerImpl, and obj2 to be a non-null
     * Integer. Another type throws ClassCastException, and a null obj2 throws NullPointerException
     * at intValue. The result is always Unit.INSTANCE, so callers get no value back.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All thirty branches share one shape: cast the arguments, test for skipping, then make a
        // single call into bf_2.b or v6_2.b. Only the resource id, the icon and a few arguments
        // differ between them.
        switch (this.index) {
            case 0:
                Composer $composer = (Composer) obj;
                int $changed = ((Integer) obj2).intValue();
                // The body runs unless the low two bits of $changed equal 2 and the composer also
                // reports that it is skipping. For example, $changed = 6 gives 6 & 3 = 2, so with
                // getSkipping() true the branch calls skipToGroupEnd and does not run its body.
                // $changed = 3 gives 3, so the body runs whatever getSkipping() returns. Every
                // case repeats this same test.
                if (($changed & 3) != 2 || !((ComposerImpl) $composer).getSkipping()) {
                    // Text branches all pass bf_2.b the same argument list and differ only in the
                    // R.string id, so changing a label means changing only that id. The string is
                    // resolved through the current composer on every run that is not skipped.
                    bf_2.b(StringResources.getString(R.string.agent_emoji_label , $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                }
                // Reached on both the run path and the skip path, so callers cannot tell from the
                // result which one happened.
                return Unit.INSTANCE;
            case 1:
                Composer $composer2 = (Composer) obj;
                int $changed2 = ((Integer) obj2).intValue();
                if (($changed2 & 3) != 2 || !((ComposerImpl) $composer2).getSkipping()) {
                    // The second argument here is the literal "Save". Cases 19, 28 and the default
                    // resolve theirs from string resources, and cases 13 and 16 pass null.
                    v6_2.b(IconResources.getIcon(), "Save", null, 0L, $composer2, 48, 12);
                } else {
                    ((ComposerImpl) $composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Cases 2 to 5 are identical apart from their R.string id, taking the follow-system,
            // light, dark and amoled theme strings in that order.
            case 2:
                Composer $composer3 = (Composer) obj;
                int $changed3 = ((Integer) obj2).intValue();
                if (($changed3 & 3) != 2 || !((ComposerImpl) $composer3).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.assistant_theme_follow_system , $composer3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer3, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer $composer4 = (Composer) obj;
                int $changed4 = ((Integer) obj2).intValue();
                if (($changed4 & 3) != 2 || !((ComposerImpl) $composer4).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.assistant_theme_light , $composer4), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer4, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer4).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer $composer5 = (Composer) obj;
                int $changed5 = ((Integer) obj2).intValue();
                if (($changed5 & 3) != 2 || !((ComposerImpl) $composer5).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.assistant_theme_dark , $composer5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer5, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer5).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer $composer6 = (Composer) obj;
                int $changed6 = ((Integer) obj2).intValue();
                if (($changed6 & 3) != 2 || !((ComposerImpl) $composer6).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.assistant_theme_amoled , $composer6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer6, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer6).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer $composer7 = (Composer) obj;
                int $changed7 = ((Integer) obj2).intValue();
                if (($changed7 & 3) != 2 || !((ComposerImpl) $composer7).getSkipping()) {
                    // The only icon branch with a non-zero fourth argument, Colors.removeTint,
                    // where the others pass 0L. Its trailing ints 3120 and 4 also differ from the
                    // 48 and 12 used by cases 1, 13 and 16.
                    v6_2.b(CloseIcons2.getIcon(), "Remove", null, Colors.removeTint, $composer7, 3120, 4);
                } else {
                    ((ComposerImpl) $composer7).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer $composer8 = (Composer) obj;
                int $changed8 = ((Integer) obj2).intValue();
                if (($changed8 & 3) != 2 || !((ComposerImpl) $composer8).getSkipping()) {
                    // Cases 7 to 12 take the room-db and raw-snapshot backup strings in turn:
                    // first the two restore-confirm titles, then a restart title and message for
                    // each kind.
                    bf_2.b(StringResources.getString(R.string.backup_room_db_restore_confirm_title , $composer8), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer8, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer8).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                Composer $composer9 = (Composer) obj;
                int $changed9 = ((Integer) obj2).intValue();
                if (($changed9 & 3) != 2 || !((ComposerImpl) $composer9).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.backup_raw_snapshot_restore_confirm_title , $composer9), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer9, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer9).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                Composer $composer10 = (Composer) obj;
                int $changed10 = ((Integer) obj2).intValue();
                if (($changed10 & 3) != 2 || !((ComposerImpl) $composer10).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.backup_room_db_restart_title , $composer10), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer10, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer10).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                Composer $composer11 = (Composer) obj;
                int $changed11 = ((Integer) obj2).intValue();
                if (($changed11 & 3) != 2 || !((ComposerImpl) $composer11).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.backup_room_db_restart_message , $composer11), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer11, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer11).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                Composer $composer12 = (Composer) obj;
                int $changed12 = ((Integer) obj2).intValue();
                if (($changed12 & 3) != 2 || !((ComposerImpl) $composer12).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.backup_raw_snapshot_restart_title , $composer12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer12, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer12).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                Composer $composer13 = (Composer) obj;
                int $changed13 = ((Integer) obj2).intValue();
                if (($changed13 & 3) != 2 || !((ComposerImpl) $composer13).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.backup_raw_snapshot_restart_message , $composer13), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer13, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer13).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                Composer $composer14 = (Composer) obj;
                int $changed14 = ((Integer) obj2).intValue();
                if (($changed14 & 3) != 2 || !((ComposerImpl) $composer14).getSkipping()) {
                    // Like case 16, this passes null as the second argument, so the icon gets no
                    // string at all, unlike case 1, which passes "Save".
                    v6_2.b(SearchIconKt.getSearchIcon(), null, null, 0L, $composer14, 48, 12);
                } else {
                    ((ComposerImpl) $composer14).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                Composer $composer15 = (Composer) obj;
                int $changed15 = ((Integer) obj2).intValue();
                if (($changed15 & 3) != 2 || !((ComposerImpl) $composer15).getSkipping()) {
                    // Cases 14 and 15 resolve target_group_optional and enter_group_name_hint and
                    // sit between two icon branches. The index numbering therefore mixes text and
                    // icon bodies and does not group them by kind.
                    bf_2.b(StringResources.getString(R.string.target_group_optional , $composer15), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer15, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer15).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                Composer $composer16 = (Composer) obj;
                int $changed16 = ((Integer) obj2).intValue();
                if (($changed16 & 3) != 2 || !((ComposerImpl) $composer16).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.enter_group_name_hint , $composer16), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer16, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer16).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                Composer $composer17 = (Composer) obj;
                int $changed17 = ((Integer) obj2).intValue();
                if (($changed17 & 3) != 2 || !((ComposerImpl) $composer17).getSkipping()) {
                    // Same shape as case 13, with FileOpenIcon.getIcon() as the icon, a null
                    // second argument and the trailing ints 48 and 12.
                    v6_2.b(FileOpenIcon.getIcon(), null, null, 0L, $composer17, 48, 12);
                } else {
                    ((ComposerImpl) $composer17).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                Composer $composer18 = (Composer) obj;
                int $changed18 = ((Integer) obj2).intValue();
                if (($changed18 & 3) != 2 || !((ComposerImpl) $composer18).getSkipping()) {
                    // Cases 17 and 18 pass context_validation_failed and settings_saved through
                    // the same bf_2.b call as every other text branch.
                    bf_2.b(StringResources.getString(R.string.context_validation_failed , $composer18), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer18, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer18).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                Composer $composer19 = (Composer) obj;
                int $changed19 = ((Integer) obj2).intValue();
                if (($changed19 & 3) != 2 || !((ComposerImpl) $composer19).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.settings_saved , $composer19), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer19, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer19).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                Composer $composer20 = (Composer) obj;
                int $changed20 = ((Integer) obj2).intValue();
                if (($changed20 & 3) != 2 || !((ComposerImpl) $composer20).getSkipping()) {
                    // The second argument comes from
                    // StringResources.getString(R.string.add_emoji), and the trailing ints are 0
                    // and 12. The branches whose second argument is a literal or null (1, 13, 16)
                    // pass 48 and 12 instead, so keep the ints paired with their branch when
                    // moving arguments around.
                    v6_2.b(ChatIcons.getIcon(), StringResources.getString(R.string.add_emoji , $composer20), null, 0L, $composer20, 0, 12);
                } else {
                    ((ComposerImpl) $composer20).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                Composer $composer21 = (Composer) obj;
                int $changed21 = ((Integer) obj2).intValue();
                if (($changed21 & 3) != 2 || !((ComposerImpl) $composer21).getSkipping()) {
                    // Cases 20 to 27 take the category and emoji strings: create, name and delete
                    // category, then confirm and delete emoji, reset to default, the reset warning
                    // and select category.
                    bf_2.b(StringResources.getString(R.string.create_category , $composer21), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer21, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer21).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                Composer $composer22 = (Composer) obj;
                int $changed22 = ((Integer) obj2).intValue();
                if (($changed22 & 3) != 2 || !((ComposerImpl) $composer22).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.category_name , $composer22), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer22, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer22).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 22:
                Composer $composer23 = (Composer) obj;
                int $changed23 = ((Integer) obj2).intValue();
                if (($changed23 & 3) != 2 || !((ComposerImpl) $composer23).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.delete_category , $composer23), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer23, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer23).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                Composer $composer24 = (Composer) obj;
                int $changed24 = ((Integer) obj2).intValue();
                if (($changed24 & 3) != 2 || !((ComposerImpl) $composer24).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.confirm_delete_emoji , $composer24), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer24, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer24).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 24:
                Composer $composer25 = (Composer) obj;
                int $changed25 = ((Integer) obj2).intValue();
                if (($changed25 & 3) != 2 || !((ComposerImpl) $composer25).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.delete_emoji , $composer25), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer25, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer25).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 25:
                Composer $composer26 = (Composer) obj;
                int $changed26 = ((Integer) obj2).intValue();
                if (($changed26 & 3) != 2 || !((ComposerImpl) $composer26).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.reset_to_default_emoji , $composer26), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer26, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer26).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                Composer $composer27 = (Composer) obj;
                int $changed27 = ((Integer) obj2).intValue();
                if (($changed27 & 3) != 2 || !((ComposerImpl) $composer27).getSkipping()) {
                    bf_2.b(StringResources.getString(R.string.reset_emoji_warning , $composer27), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer27, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer27).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                Composer $composer28 = (Composer) obj;
                int $changed28 = ((Integer) obj2).intValue();
                if (($changed28 & 3) != 2 || !((ComposerImpl) $composer28).getSkipping()) {
                    // Last of the text branches; case 28 and the default both call v6_2.b.
                    bf_2.b(StringResources.getString(R.string.select_category , $composer28), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer28, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer28).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 28:
                Composer $composer29 = (Composer) obj;
                int $changed29 = ((Integer) obj2).intValue();
                if (($changed29 & 3) != 2 || !((ComposerImpl) $composer29).getSkipping()) {
                    // Reuses the ChatIcons icon from case 19 but pairs it with the
                    // headers_add_header string, so the same icon appears with two different
                    // second arguments depending on the index.
                    v6_2.b(ChatIcons.getIcon(), StringResources.getString(R.string.headers_add_header , $composer29), null, 0L, $composer29, 0, 12);
                } else {
                    ((ComposerImpl) $composer29).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Catches every index other than 0 to 28, including negative ones, so an out-of-range
            // index still runs this body instead of throwing.
            default:
                Composer $composer30 = (Composer) obj;
                int $changed30 = ((Integer) obj2).intValue();
                if (($changed30 & 3) != 2 || !((ComposerImpl) $composer30).getSkipping()) {
                    // Pairs SaveIconHolder.getSaveIcon() with the headers_save_headers string and
                    // uses the same trailing ints, 0 and 12, as cases 19 and 28.
                    v6_2.b(SaveIconHolder.getSaveIcon(), StringResources.getString(R.string.headers_save_headers , $composer30), null, 0L, $composer30, 0, 12);
                } else {
                    ((ComposerImpl) $composer30).skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
