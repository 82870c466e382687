/*
 * Fills a BookInfoBean from a chapter-list page whose chapter links are joined to the yb3 host. It
 * then clears the cached book's update flag and reports to its callback whether the chapter count
 * changed. It changes and returns the bean it was given.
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


public final class DetailParser implements io.reactivex.functions.Function {
    public final BookInfoBean info;
    public final String bookKey;

    public DetailParser(BookInfoBean info, String bookKey) {
        this.info = info;
        this.bookKey = bookKey;
    }


    @Override
    public final Object apply(Object response) {
        String html = (String) response;
        org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(html);
        org.jsoup.select.Elements chapterLinks = doc.select("div#list").select("a");
        // The cover src is used as given, with no host added; cover and introduction are only
        // filled when empty.
        if (TextUtils.isEmpty(info.coverUrl)) {
        info.coverUrl = doc.select("div#fmimg").select("img").attr("src");
        }
        if (TextUtils.isEmpty(info.introduce)) {
        info.introduce = doc.select("div#intro").text();
        if (!ShelfHelper.isChineseUser()) {
        info.introduce = ZHConverter.convert(info.introduce, 0);
        }
        }
        org.jsoup.select.Elements infoParagraphs = doc.select("div#info").select("p");
        // Here the update time is the third info paragraph and the author the first.
        if (infoParagraphs.size() > 2) {
            info.updateTime = infoParagraphs.get(2).text().replace("最后更新：", "");
        }
        if (TextUtils.isEmpty(info.author) && infoParagraphs.size() > 0) {
            info.author = infoParagraphs.get(0).text().trim();
        }
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < chapterLinks.size(); i++) {
            org.jsoup.nodes.Element link = chapterLinks.get(i);
            String title = link.text();
            // a repeated title drops the earlier chapter entry
            if (!titles.contains(title)) {
                titles.add(title);
            } else {
                chapters.remove(titles.indexOf(title));
                titles.remove(title);
            }
            // The later link is still appended below with index i, so after a drop the indexes
            // skip the removed position.
            String href = link.attr("href");
            ChapterInfo chapter = new ChapterInfo();
            chapter.url = "https://www.yb3.cc" + href;
            if (!ShelfHelper.isChineseUser()) {
                title = ZHConverter.convert(title, 0);
            }
            chapter.name = title;
            chapter.index = i;
            chapter.bookName = info.name;
            chapters.add(chapter);
        }
        // Only the count is compared, so a same-size list with different chapters reports false.
        boolean changed = chapters.size() != info.chapters.size();
        info.chapters = chapters;
        // hasUpdate is cleared on the entry under bookKey, while the callback is read from the
        // entry under info.name; both entries must exist or this throws.
        BookShelfBean cachedBook = BookCacheManager.getInstance().books.get(bookKey);
        cachedBook.hasUpdate = false;
        BookShelfBean.BooleanCallback callback = BookCacheManager.getInstance().get(info.name).callback;
        if (callback != null) {
            callback.onResult(changed);
        }
        return info;
    }
}
