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

/**
 * Opens the chapter-range download panel with a default range starting at the current reading
 * chapter.
 */
public final class DownloadDialogListener implements View.OnClickListener {
   public final TestActivity activity;
   public final BookShelfBean chapter;
   public final BookInfoBean book;

   @Override
   public final void onClick(View v) {
      TestActivity this_ = this.activity;
      BookShelfBean chapter = this.chapter;
      BookInfoBean book = this.book;
      // Does nothing until at least one chapter title is loaded.
      if (this_.chapterTitles.size() >= 1) {
         int startTemp = chapter.durChapterPage;
         // The default end is 50 chapters past the start, clamped to the last index. With 120
         // titles, start 10 gives end 60 and start 100 gives end 119.
         int endTemp = Math.min(startTemp + 50, this_.chapterTitles.size() - 1);
         int maxChapter = this_.chapterTitles.size();
         ChapterRangeCallback confirmListener = new ChapterRangeCallback(this_, chapter, book);
         CancelClickListener cancelListener = new CancelClickListener(this_);
         // A ViewStub can only be inflated once, so later opens just make the existing footer
         // visible again.
         if (this_.footerView == null) {
            ViewStub footerStub = (ViewStub)this_.findViewById(R.id.downLoadStub);
            this_.footerView = footerStub.inflate();
         } else {
            this_.footerView.setVisibility(View.VISIBLE);
         }
         EditText startText1 = (EditText)this_.findViewById(R.id.edt_start);
         EditText endText1 = (EditText)this_.findViewById(R.id.edt_end);
         // The watchers of an earlier opening go, so each edit is checked once, against this count.
         startText1.removeTextChangedListener(this_.startWatcher);
         endText1.removeTextChangedListener(this_.endWatcher);
         TextView max50 = (TextView)this_.findViewById(R.id.max_50);
         ((TextView)this_.findViewById(R.id.tv_cancel)).setOnClickListener(cancelListener);
         TextView downloadButton1 = (TextView)this_.findViewById(R.id.tv_download);
         // The fields show 1-based numbers: index 10 is shown as 11.
         startText1.setText(String.valueOf(startTemp + 1));
         endText1.setText(String.valueOf(endTemp + 1));
         // vip == 1 hides the 50-chapter limit hint.
         if (CacheStore.getInstance().getInt("vip") == 1)
            max50.setVisibility(View.GONE);
         Context context = MainApplication.instance;
         this_.startWatcher = new ChapterStartWatcher(this_, startText1, maxChapter, context);
         this_.endWatcher = new ChapterEndWatcher(this_, endText1, startText1, maxChapter, context);
         startText1.addTextChangedListener(this_.startWatcher);
         endText1.addTextChangedListener(this_.endWatcher);
         downloadButton1.setOnClickListener(new ChapterRangeConfirmListener(startText1, endText1, context, confirmListener));
      }
   }

   public DownloadDialogListener(TestActivity activity, BookShelfBean chapter, BookInfoBean book) {
      this.activity = activity;
      this.chapter = chapter;
      this.book = book;
   }
}
