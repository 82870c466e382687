/*
 * Handles the result of one chapter download. On success it marks the chapter cached, reports the
 * chapter index to the callback, and then stores both the content and the chapter row. On error it
 * waits one second on the worker thread and then calls BookApi.cacheChapter again with a count one
 * higher. It stops once the count reaches 3.
 */
package app.ads.worker;

import app.book.db.entity.BookCategory;
import app.book.db.entity.ChapterInfo;
import app.book.session.DbManager;
import app.reader.ui.CacheContract;

import app.book.api.BookApi;

import io.reactivex.Observer;

/**
 * 章节缓存的subscriber
 */
final public  class ChapterDownloadSubscriber  implements Observer {

    public final ChapterInfo chapter;
    public final CacheContract.CacheListener callback;
    public  final  int retryCount;
    public  final String origin;

    public  ChapterDownloadSubscriber(ChapterInfo chapter , CacheContract.CacheListener callback,
                                      int retryCount, String origin){

        this.chapter = chapter;
        this.callback = callback;
        this.retryCount = retryCount;
        this.origin = origin;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

        // Counts 0, 1 and 2 schedule another attempt. The subscriber whose count is 3 reports
        // failure instead.
        if (retryCount < 3) {
            //失败后在工作线程延迟1秒重试，最多重试3次
            int retry = retryCount + 1;

            ThreadHelper.getWorkerHandler()
                    .postDelayed(  ()->
                            BookApi.cacheChapter(origin, chapter, retry, callback)
                     , 1000);

        } else {

            // A failed index is sent as -index - 1. Index 0 becomes -1 and index 5 becomes -6, so
            // the value is always negative and can never clash with a valid index.
            callback.onChapterCached(-chapter.index - 1);
        }

    }

    @Override
    public void onNext(Object o) {

        // The emitted item must be a BookCategory, or this cast throws ClassCastException.
        BookCategory category = (BookCategory)o;


        chapter.cached = true;

        // The callback fires before the database writes below.
        callback.onChapterCached(chapter.index);

        //解析出结果，立即存入本地数据库
        DbManager.getInstance().getSession().bookContentDao.insertOrReplace(category);

        // The chapter row is saved with the cached flag that was set above.
        DbManager.getInstance().getSession().chapterListDao.insertOrReplace(chapter) ;

    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }
}
