/*
 * Holds one shared Acceptor. Loading the class passes a_2.w a chain built from
 * ImportChatsOperation(1), and accept throws what a_2.l returns for its first argument.
 */
package app.support;

import callbacks.Acceptor;
import timing.TimingLog;

public final class ChainRegistry8 implements Acceptor {

    public static final ChainRegistry8 INSTANCE = new ChainRegistry8();

    static {
        // The six binds to ApiSettingsState alternate with indices 2 through 6, and index 6 is
        // outermost.
        androidx.browser.trusted.a_2.w(TimingLog.bind(ApiSettingsState.class, TimingLog.withIndex(TimingLog.bind(ApiSettingsState.class, TimingLog.withIndex(TimingLog.bind(ApiSettingsState.class, TimingLog.withIndex(TimingLog.bind(ApiSettingsState.class, TimingLog.withIndex(TimingLog.bind(ApiSettingsState.class, TimingLog.withIndex(TimingLog.bind(ApiSettingsState.class, new ImportChatsOperation(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object value, Object other) {
        throw androidx.browser.trusted.a_2.l(value);
    }
}
