/*
 * Mutable holder for a single Compose MutableState reference, which stays null until it is
 * assigned.
 */
package me.saket.swipe;

import androidx.compose.runtime.MutableState;

public final class SwipeStateHolder {
    public MutableState state;
}
