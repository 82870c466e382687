package app.novel.fetch;

import android.text.TextUtils;

import com.spreada.utils.chinese.ZHConverter;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.home.BookCacheManager;
import app.novel.reader.core.util.LocaleHelper;

import java.util.ArrayList;

/**
 * Parses this site's book page. It always sets origin, fills a missing cover, intro and author,
 * and replaces the chapter list.
 */
public final class BiquwuDetailParser implements j.a.n.b {
    public final String bookKey;
    public final BiquwuSource source;
    public final BookInfoBean info;

    public BiquwuDetailParser(BiquwuSource source, BookInfoBean infoBean, String str) {
        this.source = source;
        this.info = infoBean;
        this.bookKey = str;
    }


    @Override
    public final Object a(Object obj) {
        BookInfoBean info = this.info;
        String key = this.bookKey;
        String html = (String) obj;
        n.b.e.h_2 doc = j.a.p.a.m(html);
        n.b.g.c list = doc.Q("div.listmain").c("a");
        info.origin = "https://www.biquwu.cc";
        if (TextUtils.isEmpty(info.coverUrl)) {
            // The cover src is relative, so the site root is prepended.
            info.coverUrl = "https://www.biquwu.cc" + doc.Q("div#fmimg").c("img").a("src");
        }
        if (TextUtils.isEmpty(info.introduce)) {
            info.introduce = doc.Q("div#intro").d();
            if (!LocaleHelper.isChineseUser()) {
                info.introduce = ZHConverter.convert(info.introduce, 0);
            }
        }
        n.b.g.c paragraphs = doc.Q("div#info").c("p");
        // The sixth info paragraph holds the update time and the third holds the author. Pages
        // with fewer paragraphs leave these fields unchanged.
        if (paragraphs.size() > 5) {
            info.updateTime = paragraphs.get(5).R().replace("最后更新：", "");
        }
        if (TextUtils.isEmpty(info.author) && paragraphs.size() > 2) {
            info.author = paragraphs.get(2).R().trim();
        }
        ArrayList<ChapterInfo> chapters = new ArrayList<>();
        // Unlike DetailParser, repeated titles are kept, so index i always matches the list
        // position.
        for (int i = 0; i < list.size(); i++) {
            n.b.e.h_2 element = list.get(i);
            String href = element.c("href");
            String chapter = element.R();
            ChapterInfo bean = new ChapterInfo();
            bean.url = "https://www.biquwu.cc" + href;
            if (!LocaleHelper.isChineseUser()) {
                chapter = ZHConverter.convert(chapter, 0);
            }
            bean.name = chapter;
            bean.index = i;
            bean.bookName = info.name;
            chapters.add(bean);
        }
        // Compared before the list is replaced; only a different count counts as a change.
        boolean changed = chapters.size() != info.chapters.size();
        info.chapters = chapters;
        // Both lookups use key, and the entry must exist or this throws.
        BookShelfBean cache = BookCacheManager.getInstance().books.get(key);
        cache.hasUpdate = false;
        BookShelfBean.BooleanCallback callback = BookCacheManager.getInstance().books.get(key).category;
        if (callback != null) {
            callback.onResult(changed);
        }
        return info;
    }
}
