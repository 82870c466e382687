package com.app.tim.book.view.read;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tim.book.R;
import com.app.tim.book.view.read.checkbox.SmoothCheckBox;

import app.ads.cache.SplashAdManager;
import app.ads.worker.ChapterCacheTask;
import app.ads.worker.ThreadHelper;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import app.book.reader.core.common.BaseActivity;
import app.reader.ui.BackButtonListener;
import app.reader.ui.Chapter;
import app.reader.ui.PageConfig;
import app.reader.ui.ReaderHost;
import app.reader.ui.ToolbarHideListener;
import app.reader.ui.dialog.ChapterMaxWatcher;
import app.reader.ui.dialog.ChapterRangeConfirmListener;
import app.reader.ui.dialog.ChapterRangeWatcher;
import app.reader.ui.dialog.LoadingOverlay;
import app.reader.ui.dialog.OverlayDismissListener;
import app.shelf.ShelfHelper;

/**
 * The reader: opens the book named by data_key (waiting in BookCacheManager) at its chapter and
 * shows it one page at a time. A tap on the page's left third turns back, on its right third
 * forward, in between it shows the bars; leaving asks to add the book to the shelf unless it is on
 * it, and records the book with its place in the reading history.
 */
public class ReadBookActivity extends BaseActivity {

    public BookShelfBean bookShelf;

    public PopupWindow popup;

    public View rootView;

    /**
     * The layer over the page that holds the bars; a tap on it hides them.
     */
    public View menuView;

    public View topBar;

    public View bottomBar;

    public Animation topOutAnim;

    public Animation bottomOutAnim;

    public Chapter chapter;

    public BackButtonListener backListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the request fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_read_book);
        String name = getIntent().getStringExtra("data_key");
        bookShelf = BookCacheManager.getInstance().get(name);
        rootView = findViewById(R.id.read_root);
        menuView = findViewById(R.id.read_menu);
        topBar = findViewById(R.id.read_top_bar);
        bottomBar = findViewById(R.id.read_bottom_bar);
        topOutAnim = AnimationUtils.loadAnimation(this, R.anim.read_top_out);
        bottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.read_bottom_out);
        ((TextView) findViewById(R.id.tv_book_name)).setText(name);
        menuView.setOnClickListener(new ToolbarHideListener(this));
        backListener = new BackButtonListener(this);
        findViewById(R.id.tv_back).setOnClickListener(backListener);
        findViewById(R.id.tv_read_download).setOnClickListener(view -> showRangeDialog());
        popup = createShelfPopup();
        TextView pageText = findViewById(R.id.tv_page);
        chapter = new Chapter(this, new ReaderHost(bookShelf, new PageConfig(pageText)));
        // Returning true consumes every touch, so the page text gets no clicks or long presses of
        // its own.
        pageText.setOnTouchListener(this::onPageTouch);
        // Loading waits for the first layout, which gives the page its size.
        pageText.post(() -> chapter.load(bookShelf.chapterIndex, bookShelf.pageIndex));
    }

    public boolean onPageTouch(View view, MotionEvent event) {
        // Acts only on the finger's lift, so one tap turns one page.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The tap as a share of the width: at x = 100 of 360 px it is 0.28, below 1/3, and
            // turns back. The float literals matter, as 1 / 3 in ints is 0.
            float x = event.getX() / view.getWidth();
            if (x < 1 / 3f) chapter.previousPage();
            else if (x > 2 / 3f) chapter.nextPage();
            else menuView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * The popup shown on leaving: its exit adds the book to the shelf while the box is checked.
     */
    public PopupWindow createShelfPopup() {
        // With no parent the root's own size is set by the popup's WRAP_CONTENT sizes.
        View view = getLayoutInflater().inflate(R.layout.popup_add_shelf, null);
        SmoothCheckBox checkBox = view.findViewById(R.id.cb_add_shelf);
        // Checked by default: leaving adds the book unless the box is cleared.
        checkBox.setChecked(true);
        view.findViewById(R.id.tv_exit).setOnClickListener(v -> {
            if (checkBox.isChecked()) {
                ShelfHelper.saveShelfAsync(bookShelf, 1);
                Toast.makeText(getApplicationContext(), R.string.add_shelf_success, Toast.LENGTH_SHORT).show();
            }
            finish();
        });
        // Focusable, so the back key dismisses the popup first.
        return new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Opens the dialog that downloads a range of chapters (one-based, from the chapter on screen);
     * a download adds the book to the shelf, as on the book's detail screen.
     */
    public void showRangeDialog() {
        int count = bookShelf.info.chapters.size();
        LoadingOverlay dialog = new LoadingOverlay(this);
        // With attachToRoot true, inflate returns the root, so view is dialog.progressView and the
        // ids are looked up within it.
        View view = getLayoutInflater().inflate(R.layout.dialog_chapter_range, dialog.progressView, true);
        EditText startInput = view.findViewById(R.id.edt_start);
        EditText endInput = view.findViewById(R.id.edt_end);
        // Chapter index 0 shows as 1.
        startInput.setText(String.valueOf(chapter.chapterIndex + 1));
        // On chapter index 9 of 40 the fields read 10 and min(60, 40) = 40; the default range
        // spans 51 chapters unless capped by the count.
        endInput.setText(String.valueOf(Math.min(chapter.chapterIndex + 51, count)));
        startInput.addTextChangedListener(new ChapterMaxWatcher(dialog.progressView, startInput, count));
        endInput.addTextChangedListener(new ChapterRangeWatcher(dialog.progressView, endInput, count, startInput));
        dialog.overlayView.setOnClickListener(new OverlayDismissListener(dialog));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OverlayDismissListener(dialog));
        view.findViewById(R.id.tv_download).setOnClickListener(new ChapterRangeConfirmListener(
                dialog.progressView, startInput, endInput, (start, end) -> {
            dialog.dismiss();
            SplashAdManager.getInstance().reset();
            ShelfHelper.saveShelfAsync(bookShelf, 1);
            // The reader shows no download progress.
            ThreadHelper.getWorkerHandler().post(new ChapterCacheTask(
                    bookShelf.info.chapters.subList(start, end + 1), result -> { }, bookShelf.info.origin));
        }));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the on-screen back button.
        backListener.onClick(rootView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved on every pause, not only on leaving, so the record holds even if the screen is
        // killed in the background.
        ShelfHelper.saveShelfAsync(bookShelf, 2);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super; the popup is dismissed so its window does not outlive the
        // activity.
        chapter.clock.cancel();
        popup.dismiss();
        super.onDestroy();
    }
}
