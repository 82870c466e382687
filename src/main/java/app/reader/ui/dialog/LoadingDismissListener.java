/*
 * Dismisses the loading overlay on click; then, on KitKat or later and when the clicked view isn't
 * null, sets a fixed system UI visibility value on its root view.
 */
package app.reader.ui.dialog;

import android.os.Build;
import android.view.View;

public class LoadingDismissListener implements View.OnClickListener {
	
	public final LoadingOverlay dialog;
	
	public void onClick(View view) {
		dialog.dismiss();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view != null) {
            View rootView=view.getRootView();
			// Restore immersive full-screen UI flags
			rootView.setSystemUiVisibility(5894);
        }
	}
	
	public LoadingDismissListener(LoadingOverlay dialog) {
		this.dialog=dialog;
	}
}
