/*
 * Turns connectivity-change broadcasts into calls on registered NetworkListener objects. It
 * reports connected only when the active network exists, is connected and is available.
 */
package h.c.a.a.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;


public class NetworkReceiver  extends BroadcastReceiver {

    /**
     * Any value other than this counts as connected; the code uses 1 for that.
     */
    public static final int STATE_NONE = 0;


    public final List<NetworkListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int networkState = STATE_NONE;

            // A failure while querying leaves the state at STATE_NONE, so it is reported as a
            // disconnect.
            try {

                ConnectivityManager connectionManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo networkInfo = connectionManager == null ? null : connectionManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable())
                    networkState = 1;
                else
                    networkState = STATE_NONE;

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are called on every matching broadcast, even when the state has not
            // changed since the last one.
            if (networkState != STATE_NONE) {
                notifyListeners(true);
            } else {
                notifyListeners(false);

            }

        }
    }

    public final void notifyListeners(boolean connected) {
        if (connected) {
            for (NetworkListener listener : listeners)
                listener.onNetworkConnected();
        } else {
            for (NetworkListener listener : listeners)
                listener.onNetworkDisconnected();
        }
    }
    /**
     * Holds a single receiver, created when this holder class is first used.
     */
    public static class InstanceHolder  {
        public final static  NetworkReceiver INSTANCE = new  NetworkReceiver();
    }
}
