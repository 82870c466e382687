package com.app.tim.book.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import reader.core.model.data.db.DaoSession;
import reader.core.model.data.db.bean.BookShelfBean;

import n.a.a.g.c;

/** 
 * DAO for table "BOOK_SHELF_BEAN".
*/
public class BookShelfBeanDao extends n.a.a.a {

    /**
     * The ordinals in Properties set the bind position (ordinal + 1) and the cursor position
     * (offset + ordinal); the two must stay in step.
     */
    public static final String TABLENAME = "BOOK_SHELF_BEAN";

    /**
     * Properties of entity BookShelfBean.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static n.a.a.f_2 NoteUrl = new n.a.a.f_2(0, String.class, "noteUrl", false, "NOTE_URL");
        public final static n.a.a.f_2 MainCoverUrl = new n.a.a.f_2(1, String.class, "mainCoverUrl", false, "MAIN_COVER_URL");
        /**
         * Name is the primary key even though it is the third column, so key reads use offset + 2.
         */
        public final static n.a.a.f_2 Name = new n.a.a.f_2(2, String.class, "name", true, "NAME");
        public final static n.a.a.f_2 DurChapter = new n.a.a.f_2(3, int.class, "durChapter", false, "DUR_CHAPTER");
        public final static n.a.a.f_2 DurChapterPage = new n.a.a.f_2(4, int.class, "durChapterPage", false, "DUR_CHAPTER_PAGE");
        public final static n.a.a.f_2 FinalDate = new n.a.a.f_2(5, long.class, "finalDate", false, "FINAL_DATE");
        public final static n.a.a.f_2 Origin = new n.a.a.f_2(6, String.class, "origin", false, "ORIGIN");
        public final static n.a.a.f_2 LastReadChapter = new n.a.a.f_2(7, String.class, "lastReadChapter", false, "LAST_READ_CHAPTER");
        public final static n.a.a.f_2 SaveType = new n.a.a.f_2(8, int.class, "saveType", false, "SAVE_TYPE");
    }


    public BookShelfBeanDao(n.a.a.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void c(SQLiteStatement stmt, Object o) {
        BookShelfBean entity = (BookShelfBean) o;
        // Clearing first means a null string field is stored as SQL NULL instead of reusing a
        // stale binding from the previous row.
        stmt.clearBindings();
 
        String noteUrl = entity.noteUrl;
        if (noteUrl != null) {
            stmt.bindString(1, noteUrl);
        }
 
        String mainCoverUrl = entity.mainCoverUrl;
        if (mainCoverUrl != null) {
            stmt.bindString(2, mainCoverUrl);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The int and long fields are always bound; a missing value can only be stored as the Java
        // default 0.
        stmt.bindLong(4, entity.durChapter);
        stmt.bindLong(5, entity.durChapterPage);
        stmt.bindLong(6, entity.finalDate);
 
        String origin = entity.origin;
        if (origin != null) {
            stmt.bindString(7, origin);
        }
 
        String lastReadChapter = entity.lastReadChapter;
        if (lastReadChapter != null) {
            stmt.bindString(8, lastReadChapter);
        }
        stmt.bindLong(9, entity.saveType);
    }

    @Override
    public void d(c stmt, Object o) {
        BookShelfBean entity = (BookShelfBean) o;
        stmt.e();
 
        String noteUrl = entity.noteUrl;
        if (noteUrl != null) {
            stmt.c(1, noteUrl);
        }
 
        String mainCoverUrl = entity.mainCoverUrl;
        if (mainCoverUrl != null) {
            stmt.c(2, mainCoverUrl);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.c(3, name);
        }
        stmt.d(4, entity.durChapter);
        stmt.d(5, entity.durChapterPage);
        stmt.d(6, entity.finalDate);
 
        String origin = entity.origin;
        if (origin != null) {
            stmt.c(7, origin);
        }
 
        String lastReadChapter = entity.lastReadChapter;
        if (lastReadChapter != null) {
            stmt.c(8, lastReadChapter);
        }
        stmt.d(9, entity.saveType);
    }

    @Override
    public Object m(Cursor cursor, int offset) {
        // Reads the key from the name column at position 2, not from the first column.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public Object l(Cursor cursor, int offset) {
        // Arguments follow the column order; NULL integer columns read back as 0.
        BookShelfBean entity = new BookShelfBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // noteUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mainCoverUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // durChapter
            cursor.getInt(offset + 4), // durChapterPage
            cursor.getLong(offset + 5), // finalDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // origin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastReadChapter
            cursor.getInt(offset + 8) // saveType
        );
        return entity;
    }
    
    @Override
    public Object p(Object o, long rowId) {
        BookShelfBean entity = (BookShelfBean) o;
        return entity.name;
    }
    
    @Override
    public Object f(Object o) {
        BookShelfBean entity = (BookShelfBean) o;
        if(entity != null) {
            return entity.name;
        } else {
            return null;
        }
    }
    
}
