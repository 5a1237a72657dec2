package app.dispatch;

import java.util.Collections;
import java.util.List;

import app.selection.ChatSession;

public abstract class MediaQueueBase implements ChatSession {
    public final String name;
    public final List values;
    public final boolean enabled;

    /**
     * values is wrapped read-only, so a null list throws at construction.
     */
    public MediaQueueBase(String name, List values, boolean enabled) {
        this.name = name;
        this.values = Collections.unmodifiableList(values);
        this.enabled = enabled;
    }
}
