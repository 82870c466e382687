/*
 * Keeps the end field of a download range within bounds as the user types. After each edit it
 * reads both fields and clamps the end. Above the chapter count it becomes the count and a toast
 * is shown. At zero or below it becomes 1. More than 50 past the start, it is pulled back to start
 * plus 50 unless CacheStore marks the user as vip.
 */
package app.book.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import app.book.home.CacheStore;

import com.app.tim.book.R;
import com.app.tim.book.test.TestActivity;

public class ChapterEndWatcher implements TextWatcher {
    public final EditText endText;
    public final EditText startText;
    public final int maxChapter;
    public final Context context;

    public ChapterEndWatcher(TestActivity activity, EditText endIn, EditText startIn, int maxChapterIn, Context contextIn) {
        endText = endIn;
        startText = startIn;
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
        if (endText.getText().length() > 0) {
            try {
                int endId = Integer.parseInt(endText.getText().toString().trim());
                // The start field is parsed as well, so a blank or non-numeric start throws before
                // any check, and the end is left as typed.
                int startId = Integer.parseInt(startText.getText().toString().trim());
                if (endId > maxChapter) {
                    // Setting the text fires this watcher again with the new value, so a capped
                    // end can then meet the 50-chapter rule: with 200 chapters, start 1 and end
                    // 300, the end becomes 200 and then 51 for a non-vip user.
                    endText.setText(String.valueOf(maxChapter));
                    endText.setSelection(endText.getText().length());
                    Toast.makeText(context, context.getResources().getString(R.string.above_all_chapter), Toast.LENGTH_SHORT).show();
                } else
                if (endId <= 0) {
                    endText.setText(String.valueOf(1));
                    endText.setSelection(endText.getText().length());
                } else
                if (endId - startId > 50) {
                    if (CacheStore.getInstance().getInt("vip") == 1) {
                        return;
                    }
                    // Example: start 10 and end 80 give a gap of 70, so the end is rewritten to
                    // 60.
                    endText.setText(String.valueOf(startId + 50));
                    endText.setSelection(endText.getText().length());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }
}
