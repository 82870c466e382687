/*
 * Lazily created singleton. On first use it opens ibook_db through BookOpenHelper, builds a
 * BookDaoMaster on the writable connection, and keeps one DaoSession that all callers share.
 * getInstance uses double-checked locking on the class, so only the first caller does the setup.
 */
package app.book.session;

import android.database.sqlite.SQLiteDatabase;

import app.book.db.BookDaoMaster;
import app.book.db.DaoSession;

import com.app.tim.book.view.MainApplication;


/**
 * 获取数据库操作的类
 */
public class DbManager {

    public DaoSession daoSession;
    public BookDaoMaster daoMaster;
    public static DbManager instance;
    public BookDaoMaster.BookOpenHelper openHelper;
    public SQLiteDatabase database;

    public DbManager() {

        //BookOpenHelper 负责创建数据库，Schema 版本不一致时删除所有表并重建
        openHelper = new BookDaoMaster.BookOpenHelper(MainApplication.instance, "ibook_db", null);

        // The first call creates the tables, or drops and recreates them on a version change, so
        // it does disk work on the calling thread.
        database = openHelper.getWritableDatabase();

        daoMaster = new BookDaoMaster(database);
        daoSession = daoMaster.newSession();

    }

    public DaoSession getSession() {

        // The constructor always sets daoSession, so this branch runs only if the public field is
        // later set to null.
        if (daoSession == null) {

            daoSession = daoMaster.newSession();
        }

        return daoSession;
    }

    public static DbManager getInstance() {

        if (instance == null) {

            synchronized (DbManager.class) {

                // The second check stops a thread that waited for the lock from building another
                // instance.
                if (instance == null) {

                    instance = new DbManager();
                }
            }
        }

        return instance;
    }


}
