/*
 * Hides the reader's top and bottom bars on click: it starts their exit animations, then runs
 * ToolbarHideTask once the top animation's duration has elapsed.
 */
package app.reader.ui;

import android.os.Handler;
import android.view.View;

import com.app.tim.book.view.read.ReadBookActivity;

public final class ToolbarHideListener implements View.OnClickListener {
	
	public final ReadBookActivity activity;
	
	@Override
	public final void onClick(View view) {
		activity.topBar.startAnimation(activity.topOutAnim);
		activity.bottomBar.startAnimation(activity.bottomOutAnim);
		new Handler().postDelayed(new ToolbarHideTask(activity)
				, activity.topOutAnim.getDuration());
	}
	
	public ToolbarHideListener(ReadBookActivity activity) {
		this.activity=activity;
	}
}
