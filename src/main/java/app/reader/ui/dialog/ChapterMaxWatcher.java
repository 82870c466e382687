/*
 * Keeps a chapter number field between 1 and maxValue and toasts when the input exceeds the total;
 * when maxValue is not positive, the field is forced to 0.
 */
package app.reader.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.app.tim.book.R;

public class ChapterMaxWatcher implements TextWatcher {
	
	public final ProgressLayout dialog;
	
	public final EditText input;
	
	public final int maxValue;
	
	public void afterTextChanged(Editable editable) {
		// Each setText below fires this watcher again, but clamped values are in range, so the
		// second pass changes nothing. Example: with maxValue 120, a typed 150 becomes 120 with a
		// toast. An empty field becomes 0, then 1 on re-entry.
		if (input.getText().length() > 0 && maxValue > 0) {
			try {
				int value=Integer.parseInt(input.getText().toString().trim());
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
			} 
			catch (Exception excp) {
                // Text that won't parse as an int is left as typed.
                excp.printStackTrace();
			}
		} 
		else if (!"0".equals(input.getText().toString())) {
			input.setText("0");
			input.setSelection(input.getText().length());
		}
	}
	
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
	
	public void onTextChanged(CharSequence charSequence, int start, int count, int before) {}
	
	public ChapterMaxWatcher(ProgressLayout dialog, EditText input, int maxValue) {
		this.dialog=dialog;
		this.input=input;
		this.maxValue=maxValue;
	}
}
