package me.saket.swipe;

import androidx.compose.runtime.n1_2;

public final class SwipeStateHolder {
    /**
     * Starts as null until a caller assigns it.
     */
    public n1_2 state;
}
