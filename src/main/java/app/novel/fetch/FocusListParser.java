/*
 * Parses page HTML, selects the li children of ul.cf and hands them to FocusImageEmitter for
 * random picking.
 */
package app.novel.fetch;

public final class FocusListParser implements io.reactivex.functions.Function {
   public static final FocusListParser INSTANCE = new FocusListParser();

   @Override
   public final Object apply(Object html) {
      return io.reactivex.Observable.create(new FocusImageEmitter(org.jsoup.Jsoup.parse((String) html).select("ul.cf > li")));
   }
}
