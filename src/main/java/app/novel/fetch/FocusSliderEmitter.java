/*
 * Pairs slider entries with their title buttons by index and emits a BookSummary for each of the
 * first five slides that has both an image url and a title.
 */
package app.novel.fetch;

import android.text.TextUtils;

import app.book.reader.core.home.model.BookSummary;
import app.text.StringHelper;

public final class FocusSliderEmitter implements io.reactivex.ObservableOnSubscribe {
   public final org.jsoup.select.Elements slides;
   public final org.jsoup.select.Elements titles;

   public FocusSliderEmitter(org.jsoup.select.Elements slides, org.jsoup.select.Elements titles) {
      this.slides = slides;
      this.titles = titles;
   }

   @Override
   public final void subscribe(io.reactivex.ObservableEmitter emitter) {
      // Only the first five slides are considered, in page order; titles beyond that are ignored.
      int count = Math.min(5, slides.size());

      for (int i = 0; i < count; ++i) {
         org.jsoup.nodes.Element slide = slides.get(i);
         // lazily loaded images keep their address in data-src
         String imageUrl = slide.select("img").attr("src");
         if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = slide.select("img").attr("data-src");
         }

         // The prefix is added only to a non-empty url, so a slide with neither src nor data-src
         // keeps an empty url and the check below drops it.
         imageUrl = TextUtils.isEmpty(imageUrl) ? imageUrl : StringHelper.concatStrings("https:", imageUrl);
         // The titles list may be shorter than the slides list. A slide at an index past its end
         // gets a null title and is skipped.
         org.jsoup.nodes.Element titleElement = i < titles.size() ? titles.get(i) : null;
         String title = null;
         if (titleElement != null) {
            title = titleElement.text();
         }

         if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(title)) {
            BookSummary summary = new BookSummary(title, imageUrl);
            emitter.onNext(summary);
         }
      }

      emitter.onComplete();
   }
}
