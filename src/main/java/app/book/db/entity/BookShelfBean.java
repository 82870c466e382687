/*
 * Shelf entry keyed by name in BOOK_SHELF_BEAN. It records reading position, last chapter title
 * and save type. It also holds fields with no table column: the update flag, info object, chapter
 * title and callback.
 */
package app.book.db.entity;

/**
 * 书架
 */
public class BookShelfBean {

    /**
     * Single-method interface, so a lambda can fill it.
     */
    public BooleanCallback callback;

    public String chapterTitle;

    public boolean hasUpdate = false;

    /**
     * Starts as an empty BookInfoBean, so it is not null unless reassigned.
     */
    public BookInfoBean info = new BookInfoBean();

    public String name;

    public String noteUrl;

    /**
     * -1 until a page is set.
     */
    public int pageIndex = -1;

    public int chapterIndex;

    public String bookName = "";
    public long finalDate;
    public String origin;
    public String lastChapterTitle;
    public int saveType;

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public BookShelfBean() {

    }


    /**
     * The parameters are in a different order from the fields: noteUrl and lastChapterTitle come
     * before name. Callers must follow this order.
     */
    public BookShelfBean( String noteUrl,String lastChapterTitle,
            String name, int pageIndex, int chapterIndex, long finalDate,
             String origin,String bookName,int saveType) {

        this.name = name;
        this.noteUrl = noteUrl;
        this.bookName = bookName;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
        this.finalDate = finalDate;
        this.origin = origin;
        this.lastChapterTitle = lastChapterTitle;
        this.saveType = saveType;

    }

}
