package com.app.tim.book.test;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.tim.book.R;
import com.bumptech.glide.Glide;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import app.book.reader.core.common.BaseActivity;
import app.book.ui.AddShelfClickListener;
import app.book.ui.BookItemClickListener;
import app.book.ui.ChapterListUpdater;
import app.book.ui.CloseClickListener;
import app.book.ui.ConfirmDialogListener;
import app.book.ui.DismissDialogListener;
import app.book.ui.DownloadDialogListener;
import app.book.ui.OpenReaderListener;
import app.book.ui.ReverseListListener;
import app.book.ui.TestActivityBookCallback;
import app.book.ui.TestActivityBookListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The book's detail: cover, author, intro, chapter count, update time and the chapter list of the
 * book cached under the intent's "data_key" (its name). The screen waits with a progress bar until
 * the book's source has loaded it, then binds it; later loads only refresh the chapter list.
 */
public class TestActivity extends BaseActivity {

    /**
     * The cached book; its callback points at this screen until onDestroy.
     */
    public BookShelfBean currentBook;

    /**
     * The chapter titles in the order shown; reversed in place by ReverseListListener.
     */
    public List<String> chapterTitles = new ArrayList<>();
    public ArrayAdapter<String> chapterAdapter;

    /**
     * The download panel, null until its stub is first inflated.
     */
    public View footerView;

    /**
     * The watchers on the download panel's fields, set anew each time the panel opens.
     */
    public TextWatcher startWatcher;
    public TextWatcher endWatcher;

    /**
     * True while the chapters are shown in their own order, false once reversed.
     */
    public boolean inOrder = true;

    public View progressBar;
    public TextView chapterCountText;
    public TextView updateTimeText;
    public TextView downloadTipText;

    public ImageView coverImage;
    public TextView nameText;
    public TextView authorText;
    public TextView introText;
    public ListView chapterList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);

        progressBar = findViewById(R.id.detail_progress);
        chapterCountText = findViewById(R.id.detail_chapter_count);
        updateTimeText = findViewById(R.id.detail_update_time);
        downloadTipText = findViewById(R.id.detail_download_tip);
        coverImage = findViewById(R.id.detail_cover);
        nameText = findViewById(R.id.detail_name);
        authorText = findViewById(R.id.detail_author);
        introText = findViewById(R.id.detail_intro);
        chapterList = findViewById(R.id.detail_chapter_list);

        // The adapter holds chapterTitles itself, so the titles must be changed in place and never
        // replaced by another list, or the list view stops seeing them.
        chapterAdapter = new ArrayAdapter<>(this, R.layout.item_chapter, chapterTitles);
        chapterList.setAdapter(chapterAdapter);
        findViewById(R.id.detail_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.detail_reverse).setOnClickListener(new ReverseListListener(this));

        // The book must already be in BookCacheManager under the intent's data_key; every later
        // step reads it.
        currentBook = BookCacheManager.getInstance().get(getIntent().getStringExtra("data_key"));
        // The name is known before loading, so it is shown while the rest waits.
        nameText.setText(currentBook.info.name);
        // The source reports the loaded book through this callback, which binds the screen.
        currentBook.callback = new TestActivityBookListener(this);
        // Chapters already at hand are shown at once.
        if (currentBook.info.chapters.size() > 0) {
            bindBook(currentBook);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the book and its chapters, and sets the actions that act on it. Later loads of the
     * book refresh the chapter list only.
     */
    public void bindBook(BookShelfBean book) {
        BookInfoBean info = book.info;
        // Ends the wait begun in onCreate or by a retry.
        progressBar.setVisibility(View.GONE);
        nameText.setText(info.name);
        authorText.setText(info.author);
        introText.setText(info.introduce);
        Glide.with(this).load(info.coverUrl).into(coverImage);

        // These actions need the loaded book and its info, so they are set only once it is bound.
        findViewById(R.id.detail_add_shelf).setOnClickListener(new AddShelfClickListener(this, book));
        findViewById(R.id.detail_read).setOnClickListener(new OpenReaderListener(info));
        findViewById(R.id.detail_download).setOnClickListener(new DownloadDialogListener(this, book, info));
        chapterList.setOnItemClickListener(new BookItemClickListener(this, info));

        // Takes over from the binding listener, so further loads no longer bind the whole screen.
        book.callback = new TestActivityBookCallback(this);
        new ChapterListUpdater(this).run();
    }

    /**
     * Offers to load the book again. The retry waits with the progress bar and binds the book anew.
     */
    public void showNetworkErrorDialog() {
        // Set back to the binding listener before the dialog, so a successful retry binds the
        // header and actions anew, not just the chapters.
        currentBook.callback = new TestActivityBookListener(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.network_fail)
                .setMessage(R.string.network_fail_retry)
                .setPositiveButton(R.string.retry, new ConfirmDialogListener(this))
                .setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE)
                .show();
    }

    /**
     * Readies the download tip for the download that starts once the panel is closed.
     */
    public void resetView() {
        // Visible but empty, so the tip starts blank for the coming download.
        downloadTipText.setText("");
        downloadTipText.setVisibility(View.VISIBLE);
    }

    /**
     * The panel was closed without a download: the input focus goes back to the chapter list.
     */
    public void onDownloadPanelHidden() {
        chapterList.requestFocus();
    }

    public void hideKeyboard() {
        // The decor view's token belongs to this window, so the keyboard is hidden whichever of
        // its views has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loads that end after the screen is gone report to no one.
        currentBook.callback = null;
    }
}
