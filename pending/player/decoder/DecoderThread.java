/*
 * Runs one of two bodies on a thread, chosen by the kind that the constructor sets. Kind 0 invokes
 * a NullaryFunction once. Kind 1 calls a QueueDecoder's decodeNext until it returns false.
 */
package player.decoder;

import callbacks.NullaryFunction;

import decoding.QueueDecoder;

public final class DecoderThread extends Thread {
    public final int kind;
    public final Object target;

    public DecoderThread(NullaryFunction block) {
        super();
        this.kind = 0;
        this.target = block;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((NullaryFunction) this.target).invoke();
                return;
            default:
                QueueDecoder decoder = (QueueDecoder) this.target;
                try {
                    // Keep decoding until the decoder reports it should stop.
                    do {
                    } while (decoder.decodeNext());
                    return;
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
        }
    }

    public DecoderThread(QueueDecoder decoder) {
        // Only the decoder variant names its thread; the function variant keeps the default name.
        super("ExoPlayer:SimpleDecoder");
        this.kind = 1;
        this.target = decoder;
    }
}
