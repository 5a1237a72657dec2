/*
 * Draws with one anti-aliased stroke paint and tracks canvas save levels as a parent-linked chain
 * of CanvasTransform objects. save() pushes a new level that copies the current scale and records
 * the count from canvas.save(). restore() rewinds the canvas to a given level's count and makes
 * that level's parent current, so the root level can never be restored. Color and stroke are read
 * lazily from the paint on first access and written to the paint when set. translate and scale act
 * on the current transform's canvas, while restore and strokeArc use the canvas field, so both
 * must refer to the same canvas.
 */
package canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.compose.animation.f1_2;

import drawing.CanvasTransform;

/**
 * Draws onto a canvas with a single stroke paint and keeps a stack of saved transforms.
 */
public final class CanvasPainter {
    public Canvas canvas;
    public CanvasTransform transform;
    public ArgbColor color;
    public f1_2 stroke;
    public FontSpec font;

    public final RectF arcBounds = new RectF();
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CanvasPainter() {
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
    }

    /**
     * The translation goes straight to the canvas, converted to float; it is not recorded in the
     * transform.
     */
    public final void translate(double translationX, double translationY) {
        CanvasTransform transform;
        transform = this.transform;
        Canvas canvas = transform.canvas;
        canvas.translate((float) translationX, (float) translationY);
    }

    public final CanvasTransform save() {
        CanvasTransform current = this.transform;
        Canvas canvas = current.canvas;
        CanvasTransform next = new CanvasTransform(current, canvas);
        double scaleX = current.scaleX;
        double scaleY = current.scaleY;
        next.scaleX = scaleX;
        next.scaleY = scaleY;
        // canvas.save() returns the save count from before this save, so restoreToCount with it
        // undoes this save and every later one.
        next.saveCount = canvas.save();
        this.transform = next;
        return next;
    }

    public final void scale(double x, double y) {
        CanvasTransform current = transform;
        // Records the arguments of the latest call on this level; save() copies these values into
        // the next level.
        current.scaleX = x;
        current.scaleY = y;
        current.canvas.scale((float) x, (float) y);
    }

    public final void restore(CanvasTransform transformLevel) {
        Canvas canvas = this.canvas;
        Canvas canvas2 = transformLevel.canvas;
        // Compared by identity; the check throws before the canvas is touched.
        if (canvas != canvas2)
            throw new IllegalStateException("Supplied transform has different Canvas attached");
        int i = transformLevel.saveCount;
        // A count of -1 means this level's canvas state was already rewound, so a repeated restore
        // skips restoreToCount but still moves to the parent.
        if (i != -1) {
            canvas2.restoreToCount(i);
            transformLevel.saveCount = -1; // already restored
        }
        CanvasTransform parent = transformLevel.parent; // null for the root transform
        if (parent == null)
            throw new IllegalStateException("Cannot restore root transform instance");
        this.transform = parent;
    }

    public final ArgbColor getColor() {
        // Taken from the paint on first call only; later changes made directly to strokePaint are
        // not reflected in the cached object.
        if (color == null)
            color = new ArgbColor(strokePaint.getColor());
        return color;
    }

    public final void setColor(ArgbColor color) {
        this.color = color;
        strokePaint.setColor(color.argb);
    }

    public final f1_2 getStroke() {
        if (stroke == null) {
            Paint paint;
            paint = strokePaint;
            // Built from the paint's current width and miter; setStroke writes only field b back
            // to the paint, as stroke width.
            f1_2 observation = new f1_2(paint.getStrokeWidth(), paint.getStrokeMiter());
            stroke = observation;
        }
        return stroke;
    }

    public final void setStroke(f1_2 stroke) {
        this.stroke = stroke;
        strokePaint.setStrokeWidth(stroke.b);
    }

    /**
     * Draws a full 360-degree outline of the oval bounded by (0, 0) and (width, height), starting
     * at angle 0. The style is forced to STROKE on each call.
     */
    public final void strokeArc(int width, int height) {
        Paint.Style style = Paint.Style.STROKE;
        Paint p = this.strokePaint;
        p.setStyle(style);
        float left = 0, top = 0;
        arcBounds.set(left, top, width, height);
        canvas.drawArc(arcBounds, left, 360, false, p);
    }

}
