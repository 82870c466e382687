/*
 * Turns a book's chapter-list page into filled-in BookInfoBean fields and a fresh chapter list. It
 * then clears the cached book's update flag and tells the book's callback whether the chapter
 * count changed. It runs inside an Rx map, so it changes the bean passed in and returns that same
 * object.
 */
package app.novel.fetch;

import android.text.TextUtils;

import com.spreada.utils.chinese.ZHConverter;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.home.BookCacheManager;
import app.shelf.ShelfHelper;

import java.util.ArrayList;

public final class BiquwuDetailParser implements io.reactivex.functions.Function {
    public final String bookKey;
    public final BiquwuSource source;
    public final BookInfoBean info;

    public BiquwuDetailParser(BiquwuSource source, BookInfoBean infoBean, String bookKey) {
        this.source = source;
        this.info = infoBean;
        this.bookKey = bookKey;
    }


    @Override
    public final Object apply(Object response) {
        String html = (String) response;
        org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(html);
        org.jsoup.select.Elements list = doc.select("div.listmain").select("a");
        info.origin = "https://www.biquwu.cc";
        // Cover and introduction are only filled when empty, so values already set by a search
        // result are kept; the img src gets the site host prefixed.
        if (TextUtils.isEmpty(info.coverUrl)) {
            info.coverUrl = "https://www.biquwu.cc" + doc.select("div#fmimg").select("img").attr("src");
        }
        if (TextUtils.isEmpty(info.introduce)) {
            info.introduce = doc.select("div#intro").text();
            if (!ShelfHelper.isChineseUser()) {
                info.introduce = ZHConverter.convert(info.introduce, 0);
            }
        }
        org.jsoup.select.Elements paragraphs = doc.select("div#info").select("p");
        // Update time comes from the sixth info paragraph and the author from the third, each only
        // when that many paragraphs exist.
        if (paragraphs.size() > 5) {
            info.updateTime = paragraphs.get(5).text().replace("最后更新：", "");
        }
        if (TextUtils.isEmpty(info.author) && paragraphs.size() > 2) {
            info.author = paragraphs.get(2).text().trim();
        }
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            org.jsoup.nodes.Element element = list.get(i);
            String href = element.attr("href");
            String chapter = element.text();
            ChapterInfo bean = new ChapterInfo();
            // Index follows link order from zero, so chapter i is the i-th link in div.listmain.
            bean.url = "https://www.biquwu.cc" + href;
            if (!ShelfHelper.isChineseUser()) {
                chapter = ZHConverter.convert(chapter, 0);
            }
            bean.name = chapter;
            bean.index = i;
            bean.bookName = info.name;
            chapters.add(bean);
        }
        // Only the count is compared: 120 old and 121 new chapters gives true, while a same-size
        // list with renamed chapters gives false; info.chapters must be non-null beforehand.
        boolean changed = chapters.size() != info.chapters.size();
        info.chapters = chapters;
        // Both lookups use bookKey, and the entry must exist or this throws.
        BookShelfBean cache = BookCacheManager.getInstance().books.get(bookKey);
        cache.hasUpdate = false;
        BookShelfBean.BooleanCallback callback = BookCacheManager.getInstance().books.get(bookKey).callback;
        if (callback != null) {
            callback.onResult(changed);
        }
        return info;
    }
}
