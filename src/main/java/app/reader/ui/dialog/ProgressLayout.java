/*
 * Vertical LinearLayout that keeps its construction context, which the watchers and listeners use
 * for toasts.
 */
package app.reader.ui.dialog;

import android.content.Context;
import android.widget.LinearLayout;

public class ProgressLayout extends LinearLayout {

	public Context context;
	
	public ProgressLayout(Context context) {
		super(context, null, 0);
		this.context = context;
		setOrientation(VERTICAL);
	}
}
