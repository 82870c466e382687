package app.novel.fetch;

/**
 * Shared stateless instance. Slides and title buttons both come from div.focus-slider and are
 * paired by position downstream.
 */
public final class FocusSliderParser implements j.a.n.b {
   public static final FocusSliderParser INSTANCE;

   static {
      FocusSliderParser parser = new FocusSliderParser();
      INSTANCE = parser;
   }

   @Override
   public final Object a(Object html) {
      n.b.e.h_2 document = j.a.p.a.m((String) html);
      return j.a.d.b(new FocusSliderEmitter(document.Q("div.focus-slider").c("li"), document.Q("div.focus-slider").c("a.lbf-button")));
   }
}
