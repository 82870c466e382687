/*
 * Detaches the progress view from the frame, then the frame from the content view, undoing what
 * show attached.
 */
package app.reader.ui.dialog;

public class OverlayRemoveTask implements Runnable {
	
	public final LoadingOverlay dialog;
	
	public void run() {
		dialog.overlayView.removeView(dialog.progressView);
		dialog.contentView.removeView(dialog.overlayView);
	}
	
	public OverlayRemoveTask(LoadingOverlay dialog) {
		this.dialog=dialog;
	}
}
