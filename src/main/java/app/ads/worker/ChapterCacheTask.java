package app.ads.worker;

import com.app.tim.book.dao.BookContentBeanDao;

import app.book.db.entity.ChapterInfo;
import app.book.session.DbManager;
import app.reader.ui.CacheContract;

import app.book.api.BookApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * For each chapter, it marks the chapter cached if its URL already has a content row. Otherwise it
 * starts a download.
 */
final public class ChapterCacheTask implements Runnable {

    public final List chapters;
    public final CacheContract.CacheListener listener;
    public final String bookName;

    public ChapterCacheTask(List chapters, CacheContract.CacheListener listener, String bookName) {
        this.chapters = chapters;
        this.listener = listener;
        this.bookName = bookName;
    }

    @Override
    public final void run() {

        List chapters = this.chapters;
        CacheContract.CacheListener listener = this.listener;
        String bookName = this.bookName;


        // Unchecked cast, so every element must be a ChapterInfo.
        for (ChapterInfo foreachItem : (List<ChapterInfo>) chapters) {


            String url = foreachItem.url;
            BookContentBeanDao daoBook = DbManager.getInstance().getSession().bookContentDao;
            QueryBuilder queryBuilder = daoBook.queryBuilder();

            // Matches on the content table's primary key, so at most one row comes back.
            queryBuilder.where(BookContentBeanDao.Properties.DurChapterUrl.eq(url));

            if (((ArrayList) queryBuilder.build().list()).size() > 0) {

                foreachItem.cached = true;
                listener.onChapterCached(foreachItem.index);

            } else {
                //本地没有该章节内容时下载缓存
                BookApi.cacheChapter(bookName, foreachItem, 0, listener);
            }
        }
    }
}
