/*
 * One class serves five different composable calls, picked by $kind, which each constructor fixes:
 * a clarify-request card, two identical ChatPart renderings, an icon label and an item list. The
 * untyped $subject and $detail fields hold whichever pair of arguments the chosen constructor
 * took, and invoke casts them back to those types before calling out. The constructor signature is
 * therefore the only thing that keeps each kind paired with matching field types.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import androidx.compose.ui.r_2;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.core.tools.ClarifyRequest;
import com.cylaria.ui.features.chat.components.part.ChatPart;
import com.cylaria.ui.features.settings.components.SettingsComponentsKt;
import com.cylaria.ui.features.tasks.AgentRunScreensKt;
import java.util.List;
import kotlin.Unit;
import vector.IconVector;

public final class RowContent implements BinaryFunction {
    /**
     * Only the constructors set this, always to a value from 0 through 4, and it selects the
     * branch in invoke.
     */
    public final int $kind;
    public final Object $subject;
    public final Object $detail;
    public final long $color;
    public final int $flags;

    public RowContent(ClarifyRequest subject, r_2 detail, long color, int flags) {
        this.$kind = 0;
        this.$subject = subject;
        this.$detail = detail;
        this.$color = color;
        this.$flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A kind whose fields hold other types would fail the casts below with ClassCastException;
        // the constructors rule that out.
        switch (this.$kind) {
            case 0: {
                ClarifyRequest request = (ClarifyRequest) this.$subject;
                r_2 modifier = (r_2) this.$detail;
                Composer composer = (Composer) obj;
                int changed = d_2.T(this.$flags | 1);
                ChatInputComponents.ClarifyRequestCard(request, modifier, this.$color, composer, changed);
                break;
            }
            case 1: {
                ChatPart part = (ChatPart) this.$subject;
                String text = (String) this.$detail;
                Composer composer = (Composer) obj;
                // ChatPart.Content takes the flags first and the text last, unlike the field order
                // here.
                part.Content(d_2.T(this.$flags | 1), this.$color, composer, text);
                break;
            }
            // This has the same body as kind 1; only the constructor with the extra byte reaches
            // it.
            case 2: {
                ChatPart part = (ChatPart) this.$subject;
                String text = (String) this.$detail;
                Composer composer = (Composer) obj;
                part.Content(d_2.T(this.$flags | 1), this.$color, composer, text);
                break;
            }
            case 3: {
                IconVector icon = (IconVector) this.$subject;
                String label = (String) this.$detail;
                Composer composer = (Composer) obj;
                int changed = d_2.T(1);
                // Here $flags is passed through unchanged as IconLabel's first argument, while the
                // flags slot gets the fixed d_2.T(1).
                SettingsComponentsKt.IconLabel(this.$flags, changed, this.$color, composer, icon, label);
                break;
            }
            // Kind 4 reaches this branch, since it is the only value the remaining constructor
            // sets.
            default: {
                List items = (List) this.$subject;
                UnaryFunction callback = (UnaryFunction) this.$detail;
                Composer composer = (Composer) obj;
                int changed = d_2.T(3121);
                AgentRunScreensKt.ItemList(items, this.$color, this.$flags, callback, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    public RowContent(ChatPart subject, String detail, long color, int flags) {
        this.$kind = 1;
        this.$subject = subject;
        this.$detail = detail;
        this.$color = color;
        this.$flags = flags;
    }

    /**
     * The unused byte only gives this overload a distinct signature, so that it can set kind 2.
     */
    public RowContent(ChatPart subject, String detail, long color, int flags, byte marker) {
        this.$kind = 2;
        this.$subject = subject;
        this.$detail = detail;
        this.$color = color;
        this.$flags = flags;
    }

    /**
     * Both this constructor and the list one below drop their changed argument.
     */
    public RowContent(IconVector subject, int flags, String detail, long color, int changed) {
        this.$kind = 3;
        this.$subject = subject;
        this.$flags = flags;
        this.$detail = detail;
        this.$color = color;
    }

    public RowContent(List subject, long color, int flags, UnaryFunction detail, int changed) {
        this.$kind = 4;
        this.$subject = subject;
        this.$color = color;
        this.$flags = flags;
        this.$detail = detail;
    }
}
