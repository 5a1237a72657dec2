/*
 * Supplies the composable content for the speech settings screen from one class: each instance is
 * built with a lambda index, and invoke switches on it to emit either an icon with its localized
 * description or a localized text label. The caller passes the current Composer and an Integer of
 * changed flags, and every branch checks those flags first and may skip its body. When a branch
 * does not skip, it resolves a string resource through the same Composer before passing it on.
 * Indexes 0 to 28 pick fixed branches and any other value falls through to the default branch, and
 * every call returns Unit.INSTANCE.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import callbacks.BinaryFunction;
import com.cylaria.R;
import icons.FormatListBulletedIcon;
import app.core2.SearchIconKt;
import kotlin.Unit;
import resources.StringResources;
import app.support.ClearFontIcon;
import symbols.DropdownExpandIcon;
import v1.TextColor;

/**
 * Instances hold no state apart from the index, so the same instance yields the same kind of
 * content each time it is invoked.
 */
public final class SpeechSettingsContent implements BinaryFunction {
    /**
     * Selects the branch of invoke and is fixed at construction; any value outside 0 to 28,
     * including negatives, reaches the default branch with the speech_services_deepgram_stt_model
     * label.
     */
    public final int lambdaIndex;

    /**
     * Stores the index without checking its range; an out-of-range value is not an error and
     * simply selects the default branch.
     */
    public SpeechSettingsContent(int i) {
        this.lambdaIndex = i;
    }

    /**
     * Expects obj to be a Composer and obj2 an Integer of changed flags; other types throw
     * ClassCastException, and a null obj2 throws NullPointerException on unboxing. Every branch
     * returns Unit.INSTANCE whether it emitted content or skipped.
     */
    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // Each index renders a different icon or label of the speech settings screen.
        switch (this.lambdaIndex) {
            // Case 0 passes the search icon, the localized search string and a modifier built by
            // c_2.o from o_2.a and 18, with trailing ints 384 and 8 where the icon cases without a
            // modifier pass 0 and 12.
            case 0:
                // This cast runs unconditionally, so an obj that is not a Composer fails here
                // before any flag check.
                Composer composer = (Composer) obj;
                // Left unassigned until the skip check, because the narrowing cast to ComposerImpl
                // only runs when the flag test passes.
                ComposerImpl composerImpl;
                // Skips only when the low two flag bits equal 2 and the composer reports that it
                // is skipping. For example, obj2 = 6 gives 6 & 3 = 2, so a skipping composer ends
                // the group here, while obj2 = 3 gives 3 and always re-emits. Because &&
                // short-circuits, a Composer that is not a ComposerImpl is cast only on the skip
                // path.
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    // Jumps past this group, so the content emitted on the previous composition
                    // stays in place and no resource is read again.
                    composerImpl.skipToGroupEnd();
                } else {
                    androidx.compose.material3.v6_2.b(SearchIconKt.getSearchIcon(), StringResources.stringResource(R.string.search, composer), androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18), 0L, composer, 384, 8);
                }
                // Returned on both paths, so the result does not tell a caller whether the branch
                // skipped or emitted.
                return Unit.INSTANCE;
            // Case 1 pairs the clear icon with the localized clear string and passes null where
            // case 0 supplies a modifier.
            case 1:
                Composer composer1 = (Composer) obj;
                ComposerImpl composerImpl1;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl1 = (ComposerImpl) composer1).getSkipping()) {
                    composerImpl1.skipToGroupEnd();
                } else {
                    androidx.compose.material3.v6_2.b(ClearFontIcon.getClearIcon(), StringResources.stringResource(R.string.clear, composer1), null, 0L, composer1, 0, 12);
                }
                return Unit.INSTANCE;
            // The text-only cases share one shape. Each resolves its string resource through the
            // same Composer and passes it as the first argument to bf_2.b, leaves every other slot
            // null or zero, and ends with 131070. Only the resource id changes between them.
            case 2:
                Composer composer2 = (Composer) obj;
                ComposerImpl composerImpl2;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl2 = (ComposerImpl) composer2).getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_model, composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 3 supplies the placeholder text that pairs with the label in case 2.
            case 3:
                Composer composer3 = (Composer) obj;
                ComposerImpl composerImpl3;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl3 = (ComposerImpl) composer3).getSkipping()) {
                    composerImpl3.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_model_placeholder, composer3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 4 uses the bulleted-list icon that case 12 also uses, but describes it with
            // available_models_list.
            case 4:
                Composer composer4 = (Composer) obj;
                ComposerImpl composerImpl4;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl4 = (ComposerImpl) composer4).getSkipping()) {
                    composerImpl4.skipToGroupEnd();
                } else {
                    androidx.compose.material3.v6_2.b(FormatListBulletedIcon.getFormatListBulletedIcon(), StringResources.stringResource(R.string.available_models_list, composer4), null, 0L, composer4, 0, 12);
                }
                return Unit.INSTANCE;
            // Case 5 shows the HTTP URL placeholder text; the HTTP API key label and its
            // placeholder are cases 14 and 24.
            case 5:
                Composer composer5 = (Composer) obj;
                ComposerImpl composerImpl5;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl5 = (ComposerImpl) composer5).getSkipping()) {
                    composerImpl5.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_http_url_placeholder, composer5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 6 is the label for voice selection, and case 12 holds the description for its
            // icon.
            case 6:
                Composer composer6 = (Composer) obj;
                ComposerImpl composerImpl6;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl6 = (ComposerImpl) composer6).getSkipping()) {
                    composerImpl6.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_voice_select, composer6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 7 shows the same search string as case 0, but as plain text without the icon.
            case 7:
                Composer composer7 = (Composer) obj;
                ComposerImpl composerImpl7;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl7 = (ComposerImpl) composer7).getSkipping()) {
                    composerImpl7.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.search, composer7), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 8 passes exactly the same arguments as case 0, so either index yields identical
            // search-icon content.
            case 8:
                Composer composer8 = (Composer) obj;
                ComposerImpl composerImpl8;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl8 = (ComposerImpl) composer8).getSkipping()) {
                    composerImpl8.skipToGroupEnd();
                } else {
                    androidx.compose.material3.v6_2.b(SearchIconKt.getSearchIcon(), StringResources.stringResource(R.string.search, composer8), androidx.compose.foundation.layout.c_2.o(androidx.compose.ui.o_2.a, 18), 0L, composer8, 384, 8);
                }
                return Unit.INSTANCE;
            // Case 9 passes exactly the same arguments as case 1, so either index yields the same
            // clear icon and description.
            case 9:
                Composer composer9 = (Composer) obj;
                ComposerImpl composerImpl9;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl9 = (ComposerImpl) composer9).getSkipping()) {
                    composerImpl9.skipToGroupEnd();
                } else {
                    androidx.compose.material3.v6_2.b(ClearFontIcon.getClearIcon(), StringResources.stringResource(R.string.clear, composer9), null, 0L, composer9, 0, 12);
                }
                return Unit.INSTANCE;
            // Cases 10 and 11 are the voice id label and its placeholder, resolved the same way as
            // the other text cases.
            case 10:
                Composer composer10 = (Composer) obj;
                ComposerImpl composerImpl10;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl10 = (ComposerImpl) composer10).getSkipping()) {
                    composerImpl10.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_voice_id, composer10), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer11 = (Composer) obj;
                ComposerImpl composerImpl11;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl11 = (ComposerImpl) composer11).getSkipping()) {
                    composerImpl11.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_voice_id_placeholder, composer11), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 12 uses the bulleted-list icon from case 4 with the
            // speech_services_openai_voice_select_icon description instead.
            case 12:
                Composer composer12 = (Composer) obj;
                ComposerImpl composerImpl12;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl12 = (ComposerImpl) composer12).getSkipping()) {
                    composerImpl12.skipToGroupEnd();
                } else {
                    androidx.compose.material3.v6_2.b(FormatListBulletedIcon.getFormatListBulletedIcon(), StringResources.stringResource(R.string.speech_services_openai_voice_select_icon, composer12), null, 0L, composer12, 0, 12);
                }
                return Unit.INSTANCE;
            // Case 13 is the label for the speech-to-text engine choice.
            case 13:
                Composer composer13 = (Composer) obj;
                ComposerImpl composerImpl13;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl13 = (ComposerImpl) composer13).getSkipping()) {
                    composerImpl13.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_stt_engine, composer13), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer13, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 14 shows the HTTP API key label; its placeholder is at case 24, not at the next
            // index.
            case 14:
                Composer composer14 = (Composer) obj;
                ComposerImpl composerImpl14;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl14 = (ComposerImpl) composer14).getSkipping()) {
                    composerImpl14.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_http_api_key, composer14), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 15 is the only branch that passes the dropdown expand icon, described by
            // speech_services_dropdown_expand.
            case 15:
                Composer composer15 = (Composer) obj;
                ComposerImpl composerImpl15;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl15 = (ComposerImpl) composer15).getSkipping()) {
                    composerImpl15.skipToGroupEnd();
                } else {
                    androidx.compose.material3.v6_2.b(DropdownExpandIcon.getDropdownExpandIcon(), StringResources.stringResource(R.string.speech_services_dropdown_expand, composer15), null, 0L, composer15, 0, 12);
                }
                return Unit.INSTANCE;
            // Cases 16 to 22 cover the openai_stt resource ids in this order: URL label, URL
            // placeholder, URL hint, API key label, key placeholder, model label and model
            // placeholder.
            case 16:
                Composer composer16 = (Composer) obj;
                ComposerImpl composerImpl16;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl16 = (ComposerImpl) composer16).getSkipping()) {
                    composerImpl16.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_stt_url, composer16), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer17 = (Composer) obj;
                ComposerImpl composerImpl17;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl17 = (ComposerImpl) composer17).getSkipping()) {
                    composerImpl17.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_stt_url_placeholder, composer17), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 18 differs from the plain text cases. It reads two values from composition
            // locals and passes them where the other text cases pass 0L and null.
            case 18:
                Composer composer18 = (Composer) obj;
                ComposerImpl composerImpl18;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl18 = (ComposerImpl) composer18).getSkipping()) {
                    composerImpl18.skipToGroupEnd();
                } else {
                    String stringResource7 = StringResources.stringResource(R.string.speech_services_openai_stt_url_hint, composer18);
                    // consume returns the value provided for this local in the current
                    // composition, and field l of that dg_2 value becomes the TextColor argument.
                    androidx.compose.runtime.a3 compositionLocal = androidx.compose.material3.eg_2.a;
                    // The same Composer is cast to ComposerImpl here without the flag check, so
                    // this branch needs a ComposerImpl whenever it emits.
                    ComposerImpl composer43 = (ComposerImpl) composer18;
                    TextColor textColor2 = ((androidx.compose.material3.dg_2) composer43.consume(compositionLocal)).l;
                    // The third argument takes field s of the value provided for v2.a, and
                    // textColor2 fills the slot the other cases leave null. The trailing int also
                    // changes from 131070 to 65530 along with this argument set.
                    androidx.compose.material3.bf_2.b(stringResource7, null, ((androidx.compose.material3.t2_2) composer43.consume(androidx.compose.material3.v2.a)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textColor2, composer18, 0, 0, 65530);
                }
                return Unit.INSTANCE;
            case 19:
                Composer composer19 = (Composer) obj;
                ComposerImpl composerImpl19;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl19 = (ComposerImpl) composer19).getSkipping()) {
                    composerImpl19.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_stt_api_key, composer19), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer19, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 20:
                Composer composer20 = (Composer) obj;
                ComposerImpl composerImpl20;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl20 = (ComposerImpl) composer20).getSkipping()) {
                    composerImpl20.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_stt_api_key_placeholder, composer20), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer20, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 21:
                Composer composer21 = (Composer) obj;
                ComposerImpl composerImpl21;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl21 = (ComposerImpl) composer21).getSkipping()) {
                    composerImpl21.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_stt_model, composer21), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer21, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 22:
                Composer composer22 = (Composer) obj;
                ComposerImpl composerImpl22;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl22 = (ComposerImpl) composer22).getSkipping()) {
                    composerImpl22.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_openai_stt_model_placeholder, composer22), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Cases 23, 25, 26, 27, 28 and the default branch cover the deepgram_stt ids: URL
            // label, URL placeholder, URL hint, API key label, key placeholder and model label.
            // Case 24 sits between them with the HTTP API key placeholder.
            case 23:
                Composer composer23 = (Composer) obj;
                ComposerImpl composerImpl23;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl23 = (ComposerImpl) composer23).getSkipping()) {
                    composerImpl23.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_deepgram_stt_url, composer23), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer23, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 24:
                Composer composer24 = (Composer) obj;
                ComposerImpl composerImpl24;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl24 = (ComposerImpl) composer24).getSkipping()) {
                    composerImpl24.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_http_api_key_placeholder, composer24), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 25:
                Composer composer25 = (Composer) obj;
                ComposerImpl composerImpl25;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl25 = (ComposerImpl) composer25).getSkipping()) {
                    composerImpl25.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_deepgram_stt_url_placeholder, composer25), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Case 26 repeats the composition-local reads of case 18 and applies them to the
            // speech_services_deepgram_stt_url_hint text.
            case 26:
                Composer composer26 = (Composer) obj;
                ComposerImpl composerImpl26;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl26 = (ComposerImpl) composer26).getSkipping()) {
                    composerImpl26.skipToGroupEnd();
                } else {
                    String stringResource8 = StringResources.stringResource(R.string.speech_services_deepgram_stt_url_hint, composer26);
                    androidx.compose.runtime.a3 compositionLocal2 = androidx.compose.material3.eg_2.a;
                    // As in case 18, this cast happens outside the skip test, so emitting this
                    // hint also requires a ComposerImpl.
                    ComposerImpl composer60 = (ComposerImpl) composer26;
                    TextColor textColor3 = ((androidx.compose.material3.dg_2) composer60.consume(compositionLocal2)).l;
                    androidx.compose.material3.bf_2.b(stringResource8, null, ((androidx.compose.material3.t2_2) composer60.consume(androidx.compose.material3.v2.a)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textColor3, composer26, 0, 0, 65530);
                }
                return Unit.INSTANCE;
            case 27:
                Composer composer27 = (Composer) obj;
                ComposerImpl composerImpl27;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl27 = (ComposerImpl) composer27).getSkipping()) {
                    composerImpl27.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_deepgram_stt_api_key, composer27), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer27, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 28:
                Composer composer28 = (Composer) obj;
                ComposerImpl composerImpl28;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl28 = (ComposerImpl) composer28).getSkipping()) {
                    composerImpl28.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_deepgram_stt_api_key_placeholder, composer28), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Reached for index 29 and for any other value not matched above, including negatives,
            // so an unexpected index shows this model label instead of failing.
            default:
                Composer composer65 = (Composer) obj;
                ComposerImpl composerImpl65;
                if ((((Integer) obj2).intValue() & 3) == 2 && (composerImpl65 = (ComposerImpl) composer65).getSkipping()) {
                    composerImpl65.skipToGroupEnd();
                } else {
                    androidx.compose.material3.bf_2.b(StringResources.stringResource(R.string.speech_services_deepgram_stt_model, composer65), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer65, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
