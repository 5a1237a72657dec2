package com.cylaria.ui.features.memory.screens;

import androidx.compose.material3.bf_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.a3;
import androidx.compose.runtime.d_2;

import callbacks.BinaryFunction;

import com.cylaria.R;

import core.SelectionIcons;
import core.ZipBackupHelper;

import graphics.ImageVector;

import kotlin.Unit;

import resources.StringResources;

import app.support.BindFolderIcons;
import app.support.ChatIcons;
import app.support.CloseIcons;
import app.support.FileOpenIcon;
import app.support.FileSupport;

/**
 * One composable body per kind, called with a Composer and an Integer of changed flags. Every
 * branch returns Unit.INSTANCE. Kinds 0 to 28 each emit one fixed text or icon, and kind is the
 * only field, so an instance always produces the same branch.
 */
public final class MemoryScreenLambda implements BinaryFunction {
    /**
     * Set at construction and never changed. Only the two-argument constructor stores a
     * caller-supplied value; the one-argument constructor always stores 14.
     */
    public final int kind;

    // Always creates the kind-14 instance; the argument is not used.
    public MemoryScreenLambda(int kind) {
        this.kind = 14;
    }

    /**
     * p0 must be a ComposerImpl. For every kind except 14, p1 must be a non-null Integer,
     * otherwise the cast or the unboxing throws ClassCastException or NullPointerException before
     * anything is emitted.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        // The branch depends on kind alone. p0 and p1 are read only inside each branch, never
        // before the switch.
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) p0;
                // Skips only when the low two bits of the flags equal 2 and the composer reports
                // that it is skipping. For example, flags 6 (binary 110) give 2 and may skip,
                // while flags 0, 1 or 3 always emit. Skipping keeps the group emitted earlier
                // instead of looking the text up again. Every branch except 14 repeats this test,
                // so a change to the rule has to be made in each of them.
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    // The text branches differ only in the string resource id. The trailing
                    // arguments, including 131070, are identical in all of them and have to be
                    // kept alike when one is changed.
                    bf_2.b(StringResources.stringResource(R.string.memory_folder_operations, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_create_folder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_folder_path_label, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_folder_path_example, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_rename_folder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_new_path, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_confirm_delete_folder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    // Kind 7 is the one icon branch that passes a value read through the composer,
                    // where the others pass 0L. It also ends with 48 and 4 instead of 48 and 12.
                    ImageVector icon = FileOpenIcon.icon();
                    a3 colorSchemeLocal = v2.a;
                    v6_2.b(icon, "Toggle Folders", null, ((t2_2) ((ComposerImpl) $composer).l(colorSchemeLocal)).a, $composer, 48, 4);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_search_hint, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    // The icon descriptions are fixed literals, unlike the text branches, which
                    // read string resources through the composer.
                    v6_2.b(FileSupport.getDeleteIcon(), "Delete Selected", null, 0L, $composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    v6_2.b(SelectionIcons.icon(), "Toggle Box Selection Mode", null, 0L, $composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    v6_2.b(BindFolderIcons.icon(), "Toggle Linking Mode", null, 0L, $composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    v6_2.b(ZipBackupHelper.importIcon(), "Import Document", null, 0L, $composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    v6_2.b(ChatIcons.icon(), "Create Memory", null, 0L, $composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer $composer = (Composer) p0;
                // Kind 14 has no skip test and never reads p1, so it calls AgentsPanel on every
                // invocation. It is the only kind for which p1 may be null.
                MemoryComposablesKt.AgentsPanel(d_2.T(1), $composer);
                return Unit.INSTANCE;
            }
            case 15: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_title, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_content, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_source, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_folder_label2, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    v6_2.b(CloseIcons.removeIcon(), "Remove tag", null, 0L, $composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_add_tag_hint, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    // Kinds 13 and 21 show the same ChatIcons icon and differ only in their
                    // descriptions, so changing ChatIcons.icon() changes both.
                    v6_2.b(ChatIcons.icon(), "Add tag", null, 0L, $composer, 48, 12);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.confirm_delete, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_details_title, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_link_details, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_edit_link, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_type, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_weight, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_description, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            // Every kind outside 0 to 28, negatives included, emits the same memory_type text as
            // kind 26. A new kind needs its own case above this one, or it shows that text.
            default: {
                Composer $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    bf_2.b(StringResources.stringResource(R.string.memory_type, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The byte marker only selects this overload over the one-argument constructor. Its value is
     * ignored, and kind is stored as given with no range check.
     */
    public MemoryScreenLambda(int kind, byte marker) {
        this.kind = kind;
    }
}
