/*
 * Shared click handler for the home header's rank button. It starts TestRankActivity from
 * MainApplication.instance and adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the
 * starting context is not an Activity.
 */
package app.book.home;

import android.content.Intent;
import android.view.View;

import com.app.tim.book.test.TestRankActivity;
import com.app.tim.book.view.MainApplication;

public final class RankClickListener implements View.OnClickListener {
    public static final RankClickListener INSTANCE = new RankClickListener();

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(MainApplication.instance, TestRankActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.instance.startActivity(intent);
    }
}
