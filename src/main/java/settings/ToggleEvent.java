package settings;

/** The change event ActivityFlagTask announces: the new value and the reason code. */
public final class ToggleEvent {
    public final boolean enabled;
    public final int reason;

    public ToggleEvent(boolean enabled, int reason) {
        this.enabled = enabled;
        this.reason = reason;
    }
}
