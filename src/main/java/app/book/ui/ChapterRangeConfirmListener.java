/*
 * Handles the download button of the chapter range panel. It checks that both fields are filled
 * and that the start is not after the end, showing a toast otherwise, then passes the range to the
 * listener. The fields hold 1-based chapter numbers, and the listener receives them 0-based.
 */
package app.book.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.reader.ui.dialog.LoadingOverlay;

import com.app.tim.book.R;

public final class ChapterRangeConfirmListener implements View.OnClickListener {
    public final EditText startText;
    public final EditText endText;
    public final Context context;
    public final LoadingOverlay.OnRangeSelectedListener listener;

    @Override
    public final void onClick(View view) {
        if (startText.getText().length() > 0 && endText.getText().length() > 0) {
            try {
                // Equal numbers pass, so a range of a single chapter is allowed.
                if (Integer.parseInt(startText.getText().toString()) > Integer.parseInt(endText.getText().toString())) {
                    Toast.makeText(context, context.getResources().getString(R.string.type_error), Toast.LENGTH_SHORT).show();
                } else {
                    if (listener != null) {
                        // Both numbers drop by one: typing 5 and 12 delivers 4 and 11. With a null
                        // listener, a valid click does nothing.
                        listener.onRangeSelected(Integer.parseInt(startText.getText().toString()) - 1, Integer.parseInt(endText.getText().toString()) - 1);
                    }

                }
            } catch (NumberFormatException e) {
                // A number too long for an int, which the watchers leave as typed.
                Toast.makeText(context, context.getResources().getString(R.string.type_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            // If either field is empty, this toast is shown and no parse is tried.
            Toast.makeText(context, context.getResources().getString(R.string.type_outline_chapter), Toast.LENGTH_SHORT).show();
        }

    }

    public ChapterRangeConfirmListener(EditText startText, EditText endText, Context context, LoadingOverlay.OnRangeSelectedListener listener) {
        this.startText = startText;
        this.endText = endText;
        this.context = context;
        this.listener = listener;
    }
}
