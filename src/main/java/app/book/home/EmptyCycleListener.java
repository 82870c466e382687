package app.book.home;

import com.app.tim.book.view.cycleimage.CycleViewPager;

// Shared listener handed to the home carousel.
public final class EmptyCycleListener implements CycleViewPager.OnPageClickListener {
    /**
     * Stateless, so one shared instance serves every carousel bind.
     */
    public static final EmptyCycleListener INSTANCE = new EmptyCycleListener();
}
