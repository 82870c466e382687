/*
 * Maps BookShelfBean objects to rows of BOOK_SHELF_BEAN and back through greenDAO. Bind position n
 * and cursor offset n-1 address the same column in Properties order, which is how bindValues and
 * both readEntity methods agree on where each field lives. The primary key is the NAME string at
 * index 2, not the first column. For that reason readKey reads offset + 2, and the key methods
 * return entity.name. Each method casts its Object argument to BookShelfBean.
 */
package com.app.tim.book.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.book.db.DaoSession;
import app.book.db.entity.BookShelfBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_SHELF_BEAN".
*/
public class BookShelfBeanDao extends AbstractDao<Object, String> {

    public static final String TABLENAME = "BOOK_SHELF_BEAN";

    /**
     * Properties of entity BookShelfBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property NoteUrl = new Property(0, String.class, "noteUrl", false, "NOTE_URL");
        public final static Property MainCoverUrl = new Property(1, String.class, "mainCoverUrl", false, "MAIN_COVER_URL");
        /**
         * This is the only property flagged true, so NAME is the primary key even though it comes
         * third in the order.
         */
        public final static Property Name = new Property(2, String.class, "name", true, "NAME");
        /**
         * The int and long columns map to primitive fields, so they are always bound and are read
         * back without isNull checks.
         */
        public final static Property DurChapter = new Property(3, int.class, "durChapter", false, "DUR_CHAPTER");
        public final static Property DurChapterPage = new Property(4, int.class, "durChapterPage", false, "DUR_CHAPTER_PAGE");
        public final static Property FinalDate = new Property(5, long.class, "finalDate", false, "FINAL_DATE");
        public final static Property Origin = new Property(6, String.class, "origin", false, "ORIGIN");
        public final static Property LastReadChapter = new Property(7, String.class, "lastReadChapter", false, "LAST_READ_CHAPTER");
        public final static Property SaveType = new Property(8, int.class, "saveType", false, "SAVE_TYPE");
    }


    public BookShelfBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object o) {
        BookShelfBean entity = (BookShelfBean) o;
        // Clearing first matters because a null string field skips its bind. Without it, that
        // position would keep the previous entity's value rather than becoming NULL.
        stmt.clearBindings();
 
        String noteUrl = entity.noteUrl;
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
 
        // Position 2 is MAIN_COVER_URL in Properties order. It is filled from lastChapterTitle,
        // and readEntity reads offset 1 back into lastChapterTitle, so the field round-trips
        // through that column.
        String lastChapterTitle = entity.lastChapterTitle;
        if (lastChapterTitle != null) {
            stmt.bindString(2, lastChapterTitle);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Positions 4 and 5 are DUR_CHAPTER and DUR_CHAPTER_PAGE and take pageIndex and
        // chapterIndex. readEntity reads offsets 3 and 4 back into those same fields, so each
        // value returns to where it was written.
        stmt.bindLong(4, entity.pageIndex);
        stmt.bindLong(5, entity.chapterIndex);
        stmt.bindLong(6, entity.finalDate);
 
        String origin = entity.origin;
        if (origin != null) {
            stmt.bindString(7, origin);
        }
 
        // Position 8 is LAST_READ_CHAPTER and holds bookName; readEntity restores it from offset
        // 7.
        String bookName = entity.bookName;
        if (bookName != null) {
            stmt.bindString(8, bookName);
        }
        stmt.bindLong(9, entity.saveType);
    }

    /**
     * This overload mirrors the SQLiteStatement one position for position, and any column change
     * must be applied to both.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object o) {
        BookShelfBean entity = (BookShelfBean) o;
        stmt.clearBindings();
 
        String noteUrl = entity.noteUrl;
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
 
        String lastChapterTitle = entity.lastChapterTitle;
        if (lastChapterTitle != null) {
            stmt.bindString(2, lastChapterTitle);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.pageIndex);
        stmt.bindLong(5, entity.chapterIndex);
        stmt.bindLong(6, entity.finalDate);
 
        String origin = entity.origin;
        if (origin != null) {
            stmt.bindString(7, origin);
        }
 
        String bookName = entity.bookName;
        if (bookName != null) {
            stmt.bindString(8, bookName);
        }
        stmt.bindLong(9, entity.saveType);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read at offset + 2 because NAME is property 2. With a row starting at offset
        // 0, the key comes from the third column.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public BookShelfBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Primitive columns use getInt or getLong
        // directly, and string columns become null when the cell is NULL.
        BookShelfBean entity = new BookShelfBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lastChapterTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // pageIndex
            cursor.getInt(offset + 4), // chapterIndex
            cursor.getLong(offset + 5), // finalDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // origin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bookName
            cursor.getInt(offset + 8) // saveType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Object o, int offset) {
        BookShelfBean entity = (BookShelfBean) o;
        // Refreshes an existing instance in place, using the same offsets as the constructor-based
        // readEntity.
        entity.noteUrl = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.lastChapterTitle = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.pageIndex = cursor.getInt(offset + 3);
        entity.chapterIndex = cursor.getInt(offset + 4);
        entity.finalDate = cursor.getLong(offset + 5);
        entity.origin = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.bookName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.saveType = cursor.getInt(offset + 8);
    }
    
    @Override
    public String updateKeyAfterInsert(Object o, long rowId) {
        BookShelfBean entity = (BookShelfBean) o;
        // rowId is ignored because the key is the caller-set name string rather than a generated
        // row id.
        return entity.name;
    }
    
    @Override
    public String getKey(Object o) {
        BookShelfBean entity = (BookShelfBean) o;
        // A null entity yields a null key; hasKey below has no such guard and dereferences its
        // argument.
        if(entity != null) {
            return entity.name;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Object o) {
        BookShelfBean entity = (BookShelfBean) o;
        return entity.name != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
