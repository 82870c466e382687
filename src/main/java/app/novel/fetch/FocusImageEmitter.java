package app.novel.fetch;

import android.text.TextUtils;

import app.novel.reader.core.home.banner.BookSummary;
import app.text.StringHelper;

import java.util.Random;

/**
 * Emits up to five focus images chosen at random from the parsed list items, then completes.
 */
public final class FocusImageEmitter implements j.a.f_2 {
   public final n.b.g.c items;

   public FocusImageEmitter(n.b.g.c items) {
      this.items = items;
   }

   @Override
   public final void a(j.a.e emitter) {
      n.b.g.c items = this.items;
      int count = Math.min(5, items.size());
      Random random = new Random();

      // picks up to five random entries, removing each so none repeats
      for (int i = 0; i < count; ++i) {
         // The index is drawn from the current size, which shrinks as entries are removed.
         n.b.e.h_2 item = (n.b.e.h_2) items.get(random.nextInt(items.size()));
         n.b.g.c images = item.Q("div.focus-img").c("img");
         String imageUrl = StringHelper.concatStrings("https:", images.a("src"));
         String title = item.Q("div.info").c("a").d();
         // An entry lacking an image or title is still removed and still uses one of the five
         // turns, so fewer than five may be emitted.
         if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(title)) {
            BookSummary summary = new BookSummary(title, imageUrl);
            ((j.a.o.e.b.b.a) emitter).e(summary);
         }

         items.remove(item);
      }

      ((j.a.o.e.b.b.a) emitter).b();
   }
}
