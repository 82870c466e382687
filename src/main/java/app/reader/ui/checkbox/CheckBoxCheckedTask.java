/*
 * Marks the check box as fully drawn and requests a redraw; postInvalidate may be called from any
 * thread.
 */
package app.reader.ui.checkbox;

import com.app.tim.book.view.read.checkbox.SmoothCheckBox;

public class CheckBoxCheckedTask implements Runnable {
	
	public final SmoothCheckBox checkBox;
	
	public void run() {
		checkBox.drawn = true;
		checkBox.postInvalidate();
	}
	
	public CheckBoxCheckedTask(SmoothCheckBox checkBox) {
		this.checkBox=checkBox;
	}
}
