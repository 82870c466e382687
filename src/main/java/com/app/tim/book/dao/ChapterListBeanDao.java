/*
 * Maps ChapterInfo entities to and from the chapter-list table for greenDAO. bindValues writes six
 * fields in column order, and the readEntity methods read a cursor row back into an entity.
 * readKey, getKey and hasKey use the chapter URL in column 2 as the string primary key. HAS_CACHE
 * keeps three states: NULL, 0 and 1.
 */
package com.app.tim.book.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.book.db.DaoSession;
import app.book.db.entity.ChapterInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAPTER_LIST_BEAN": one row per chapter, keyed by the chapter URL. BOOK_NAME holds
 * the chapter's bookName and NOTE_URL its content field.
*/
public class ChapterListBeanDao extends AbstractDao<ChapterInfo, String> {

    public static final String TABLENAME = "CHAPTER_LIST_BEAN";

    /**
     * Properties of entity ChapterInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property NoteUrl = new Property(0, String.class, "noteUrl", false, "NOTE_URL");
        public final static Property DurChapterIndex = new Property(1, int.class, "durChapterIndex", false, "DUR_CHAPTER_INDEX");
        /**
         * The primary key has ordinal 2, not 0, which is why readKey reads offset + 2.
         */
        public final static Property DurChapterUrl = new Property(2, String.class, "durChapterUrl", true, "DUR_CHAPTER_URL");
        public final static Property DurChapterName = new Property(3, String.class, "durChapterName", false, "DUR_CHAPTER_NAME");
        public final static Property BookName = new Property(4, String.class, "bookName", false, "BOOK_NAME");
        public final static Property HasCache = new Property(5, Boolean.class, "hasCache", false, "HAS_CACHE");
    }


    public ChapterListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Parameters count from 1, one past each column's ordinal. Clearing first turns every null
     * field left unbound into NULL, rather than the value bound for the previous row of a reused
     * statement.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, ChapterInfo entity) {
        stmt.clearBindings();
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(1, content);
        }
        stmt.bindLong(2, entity.index);
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String bookName = entity.bookName;
        if (bookName != null) {
            stmt.bindString(5, bookName);
        }
 
        // The Boolean keeps three states: null is left unbound and stored as NULL, true is stored
        // as 1 and false as 0.
        Boolean cached = entity.cached;
        if (cached != null) {
            stmt.bindLong(6, cached ? 1L: 0L);
        }
    }

    /**
     * Same binding through greenDAO's database wrapper; any change to the column order must be
     * made in both versions.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, ChapterInfo entity) {
        stmt.clearBindings();
 
        String content = entity.content;
        if (content != null) {
            stmt.bindString(1, content);
        }
        stmt.bindLong(2, entity.index);
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String bookName = entity.bookName;
        if (bookName != null) {
            stmt.bindString(5, bookName);
        }
 
        Boolean cached = entity.cached;
        if (cached != null) {
            stmt.bindLong(6, cached ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the third column, so a cursor whose selection starts at offset 5 holds it at
        // column 7.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public ChapterInfo readEntity(Cursor cursor, int offset) {
        // The constructor receives the columns out of their stored order, bookName first and
        // content fifth, so each argument is tied to its column offset and not to its position. A
        // NULL HAS_CACHE stays null, and any stored nonzero value reads as true.
        ChapterInfo entity = new ChapterInfo( //
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookName
            cursor.getInt(offset + 1), // durChapterIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // durChapterUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // durChapterName
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteUrl
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // hasCache
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterInfo entity, int offset) {
        entity.content = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.index = cursor.getInt(offset + 1);
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.bookName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // Round trip: cached true is bound as 1 and read back as 1 != 0, which is true; an unbound
        // null comes back as null.
        entity.cached = cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0;
    }
    
    /**
     * The key is the chapter URL, so the SQLite row id is ignored.
     */
    @Override
    public String updateKeyAfterInsert(ChapterInfo entity, long rowId) {
        return entity.url;
    }
    
    @Override
    public String getKey(ChapterInfo entity) {
        if(entity != null) {
            return entity.url;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterInfo entity) {
        // A chapter with no URL has no key.
        return entity.url != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
