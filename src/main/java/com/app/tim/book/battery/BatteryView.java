/*
 * Draws a battery icon whose fill follows the device charge. While the view is attached it listens
 * for battery-changed broadcasts. Each broadcast is turned into a fraction, stored in power, and
 * followed by invalidate. onDraw then paints a nub on the left, a rounded outline, and a fill bar
 * anchored to the right inner edge whose width scales with power, turning red below ten percent.
 */
package com.app.tim.book.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

import com.app.tim.book.R;

public class BatteryView extends View {
    public final BroadcastReceiver batteryReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //电池当前的电量
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            //电池总的电量
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The float cast keeps integer division from truncating the result: level 45 of scale
            // 100 gives 0.45 rather than 0.
            setPower((float) level / scale);
        }
    };

    public BatteryView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public float power = 0;
    public RectF nubRect,outlineRect;
    public Paint bodyPaint,levelPaint;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The nub is 6 px wide and 10 px tall, centred vertically; a height of 30 gives top 10 and
        // bottom 20.
        nubRect = new RectF(0, (getMeasuredHeight() - 10) >> 1, 6, (getMeasuredHeight() + 10) >> 1);
        // The outline starts where the nub ends and is inset 4 px from top, right and bottom,
        // which leaves room for the 4 px stroke.
        outlineRect = new RectF(nubRect.width(), 4, getMeasuredWidth() - 4, getMeasuredHeight() - 4);

        bodyPaint = new Paint();
        levelPaint = new Paint();

        int color = getContext().getResources().getColor(R.color.read_normal_black);
        //画凸起
        bodyPaint.setStyle(Paint.Style.FILL);//实心
        bodyPaint.setColor(color);//颜色
        canvas.drawRect(nubRect, bodyPaint);
        //画电池外框
        bodyPaint.setStyle(Paint.Style.STROKE);//空心
        bodyPaint.setStrokeWidth(4);
        canvas.drawRoundRect(outlineRect, 4, 4, bodyPaint);

        if (power < 0.1) levelPaint.setColor(Color.RED);
        else levelPaint.setColor(color);
        //根据当前电量画多少格子
        int width = (int) ((outlineRect.width() - 10) * power);
        canvas.drawRect(new Rect((int) (outlineRect.right - 5 - width), (int) (outlineRect.top + 5), (int) (outlineRect.right - 5), (int) (outlineRect.bottom - 5)), levelPaint);
    }

    private void setPower(float power){
        this.power = power;
        invalidate();
    }


    @Override
    public void onAttachedToWindow() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(batteryReceiver,intentFilter);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // This balances the registerReceiver call in onAttachedToWindow, so broadcasts stop once
        // the view leaves the window.
        getContext().unregisterReceiver(batteryReceiver);
        super.onDetachedFromWindow();
    }
}
