/*
 * Builds RootActivity under Robolectric with native graphics on a 360x640dp xhdpi screen, then
 * waits for the store's data, because the store fills its adapter asynchronously and every later
 * check depends on it. It then checks the bottom tab bar and which fragments show, and dumps the
 * visible texts and a drawing of the window.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.tim.book.view.RootActivity;
import com.google.android.material.tabs.TabLayout;

import app.book.reader.core.home.model.BookSummary;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does (MainApplication from the manifest, then the launcher RootActivity),
 * lets it run against the stand-in sites, prints the carousel's titles and the texts on screen and
 * writes target/screen.png.
 */
@RunWith(StubSitesRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void startsWithFourTabsAndTheStoreShown() throws Exception {
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().visible().get();
        // Both conditions are needed: an item count above four shows the list has rows, but only a
        // non-null cacheBooks proves the carousel's books arrived, and the loop below reads them.
        Wait.until("the store's carousel and list", () -> activity.mainFragment.adapter.cacheBooks != null
                && activity.mainFragment.adapter.getItemCount() > 4);
        // Gives pending UI work a further 300 ms through Wait.idle before the layout is inspected
        // and drawn.
        Wait.idle(300);

        TabLayout tabs = activity.findViewById(R.id.nav_bar_view);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Store", tabs.getTabAt(0).getText().toString());
        assertEquals("Settings", tabs.getTabAt(3).getText().toString());
        // At launch tab 0 (Store) is selected, which matches the main fragment being visible and
        // the bookshelf fragment hidden.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(activity.mainFragment.isVisible());
        assertTrue(activity.bookshelfFragment.isHidden());

        View root = activity.getWindow().getDecorView();
        // The carousel's pages are images; their titles are the featured books the site served.
        for (BookSummary book : activity.mainFragment.adapter.cacheBooks) {
            System.out.println("carousel: " + book.title);
        }
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; at xhdpi one dp is two pixels, so a
        // decor view filling the 360x640dp screen gives 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is ignored, so an existing target directory is fine.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first and prints each non-empty TextView. A view that is INVISIBLE or
     * GONE ends the walk for its whole subtree, so the texts of hidden fragments are left out.
     * Buttons and EditTexts are TextView subclasses, so their labels print too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
