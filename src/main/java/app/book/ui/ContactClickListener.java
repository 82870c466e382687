package app.book.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.tim.book.R;
import com.app.tim.book.view.MainApplication;

/**
 * Settings row "contact us": opens the user's mail app with a new message to the app's support
 * address.
 */
public final class ContactClickListener implements View.OnClickListener {
    public static final ContactClickListener INSTANCE = new ContactClickListener();

    @Override
    public final void onClick(View view) {
        // Only the recipient is set; the message gets no subject or body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MainApplication.getAppResources().getString(R.string.contact_email)));
        // Started from the application context, so it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no installed app handles mailto.
        MainApplication.instance.startActivity(intent);
    }
}
