// Stand-in for xyz.sangcomz.indicatordecorator.shape.CircleIndicator (IndicatorDecorator by
// sangcomz, not served by Maven Central): a round page dot; the active dot is drawn scaleFactor
// times the radius.
package xyz.sangcomz.indicatordecorator.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class CircleIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius = 8;
    private float scaleFactor = 1f;
    private int colorActive = Color.DKGRAY;
    private int colorInactive = Color.LTGRAY;

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setColorActive(int colorActive) {
        this.colorActive = colorActive;
    }

    public void setColorInactive(int colorInactive) {
        this.colorInactive = colorInactive;
    }

    public int getRadius() {
        return radius;
    }

    /** The larger of the two dot radii, in pixels. */
    public float getOuterRadius() {
        return radius * Math.max(1f, scaleFactor);
    }

    public void draw(Canvas canvas, float centerX, float centerY, boolean active) {
        paint.setColor(active ? colorActive : colorInactive);
        canvas.drawCircle(centerX, centerY, active ? radius * scaleFactor : radius, paint);
    }
}
