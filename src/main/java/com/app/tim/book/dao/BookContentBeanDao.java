/*
 * Maps BookCategory entities to and from the chapter-content table for greenDAO. bindValues writes
 * an entity's five fields into an insert or update statement. The readEntity and readKey methods
 * turn a cursor row back into an entity or its key. The key methods make the chapter URL held in
 * name the primary key. Column order is fixed by the Properties ordinals, and every read and write
 * below depends on it.
 */
package com.app.tim.book.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.book.db.DaoSession;
import app.book.db.entity.BookCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_CONTENT_BEAN": one chapter text per chapter URL, stored from the BookCategory
 * that ChapterParser fills (name = chapter URL, level = chapter index, url = chapter text).
*/
public class BookContentBeanDao extends AbstractDao<BookCategory, String> {

    public static final String TABLENAME = "BOOK_CONTENT_BEAN";

    /**
     * Properties of entity BookCategory.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property; readKey reads it at cursor offset + 0 for
         * that reason.
         */
        public final static Property DurChapterUrl = new Property(0, String.class, "durChapterUrl", true, "DUR_CHAPTER_URL");
        public final static Property DurChapterIndex = new Property(1, int.class, "durChapterIndex", false, "DUR_CHAPTER_INDEX");
        public final static Property DurChapterContent = new Property(2, String.class, "durChapterContent", false, "DUR_CHAPTER_CONTENT");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property DurPageIndex = new Property(4, int.class, "durPageIndex", false, "DUR_PAGE_INDEX");
    }


    public BookContentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Statement parameters count from 1, so the column with ordinal n is bound at n+1. Clearing
     * first matters on a reused statement: a null field is left unbound, so without the clear it
     * would keep the previous entity's value instead of becoming NULL.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, BookCategory entity) {
        stmt.clearBindings();
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.level);
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String kind = entity.kind;
        if (kind != null) {
            stmt.bindString(4, kind);
        }
        // level and rank are ints and are always bound, so the rows written here never leave those
        // two columns NULL.
        stmt.bindLong(5, entity.rank);
    }

    /**
     * Same binding as the SQLiteStatement version, but through greenDAO's database wrapper; the
     * two must stay in step.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, BookCategory entity) {
        stmt.clearBindings();
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.level);
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String kind = entity.kind;
        if (kind != null) {
            stmt.bindString(4, kind);
        }
        stmt.bindLong(5, entity.rank);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookCategory readEntity(Cursor cursor, int offset) {
        // Columns are read in ordinal order 0 to 4 and passed by position, so the constructor's
        // parameter order must match them. The text columns are null-checked; the two int columns
        // are not.
        BookCategory entity = new BookCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // durChapterUrl
            cursor.getInt(offset + 1), // durChapterIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // durChapterContent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tag
            cursor.getInt(offset + 4) // durPageIndex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookCategory entity, int offset) {
        entity.name = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.level = cursor.getInt(offset + 1);
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.kind = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.rank = cursor.getInt(offset + 4);
    }
    
    /**
     * The key is the chapter URL string, not the SQLite row id, so rowId is ignored and the
     * entity's own key is returned.
     */
    @Override
    public String updateKeyAfterInsert(BookCategory entity, long rowId) {
        return entity.name;
    }
    
    @Override
    public String getKey(BookCategory entity) {
        if(entity != null) {
            return entity.name;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookCategory entity) {
        // An entity without a chapter URL counts as having no key.
        return entity.name != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
