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

import n.a.a.c;
import n.a.a.h.d;

/**
 * Holds one DAO per table, each built from a new config that wraps the master's entry for it and
 * uses the given scope type.
 */
public class DaoSession extends c {
    public final n.a.a.i.a contentScope;
    public final BookContentBeanDao bookContentDao;

    public final n.a.a.i.a infoScope;
    public final BookInfoBeanDao bookInfoDao;

    public final n.a.a.i.a shelfScope;
    public final BookShelfBeanDao bookShelfDao;

    public final n.a.a.i.a chapterScope;
    public final ChapterListBeanDao chapterListDao;

    public DaoSession(n.a.a.g.a db, d scopeType, Map<Class<? extends n.a.a.a<?, ?>>, n.a.a.i.a> map) {
        super(db);

        // The map is expected to be the master's, which registers all four DAO classes.
        contentScope = new n.a.a.i.a(map.get(BookContentBeanDao.class));
        contentScope.a(scopeType);

        infoScope = new n.a.a.i.a(map.get(BookInfoBeanDao.class));
        infoScope.a(scopeType);

        shelfScope = new n.a.a.i.a(map.get(BookShelfBeanDao.class));
        shelfScope.a(scopeType);

        chapterScope = new n.a.a.i.a(map.get(ChapterListBeanDao.class));
        chapterScope.a(scopeType);
        //用各自的配置创建 dao，并按实体类型登记
        bookContentDao = new BookContentBeanDao(contentScope, this);
        bookInfoDao = new BookInfoBeanDao(infoScope, this);
        bookShelfDao = new BookShelfBeanDao(shelfScope, this);
        chapterListDao = new ChapterListBeanDao(chapterScope, this);

        // Content rows are registered under BookCategory, so lookups for BookCategory reach the
        // content DAO.
        a.put(BookCategory.class, bookContentDao);
        a.put(BookInfoBean.class, bookInfoDao);
        a.put(BookShelfBean.class, bookShelfDao);
        a.put(ChapterInfo.class, chapterListDao);
    }

}
