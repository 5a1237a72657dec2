/*
 * Holds shared default values as constants, plus four mutable settings fields, for a chat session.
 * The three default lists are unmodifiable singletons, so any attempt to change them throws
 * UnsupportedOperationException.
 */
package app.task;

import java.util.Collections;
import java.util.List;

import lq.AgentRepository;

public final class TaskDefaults extends fr.ChatSession {
    /**
     * A single queue instance is shared by every user of this constant.
     */
    public static final AgentRepository DEFAULT_QUEUE = new AgentRepository(5);
    public static final List DEFAULT_INTERCEPTORS = Collections.unmodifiableList(Collections.singletonList(jr.InterceptorKind.none));
    public static final List DEFAULT_LOADERS = Collections.unmodifiableList(Collections.singletonList(ts.DefaultLoader.INSTANCE));
    public static final List DEFAULT_ERROR_HANDLERS = Collections.unmodifiableList(Collections.singletonList(ar.ErrorHandlerKind.DEFAULT));
    public static final cr.Policy DEFAULT_POLICY = cr.Policy.DEFAULT;
    public static final xq.Options DEFAULT_OPTIONS = xq.Options.DEFAULT;
    public static final yq.Mode DEFAULT_MODE = yq.Mode.DEFAULT;
    public static final lr.Strategy DEFAULT_STRATEGY = lr.Strategy.DEFAULT;
    public static final yr.Level DEFAULT_LEVEL = yr.Level.DEFAULT;

    /**
     * These instance fields start null; nothing here copies the DEFAULT_ constants into them.
     */
    public cr.Policy policy;
    public xq.Options options;
    public yq.Mode mode;
    public lr.Strategy strategy;
}
