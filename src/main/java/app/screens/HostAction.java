/*
 * Writes a fixed message to a ClipboardManager as plain text when invoked, and the constructor
 * used decides whether blank messages are filtered out.
 */
package app.screens;

import androidx.compose.ui.platform.ClipboardManager;

import kotlin.Unit;

import callbacks.NullaryFunction;

import kotlin.text.StringsKt;

import androidx.compose.ui.text.AnnotatedString;

/**
 * Passes the message to the host as text; mode 1 skips blank messages.
 */
public final class HostAction
        implements NullaryFunction {
    /**
     * This is 0 when the object is built with the two-argument constructor and 1 with the
     * three-argument one; invoke treats any non-zero value like 1.
     */
    public final int mode;

    public final String message;
    public final ClipboardManager host;


    public HostAction(ClipboardManager host, String message) {
        this.mode = 0;
        this.host = host;
        this.message = message;
    }
    public HostAction(boolean z, String message, ClipboardManager host) {
        this.mode = 1;
        this.message = message;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // An empty annotation list makes the clipboard text carry no spans or styles.
                AnnotatedString messageText = new AnnotatedString(this.message, java.util.Collections.emptyList());
                this.host.setText(messageText);
                return Unit.INSTANCE;
            default:
                String currentMessage = this.message;
                // isBlank is true for empty or whitespace-only text, so a message of "  " leaves
                // the clipboard as it was.
                if (!StringsKt.isBlank(currentMessage)) {
                    AnnotatedString nonBlankText = new AnnotatedString(currentMessage, java.util.Collections.emptyList());
                    this.host.setText(nonBlankText);
                }
                return Unit.INSTANCE;
        }
    }
}
