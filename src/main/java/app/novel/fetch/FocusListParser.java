package app.novel.fetch;

/**
 * Shared stateless instance. It turns "ul.cf > li" items into randomly picked focus images.
 */
public final class FocusListParser implements j.a.n.b {
   public static final FocusListParser INSTANCE;

   static {
      FocusListParser parser = new FocusListParser();
      INSTANCE = parser;
   }

   @Override
   public final Object a(Object html) {
      return j.a.d.b(new FocusImageEmitter(j.a.p.a.m((String) html).Q("ul.cf > li")));
   }
}
