/*
 * Stateless click handler, shared as one instance, that starts SearchActivity from
 * MainApplication.instance. It adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the
 * starting context is not an Activity.
 */
package app.book.home;

import android.content.Intent;
import android.view.View;

import com.app.tim.book.test.SearchActivity;
import com.app.tim.book.view.MainApplication;

public final class SearchClickListener implements View.OnClickListener {
    public static final SearchClickListener INSTANCE = new SearchClickListener();

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(MainApplication.instance, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.instance.startActivity(intent);
    }
}
