/*
 * Timer task that hands each tick to the owning chapter's handler as a UiRefreshRunnable.
 */
package app.reader.ui;

import java.util.TimerTask;

public class UiRefreshTask extends TimerTask {
	
	public final Chapter owner;
	
	public void run() {
		owner.handler.post(new UiRefreshRunnable(this));
	}
	
	public UiRefreshTask(Chapter owner) {
		this.owner=owner;
	}
}
