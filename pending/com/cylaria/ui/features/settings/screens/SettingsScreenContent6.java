/*
 * Draws one fixed element for a settings screen, either a resource string or an icon with a
 * resource description, chosen by an index fixed when the object is built. The class implements
 * BinaryFunction, so a caller builds an instance with an index and passes it where a two-argument
 * callback is expected. Each invoke call takes a Composer and an Integer flag word, tests the
 * flag's low two bits together with the composer, and then either emits its element through bf_2.b
 * or v6_2.b or calls S() on the composer. Every path returns Unit.INSTANCE.
 */
package com.cylaria.ui.features.settings.screens;

import com.cylaria.R;
import androidx.compose.material3.bf_2;
import androidx.compose.material3.dg_2;
import androidx.compose.material3.eg_2;
import androidx.compose.material3.t2_2;
import androidx.compose.material3.v2;
import androidx.compose.material3.v6_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.support.DropdownIcons;
import app.support.FileSupport;
import callbacks.BinaryFunction;
import kotlin.Unit;
import v1.TextColor;
import resources.StringResources;

/**
 * One class stands for many separate callbacks. Instances differ only in caseIndex and keep no
 * other state, so two instances built with the same index behave the same.
 */
public final class SettingsScreenContent6 implements BinaryFunction {
    /**
     * Picks the branch in invoke. Because the field is final, an instance always renders the same
     * element. Values 0 through 28 have their own case, and any other int, negatives included,
     * reaches the default branch.
     */
    public final int caseIndex;

    /**
     * No range check is made here. An out-of-range index is accepted, and the only sign of it is
     * the default rendering when invoke runs.
     */
    public SettingsScreenContent6(int i) {
        this.caseIndex = i;
    }

    /**
     * obj2 must be a non-null Integer, because every case unboxes it before anything else. A null
     * throws NullPointerException and another type throws ClassCastException. obj must be a
     * Composer, and it must be a ComposerImpl on any path that reaches F, S or l.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Cast once and reused by every case. The branches still cast it to ComposerImpl wherever
        // they call F, S or l, so a Composer of another class fails with ClassCastException on
        // those paths only.
        Composer $composer = (Composer) obj;
        // Each case skips rendering when the composer reports nothing changed
        switch (this.caseIndex) {
            case 0:
                // Only the low two bits of obj2 matter. The element is drawn whenever they are not
                // 2, and F() is consulted only when they are. For example, obj2 = 1 gives 1 & 3 =
                // 1 and draws without calling F(). obj2 = 6 gives 6 & 3 = 2, and if F() returns
                // true, control goes to S() and nothing is drawn. Every case opens with this same
                // test, so a change to it belongs in all of them.
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    // The text is looked up through StringResources with the same composer just
                    // before the call, so the lookup runs on every draw and never on the S() path.
                    // The other arguments stay at zero, null or false, and the final 131070 is the
                    // same in every plain-text case.
                    bf_2.b(StringResources.getString(R.string.delete_tag, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                // Each case returns on its own, so control never falls through into the next case
                // despite the shared shape.
                return Unit.INSTANCE;
            case 1:
                // Same steps as case 0; only the resource id differs. The same holds for every
                // plain-text case up to 28, apart from the hint and icon cases noted below.
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.data_deletion_title, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 2:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.data_deletion_message, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 3:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_tts_engine, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 4:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_http_content_type, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 5:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    // Cases 5, 16 and 28 draw through v6_2.b instead of bf_2.b. They pass an icon
                    // object first, a resource string second and $composer fifth, and all three
                    // share the trailing 0 and 12.
                    v6_2.b(DropdownIcons.getIcon(), StringResources.getString(R.string.speech_services_dropdown_expand, $composer), null, 0L, $composer, 0, 12);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 6:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_http_content_type_placeholder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 7:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_http_request_body, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 8:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_http_request_body_placeholder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 9:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_siliconflow_api_key, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 10:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_siliconflow_api_key_placeholder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 11:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_siliconflow_model_name, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 12:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_siliconflow_model_name_placeholder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 13:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    // Cases 13, 20 and 23 are the only ones that pass more than text into bf_2.b.
                    // They add a long and a TextColor, both read through the composer just before
                    // the call.
                    String text = StringResources.getString(R.string.speech_services_siliconflow_model_name_hint, $composer);
                    // Calls l on the composer with eg_2.a, casts the result to dg_2 and takes its
                    // l field as the TextColor. The cast assumes l returns a dg_2 for that
                    // argument; anything else throws ClassCastException here.
                    TextColor style = ((dg_2) ((ComposerImpl) $composer).l(eg_2.a)).l;
                    // The third argument comes from field s of the t2_2 that l returns for v2.a,
                    // and it replaces the 0L used elsewhere. style fills the seventeenth slot,
                    // which is null elsewhere. The mask is 65530 rather than 131070: in binary,
                    // 65530 clears bits 2 and 16, which 131070 sets, and those are the positions
                    // of the two arguments this case fills.
                    bf_2.b(text, null, ((t2_2) ((ComposerImpl) $composer).l(v2.a)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer, 0, 0, 65530);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 14:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_tts_cleaner_template_xml, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 15:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    // Plain text again, with the standard mask and defaults. Only the three hint
                    // cases carry the extra style arguments, so a new hint-like label has to copy
                    // the case 13 shape, not this one.
                    bf_2.b(StringResources.getString(R.string.speech_services_siliconflow_voice_select, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 16:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    v6_2.b(DropdownIcons.getIcon(), StringResources.getString(R.string.speech_services_siliconflow_voice_select_icon, $composer), null, 0L, $composer, 0, 12);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 17:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_tts_cleaner_placeholder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 18:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_siliconflow_voice_id, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 19:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_siliconflow_voice_id_placeholder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 20:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    // Repeats the two composer reads of case 13 with a different string. Keep the
                    // three hint cases in step if their styling changes, since nothing shared
                    // enforces it.
                    String text = StringResources.getString(R.string.speech_services_siliconflow_voice_id_hint, $composer);
                    TextColor style = ((dg_2) ((ComposerImpl) $composer).l(eg_2.a)).l;
                    bf_2.b(text, null, ((t2_2) ((ComposerImpl) $composer).l(v2.a)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer, 0, 0, 65530);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 21:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_openai_url, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 22:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_openai_url_placeholder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 23:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    // Third hint case, built the same way as cases 13 and 20. Its place among
                    // neighbouring cases carries no meaning, because the switch selects it by
                    // caseIndex alone.
                    String text = StringResources.getString(R.string.speech_services_openai_url_hint, $composer);
                    TextColor style = ((dg_2) ((ComposerImpl) $composer).l(eg_2.a)).l;
                    bf_2.b(text, null, ((t2_2) ((ComposerImpl) $composer).l(v2.a)).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, $composer, 0, 0, 65530);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 24:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    // Plain text through bf_2.b. The resource string is the only input that
                    // changes, so swapping the shown text means changing just the R.string id
                    // here.
                    bf_2.b(StringResources.getString(R.string.speech_services_openai_api_key, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 25:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_http_url_template, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 26:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_openai_api_key_placeholder, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 27:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.speech_services_openai_model_select, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            case 28:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    // Draws through v6_2.b like cases 5 and 16, but the icon comes from
                    // FileSupport.getDeleteIcon rather than DropdownIcons.getIcon.
                    v6_2.b(FileSupport.getDeleteIcon(), StringResources.getString(R.string.speech_services_tts_cleaner_delete, $composer), null, 0L, $composer, 0, 12);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                return Unit.INSTANCE;
            // Catches every index outside 0 to 28, so a mistyped caseIndex renders this text
            // rather than failing. A new case needs an unused value, since Java rejects duplicate
            // labels, and adding one leaves existing indices unchanged.
            default:
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) $composer).F()) {
                    bf_2.b(StringResources.getString(R.string.search_models, $composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
                } else {
                    ((ComposerImpl) $composer).S();
                }
                // Unit.INSTANCE is returned whether the text was drawn or S() was called, so the
                // caller cannot tell from the result which path ran.
                return Unit.INSTANCE;
        }
    }
}
