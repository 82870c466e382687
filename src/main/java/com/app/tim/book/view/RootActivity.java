/*
 * Hosts the main screen: four fragments (home, categories, shelf, settings) swapped in one
 * container under a bottom TabLayout. On recreation the fragments are fetched back from saved
 * state by key, and any not found are created fresh. showFragment adds a fragment if needed and
 * hides all the others. A NetworkListener on the shared NetworkReceiver reloads home data and
 * categories on a reconnect that follows a disconnect, tracked through loadState. onDestroy
 * unregisters both the listener and the receiver.
 */
package com.app.tim.book.view;

import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.tim.book.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.tabs.TabLayout;

import app.book.home.CacheStore;
import app.book.reader.core.common.BaseFragmentActivity;
import app.book.home.ShowFragmentRunnable;
import app.book.home.MainTabSelectedListener;
import app.book.home.HomeFragment;
import app.book.loader.BookRepository;
import h.c.a.a.network.NetworkListener;
import h.c.a.a.network.NetworkReceiver;
import app.book.ui.SettingsFragment;
import app.book.ui.BookSortFragment;
import app.book.ui.BookshelfFragment;

public class RootActivity extends BaseFragmentActivity {


    public HomeFragment mainFragment;

    public BookshelfFragment bookshelfFragment;

    public BookSortFragment bookSortFragment;

    public SettingsFragment settingsFragment;

    /**
     * These keys must be the same in onSaveInstanceState and onCreate, or a restored fragment is
     * not found and a duplicate is created.
     */
    public String keyMain = "main";
    public String keyBookshelf = "bs";
    public String keyBookSort = "bst";
    public String keySettings = "sf";
    /**
     * -1 at start, 0 after a disconnect, 1 once a reconnect has been handled; only 0 makes a
     * connect event reload, so the first connect after start does nothing.
     */
    public int loadState = -1;


    public AppEventsLogger appEventsLogger;

    public ViewGroup bannerContainer;


    public TabLayout navTabLayout;

    public NetworkListener networkListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }

        appEventsLogger = AppEventsLogger.newLogger(this);

        // After recreation the fragment manager already holds the saved fragments, so they are
        // fetched back rather than rebuilt.
        if (savedInstanceState != null){
            mainFragment = (HomeFragment)getSupportFragmentManager().getFragment(savedInstanceState, keyMain);
            settingsFragment = (SettingsFragment)getSupportFragmentManager().getFragment(savedInstanceState, keySettings);
            bookshelfFragment = (BookshelfFragment)getSupportFragmentManager().getFragment(savedInstanceState, keyBookshelf);
            bookSortFragment = (BookSortFragment)getSupportFragmentManager().getFragment(savedInstanceState, keyBookSort);
        }

        // Null on a fresh start, or when the fragment had not been added before saving and was
        // therefore not stored.
        if (mainFragment == null){
            mainFragment = new HomeFragment();
        }
        if (bookshelfFragment == null){
            bookshelfFragment = new BookshelfFragment();
        }
        if (bookSortFragment == null){
            bookSortFragment = new BookSortFragment();
        }
        if (settingsFragment == null){
            settingsFragment = new SettingsFragment();
        }

        // Only the home fragment is added here; each other fragment is added the first time
        // showFragment gets it.
        showFragment( mainFragment);


        navTabLayout = findViewById(R.id.nav_bar_view);
        bannerContainer = findViewById(R.id.banner_container);

        TabLayout.Tab storeTab = navTabLayout.newTab();
        storeTab.setText(MainApplication.getAppResources().getText(R.string.book_store));
        storeTab.setIcon(R.drawable.ic_main_32);


        TabLayout.Tab sortTab = navTabLayout.newTab();
        sortTab.setText(MainApplication.getAppResources().getText(R.string.book_sort));
        sortTab.setIcon(R.drawable.ic_book_sort_32_us);


        TabLayout.Tab shelfTab = navTabLayout.newTab();
        shelfTab.setText(MainApplication.getAppResources().getText(R.string.book_shelf));
        shelfTab.setIcon(R.drawable.ic_bookshelf_32_us);

        TabLayout.Tab settingsTab = navTabLayout.newTab();
        settingsTab.setText(MainApplication.getAppResources().getText(R.string.book_settings));
        settingsTab.setIcon(R.drawable.ic_settings_32_us);

        // The second argument is true only while the layout is empty, so only the store tab (index
        // 0) is selected; the tabs end up at indices 0 to 3 in this order.
        navTabLayout.addTab(storeTab, navTabLayout.getTabCount() == 0);
        navTabLayout.addTab(sortTab, navTabLayout.getTabCount() == 0);
        navTabLayout.addTab(shelfTab, navTabLayout.getTabCount() == 0);
        navTabLayout.addTab(settingsTab, navTabLayout.getTabCount() == 0);

        // Posted to the tab layout, so it runs on the UI thread after the current onCreate work
        // finishes.
        navTabLayout.post(new ShowFragmentRunnable( this));

        // The listener is added after the tabs, so the selection of the first tab while adding is
        // not sent to it.
        navTabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));

        // This second call wins over the white set earlier, so the status bar ends up yellow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.yellow)); // 修改颜色为黄色
        }

        networkListener = new NetworkListener() {
            @Override
            public void onNetworkConnected() {
                if (loadState == 0){
                    // Home data reloads only when no rankings are held and the home list's adapter
                    // already exists.
                    if (BookRepository.instance.rankings.size() == 0){
                        if (mainFragment.adapter != null) {
                            int gender = CacheStore.getInstance().getInt("gender");
                            BookRepository.instance.loadBooks(gender);
                            BookRepository.instance.loadRankings(gender);

                            mainFragment.adapter.notifyDataSetChanged();
                        }

                    }
                    // The categories tab reloads after every reconnect that follows a disconnect.
                    if (bookSortFragment != null){
                        // Categories are reloaded on every handled reconnect, whatever the state
                        // of the home data.
                        bookSortFragment.loadCategories(true);
                    }
                    // Set to 1 so that further connect broadcasts do not reload again until
                    // another disconnect.
                    loadState = 1;
                }
            }

            @Override
            public void onNetworkDisconnected() {
                loadState = 0;
            }
        };
        NetworkReceiver networkReceiver = NetworkReceiver.InstanceHolder.INSTANCE;
        // A fresh listener object is made on each onCreate, so this check only skips the same
        // instance; onDestroy removes it again.
        if (!networkReceiver.listeners.contains(networkListener)) {
            networkReceiver.listeners.add(networkListener);
        }
        // Paired with unregisterReceiver in onDestroy; each created activity registers the shared
        // receiver once.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the receiver is unregistered.
        NetworkReceiver.InstanceHolder.INSTANCE.listeners.remove(networkListener);
        unregisterReceiver(NetworkReceiver.InstanceHolder.INSTANCE);
        super.onDestroy();
    }

    /**
     * With a null fragment nothing is committed, so the hide of mainFragment queued above is
     * dropped as well.
     */
    public final void showFragment(Fragment f){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mainFragment != null){
            transaction.hide(mainFragment);
        }

        if (f != null){
            if (!f.isAdded()){
                transaction.add(R.id.main_contain, f, null);
            }
            transaction.show(f);
            // Transaction operations run in order, so when f is mainFragment, the earlier hide is
            // followed by show and it stays visible.
            if (mainFragment != f){
                transaction.hide(mainFragment);
            }
            if (bookshelfFragment != f){
                transaction.hide(bookshelfFragment);
            }

            if (bookSortFragment != f){
                transaction.hide(bookSortFragment);
            }
            if (settingsFragment != f){
                transaction.hide(settingsFragment);
            }
            transaction.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // putFragment throws IllegalStateException for a fragment the manager does not hold, hence
        // each isAdded check.
        if (mainFragment != null && mainFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, keyMain, mainFragment);
        }

        if (bookshelfFragment != null && bookshelfFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, keyBookshelf, bookshelfFragment);
        }

        if (settingsFragment != null && settingsFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState,  keySettings, settingsFragment);
        }
        // 存储其他 Fragment 的状态...
        if (bookSortFragment != null && bookSortFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, keyBookSort, bookSortFragment);
        }

        // The fragment references are written into outState before the superclass saves its state.
        super.onSaveInstanceState(outState);
    }

    /**
     * Clears the bottom margin of every ImageView in the hierarchy.
     */
    public final void removeImageMargins(ViewGroup parentView) {
        // ViewGroups are searched recursively and ImageViews are changed; each ImageView's layout
        // params must be MarginLayoutParams, or the cast fails.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            if (child instanceof ViewGroup) {
                removeImageMargins((ViewGroup) child);
            } else if (child instanceof ImageView) {
                // 获取 ImageView 的 LayoutParams
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                // 设置 LayoutParams 中的 bottomMargin 为 0
                layoutParams.bottomMargin = 0;
                // 重新布局
                child.requestLayout();
            }
        }

    }
}
