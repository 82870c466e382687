/*
 * FrameLayout that wraps a ViewPager sized to screen width / 2.88 and steps through the pages in
 * views on a timer. autoScrollTask, run through the Handler, checks how long ago the last scroll
 * happened. If that is close to the interval, it sends message 100, which moves one page forward
 * and wraps to the first page unless the user is dragging. Otherwise it sends 101, which only
 * reschedules. Both messages post the task again after intervalMillis, so once started the loop
 * keeps itself going. Page scroll states record dragging and the last idle time, so a manual swipe
 * postpones the next automatic step.
 */
package com.app.tim.book.view.cycleimage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;

import app.book.reader.core.home.model.BookSummary;
import app.book.reader.core.common.cycle.CyclePageClickListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播图组件
 */
public class CycleViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * autoScrollTask does nothing while this is null, which also stops the loop because nothing is
     * reposted.
     */
    public Context context;

    // 图片集合
    public final List<View> views = new ArrayList<View>();
    // 滚动图片view
    public ViewPager viewPager;
    // 是否处于拖动状态
    public boolean isTouching = false;
    // 屏幕宽度
    public int screenWidth;
    // 自动滚动间隔时间（毫秒）
    public int intervalMillis = 4000;
    // 图片点击事件处理器
    public OnPageClickListener pageClickListener;

    /**
     * Milliseconds; stamped when scrolling goes idle and after each message 100.
     */
    public long lastScrollTime = 0;

    public LoopPagerAdapter adapter;

    public List<BookSummary> items;

    public Handler handler;

    /**
     * 构造函数
     *
     * @param context	上下文
     * @param attrs		属性参数
     */
    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_cycle_view, this, true);
        viewPager = findViewById(R.id.cycle_view_pager);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // For example, a 1080 px wide screen gives a 375 px tall pager.
        params.height	= (int) (getScreenWidth() / 2.88);
        viewPager.setLayoutParams(params);

        // The Handler is bound to the Looper of the thread that builds the view.
        handler = new AutoScrollHandler(this);
    }



    public int getScreenWidth() {
        // The width is looked up once through the application's WindowManager and then cached; 0
        // means not yet looked up.
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) MainApplication.instance.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        return screenWidth;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only dragging sets the flag; settling or idle clears it, and only idle stamps
        // lastScrollTime.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isTouching = true;
        } else {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                lastScrollTime = System.currentTimeMillis();
            }
            isTouching = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    public static class AutoScrollHandler extends Handler {

        /**
         * A SoftReference, so the handler does not keep the pager strongly reachable;
         * handleMessage returns early once it is cleared.
         */
        public SoftReference<CycleViewPager> pagerRef;

        public AutoScrollHandler(CycleViewPager pager) {
            pagerRef = new SoftReference<CycleViewPager>(pager);
        }


        @Override
        public void handleMessage(Message msg) {
            final CycleViewPager pager = pagerRef.get();
            if (pager == null) {
                return;
            }

            if (msg.what == 100 && pager.views.size() > 0) {
                if (!pager.isTouching) {
                    int current = pager.viewPager.getCurrentItem();
                    // The modulus wraps the pager: with 5 views, item 4 moves to item 0.
                    int next = (current + 1) % pager.views.size();
                    pager.viewPager.setCurrentItem(next, true);
                }
                // Stamped even when the user is touching, so the next step waits a full interval.
                pager.lastScrollTime = System.currentTimeMillis();
                pager.handler.removeCallbacks(pager.autoScrollTask);
                pager.handler.postDelayed(pager.autoScrollTask, pager.intervalMillis);
            } else if (msg.what == 101 && pager.views.size() > 0) {
                pager.handler.removeCallbacks(pager.autoScrollTask);
                pager.handler.postDelayed(pager.autoScrollTask, pager.intervalMillis);
            }
        }
    }

    public final Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            if (context != null) {
                boolean hasUpdate = false;
                long nowTime = System.currentTimeMillis();
                // With the default 4000 ms, anything over 3500 ms since the last scroll steps
                // forward; a swipe 1 s ago sends 101 and the task checks again 4 s later.
                if (nowTime - lastScrollTime > intervalMillis - 500) {
                    handler.sendEmptyMessage(100);
                    hasUpdate = true;
                }
                if (!hasUpdate) {
                    handler.sendEmptyMessage(101);
                }
            }
        }
    };


    /**
     * 循环图片适配器
     */
    public class LoopPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the same View objects each time: they are added to the container here and
            // removed in destroyItem.
            View view = views.get(position);
            if (pageClickListener != null) {
                // A click listener is attached only when pageClickListener has been set.
                view.setOnClickListener(new CyclePageClickListener(this));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // existing ones.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * 图片点击事件监听接口
     */
    public interface OnPageClickListener {
    }
}
