/*
 * Static shelf helpers around the greenDAO session: flag-merged saves queued as ShelfSaveTask,
 * lookups of stored flags and of the last saved book, screen launches from the application
 * context, and a language choice. Saves reach the UI through the shared listeners list, which
 * ShelfSaveTask walks after each write. openReader expects the book to be in BookCacheManager
 * already, as ItemOpenListener puts it there.
 */
package app.shelf;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.app.tim.book.dao.BookInfoBeanDao;
import com.app.tim.book.dao.BookShelfBeanDao;
import com.app.tim.book.test.TestActivity;
import com.app.tim.book.test.TestSortActivity;
import com.app.tim.book.view.MainApplication;
import com.app.tim.book.view.read.ReadBookActivity;

import app.ads.worker.ThreadHelper;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.home.BookCacheManager;
import app.book.home.CacheStore;
import app.book.session.DbManager;
import app.novel.fetch.SourceRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class ShelfHelper {
    /**
     * Shared by all callers; ShelfSaveTask notifies each registered listener in list order after a
     * save.
     */
    public static List<ShelfListener> listeners = new ArrayList<>();

    /**
     * Notified after a shelf entry has been saved.
     */
    public interface ShelfListener {
        void onShelfChanged(BookShelfBean book);
    }

    /**
     * flag > 0 adds bits to the stored saveType, and flag <= 0 masks it with -flag. The write is
     * queued through ThreadHelper.postToWorker instead of happening here.
     */
    public static void saveShelfAsync(BookShelfBean book, int flag) {
        ThreadHelper.postToWorker(new ShelfSaveTask(book, flag));
    }


    public static boolean isChineseUser() {
        CacheStore appCache;

        // 0 follows the system locale
        appCache = CacheStore.getInstance();
        // 1 returns true, and any other non-zero value, such as 2, returns false.
        int lang = appCache.getInt("user_language");
        if (lang == 0)
            return isChineseLocale();
        else
            return lang == 1;
    }

    public static void openBookDetail(String bookName) {
        // Started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK, added below; the other launchers here do the same.
        Intent intent = new Intent(MainApplication.instance, TestActivity.class);
        // The detail screen gets the book by name under data_key, the same key openReader uses.
        intent.putExtra("data_key", bookName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.instance.startActivity(intent);
    }

    public static void openSortActivity(boolean complete) {
        Intent intent = new Intent(MainApplication.instance, TestSortActivity.class);
        intent.putExtra("i_c_p", complete);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.instance.startActivity(intent);
    }

    public static void openReader(String bookName, int chapterIndex) {
        Intent intent = new Intent(MainApplication.instance, ReadBookActivity.class);
        intent.putExtra("data_key", bookName);

        // Only a changed chapter resets pageIndex to -1. Reopening at the same chapter keeps the
        // stored page.
        BookShelfBean bookRecord = BookCacheManager.getInstance().books.get(bookName);
        // For example, a record at chapter 4 opened with 7 becomes chapter 7, page -1, while
        // opened with 4 it is left untouched. With no cached record, nothing is changed.
        if (bookRecord != null && bookRecord.chapterIndex != chapterIndex) {
            bookRecord.chapterIndex = chapterIndex;
            bookRecord.pageIndex = -1;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.instance.startActivity(intent);

        // Runs after any index change, so SourceRegistry receives the updated record.
        SourceRegistry.saveBook(bookRecord);
    }

    /**
     * Returns the saveType of the first shelf row whose Name equals bookName, or 0 when no row
     * matches.
     */
    public static int getBookFlags(String bookName) {
        BookShelfBeanDao bookDao = DbManager.getInstance().getSession().bookShelfDao;
        QueryBuilder q = bookDao.queryBuilder();
        q.where(BookShelfBeanDao.Properties.Name.eq(bookName));
        List<BookShelfBean> books;
        books = q.build().list();
        if (books.size() > 0) {
            BookShelfBean bookShelfBean = books.get(0);
            return bookShelfBean.saveType;
        }
        return 0;
    }

    /**
     * Returns the most recently saved shelf row whose saveType equals 2, with its BookInfoBean
     * attached when one has the same name. When no row matches it returns a new empty
     * BookShelfBean, never null.
     */
    public static BookShelfBean loadLastBook() {
        AbstractDao bookDao = DbManager.getInstance().getSession().getDao(BookShelfBean.class);
        QueryBuilder builder = bookDao.queryBuilder();

        // An equality test, not a bit test: a row with saveType 3 is not picked.
        builder.where(BookShelfBeanDao.Properties.SaveType.eq(2));
        // ShelfSaveTask sets finalDate to the save time, so descending order puts the latest save
        // first.
        builder.orderDesc(BookShelfBeanDao.Properties.FinalDate);

        List<BookShelfBean> books = builder.list();
        if (books.size() > 0) {
            BookShelfBean result = books.get(0);

            String name = result.bookName;
            bookDao = DbManager.getInstance().getSession().getDao(BookInfoBean.class);
            builder = bookDao.queryBuilder();
            builder.where(BookInfoBeanDao.Properties.Name.eq(name));
            List<BookInfoBean> infos = builder.list();
            if (infos.size() > 0)
                result.info = infos.get(0);

            return result;
        }

        return new BookShelfBean();
    }

    public static boolean isChineseLocale() {
        Resources res = MainApplication.getAppResources();
        Configuration config = res.getConfiguration();
        Locale locale = config.locale;
        // Script is checked before country: zh-Hant-CN returns false, while a CN locale with no
        // script returns true.
        if ("Hans".equals(locale.getScript()))
            return true;
        else if ("Hant".equals(locale.getScript()))
            return false;
        else switch (locale.getCountry()) {
            case "CN":
                return true;
            default:
                return false;
        }
    }


}
