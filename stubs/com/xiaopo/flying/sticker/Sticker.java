// Stand-in for com.xiaopo.flying.sticker.Sticker (StickerView library), which no registry serves:
// one item on a StickerView, placed by its own matrix (move, scale, rotate).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public Matrix getMatrix() {
        return matrix;
    }

    /** Rotation of the matrix in degrees, clockwise positive. */
    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.toDegrees(-Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }

    /** Centre in the sticker's own coordinates. */
    public void getCenterPoint(PointF dst) {
        dst.set(getWidth() / 2f, getHeight() / 2f);
    }

    /** Centre in view coordinates; src and mappedPoints are scratch arrays of two. */
    public void getMappedCenterPoint(PointF dst, float[] mappedPoints, float[] src) {
        getCenterPoint(dst);
        src[0] = dst.x;
        src[1] = dst.y;
        matrix.mapPoints(mappedPoints, src);
        dst.set(mappedPoints[0], mappedPoints[1]);
    }

    /** Axis-aligned bounds of the placed sticker, in view coordinates. */
    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    /** Whether the view point (x, y) lies on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }
}
