package settings;

/** Holds the settings that ActivityFlagTask reads from a sink. */
public final class ChatSettingsHolder {
    public final ChatSettings settings = new ChatSettings();
}
