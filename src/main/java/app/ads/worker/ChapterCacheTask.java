/*
 * Runs through a list of chapters in order. For each chapter it looks in the local content table
 * for a row with the same url. If one exists, the chapter is marked cached and its index goes to
 * the listener at once. Otherwise a download starts through BookApi.cacheChapter, beginning at
 * retry count 0.
 */
package app.ads.worker;

import com.app.tim.book.dao.BookContentBeanDao;

import app.book.db.entity.ChapterInfo;
import app.book.session.DbManager;
import app.reader.ui.CacheContract;

import app.book.api.BookApi;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

final public class ChapterCacheTask implements Runnable {

    public final List<ChapterInfo> chapters;
    public final CacheContract.CacheListener listener;
    public final String origin;

    public ChapterCacheTask(List<ChapterInfo> chapters, CacheContract.CacheListener listener, String origin) {
        this.chapters = chapters;
        this.listener = listener;
        this.origin = origin;
    }

    @Override
    public final void run() {


        for (ChapterInfo foreachItem : chapters) {


            String url = foreachItem.url;
            // The session comes from the DbManager singleton. That singleton opens the database on
            // first use, so this run can trigger that open.
            BookContentBeanDao contentDao = DbManager.getInstance().getSession().bookContentDao;
            QueryBuilder queryBuilder = contentDao.queryBuilder();

            queryBuilder.where(BookContentBeanDao.Properties.DurChapterUrl.eq(url));

            // Any matching row counts as cached. The url is the table's primary key, so the query
            // returns at most one row.
            if (queryBuilder.build().list().size() > 0) {

                // This changes the shared ChapterInfo object in place, so other holders of the
                // list see the flag too.
                foreachItem.cached = true;
                listener.onChapterCached(foreachItem.index);

            } else {
                //本地没有该章节内容时下载缓存
                BookApi.cacheChapter(origin, foreachItem, 0, listener);
            }
        }
    }
}
