/*
 * Image view that clips its drawing to a rectangle with 24-pixel rounded corners, using the size
 * saved in onLayout. Below API 18 it draws in a software layer, since canvas clipPath is not
 * hardware accelerated there.
 */
package com.app.tim.book.view.cycleimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    public float viewWidth;
    public float viewHeight;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clipping happens only when both sides are over 24 px, so a 20 px tall view, or one not
        // yet laid out (0 by 0), draws square.
        if (viewWidth > 24 && viewHeight > 24) {
            Path path = new Path();
            // Straight edges stop 24 px short of each corner, and each corner is a quadratic curve
            // using the corner point as its control point.
            path.moveTo(24, 0);
            path.lineTo(viewWidth - 24, 0);
            path.quadTo(viewWidth, 0, viewWidth, 24);
            path.lineTo(viewWidth, viewHeight - 24);
            path.quadTo(viewWidth, viewHeight, viewWidth - 24, viewHeight);
            path.lineTo(24, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - 24);
            path.lineTo(0, 24);
            path.quadTo(0, 0, 24, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Saved after every layout so that onDraw can build the path from the current size.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
