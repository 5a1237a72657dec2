/*
 * Forwards calls made through the k_2 interface to GeminiProvider or MediaLinkParser helpers. The
 * id fixed at construction selects which helper gets the stored target and the argument.
 */
package com.cylaria.api.chat.llmprovider;

import callbacks.k_2;
import callbacks.n;

public final class LlmDispatcher implements k_2 {
    public final int id;
    public final Object target;

    public LlmDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    // The id selects which wrapped callback handles the argument
    @Override
    public final Object invoke(Object o) {
        // With id 0 the target must be a GeminiProvider and the argument a String. Id 1 casts the
        // target to n, and any other id, negatives included, casts it to k_2. A target that does
        // not match its id fails with ClassCastException.
        switch (id) {
            case 0:
                return GeminiProvider$sendMessage$2.handleText((GeminiProvider) target, (String) o);
            case 1:
                return MediaLinkParser.applyMatchBiMapper((n) target, (nl.h_2) o);
            default:
                return MediaLinkParser.applyMatchMapper((k_2) target, (nl.h_2) o);
        }
    }
}
