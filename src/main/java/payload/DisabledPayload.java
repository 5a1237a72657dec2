/*
 * Payload created with the flag false and a destination, holding its own clone of the bytes so
 * later changes to the caller's array do not affect it.
 */
package payload;

import core.Payload;

public final class DisabledPayload extends Payload {
    public final byte[] data;

    public DisabledPayload(byte[] payload, String destAddress) {
        super(false, destAddress);
        data = payload.clone();
    }

}
