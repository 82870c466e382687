/*
 * Parses page HTML and feeds FocusSliderEmitter two lists taken from the same div.focus-slider
 * block: the li slides and the a.lbf-button titles, which the emitter pairs by index.
 */
package app.novel.fetch;

public final class FocusSliderParser implements io.reactivex.functions.Function {
   public static final FocusSliderParser INSTANCE = new FocusSliderParser();

   @Override
   public final Object apply(Object html) {
      org.jsoup.nodes.Element document = org.jsoup.Jsoup.parse((String) html);
      return io.reactivex.Observable.create(new FocusSliderEmitter(document.select("div.focus-slider").select("li"), document.select("div.focus-slider").select("a.lbf-button")));
   }
}
