package app.remote;

/**
 * What a RemoteProvider hands out; its users call nothing on it.
 */
public interface RemoteHandle {
}
