package core;

/**
 * Base of payload/EnabledPayload and payload/DisabledPayload: the flag each passes and the
 * destination address the payload is for.
 */
public abstract class Payload {
    public final boolean enabled;
    public final String destAddress;

    protected Payload(boolean enabled, String destAddress) {
        this.enabled = enabled;
        this.destAddress = destAddress;
    }
}
