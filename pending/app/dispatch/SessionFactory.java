package app.dispatch;

import app.parsing.ApiSettingsState;

/**
 * Produces an ApiSettingsState either from defaults or from a queue and wrapper.
 */
public interface SessionFactory {
    ApiSettingsState createDefaultSession();

    ApiSettingsState createSession(MediaQueue queue, FlowWrapper wrapper);
}
