/*
 * Hands out lazily created Android Handlers. One is tied to a single background HandlerThread,
 * which is built again whenever it is missing, dead or interrupted. The other is tied to the main
 * looper. postToWorker queues work on the background thread.
 */
package app.ads.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {

    //工作线程
    public static Handler workerHandler;
    public static HandlerThread workerThread;
    public static Handler adHandler;
    public static HandlerThread adThread;
    public static Handler mainHandler;


    public static synchronized Handler getWorkerHandler() {
        // This method is synchronized, so concurrent callers cannot each start a thread. A thread
        // that has quit is replaced rather than posted to.
        if (workerHandler == null||!workerThread.isAlive()||workerThread.isInterrupted()) {

            workerThread = new HandlerThread("book_async_thread");

            workerThread.start();
            // getLooper waits until the started thread has prepared its looper, so start must come
            // first.
            workerHandler = new Handler(workerThread.getLooper());

        }
        return workerHandler;
    }


    public static Handler getMainHandler() {
        if (mainHandler == null) {

            mainHandler = new Handler(Looper.getMainLooper());

        }
        return mainHandler;
    }

    public static void postToWorker(Runnable runnable) {


        // Runnables run one at a time, in the order they were posted, on the single worker thread.
        getWorkerHandler().post(runnable);

    }


}
