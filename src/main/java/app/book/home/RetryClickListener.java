/*
 * Positive button of the network-error dialog. It reads the saved "gender" from CacheStore, asks
 * BookRepository to reload rankings for that gender, then dismisses the dialog.
 */
package app.book.home;

import android.content.DialogInterface;

import app.book.loader.BookRepository;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public static final RetryClickListener INSTANCE = new RetryClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int gender = CacheStore.getInstance().getInt("gender");
        BookRepository.instance.loadRankings(gender);
        dialogInterface.dismiss();
    }
}
