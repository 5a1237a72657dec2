package androidx.core.view;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * The app's animator update listener (a merged lambda class under this name): kind 1 fades the
 * guide panel (OverlayDismissTask) and the views it shows to the animated alpha.
 */
public final class t0_2 implements ValueAnimator.AnimatorUpdateListener {
    private final ArrayList<?> views;
    private final View panel;
    private final int kind;

    public t0_2(ArrayList<?> views, View panel, int kind) {
        this.views = views;
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 1) {
            float alpha = (Float) animation.getAnimatedValue();
            for (Object view : views) ((View) view).setAlpha(alpha);
            panel.setAlpha(alpha);
        }
    }
}
