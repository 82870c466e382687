/*
 * Opens the chapter range panel for downloading a book. The panel is inflated from its ViewStub on
 * first use and only made visible after that. Its fields get a default range starting at the
 * book's chapterIndex, and new watchers bound to the current chapter count are attached. The
 * download button gets a confirm listener that hands the chosen range to a ChapterRangeCallback.
 */
package app.book.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.CacheStore;

import com.app.tim.book.R;
import com.app.tim.book.test.TestActivity;
import com.app.tim.book.view.MainApplication;

public final class DownloadDialogListener implements View.OnClickListener {
   public final TestActivity activity;
   public final BookShelfBean book;
   public final BookInfoBean bookInfo;

   @Override
   public final void onClick(View v) {
      // With no chapter titles loaded, the click does nothing.
      if (activity.chapterTitles.size() >= 1) {
         int start = book.chapterIndex;
         // The default spans up to 51 chapters and stops at the last one: chapterIndex 10 with 30
         // titles gives end 29, shown as 11 to 30.
         int end = Math.min(start + 50, activity.chapterTitles.size() - 1);
         int maxChapter = activity.chapterTitles.size();
         ChapterRangeCallback confirmListener = new ChapterRangeCallback(activity, book, bookInfo);
         CancelClickListener cancelListener = new CancelClickListener(activity);
         if (activity.footerView == null) {
            ViewStub footerStub = activity.findViewById(R.id.downLoadStub);
            // A ViewStub can inflate only once, so the inflated view is kept in footerView and
            // reused.
            activity.footerView = footerStub.inflate();
         } else {
            activity.footerView.setVisibility(View.VISIBLE);
         }
         EditText startText = activity.findViewById(R.id.edt_start);
         EditText endText = activity.findViewById(R.id.edt_end);
         // The watchers of an earlier opening go, so each edit is checked once, against this count.
         startText.removeTextChangedListener(activity.startWatcher);
         endText.removeTextChangedListener(activity.endWatcher);
         TextView max50 = activity.findViewById(R.id.max_50);
         activity.findViewById(R.id.tv_cancel).setOnClickListener(cancelListener);
         TextView downloadButton = activity.findViewById(R.id.tv_download);
         // The fields are filled while no watcher is attached, so the default range is not clamped
         // on entry.
         startText.setText(String.valueOf(start + 1));
         endText.setText(String.valueOf(end + 1));
         // A vip user has no 50-chapter cap in ChapterEndWatcher, so the max_50 label is hidden
         // for them.
         if (CacheStore.getInstance().getInt("vip") == 1)
            max50.setVisibility(View.GONE);
         Context context = MainApplication.instance;
         activity.startWatcher = new ChapterStartWatcher(activity, startText, maxChapter, context);
         activity.endWatcher = new ChapterEndWatcher(activity, endText, startText, maxChapter, context);
         startText.addTextChangedListener(activity.startWatcher);
         endText.addTextChangedListener(activity.endWatcher);
         downloadButton.setOnClickListener(new ChapterRangeConfirmListener(startText, endText, context, confirmListener));
      }
   }

   public DownloadDialogListener(TestActivity activity, BookShelfBean book, BookInfoBean bookInfo) {
      this.activity = activity;
      this.book = book;
      this.bookInfo = bookInfo;
   }
}
