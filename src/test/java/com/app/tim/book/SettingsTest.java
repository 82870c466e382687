/*
 * Tests the settings tab of the root activity. It has three rows: the first starts a mail intent,
 * the second a browser intent, and the third holds a language spinner. The stored language choice
 * drives ShelfHelper.isChineseUser and whether a fetched book intro is converted. pickLanguage
 * opens the row's popup and waits for CacheStore's user_language to equal the entry plus one.
 * fetchedIntro saves a book, opens its detail screen, and returns the intro once chapters have
 * loaded too.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tim.book.test.TestActivity;
import com.app.tim.book.view.RootActivity;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import app.book.home.CacheStore;
import app.novel.fetch.SourceRegistry;
import app.shelf.ShelfHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;

@RunWith(StubSitesRunner.class)
public class SettingsTest {

    private static RecyclerView openSettings(RootActivity root) throws InterruptedException {
        // The list counts as complete once three children are laid out.
        root.navTabLayout.getTabAt(3).select();
        Wait.until("settings tab", () -> root.settingsFragment.isVisible());
        RecyclerView list = root.settingsFragment.getView().findViewById(R.id.book_recyclerview);
        Wait.until("three rows", () -> list.getChildCount() == 3);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.setting_item_title)).getText().toString();
    }

    private static Spinner spinner(RecyclerView list) {
        // The spinner lives in the third row.
        return list.getChildAt(2).findViewById(R.id.spinner);
    }

    private static void pickLanguage(RecyclerView list, int entry) throws InterruptedException {
        // Clicking the title opens the popup, fetched as the latest ListPopupWindow Robolectric
        // has seen.
        list.getChildAt(2).findViewById(R.id.setting_item_title).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        popup.performItemClick(entry);
        // The stored value is the entry plus one: entry 0 stores 1 and entry 1 stores 2.
        Wait.until("language stored", () -> CacheStore.getInstance().getInt("user_language") == entry + 1);
    }

    @Test
    public void rowsStartMailAndBrowserAndTheSpinnerStoresTheLanguage() throws Exception {
        // With the default locale and nothing stored the user is not Chinese, and the spinner
        // starts on entry 1.
        assertFalse(ShelfHelper.isChineseUser());
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        RecyclerView list = openSettings(root);
        assertEquals("Contact us", title(list, 0));
        assertEquals("Privacy policy", title(list, 1));
        assertEquals("Language", title(list, 2));
        assertEquals(1, spinner(list).getSelectedItemPosition());

        list.getChildAt(0).performClick();
        // The mail intent is read from the application's shadow, but the browser intent from the
        // activity's, each where it was started.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertFalse(mail.getData().getSchemeSpecificPart().isEmpty());
        list.getChildAt(1).performClick();
        Intent site = shadowOf(root).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https", site.getData().getScheme());

        pickLanguage(list, 0);
        // Entry 0 makes the user Chinese, and the spinner shows that entry's label.
        assertTrue(ShelfHelper.isChineseUser());
        assertEquals("简体中文", spinner(list).getSelectedItem().toString());
        pickLanguage(list, 1);
        assertFalse(ShelfHelper.isChineseUser());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aChineseLocaleWithNothingStoredPicksSimplified() throws Exception {
        // Under the zh-rCN locale with nothing stored the check is true, so the spinner starts on
        // entry 0.
        assertTrue(ShelfHelper.isChineseUser());
        assertEquals(0, spinner(openSettings(Robolectric.buildActivity(RootActivity.class).setup().get())).getSelectedItemPosition());
    }

    private static String fetchedIntro(String name, String author) throws InterruptedException {
        BookShelfBean book = new BookShelfBean();
        book.bookName = name;
        // A fresh info holding only name and author; saveBook works in the background, hence the
        // wait on the cache.
        book.info = new BookInfoBean();
        book.info.name = name;
        book.info.author = author;
        SourceRegistry.saveBook(book);
        Wait.until("book saved", () -> BookCacheManager.getInstance().get(name) != null);
        ShelfHelper.openBookDetail(name);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TestActivity detail = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        TextView intro = detail.findViewById(R.id.detail_intro);
        // Waits for the intro text and the chapter list alike, so both loads are done.
        Wait.until("intro shown", () -> intro.getText().length() > 0 && book.info.chapters.size() > 0);
        return intro.getText().toString();
    }

    @Test
    public void theChosenLanguageDecidesWhetherAFetchedIntroIsConverted() throws Exception {
        RecyclerView list = openSettings(Robolectric.buildActivity(RootActivity.class).setup().get());
        // With entry 1 chosen the intro comes back converted; with entry 0 it comes back
        // unconverted.
        pickLanguage(list, 1);
        assertEquals("《劍問蒼穹》是雲中客所寫的故事，這里是它的簡介。", fetchedIntro("剑问苍穹", "云中客"));
        pickLanguage(list, 0);
        assertEquals("《龙渊帝尊》是墨北所写的故事，这里是它的简介。", fetchedIntro("龙渊帝尊", "墨北"));
    }
}
