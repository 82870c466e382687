package app.book.ui;

import android.view.View;

import com.app.tim.book.test.TestActivity;

import java.util.Collections;

public final class ReverseListListener implements View.OnClickListener {
    public final TestActivity activity;

    @Override
    public final void onClick(View v) {
        // Toggles inOrder and reverses chapterTitles in place. The refresh is skipped while
        // chapterAdapter is still null.
        activity.inOrder = !activity.inOrder;
        Collections.reverse(activity.chapterTitles);
        if (activity.chapterAdapter != null) {
            activity.chapterAdapter.notifyDataSetChanged();
        }
    }

    public ReverseListListener(TestActivity activity) {
        this.activity = activity;
    }
}
