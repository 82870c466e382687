package com.app.tim.book.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import reader.core.model.data.db.DaoSession;
import reader.core.model.data.db.bean.BookInfoBean;

import n.a.a.g.c;

/** 
 * DAO for table "BOOK_INFO_BEAN".
*/
public class BookInfoBeanDao extends n.a.a.a {

    /**
     * The column order in Properties gives the bind and cursor positions used below: bind index =
     * ordinal + 1, cursor index = offset + ordinal.
     */
    public static final String TABLENAME = "BOOK_INFO_BEAN";

    /**
     * Properties of entity BookInfoBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary-key column, so the book name is the key of this
         * table.
         */
        public final static n.a.a.f_2 Name = new n.a.a.f_2(0, String.class, "name", true, "NAME");
        public final static n.a.a.f_2 ChapterUrl = new n.a.a.f_2(1, String.class, "chapterUrl", false, "CHAPTER_URL");
        public final static n.a.a.f_2 FinalRefreshData = new n.a.a.f_2(2, long.class, "finalRefreshData", false, "FINAL_REFRESH_DATA");
        public final static n.a.a.f_2 CoverUrl = new n.a.a.f_2(3, String.class, "coverUrl", false, "COVER_URL");
        public final static n.a.a.f_2 Author = new n.a.a.f_2(4, String.class, "author", false, "AUTHOR");
        public final static n.a.a.f_2 Introduce = new n.a.a.f_2(5, String.class, "introduce", false, "INTRODUCE");
        public final static n.a.a.f_2 Origin = new n.a.a.f_2(6, String.class, "origin", false, "ORIGIN");
        public final static n.a.a.f_2 Kind = new n.a.a.f_2(7, String.class, "kind", false, "KIND");
        public final static n.a.a.f_2 UpdateTime = new n.a.a.f_2(8, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public BookInfoBeanDao(n.a.a.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        BookInfoBean entity = (BookInfoBean) o;
        // Bindings are cleared first, so a null field is left unbound and written as SQL NULL
        // instead of keeping the previous row's value.
        stmt.clearBindings();
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String chapterUrl = entity.chapterUrl;
        if (chapterUrl != null) {
            stmt.bindString(2, chapterUrl);
        }
        // The primitive long is always bound and is never null.
        stmt.bindLong(3, entity.finalRefreshData);
 
        String coverUrl = entity.coverUrl;
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
 
        String author = entity.author;
        if (author != null) {
            stmt.bindString(5, author);
        }
 
        String introduce = entity.introduce;
        if (introduce != null) {
            stmt.bindString(6, introduce);
        }
 
        String origin = entity.origin;
        if (origin != null) {
            stmt.bindString(7, origin);
        }
 
        String kind = entity.kind;
        if (kind != null) {
            stmt.bindString(8, kind);
        }
 
        String updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.bindString(9, updateTime);
        }
    }

    @Override
    public void d(c stmt, Object o) {
        BookInfoBean entity = (BookInfoBean) o;
        stmt.e();
 
        String name = entity.name;
        if (name != null) {
            stmt.c(1, name);
        }
 
        String chapterUrl = entity.chapterUrl;
        if (chapterUrl != null) {
            stmt.c(2, chapterUrl);
        }
        stmt.d(3, entity.finalRefreshData);
 
        String coverUrl = entity.coverUrl;
        if (coverUrl != null) {
            stmt.c(4, coverUrl);
        }
 
        String author = entity.author;
        if (author != null) {
            stmt.c(5, author);
        }
 
        String introduce = entity.introduce;
        if (introduce != null) {
            stmt.c(6, introduce);
        }
 
        String origin = entity.origin;
        if (origin != null) {
            stmt.c(7, origin);
        }
 
        String kind = entity.kind;
        if (kind != null) {
            stmt.c(8, kind);
        }
 
        String updateTime = entity.updateTime;
        if (updateTime != null) {
            stmt.c(9, updateTime);
        }
    }

    @Override
    public Object m(Cursor cursor, int offset) {
        // The key is read from the first column, matching the ordinal of Name.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Object l(Cursor cursor, int offset) {
        // The constructor arguments follow the column order; a NULL string column becomes null,
        // and a NULL in the long column reads as 0.
        BookInfoBean entity = new BookInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chapterUrl
            cursor.getLong(offset + 2), // finalRefreshData
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coverUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // introduce
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // origin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // kind
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // updateTime
        );
        return entity;
    }
    
    @Override
    public Object p(Object o, long rowId) {
        BookInfoBean entity = (BookInfoBean) o;
        return entity.name;
    }
    
    @Override
    public Object f(Object o) {
        BookInfoBean entity = (BookInfoBean) o;
        if(entity != null) {
            return entity.name;
        } else {
            return null;
        }
    }
    
}
