package androidx.room;

import com.cylaria.features.guide.OverlayDismissTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import window.OverlayWindowHolder;

/**
 * The app's no-argument callback (a merged lambda class under this name): kind 19 removes the
 * overlay's guide panel at once, as OverlayDismissTask's completion after the fade.
 */
public final class g_2 implements Function0<Unit> {
    private final int kind;
    private final Object target;

    public g_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke() {
        if (kind == 19) new OverlayDismissTask((OverlayWindowHolder) target, 0).run();
        return Unit.INSTANCE;
    }
}
