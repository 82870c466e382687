/*
 * Checks how network changes reach the app. NetworkReceiver's singleton tells its listeners
 * "connected" or "disconnected" based on the active NetworkInfo, and RootActivity registers it and
 * its own listener while the activity is alive. The network helper sets the shadow
 * ConnectivityManager's active network, broadcasts CONNECTIVITY_ACTION and idles the main looper,
 * so each call's effects are complete when it returns. A reconnect after a disconnect reloads the
 * empty store and gives the categories pager a new adapter; a connect event with no disconnect
 * before it does neither.
 */
package com.app.tim.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import androidx.viewpager.widget.PagerAdapter;

import app.book.home.HomeAdapter;
import app.book.loader.BookRepository;
import com.app.tim.book.view.RootActivity;
import h.c.a.a.network.NetworkListener;
import h.c.a.a.network.NetworkReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(StubSitesRunner.class)
public class ConnectivityTest {

    @Test
    public void reconnectAfterDisconnectReloadsEmptyStoreAndCategories() throws Exception {
        // Lets the load begun at app start finish, then swaps in an empty BookRepository. The new
        // activity's store therefore has nothing, and only a reload can fill it.
        Wait.until("start loads", () -> BookRepository.instance.rankings.size() == 20);
        BookRepository.instance = new BookRepository();
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        activity.navTabLayout.getTabAt(1).select();
        Wait.until("categories tab", () -> activity.bookSortFragment.viewPager.getAdapter() != null);
        PagerAdapter categories = activity.bookSortFragment.viewPager.getAdapter();
        HomeAdapter store = activity.mainFragment.adapter;

        // A connect event with no disconnect before it changes nothing: the store stays empty, and
        // the pager keeps the same adapter.
        network(wifi(true, true));
        Wait.idle(300);
        assertNull(store.recommendBooks);
        assertSame(categories, activity.bookSortFragment.viewPager.getAdapter());

        // A disconnect followed by a reconnect brings in 20 recommended books and 5 carousel
        // books, and installs a new categories adapter that again has 11 tabs.
        network(null);
        network(wifi(true, true));
        Wait.until("store reloaded", () -> store.recommendBooks != null && store.recommendBooks.size() == 20
                && store.cacheBooks != null && store.cacheBooks.size() == 5);
        assertEquals("剑问苍穹", store.recommendBooks.get(0).bookName);
        assertNotSame(categories, activity.bookSortFragment.viewPager.getAdapter());
        assertEquals(11, activity.bookSortFragment.tabLayout.getTabCount());
    }

    @Test
    public void aDestroyedRootActivityLeavesTheReceiverAndItsListener() {
        NetworkReceiver receiver = NetworkReceiver.InstanceHolder.INSTANCE;
        // Destroying the activity must unregister the receiver and remove its listener. A new
        // activity then adds exactly its own listener and one registration.
        Robolectric.buildActivity(RootActivity.class).setup().pause().stop().destroy();
        assertTrue(receiver.listeners.isEmpty());
        assertEquals(0, registered(receiver));
        RootActivity again = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertEquals(Arrays.asList(again.networkListener), receiver.listeners);
        assertEquals(1, registered(receiver));
    }

    static long registered(NetworkReceiver receiver) {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Counts the registered receivers for CONNECTIVITY_ACTION that are this exact instance, so
        // a double registration would count as 2.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).stream().filter(r -> r == receiver).count();
    }

    @Test
    public void receiverReportsConnectedOnlyForAnActiveConnectedAvailableNetwork() {
        List<String> heard = new ArrayList<>();
        NetworkReceiver receiver = NetworkReceiver.InstanceHolder.INSTANCE;
        receiver.listeners.add(new NetworkListener() {
            @Override
            public void onNetworkDisconnected() {
                heard.add("down");
            }

            @Override
            public void onNetworkConnected() {
                heard.add("up");
            }
        });
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The expected order of events is: no network gives down, connected and available gives
        // up, connected but unavailable gives down, and disconnected gives down.
        for (NetworkInfo info : Arrays.asList(null, wifi(true, true), wifi(true, false), wifi(false, true))) {
            shadowOf(connectivity()).setActiveNetworkInfo(info);
            receiver.onReceive(RuntimeEnvironment.getApplication(), change);
        }
        // A broadcast with another action is ignored and adds nothing to heard.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BATTERY_CHANGED));
        // A context whose getSystemService throws SecurityException makes the receiver report
        // down, which is the fifth entry, instead of throwing.
        receiver.onReceive(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                throw new SecurityException("no network state");
            }
        }, change);
        assertEquals(Arrays.asList("down", "up", "down", "down", "down"), heard);
    }

    static NetworkInfo wifi(boolean connected, boolean available) {
        // The detailed state and the state both follow connected, while availability is set
        // separately.
        return ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, available,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Sets the active network (null: none) and broadcasts the change to the app. */
    static void network(NetworkInfo info) {
        shadowOf(connectivity()).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
