/*
 * Book details whose scalar fields follow the BOOK_INFO_BEAN columns, with name as the key. The
 * object also carries a chapter list that is not one of those columns.
 */
package app.book.db.entity;

import java.util.ArrayList;
import java.util.List;

public class BookInfoBean {
    public String name;
    /**
     * volatile, so a write from one thread is visible to reads on other threads.
     */
    public volatile String chapterUrl;
    public long finalRefreshDate;
    public String coverUrl;
    public String author;//作者
    public String introduce;//简介
    public String origin;
    public String kind;//类别
    public String updateTime;//更新时间

    /**
     * Starts empty and is not among the table columns, so the DAO may not fill it.
     */
    public List<ChapterInfo> chapters = new ArrayList<>();

    public BookInfoBean() {
    }

    /**
     * Sets every scalar field. chapters stays an empty list.
     */
    public BookInfoBean(
            String name,
            String chapterUrl,
            long finalRefreshDate,
             String coverUrl,
             String author,
             String introduce,
             String origin,
             String kind,
             String updateTime) {
        this.name = name;
        this.chapterUrl = chapterUrl;
        this.finalRefreshDate = finalRefreshDate;
        this.coverUrl = coverUrl;
        this.author = author;
        this.introduce = introduce;
        this.origin = origin;
        this.kind = kind;
        this.updateTime = updateTime;
    }

}
