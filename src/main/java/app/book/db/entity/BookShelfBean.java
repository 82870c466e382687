package app.book.db.entity;

/**
 * 书架
 */
public class BookShelfBean {

    /**
     * Not stored, because BOOK_SHELF_BEAN has no column for it.
     */
    public BooleanCallback callback;

    public String chapterTitle;

    public boolean hasUpdate = false;

    /**
     * Starts as an empty BookInfoBean rather than null.
     */
    public BookInfoBean info = new BookInfoBean();

    /**
     * Primary key of the shelf table, so it must be non-null and unique.
     */
    public String name;

    public String noteUrl;

    /**
     * -1 until a chapter is set.
     */
    public int durChapter = -1;

    public int durChapterPage;

    public String lastReadChapter = "";
    public long finalDate;
    public String origin;
    public String mainCoverUrl;
    public int saveType;

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public BookShelfBean() {

    }


    public BookShelfBean( String noteUrl,String mainCoverUrl,
            String name, int durChapter, int durChapterPage, long finalDate,
             String origin,String lastReadChapter,int saveType) {

        this.name = name;
        this.noteUrl = noteUrl;
        this.lastReadChapter = lastReadChapter;
        this.durChapterPage = durChapterPage;
        this.durChapter = durChapter;
        this.finalDate = finalDate;
        this.origin = origin;
        this.mainCoverUrl = mainCoverUrl;
        this.saveType = saveType;

    }

}
