/*
 * Toggles the check box on click, resets its drawn flag and progress to zero, then starts the
 * animation toward whichever state toggle produced.
 */
package app.reader.ui.checkbox;

import android.view.View;

import com.app.tim.book.view.read.checkbox.SmoothCheckBox;

public class CheckBoxToggleListener implements View.OnClickListener {
	
	public final SmoothCheckBox checkBox;
	
	public void onClick(View view) {
		checkBox.toggle();
		checkBox.drawn=false;
		checkBox.progress=0.0f;
		if (checkBox.isChecked()) checkBox.animateToChecked();
		else checkBox.animateToUnchecked();
	}
	
	public CheckBoxToggleListener(SmoothCheckBox checkBox) {
		this.checkBox=checkBox;
	}
}
