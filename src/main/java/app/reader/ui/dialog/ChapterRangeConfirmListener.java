/*
 * Confirms a chapter range typed into two fields: a valid pair goes to the callback, and otherwise
 * a toast asks for input or reports a type error.
 */
package app.reader.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.tim.book.R;

public final class ChapterRangeConfirmListener implements View.OnClickListener {
	
	public final EditText endInput;
	
	public final LoadingOverlay.OnRangeSelectedListener callback;
	
	public final ProgressLayout dialog;
	
	public final EditText startInput;
	
	@Override
	public final void onClick(View view) {
		Context context;
		Resources resources;
		int messageId;
		if (startInput.getText().length() > 0 && endInput.getText().length() > 0) {
			try {
				int start=Integer.parseInt(startInput.getText().toString());
				int end=Integer.parseInt(endInput.getText().toString());
				// A pair is valid when start is at most end and end is at least 1. Example: 3 and
				// 7 reach the callback as 2 and 6.
				if (start <= end && end >= 1) {
					// Callback receives zero-based chapter indices
					if (callback != null) callback.onRangeSelected(start - 1, end - 1);
					// Returning here skips the toast, even when no callback is set.
					return;
				}
			} catch (NumberFormatException e) {
				// A number too long for an int, which the watchers leave as typed, shows it too.
			}
			context=dialog.context;
			resources=context.getResources();
			messageId=R.string.type_error;
		}
		else {
			context=dialog.context;
			resources=context.getResources();
			// If either field is empty, this prompt is shown instead of the type error.
			messageId=R.string.type_outline_chapter;
		}
		Toast.makeText(context, resources.getString(messageId), Toast.LENGTH_SHORT).show();
	}
	
	public ChapterRangeConfirmListener(ProgressLayout dialog, EditText startInput, EditText endInput
			, LoadingOverlay.OnRangeSelectedListener callback) {
		this.dialog=dialog;
		this.startInput=startInput;
		this.endInput=endInput;
		this.callback=callback;
	}
}
