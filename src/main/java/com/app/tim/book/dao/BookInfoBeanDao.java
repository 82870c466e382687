/*
 * Maps BookInfoBean objects to rows of BOOK_INFO_BEAN and back through greenDAO. Properties lists
 * nine columns in order, and the bind and read methods use that same order: bind position n
 * (1-based) and cursor offset n-1 address the same column. The string column NAME is the primary
 * key, so the key methods return entity.name and an insert's row id is never used as the key. Each
 * method takes Object and casts it to BookInfoBean, so passing any other type throws
 * ClassCastException.
 */
package com.app.tim.book.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.book.db.DaoSession;
import app.book.db.entity.BookInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_INFO_BEAN".
*/
public class BookInfoBeanDao extends AbstractDao<Object, String> {

    public static final String TABLENAME = "BOOK_INFO_BEAN";

    /**
     * Properties of entity BookInfoBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks NAME as the primary key, and index 0 is the cursor offset that
         * readKey and both readEntity methods use for it.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property ChapterUrl = new Property(1, String.class, "chapterUrl", false, "CHAPTER_URL");
        /**
         * This column is stored as a long and read with getLong without an isNull check, unlike
         * the string columns, because the matching field is a primitive that cannot hold null.
         */
        public final static Property FinalRefreshData = new Property(2, long.class, "finalRefreshData", false, "FINAL_REFRESH_DATA");
        public final static Property CoverUrl = new Property(3, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Author = new Property(4, String.class, "author", false, "AUTHOR");
        public final static Property Introduce = new Property(5, String.class, "introduce", false, "INTRODUCE");
        public final static Property Origin = new Property(6, String.class, "origin", false, "ORIGIN");
        public final static Property Kind = new Property(7, String.class, "kind", false, "KIND");
        public final static Property UpdateTime = new Property(8, String.class, "updateTime", false, "UPDATE_TIME");
    }


    public BookInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        BookInfoBean entity = (BookInfoBean) o;
        // The statement is reused across entities, and a null string field skips its bind.
        // Clearing first makes such a position bind NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String chapterUrl = entity.chapterUrl;
        if (chapterUrl != null) {
            stmt.bindString(2, chapterUrl);
        }
        // This value is bound unconditionally because the field is a primitive long and has no
        // null case.
        stmt.bindLong(3, entity.finalRefreshDate);
 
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

    /**
     * This overload binds the same positions as the SQLiteStatement overload, for greenDAO's
     * database abstraction. The two must change together, or rows written through one path would
     * misalign with what readEntity reads.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        BookInfoBean entity = (BookInfoBean) o;
        stmt.clearBindings();
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String chapterUrl = entity.chapterUrl;
        if (chapterUrl != null) {
            stmt.bindString(2, chapterUrl);
        }
        stmt.bindLong(3, entity.finalRefreshDate);
 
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
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because NAME is property 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the nine columns starting at offset. The constructor arguments
        // follow the Properties order, so the column order and the constructor signature must stay
        // in step.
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
    public void readEntity(Cursor cursor, Object o, int offset) {
        BookInfoBean entity = (BookInfoBean) o;
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor-based readEntity.
        entity.name = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.chapterUrl = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.finalRefreshDate = cursor.getLong(offset + 2);
        entity.coverUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.author = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.introduce = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.origin = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.kind = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.updateTime = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }
    
    @Override
    public String updateKeyAfterInsert(Object o, long rowId) {
        BookInfoBean entity = (BookInfoBean) o;
        // rowId is ignored because the key is the name string the caller already set, so the
        // insert generates nothing to copy back.
        return entity.name;
    }
    
    @Override
    public String getKey(Object o) {
        BookInfoBean entity = (BookInfoBean) o;
        // A null entity yields a null key instead of failing; hasKey, by contrast, dereferences
        // its argument directly.
        if(entity != null) {
            return entity.name;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Object o) {
        BookInfoBean entity = (BookInfoBean) o;
        return entity.name != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
