package app.book.reader.core.common.cycle;

import android.view.View;

import com.app.tim.book.view.cycleimage.CycleViewPager;

/**
 * Set on every carousel page while the pager has a page listener. That listener type declares
 * nothing to call, so a tap on a page changes nothing.
 */
public final class CyclePageClickListener implements View.OnClickListener {

    public final CycleViewPager.LoopPagerAdapter adapter;

    public CyclePageClickListener(CycleViewPager.LoopPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
