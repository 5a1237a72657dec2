package app.screens;

import androidx.compose.ui.platform.j1_2;

import kotlin.Unit;

import callbacks.NullaryFunction;

import strings.StringUtils;

import text.SourceText;

/**
 * Passes the message to the host as text; mode 1 skips blank messages.
 */
public final class HostAction
        implements NullaryFunction {
    public final int mode;

    public final String message;
    public final j1_2 host;


    /**
     * Mode 0 forwards the message to the host whatever its content, including when it is blank.
     */
    public HostAction(j1_2 host, String message) {
        this.mode = 0;
        this.host = host;
        this.message = message;
    }
    /**
     * This overload selects mode 1, where blank messages are dropped.
     */
    public HostAction(boolean z, String message, j1_2 host) {
        this.mode = 1;
        this.message = message;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SourceText messageText = new SourceText(this.message, null, 6);
                ((androidx.compose.ui.platform.h_2) this.host).b(messageText);
                return Unit.INSTANCE;
            // Any mode other than 0 behaves as mode 1.
            default:
                String currentMessage = this.message;
                // A blank message produces no call to the host at all.
                if (!StringUtils.isBlank(currentMessage)) {
                    SourceText nonBlankText = new SourceText(currentMessage, null, 6);
                    ((androidx.compose.ui.platform.h_2) this.host).b(nonBlankText);
                }
                return Unit.INSTANCE;
        }
    }
}
