package app.reader.ui;

import android.view.View;

import com.app.tim.book.view.read.ReadBookActivity;

/**
 * Hides the reader's bars once their exit animation has played.
 */
public class ToolbarHideTask implements Runnable {

    public final ReadBookActivity activity;

    public void run() {
        // GONE rather than INVISIBLE, so the bars take no space in the layout.
        activity.menuView.setVisibility(View.GONE);
    }

    public ToolbarHideTask(ReadBookActivity activity) {
        this.activity = activity;
    }
}
