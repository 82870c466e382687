/*
 * Chapter-list row keyed by url. The cache task and the download subscriber set cached to true
 * once the chapter's content exists locally.
 */
package app.book.db.entity;

/**
 *  书籍章节缓存用的数据结构
 */
public class ChapterInfo {
    public String url;
    public int  index;
    public String name;
    public String bookName;
    /**
     * This is a boxed Boolean, so the six-argument constructor can store null.
     */
    public Boolean cached = false;
    public String content;
    /**
     * Starts as an empty BookCategory, so it is not null unless reassigned.
     */
    public BookCategory category = new BookCategory();

    public ChapterInfo() {
    }
    public ChapterInfo(String bookName,int index,String url,String name,  String content,  Boolean cached) {
        this.bookName = bookName;
        this.index = index;
        this.url  = url;
        this.name = name;
        this.content = content;
        this.cached = cached;
    }
}
