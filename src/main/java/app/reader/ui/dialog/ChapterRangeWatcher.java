/*
 * Keeps a chapter field between 1 and maxValue and, for users whose cached vip value isn't 1, no
 * more than 50 above the number in limitInput.
 */
package app.reader.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.app.tim.book.R;

import app.book.home.CacheStore;

public class ChapterRangeWatcher implements TextWatcher {
	
	public final int maxValue;
	
	public final ProgressLayout dialog;
	
	public final EditText input;
	
	public final EditText limitInput;
	
	public void afterTextChanged(Editable editable) {
		if (input.getText().length() > 0 && maxValue > 0) {
			try {
				int value=Integer.parseInt(input.getText().toString().trim());
				// Both fields must parse. An empty or non-numeric limit field throws here, the
				// exception is printed, and nothing is clamped.
				int limitValue=Integer.parseInt(limitInput.getText().toString().trim());
				// Values above the total become maxValue first; the re-entrant pass then applies
				// the 50-chapter rule.
				if (value > maxValue) {
					input.setText(String.valueOf(maxValue));
					input.setSelection(input.getText().length());
					Toast.makeText(dialog.context, 
						dialog.context.getResources().getString(R.string.above_all_chapter),
						Toast.LENGTH_SHORT).show();
				} 
				else if (value <= 0) {
					input.setText(String.valueOf(1));
					input.setSelection(input.getText().length());
				} 
				else if (value - limitValue > 50) {
					// Non-VIP users may span at most 50 chapters
					if (CacheStore.getInstance().getInt("vip") != 1) {
						// Example: with a limit of 10, a typed 75 becomes 60; the re-entrant call
						// sees a gap of exactly 50 and stops.
						input.setText(String.valueOf(limitValue + 50));
						input.setSelection(input.getText().length());
					}
				}
			} catch (Exception excp) {
				excp.printStackTrace();
			}
		} else if (!"0".equals(input.getText().toString())) {
			// Empty text, or a maxValue that isn't positive, sets 0; with a positive maxValue, the
			// next pass raises it to 1.
			input.setText("0");
			input.setSelection(input.getText().length());
		}
	}
	
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
	
	public void onTextChanged(CharSequence charSequence, int start, int count, int before) {}
	
	public ChapterRangeWatcher(ProgressLayout dialog, EditText input, int maxValue, EditText limitInput) {
		this.dialog=dialog;
		this.input=input;
		this.maxValue=maxValue;
		this.limitInput=limitInput;
	}
}
