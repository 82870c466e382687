/*
 * Callbacks a NetworkReceiver invokes when connectivity is reported up or down.
 */
package h.c.a.a.network;

public interface NetworkListener {
    public void onNetworkDisconnected();
    public void onNetworkConnected();
}
