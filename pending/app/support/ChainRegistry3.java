/*
 * Holds one shared Acceptor. Loading the class passes a_2.w three ApiSettingsState binds around
 * ImportChatsOperation(1), joined by indices 2 and 3, and accept throws what a_2.l returns.
 */
package app.support;

import callbacks.Acceptor;
import timing.TimingLog;

public final class ChainRegistry3 implements Acceptor {

    public static final ChainRegistry3 INSTANCE = new ChainRegistry3();

    static {
        androidx.browser.trusted.a_2.w(TimingLog.bind(ApiSettingsState.class, TimingLog.withIndex(TimingLog.bind(ApiSettingsState.class, TimingLog.withIndex(TimingLog.bind(ApiSettingsState.class, new ImportChatsOperation(1)), 2)), 3)));
    }

    @Override
    public final void accept(Object value, Object other) {
        throw androidx.browser.trusted.a_2.l(value);
    }
}
