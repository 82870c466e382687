/*
 * Forwards a click on another view to the spinner, and performClick opens it as if it were tapped
 * directly.
 */
package app.book.ui;

import android.view.View;
import android.widget.Spinner;

public final class SpinnerClickListener implements View.OnClickListener {
    public final Spinner spinner;

    @Override
    public final void onClick(View view) {
        this.spinner.performClick();
    }

    public SpinnerClickListener(Spinner spinner) {
        this.spinner = spinner;
    }
}
