/*
 * Keeps the start field of a download range between 1 and the chapter count as the user types.
 * After each change, a number above the count is replaced by the count and a toast is shown, while
 * zero or below becomes 1. An empty field is left alone.
 */
package app.book.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.app.tim.book.R;
import com.app.tim.book.test.TestActivity;

public class ChapterStartWatcher implements TextWatcher {
    public final EditText text;
    public final int maxChapter;
    public final Context context;

    public ChapterStartWatcher(TestActivity activity, EditText textIn, int maxChapterIn, Context contextIn) {
        text = textIn;
        maxChapter = maxChapterIn;
        context = contextIn;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (text.getText().length() > 0) {
            try {
                int startId = Integer.parseInt(text.getText().toString().trim());
                if (startId > maxChapter) {
                    // Replacing the text fires this watcher again, and the new value is already in
                    // range, so that pass changes nothing.
                    text.setText(String.valueOf(maxChapter));
                    text.setSelection(text.getText().length());
                    Toast.makeText(context, context.getResources().getString(R.string.above_all_chapter), Toast.LENGTH_SHORT).show();
                } else
                if (startId <= 0) {
                    text.setText(String.valueOf(1));
                    text.setSelection(text.getText().length());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }
}
