/*
 * Builds up to five random cover-and-title summaries from a page's list items. The emitter
 * consumes the shared Elements, so a later subscription sees fewer items.
 */
package app.novel.fetch;

import android.text.TextUtils;

import app.book.reader.core.home.model.BookSummary;
import app.text.StringHelper;

import java.util.Random;

public final class FocusImageEmitter implements io.reactivex.ObservableOnSubscribe {
   public final org.jsoup.select.Elements items;

   public FocusImageEmitter(org.jsoup.select.Elements items) {
      this.items = items;
   }

   @Override
   public final void subscribe(io.reactivex.ObservableEmitter emitter) {
      // Example with three items: count is 3, and each pass draws from what remains (3, then 2,
      // then 1).
      int count = Math.min(5, items.size());
      Random random = new Random();

      // picks up to five random entries, removing each so none repeats
      for (int i = 0; i < count; ++i) {
         org.jsoup.nodes.Element item = items.get(random.nextInt(items.size()));
         org.jsoup.select.Elements images = item.select("div.focus-img").select("img");
         // The url is built before the check, prefixing https: to the src exactly as found.
         String imageUrl = StringHelper.concatStrings("https:", images.attr("src"));
         String title = item.select("div.info").select("a").text();
         // An item missing src or title is still removed and still counts toward the five, so
         // fewer than five summaries can come out.
         if (!TextUtils.isEmpty(images.attr("src")) && !TextUtils.isEmpty(title)) {
            BookSummary summary = new BookSummary(title, imageUrl);
            emitter.onNext(summary);
         }

         items.remove(item);
      }

      emitter.onComplete();
   }
}
