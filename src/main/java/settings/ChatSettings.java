package settings;

/**
 * The switch that ActivityFlagTask's second action sets (a player's skip-silence setting, as the
 * decompiled media code named it): its value and the dispatcher that announces a change.
 */
public final class ChatSettings {
    public boolean enabled;
    public final EventDispatcher eventDispatcher = new EventDispatcher();

    /** Hands each change event to the listeners added to it. */
    public static final class EventDispatcher {
        private final java.util.List<java.util.function.BiConsumer<Integer, Object>> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void addListener(java.util.function.BiConsumer<Integer, Object> listener) {
            listeners.add(listener);
        }

        public void dispatch(int eventId, Object event) {
            for (java.util.function.BiConsumer<Integer, Object> listener : listeners) listener.accept(eventId, event);
        }
    }
}
