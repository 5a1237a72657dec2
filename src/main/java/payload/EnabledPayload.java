/*
 * Payload created with the flag true and a destination, holding its own clone of the bytes so
 * later changes to the caller's array do not affect it.
 */
package payload;

import core.Payload;

public final class EnabledPayload extends Payload {
    public final byte[] data;

    public EnabledPayload(byte[] payload, String destAddress) {
        super(true, destAddress);
        data = payload.clone();
    }

}
