/*
 * Converts search-result table rows into BookShelfBean objects, each wrapping a BookInfoBean with
 * origin, name, chapter url, author and cover url, and stops after limit books. The limit also
 * decides whether author and title must match exactly.
 */
package app.novel.fetch;

import android.text.TextUtils;

import app.book.db.entity.BookInfoBean;
import app.book.db.entity.BookShelfBean;
import app.text.StringHelper;

public final class SearchResultEmitter implements io.reactivex.ObservableOnSubscribe {
   public final org.jsoup.select.Elements results;
   public final int limit;
   public final String author;
   public final String title;

   public SearchResultEmitter(org.jsoup.select.Elements results, int limit, String author, String title) {
      this.results = results;
      this.limit = limit;
      this.author = author;
      this.title = title;
   }

   @Override
   public final void subscribe(io.reactivex.ObservableEmitter emitter) {
      // Counts emitted books only, so skipped rows do not use up the limit.
      int count = 0;

      for (org.jsoup.nodes.Element row : results) {
         String name;
         // Rows with empty link text, such as rows without a td link, are skipped before any other
         // field is read.
         if (TextUtils.isEmpty(name = row.select("td > a").text())) {
            continue;
         }

         String href = row.select("td > a").attr("href");
         String chapterTitle = row.select("td > span > a").text();
         String bookAuthor = row.select("td.nowrap").text();
         // a limit of one asks for one exact book, so author and title must both match
         if (limit == 1) {
            if (author == null || !author.equals(bookAuthor)) {
               continue;
            }

            if (title == null || !title.equals(name)) {
               continue;
            }
         }

         BookShelfBean book = new BookShelfBean();
         book.bookName = name;
         BookInfoBean info = new BookInfoBean();
         info.origin = "http://www.biquku.la";
         info.name = name;
         info.chapterUrl = StringHelper.concatStrings("http://www.biquku.la", href);
         info.author = bookAuthor;
         // The cover name comes from the last path segment of href. For /12/345/, split gives "",
         // 12, 345 because trailing empty strings are dropped, so 345 is used with s.jpg.
         String[] parts = href.split("/");
         info.coverUrl = StringHelper.appendTwo(StringHelper.concatBuilder("http://www.biquku.la/d/image", href), parts[parts.length - 1], "s.jpg");
         book.info = info;
         book.chapterTitle = chapterTitle;
         emitter.onNext(book);
         // The check runs after emitting, so a limit of 0 or less still lets one book through
         // before the loop stops.
         if (++count >= limit) {
            break;
         }
      }

      emitter.onComplete();
   }
}
