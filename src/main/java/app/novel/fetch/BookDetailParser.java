/*
 * Fills the given BookInfoBean from a chapter-list page, as an Rx map step. Origin is always set,
 * and so is update time when the info block has a third row. Cover, introduction and author are
 * filled only when empty. The chapter list is rebuilt from the links in div#list. It then clears
 * hasUpdate on the cached shelf entry for bookName, tells that entry's callback whether the
 * chapter count changed, and returns the same book object.
 */
package app.novel.fetch;

import android.text.TextUtils;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.book.db.entity.ChapterInfo;
import app.book.home.BookCacheManager;
import app.shelf.ShelfHelper;
import app.text.StringHelper;

import com.spreada.utils.chinese.ZHConverter;

import java.util.ArrayList;

public final class BookDetailParser implements io.reactivex.functions.Function {
   public final BookInfoBean book;
   public final String bookName;

   public BookDetailParser(BookInfoBean book, String bookName) {
      this.book = book;
      this.bookName = bookName;
   }

   @Override
   public final Object apply(Object html) {
      org.jsoup.nodes.Element document = org.jsoup.Jsoup.parse((String) html);
      // Chapter links are collected now but only turned into ChapterInfo objects after the
      // metadata fields are filled.
      org.jsoup.select.Elements links = document.select("div#list").select("a");
      book.origin = "http://www.biquku.la";
      // Values that are already set are kept; only an empty cover or introduction is taken from
      // the page.
      if (TextUtils.isEmpty(book.coverUrl)) {
         String cover = document.select("div#fmimg").select("img").attr("src");
         book.coverUrl = StringHelper.concatStrings("http://www.biquku.la", cover);
      }

      String text;
      if (TextUtils.isEmpty(book.introduce)) {
         text = document.select("div#intro").text();
         // Text goes through ZHConverter unless ShelfHelper reports a Chinese user, and chapter
         // names below get the same treatment.
         if (!ShelfHelper.isChineseUser()) {
            text = ZHConverter.convert(text, 0);
         }

         book.introduce = text;
      }

      org.jsoup.select.Elements infoRows = document.select("div#info").select("p");
      // Info rows are read by position: row 0 becomes the author and row 2 the update time with
      // its label stripped. The size checks keep a short info block from throwing.
      if (infoRows.size() > 2) {
         book.updateTime = infoRows.get(2).text().replace("更新时间：", "");
      }

      if (TextUtils.isEmpty(book.author) && infoRows.size() > 0) {
         book.author = infoRows.get(0).text().trim();
      }

      ArrayList<ChapterInfo> chapters = new ArrayList<>();

      for (int i = 0; i < links.size(); ++i) {
         org.jsoup.nodes.Element link = links.get(i);
         text = link.attr("href");
         String chapterName = link.text();
         ChapterInfo chapter = new ChapterInfo();
         // Each chapter url is the link's href joined to the book's chapterUrl, and index follows
         // link order from 0.
         chapter.url = StringHelper.concatStrings(book.chapterUrl, text);
         text = chapterName;
         if (!ShelfHelper.isChineseUser()) {
            text = ZHConverter.convert(chapterName, 0);
         }

         chapter.name = text;
         chapter.index = i;
         chapter.bookName = book.name;
         chapters.add(chapter);
      }

      boolean changed;
      // Only the counts are compared. 120 stored and 121 parsed chapters gives true, while a list
      // of the same size with renamed chapters gives false.
      if (chapters.size() != book.chapters.size()) {
         changed = true;
      } else {
         changed = false;
      }

      book.chapters = chapters;
      // The list is swapped before the callback runs, so the callback sees the new chapters. The
      // cache must already hold an entry under bookName.
      BookCacheManager.getInstance().books.get(bookName).hasUpdate = false;
      BookShelfBean.BooleanCallback callback = BookCacheManager.getInstance().books.get(bookName).callback;
      if (callback != null) {
         callback.onResult(changed);
      }

      return book;
   }
}
