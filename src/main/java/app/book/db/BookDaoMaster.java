/*
 * greenDAO master for a four-table book schema at version 1. The constructor wraps a
 * SQLiteDatabase and registers DAO classes for chapter content, book info, shelf entries and
 * chapter lists. newSession builds a DaoSession from the configs those registrations produce. The
 * nested helpers create every table on first open. When an older stored version is found, they
 * drop all four tables and create them again, which discards any stored content.
 */
package app.book.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.tim.book.dao.BookContentBeanDao;
import com.app.tim.book.dao.BookInfoBeanDao;
import com.app.tim.book.dao.BookShelfBeanDao;
import com.app.tim.book.dao.ChapterListBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

// 数据库主类，schema 版本为 1，为每个表登记 DAO 配置
public class BookDaoMaster extends AbstractDaoMaster {
    public BookDaoMaster(SQLiteDatabase db) {
        // This version number must match the 1 that BookDatabaseHelper passes to
        // DatabaseOpenHelper.
        super(new StandardDatabase(db), 1);
        // Each registration adds a DaoConfig to daoConfigMap under its DAO class. DaoSession looks
        // each one up by that class.
        registerDaoClass(BookContentBeanDao.class);
        registerDaoClass(BookInfoBeanDao.class);
        registerDaoClass(BookShelfBeanDao.class);
        registerDaoClass(ChapterListBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope caches entities by key within one session, so loading the
        // same key twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }


    public static class BookOpenHelper extends BookDatabaseHelper {

        public BookOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The factory argument is not forwarded. null is passed up instead, so the default
            // cursor factory is always used.
            super(context, name, null);
        }

        // 升级时删除所有表后重新建表
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets the drops succeed even when a table was never created.
            db.execSQL("DROP TABLE IF EXISTS \"BOOK_CONTENT_BEAN\"");
            db.execSQL("DROP TABLE IF EXISTS \"BOOK_INFO_BEAN\"");
            db.execSQL("DROP TABLE IF EXISTS \"BOOK_SHELF_BEAN\"");
            db.execSQL("DROP TABLE IF EXISTS \"CHAPTER_LIST_BEAN\"");
            // Creates the tables again with the version-1 definitions, leaving them empty.
            onCreate(db);
        }
    }

    public static abstract class BookDatabaseHelper extends DatabaseOpenHelper {

        public BookDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        // 创建所有表
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // DUR_CHAPTER_URL is the primary key, so each chapter url has one content row and
            // insertOrReplace overwrites it.
            db.execSQL("CREATE TABLE \"BOOK_CONTENT_BEAN\" (\"DUR_CHAPTER_URL\" TEXT PRIMARY KEY NOT NULL ,\"DUR_CHAPTER_INDEX\" INTEGER NOT NULL ,\"DUR_CHAPTER_CONTENT\" TEXT,\"TAG\" TEXT,\"DUR_PAGE_INDEX\" INTEGER NOT NULL );");
            // The book name is the key, so two books with the same name share one row.
            db.execSQL("CREATE TABLE \"BOOK_INFO_BEAN\" (\"NAME\" TEXT PRIMARY KEY NOT NULL ,\"CHAPTER_URL\" TEXT,\"FINAL_REFRESH_DATA\" INTEGER NOT NULL ,\"COVER_URL\" TEXT,\"AUTHOR\" TEXT,\"INTRODUCE\" TEXT,\"ORIGIN\" TEXT,\"KIND\" TEXT,\"UPDATE_TIME\" TEXT);");
            db.execSQL("CREATE TABLE \"BOOK_SHELF_BEAN\" (\"NOTE_URL\" TEXT,\"MAIN_COVER_URL\" TEXT,\"NAME\" TEXT PRIMARY KEY NOT NULL ,\"DUR_CHAPTER\" INTEGER NOT NULL ,\"DUR_CHAPTER_PAGE\" INTEGER NOT NULL ,\"FINAL_DATE\" INTEGER NOT NULL ,\"ORIGIN\" TEXT,\"LAST_READ_CHAPTER\" TEXT,\"SAVE_TYPE\" INTEGER NOT NULL );");
            // Chapters are keyed by url. HAS_CACHE is the only nullable integer column here.
            db.execSQL("CREATE TABLE \"CHAPTER_LIST_BEAN\" (\"NOTE_URL\" TEXT,\"DUR_CHAPTER_INDEX\" INTEGER NOT NULL ,\"DUR_CHAPTER_URL\" TEXT PRIMARY KEY NOT NULL ,\"DUR_CHAPTER_NAME\" TEXT,\"BOOK_NAME\" TEXT,\"HAS_CACHE\" INTEGER);");
        }
    }
}
