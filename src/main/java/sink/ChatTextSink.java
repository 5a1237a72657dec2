package sink;

/** The output sink whose settings ActivityFlagTask's second action switches. */
public final class ChatTextSink {
    public final Object settingsHolder = new settings.ChatSettingsHolder();
}
