package app.reader.ui;

/**
 * Callbacks of a chapter download.
 */
public interface CacheContract {

    /**
     * For example, chapter 3 reports 3 when stored and -4 when it failed.
     */
    interface CacheListener {
        /**
         * Called once per chapter handled: its index (0 or more) when it was stored, -(index+1) when it
         * failed.
         */
        void onChapterCached(int result);
    }
}
