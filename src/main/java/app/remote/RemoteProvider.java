/*
 * Abstract source of a RemoteHandle; provide may throw RemoteException.
 */
package app.remote;

import android.os.RemoteException;

public abstract class RemoteProvider {

    public abstract RemoteHandle provide() throws RemoteException;
}
