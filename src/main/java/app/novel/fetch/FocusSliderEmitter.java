package app.novel.fetch;

import android.text.TextUtils;

import app.novel.reader.core.home.banner.BookSummary;
import app.text.StringHelper;

/**
 * Emits up to five slider entries in page order, pairing each slide with the title button at the
 * same position, then completes.
 */
public final class FocusSliderEmitter implements j.a.f_2 {
   public final n.b.g.c slides;
   public final n.b.g.c titles;

   public FocusSliderEmitter(n.b.g.c slides, n.b.g.c titles) {
      this.slides = slides;
      this.titles = titles;
   }

   @Override
   public final void a(j.a.e emitter) {
      n.b.g.c slides = this.slides;
      n.b.g.c titles = this.titles;
      int count = Math.min(5, slides.size());

      for (int i = 0; i < count; ++i) {
         n.b.e.h_2 slide = (n.b.e.h_2) slides.get(i);
         // lazily loaded images keep their address in data-src
         String imageUrl = (slide.Q("img")).a("src");
         if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = (slide.Q("img")).a("data-src");
         }

         imageUrl = StringHelper.concatStrings("https:", imageUrl);
         // A slide without a matching title, or with an empty title, is skipped, so fewer entries
         // than slides may be emitted.
         n.b.e.h_2 titleElement = i < titles.size() ? (n.b.e.h_2) titles.get(i) : null;
         String title = null;
         if (titleElement != null) {
            title = titleElement.R();
         }

         if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(title)) {
            BookSummary summary = new BookSummary(title, imageUrl);
            ((j.a.o.e.b.b.a) emitter).e(summary);
         }
      }

      ((j.a.o.e.b.b.a) emitter).b();
   }
}
