package app.reader.ui;

import android.text.format.DateFormat;

/**
 * Shows the current time on the task's page; runs on the page's handler.
 */
public class UiRefreshRunnable implements Runnable {

    public final UiRefreshTask task;

    public void run() {
        // 24-hour hours and minutes in the device's time zone, e.g. 09:05 or 21:40.
        task.owner.clockText.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
    }

    public UiRefreshRunnable(UiRefreshTask task) {
        this.task = task;
    }
}
