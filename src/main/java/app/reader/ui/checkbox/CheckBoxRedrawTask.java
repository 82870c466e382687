/*
 * Requests a redraw of the check box through postInvalidate, which may be called from any thread.
 */
package app.reader.ui.checkbox;

import com.app.tim.book.view.read.checkbox.SmoothCheckBox;

public class CheckBoxRedrawTask implements Runnable {
	
	public final SmoothCheckBox checkBox;
	
	public void run() {
		checkBox.postInvalidate();
	}
	
	public CheckBoxRedrawTask(SmoothCheckBox checkBox) {
		this.checkBox=checkBox;
	}
}
