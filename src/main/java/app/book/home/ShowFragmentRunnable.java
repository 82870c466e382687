/*
 * Runnable that only calls removeImageMargins on the activity's navigation tab layout, the same
 * step MainTabSelectedListener runs after each tab change.
 */
package app.book.home;

import com.app.tim.book.view.RootActivity;

public final class ShowFragmentRunnable implements Runnable {
    public final RootActivity activity;

    public ShowFragmentRunnable(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.removeImageMargins(activity.navTabLayout);
    }
}
