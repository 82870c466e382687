package app.book.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class OpenSiteListener implements View.OnClickListener {
    public final SettingsFragment.SettingsAdapter adapter;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://reader-home.example/%E9%A6%96%E9%A1%B5"));
        // start the browser through the host of the settings fragment
        Fragment fragment = adapter.fragment;
        Object host = fragment.getHost();
        // The page can only be opened from an attached fragment. A detached one throws instead of
        // starting the view intent.
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        // The intent is handed to the host of the outer fragment obtained through adapter.
        fragment.startActivity(intent);
    }

    public OpenSiteListener(SettingsFragment.SettingsAdapter adapter) {
        this.adapter = adapter;
    }
}
