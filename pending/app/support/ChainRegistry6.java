/*
 * Holds one shared Acceptor. Loading the class passes a_2.w two ApiSettingsState binds around
 * ImportChatsOperation(1), joined by index 2, and accept always throws.
 */
package app.support;

import callbacks.Acceptor;
import timing.TimingLog;

public final class ChainRegistry6 implements Acceptor {

    public static final ChainRegistry6 INSTANCE = new ChainRegistry6();

    static {
        androidx.browser.trusted.a_2.w(TimingLog.bind(ApiSettingsState.class, TimingLog.withIndex(TimingLog.bind(ApiSettingsState.class, new ImportChatsOperation(1)), 2)));
    }

    @Override
    public final void accept(Object value, Object other) {
        throw androidx.browser.trusted.a_2.l(value);
    }
}
