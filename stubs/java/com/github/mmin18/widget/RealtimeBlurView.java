// Stand-in for com.github.mmin18.widget.RealtimeBlurView (RealtimeBlurView by mmin18, not served by
// Maven Central): a view that dims what lies behind it with its overlay colour. It does not blur.
//
// Layout attribute, read by name so no styleable is needed: realtimeOverlayColor (a colour or a
// colour resource; default translucent white). A layout that sets it needs it declared in
// res/values/attrs.xml.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    private static final int DEFAULT_OVERLAY_COLOR = 0xAAFFFFFF;

    private int overlayColor = DEFAULT_OVERLAY_COLOR;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) return;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!"realtimeOverlayColor".equals(attrs.getAttributeName(i))) continue;
            int resource = attrs.getAttributeResourceValue(i, 0);
            overlayColor = resource != 0
                ? context.getColor(resource)
                : attrs.getAttributeIntValue(i, DEFAULT_OVERLAY_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }
}
