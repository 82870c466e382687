package app.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Paints the area of the anchor view that lies outside the target view, one side at a time.
 */
public final class HighlightMask {

    /**
     * Its measured size sets how far each band reaches.
     */
    public final View anchorView;
    /**
     * Only its edges are read, via getTop, getBottom, getLeft and getRight, positions relative to
     * its parent.
     */
    public final View targetView;
    public final Rect bounds;

    public HighlightMask(View anchorView, View targetView) {
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.bounds = new Rect();
    }

    /**
     * For an anchor 100 wide and a target whose top is 50, this fills 0,0 to 100,50.
     */
    public final void drawAbove(Canvas canvas, Paint paint) {
        canvas.drawRect(0, 0, anchorView.getMeasuredWidth(), targetView.getTop(), paint);
    }

    public final void drawBelow(Canvas canvas, Paint paint) {
        canvas.drawRect(
                0,
                targetView.getBottom(),
                anchorView.getMeasuredWidth(),
                anchorView.getMeasuredHeight(),
                paint);
    }

    /**
     * Left and right bands span the full anchor height and above and below the full width, so
     * drawing all four paints each corner twice.
     */
    public final void drawLeft(Canvas canvas, Paint paint) {
        canvas.drawRect(0, 0, targetView.getLeft(), anchorView.getMeasuredHeight(), paint);
    }

    public final void drawRight(Canvas canvas, Paint paint) {
        canvas.drawRect(
                targetView.getRight(), 0, anchorView.getMeasuredWidth(), anchorView.getMeasuredHeight(), paint);
    }
}
