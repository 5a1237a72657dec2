/*
 * Turns its text into a call on onInvoke when run, and the variant chooses the payload. 0 wraps
 * the text in an open_url ActionEvent with the map {url=text}, and 1 and 2 wrap it in a
 * continue_conversation event with {suggestion=text}. Any other value, negatives included, passes
 * the bare String, so onInvoke must accept both ActionEvent and String arguments.
 */
package com.cylaria.ui.features.agents.genui;

import callbacks.ActionCallback;
import callbacks.NullaryFunction;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Forwards a URL, a suggestion or plain text to a callback.
 */
public final class ActionInvoker implements NullaryFunction {

    public final int variant;
    public final ActionCallback onInvoke;
    public final String text;

    public ActionInvoker(int variant, String text, ActionCallback onInvoke) {
        this.variant = variant;
        this.onInvoke = onInvoke;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                Map mapOf = MapsKt.mapOf(new Pair("url", this.text));
                ActionEvent actionEvent = new ActionEvent("open_url", mapOf, this.text, null, null);
                onInvoke.invoke(actionEvent);
                break;
            case 1:
                // For the text "Tell me more" this sends ActionEvent("continue_conversation",
                // {suggestion=Tell me more}, "Tell me more", null, null).
                Map mapOf2 = MapsKt.mapOf(new Pair("suggestion", this.text));
                ActionEvent actionEvent2 = new ActionEvent("continue_conversation", mapOf2, this.text, null, null);
                onInvoke.invoke(actionEvent2);
                break;
            case 2:
                Map mapOf3 = MapsKt.mapOf(new Pair("suggestion", this.text));
                ActionEvent actionEvent3 = new ActionEvent("continue_conversation", mapOf3, this.text, null, null);
                onInvoke.invoke(actionEvent3);
                break;
            // Variants 3 to 5 and the default branch all behave the same way.
            case 3:
                onInvoke.invoke(text);
                break;
            case 4:
                onInvoke.invoke(text);
                break;
            case 5:
                onInvoke.invoke(text);
                break;
            default:
                onInvoke.invoke(text);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
