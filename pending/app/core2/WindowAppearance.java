package app.core2;

import android.os.Build;
import android.view.View;
import android.view.Window;

import drawing.DrawScope;
import drawing.DrawStyle;
import drawing.DrawTransform;
import geometry.Offset;
import graphics.Brush;
import graphics.Color2;
import graphics.Shadow;
import on.DownloadProgress;
import style.TextDecoration;
import text.MultiParagraph;
import text.TextColor;
import text.TextLayoutInput;
import text.TextLayoutResult;
import text.TextSpan;
import vector.ImageVector;

public abstract class WindowAppearance {

    public static ImageVector cache;

    /**
     * Paints the laid-out text shifted by offset. The canvas is saved first so that the
     * translation and any clip stay confined to this call.
     */
    public static void drawContent(DrawScope drawScope, TextLayoutResult layoutResult, long offset) {
        MultiParagraph paragraphs = layoutResult.paragraphs;
        long color = Color2.UNSPECIFIED;
        TextLayoutInput input = layoutResult.input;
        TextSpan textSpan = input.style.span;
        Shadow shadow = textSpan.shadow;
        TextDecoration decoration = textSpan.decoration;
        DrawStyle drawStyle = textSpan.drawStyle;

        DownloadProgress drawContext = drawScope.drawContext();
        long savedSize = drawContext.size();
        drawContext.canvas().save();

        try {
            DrawTransform transform = (DrawTransform) drawContext.transform;
            transform.translate(Offset.x(offset), Offset.y(offset));
            // Clips only when the text overflows its box and the overflow mode is not 3.
            if (layoutResult.hasVisualOverflow() && input.overflow != 3) {
                long size = layoutResult.size;
                // size packs the width into the high 32 bits and the height into the low 32.
                // Example: 0x0000006400000032 gives a width of 100 and a height of 50.
                transform.clipRect(0.0f, 0.0f, (int) (size >> 32), (int) (size & 4294967295L), 1);
            }

            TextColor textColor = input.style;
            Brush brush = textColor.span.foreground.brush();
            float alpha = Float.NaN;
            if (brush != null && color == 16L) {
                paragraphs.paintBrush(drawScope.drawContext().canvas(), brush,
                        Float.isNaN(Float.NaN) ? textColor.span.foreground.alpha() : alpha, shadow, decoration, drawStyle);
            } else {
                paragraphs.paintColor(drawScope.drawContext().canvas(),
                        ModelListView.applyAlpha(color == 16L ? textColor.color() : color, Float.NaN), shadow, decoration, drawStyle);
            }
        } finally {
            // Runs even when painting throws, using the size saved before drawing began.
            androidx.browser.trusted.a_2.x(drawContext, savedSize);
        }
    }

    /**
     * Uses one of three paths: API 35 and up, API 30 to 34, and below 30.
     */
    public static void setLightStatusBars(Window window, boolean z) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 35) {
            androidx.core.view.k_2.f(window, z);
            return;
        }
        if (i < 30) {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // true clears the 0x700 bits and false sets them, leaving all other visibility flags
            // unchanged.
            decorView.setSystemUiVisibility(z ? systemUiVisibility & ~0x700 : systemUiVisibility | 0x700);
        } else {
            androidx.core.view.k_2.e(window, z);
        }
    }
}
