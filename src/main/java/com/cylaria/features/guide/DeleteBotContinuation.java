package com.cylaria.features.guide;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The guide's panel in the overlay window: the views it still shows for the current step
 * (pendingItems) and whether it is showing a step at all.
 */
public final class DeleteBotContinuation extends FrameLayout {
    public final ArrayList<View> pendingItems = new ArrayList<>();
    public boolean showing;

    public DeleteBotContinuation(Context context) {
        super(context);
    }
}
