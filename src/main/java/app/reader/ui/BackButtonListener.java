/*
 * Handles the reader's back button: if bit 0 of the shelf entry's saveType is clear and a popup
 * exists but isn't showing, it centres that popup over the root view; otherwise it finishes the
 * activity.
 */
package app.reader.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.app.tim.book.view.read.ReadBookActivity;

public final class BackButtonListener implements View.OnClickListener {
	
	public final ReadBookActivity activity;
	
	@Override
	public final void onClick(View view) {
		// Unless flag bit 0 is set, show the popup before leaving
		if ((activity.bookShelf.saveType & 1) == 0) {
			PopupWindow popup=activity.popup;
			if (popup != null && !popup.isShowing()) {
				popup.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
            }
			else activity.finish();
		}
        else activity.finish();
	}
	
	public BackButtonListener(ReadBookActivity activity) {
		this.activity=activity;
	}
}
