/*
 * Shows a full-screen loading overlay over an activity's content view. show adds the progress view
 * to a clickable frame, attaches that frame and fades in the progress view's first child. dismiss
 * fades that child out, and RemoveListener then detaches both views. The animating flag, set by
 * RemoveListener, stops a second dismiss while the fade-out runs.
 */
package app.reader.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.app.tim.book.R;

public class LoadingOverlay {
	
	/**
	 * Set true when the fade-out starts and false when it ends; dismiss does nothing while it is
	 * true.
	 */
	public Boolean animating=false;
	
	public Animation.AnimationListener animationListener=new RemoveListener(this);
	
	public Context context;
	
	public ViewGroup contentView;
	
	public Animation fadeInAnim;
	
	public Animation fadeOutAnim;
	
	public ProgressLayout progressView;
	
	public ViewGroup overlayView;
	
	public Boolean animationDone=false;
	
	public final void loadAnimations() {
		fadeInAnim=AnimationUtils.loadAnimation(context, R.anim.moprogress_in);
		fadeOutAnim=AnimationUtils.loadAnimation(context, R.anim.moprogress_out);
	}
	
	public void dismiss() {
		if (progressView != null && overlayView != null && progressView.getParent() != null) {
			if (!animating) {
                // Posting makes the fade-out start on a later pass of this thread's looper rather
                // than inside the caller.
                new Handler().post(new Runnable() {
						public void run() {
							fadeOutAnim.setAnimationListener(animationListener);
							progressView.getChildAt(0).startAnimation(fadeOutAnim);
						}
					});
            }
		}
	}
	
	/**
	 * Lays the overlay over the activity's content and fades the progress view's first child in;
	 * does nothing while the overlay is attached.
	 */
	public void show() {
		if (progressView.getParent() == null) {
			overlayView.addView(progressView);
			contentView.addView(overlayView);
			// Requires that a child has already been added to progressView, since the animation
			// targets child 0.
			progressView.getChildAt(0).startAnimation(fadeInAnim);
		}
	}
	
	public final void centerProgressView() {
		progressView.setGravity(Gravity.CENTER);
		if (progressView != null) {
			FrameLayout.LayoutParams params=
				(FrameLayout.LayoutParams)progressView.getLayoutParams();
			if (params != null) {
				params.setMargins(0, 0, 0, 0);
				progressView.setLayoutParams(params);
			}
			progressView.setPadding(0, 0, 0, 0);
		}
	}
	
	public LoadingOverlay(Context context) {
		this.context=context;
		// The context must be an Activity; the cast throws otherwise.
		this.contentView = ((Activity)this.context).getWindow()
            .getDecorView()
            .findViewById(android.R.id.content);
		this.overlayView = new FrameLayout(this.context);
		FrameLayout.LayoutParams params=
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
										 , FrameLayout.LayoutParams.MATCH_PARENT);
		overlayView.setLayoutParams(params);
		// Because it is clickable, the full-screen frame consumes taps, so views beneath it don't
		// receive them.
		overlayView.setClickable(true);
		this.progressView = new ProgressLayout(this.context);
		centerProgressView();
		loadAnimations();
	}
	
	/**
	 * Called with a chosen chapter range; ChapterRangeConfirmListener passes zero-based indices.
	 */
	public static interface OnRangeSelectedListener {
		
		void onRangeSelected(int start, int end);
	}
	
	private static class RemoveListener implements Animation.AnimationListener {
		
		private final LoadingOverlay dialog;
		
		public void onAnimationEnd(Animation animation) {
			// Detach the overlay once the fade-out finishes
			if (dialog.progressView != null && dialog.overlayView != null && dialog.progressView.getParent() != null) {
                // Removal is posted rather than done inside the animation callback.
                new Handler().post(new OverlayRemoveTask(dialog));
            }
			dialog.animating = false;
		}
		
		public void onAnimationRepeat(Animation animation) {}
		
		public void onAnimationStart(Animation animation) {
			dialog.animating = true;
		}

		RemoveListener(LoadingOverlay dialog) {
			this.dialog=dialog;
		}
    }
}
