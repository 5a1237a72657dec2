package payload;

import app.support.ArrayUtils2;

import core.Payload;

public final class EnabledPayload extends Payload {
    public final byte[] data;

    public EnabledPayload(byte[] payload, String destAddress) {
        // Passes true as the Payload base flag; DisabledPayload passes false instead.
        super(true, destAddress);
        data = ArrayUtils2.cloneBytes(payload);
    }

}
