/*
 * Groups the four book DAOs for one session. From the master's map of DAO class to DaoConfig, it
 * copies each config, sets up that copy's identity scope with the requested type, and builds the
 * DAO on the copy. It then registers the DAO under its entity class, so the session's generic
 * entity calls reach the right table. Callers use the public DAO fields directly, such as
 * bookContentDao and chapterListDao.
 */
package app.book.db;

import app.book.db.entity.BookCategory;
import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;

import com.app.tim.book.dao.BookContentBeanDao;
import com.app.tim.book.dao.BookInfoBeanDao;
import com.app.tim.book.dao.BookShelfBeanDao;
import com.app.tim.book.dao.ChapterListBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public final DaoConfig contentScope;
    public final BookContentBeanDao bookContentDao;

    public final DaoConfig infoScope;
    public final BookInfoBeanDao bookInfoDao;

    public final DaoConfig shelfScope;
    public final BookShelfBeanDao bookShelfDao;

    public final DaoConfig chapterScope;
    public final ChapterListBeanDao chapterListDao;

    public DaoSession(Database db, IdentityScopeType scopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);

        // Copying the config gives this session its own identity scope, leaving the master's
        // shared config untouched. The DAO class must have been registered in BookDaoMaster, or
        // map.get finds nothing.
        contentScope = new DaoConfig(map.get(BookContentBeanDao.class));
        // IdentityScopeType.None turns off entity caching for this DAO. Session keeps one cache
        // per session.
        contentScope.initIdentityScope(scopeType);

        infoScope = new DaoConfig(map.get(BookInfoBeanDao.class));
        infoScope.initIdentityScope(scopeType);

        shelfScope = new DaoConfig(map.get(BookShelfBeanDao.class));
        shelfScope.initIdentityScope(scopeType);

        chapterScope = new DaoConfig(map.get(ChapterListBeanDao.class));
        chapterScope.initIdentityScope(scopeType);
        //用各自的配置创建 dao，并按实体类型登记
        bookContentDao = new BookContentBeanDao(contentScope, this);
        bookInfoDao = new BookInfoBeanDao(infoScope, this);
        bookShelfDao = new BookShelfBeanDao(shelfScope, this);
        chapterListDao = new ChapterListBeanDao(chapterScope, this);

        // BookCategory objects are what the content table stores. The download subscriber inserts
        // them through this DAO.
        registerDao(BookCategory.class, bookContentDao);
        // The info and shelf DAOs are typed on Object (their overrides take Object and cast), so
        // their entity classes are passed raw.
        registerDao((Class) BookInfoBean.class, bookInfoDao);
        registerDao((Class) BookShelfBean.class, bookShelfDao);
        // ChapterInfo rows go to the chapter-list table, keyed by chapter url.
        registerDao(ChapterInfo.class, chapterListDao);
    }

}
