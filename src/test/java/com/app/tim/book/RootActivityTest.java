/*
 * Checks the root activity's bottom tabs. Each selection shows only its own fragment, swaps icons
 * between selected and plain forms, and adds a banner ad only while the shelf tab, index 2, is
 * selected and the user is not VIP. Reselecting the store tab scrolls its list back to the top.
 * Recreating the activity reuses the fragments held by the fragment manager instead of adding new
 * ones.
 */
package com.app.tim.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.tim.book.view.RootActivity;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import app.book.home.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(StubSitesRunner.class)
public class RootActivityTest {

    /** The placeholder icons are solid shapes: a selected one is orange, a plain one grey. */
    private static int centre(Drawable drawable) {
        // Icons are compared by their centre pixel, since a tab may hold a different Drawable
        // object for the same resource; the cast assumes bitmap drawables.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void tabsShowTheirFragmentAlone() throws Exception {
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        TabLayout tabs = activity.navTabLayout;
        // Parallel arrays indexed by tab position.
        Fragment[] shown = {activity.mainFragment, activity.bookSortFragment, activity.bookshelfFragment, activity.settingsFragment};
        int[] on = {R.drawable.ic_main_32, R.drawable.ic_book_sort_32, R.drawable.ic_bookshelf_32, R.drawable.ic_settings_32};
        int[] off = {R.drawable.ic_main_32_us, R.drawable.ic_book_sort_32_us, R.drawable.ic_bookshelf_32_us, R.drawable.ic_settings_32_us};
        // The status bar colour is set at startup.
        assertEquals(activity.getColor(R.color.yellow), activity.getWindow().getStatusBarColor());
        // The order 1, 2, 3, 0 leaves the starting tab 0 and ends back on it, so every tab is both
        // selected and left once.
        for (int i : new int[] {1, 2, 3, 0}) {
            // Read before selecting, so the icon of the tab being left can be checked.
            int before = tabs.getSelectedTabPosition();
            tabs.getTabAt(i).select();
            Wait.idle(50);
            for (int k = 0; k < 4; k++) {
                // Exactly one fragment is added and not hidden at a time, the one for the selected
                // tab.
                assertEquals("tab " + i + " fragment " + k, k == i, shown[k].isAdded() && !shown[k].isHidden());
            }
            assertEquals(centre(activity.getDrawable(on[i])), centre(tabs.getTabAt(i).getIcon()));
            assertEquals(centre(activity.getDrawable(off[before])), centre(tabs.getTabAt(before).getIcon()));
            // The banner exists only on tab 2: exactly one child, and it is the ad view.
            assertEquals(i == 2, activity.bannerContainer.getChildCount() == 1
                    && activity.bannerContainer.getChildAt(0) instanceof AdView);
        }
        // The activity's event logger must have recorded a003 during the switching.
        assertTrue(activity.appEventsLogger.loggedEvents.contains("a003"));
        // The first image found in the tab layout has no bottom margin.
        ImageView image = findImage(tabs);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).bottomMargin);
    }

    @Test
    public void vipGetsNoBannerAndReselectScrollsTheStoreUp() throws Exception {
        // vip is stored as 1 before the activity starts, so even the shelf tab gets no banner.
        CacheStore.getInstance().putInt("vip", 1);
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().visible().get();
        Wait.until("store list", () -> activity.mainFragment.recyclerView.getAdapter().getItemCount() > 4);
        activity.navTabLayout.getTabAt(2).select();
        Wait.idle(50);
        assertEquals(0, activity.bannerContainer.getChildCount());

        // Back on the store tab, the list is scrolled to item 3; selecting the already selected
        // tab 0 again brings the first visible item back to 0.
        activity.navTabLayout.getTabAt(0).select();
        LinearLayoutManager layout = (LinearLayoutManager) activity.mainFragment.recyclerView.getLayoutManager();
        layout.scrollToPositionWithOffset(3, 0);
        Wait.idle(50);
        assertEquals(3, layout.findFirstVisibleItemPosition());
        activity.navTabLayout.getTabAt(0).select();
        Wait.idle(50);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void recreationReusesTheSavedFragments() throws Exception {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.get().navTabLayout.getTabAt(3).select();
        Wait.idle(50);
        // Only tabs shown so far are in the manager: the store and settings fragments make two.
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        // After recreation the new activity's fields point to restored fragments: still two, with
        // the store fragment added and not hidden.
        controller.recreate();
        RootActivity activity = controller.get();
        Wait.idle(50);
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.mainFragment.isAdded());
        assertFalse(activity.mainFragment.isHidden());
        assertTrue(activity.settingsFragment.isAdded());
    }

    /**
     * Depth-first search returning the first ImageView found, or null if there is none.
     */
    private static ImageView findImage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                return (ImageView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                ImageView found = findImage((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
