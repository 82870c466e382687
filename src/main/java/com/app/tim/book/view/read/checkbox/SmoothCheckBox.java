package com.app.tim.book.view.read.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.app.tim.book.R;

import app.reader.ui.checkbox.CheckBoxCheckedTask;
import app.reader.ui.checkbox.CheckBoxRedrawTask;
import app.reader.ui.checkbox.CheckBoxToggleListener;

/**
 * A round check box that animates: checking grows its filled disc and then draws the tick,
 * unchecking shrinks the disc. A click toggles it.
 */
public class SmoothCheckBox extends View implements Checkable {

    public static final int DURATION = 300;

    public boolean checked;

    /**
     * Set once the disc has grown: the tick is drawn from then on.
     */
    public boolean drawn;

    /**
     * How much of the tick is drawn, from 0 to 1.
     */
    public float progress;

    /**
     * The filled disc's size, from 0 to 1 of the box.
     */
    public float scale;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new CheckBoxToggleListener(this));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state at once, without animation.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Marking it drawn with full progress shows the whole tick at once, with no animation.
        drawn = checked;
        progress = checked ? 1f : 0f;
        scale = checked ? 1f : 0f;
        invalidate();
    }

    /**
     * Flips the state only; the click listener then starts the animation.
     */
    @Override
    public void toggle() {
        // No redraw here: the listener's animation brings it.
        checked = !checked;
    }

    public void animateToChecked() {
        animateScale(1f);
        // Starts the tick once the disc has had its DURATION ms to grow.
        postDelayed(new CheckBoxCheckedTask(this), DURATION);
    }

    public void animateToUnchecked() {
        animateScale(0f);
    }

    public void animateScale(float to) {
        // Starts from the present scale, so a toggle halfway through goes on from where the disc
        // is.
        ValueAnimator animator = ValueAnimator.ofFloat(scale, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn in a centred square of the smaller side: at 100 by 60 px, size is 60, left 20, top
        // 0.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 14f);
        paint.setColor(Color.GRAY);
        // Inset by a full stroke width, so the ring stays inside the square.
        canvas.drawCircle(left + size / 2f, top + size / 2f, size / 2f - paint.getStrokeWidth(), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.load_blue));
        canvas.drawCircle(left + size / 2f, top + size / 2f, size / 2f * scale, paint);
        if (checked && drawn) {
            // The tick's short stroke takes the first 40% of the progress, its long stroke the rest.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 10f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            float x0 = left + size * 0.28f, y0 = top + size * 0.52f;
            float x1 = left + size * 0.44f, y1 = top + size * 0.68f;
            float x2 = left + size * 0.74f, y2 = top + size * 0.36f;
            // At progress 0.2 the short stroke is half drawn; at 0.7 it is whole and the long one
            // is half drawn.
            float first = Math.min(progress / 0.4f, 1f);
            canvas.drawLine(x0, y0, x0 + (x1 - x0) * first, y0 + (y1 - y0) * first, paint);
            if (progress > 0.4f) {
                float second = Math.min((progress - 0.4f) / 0.6f, 1f);
                canvas.drawLine(x1, y1, x1 + (x2 - x1) * second, y1 + (y2 - y1) * second, paint);
            }
            if (progress < 1f) {
                // onDraw drives the tick itself: each pass adds 0.1 and asks for another in 10 ms
                // until progress reaches 1, about ten passes.
                progress += 0.1f;
                postDelayed(new CheckBoxRedrawTask(this), 10);
            }
        }
    }
}
