/*
 * Constant int arrays of ids read by position in styleable lookups.
 */
package app.ui.attrs;

// Attribute resource ids used for styleable lookups.
public final class AttrIds {

    /**
     * A lookup result's index matches an entry's position here.
     */
    public static final int[] cardAttrs = new int[]{
            2130969149,
            2130969150,
            2130969151
    };

    /**
     * Six ids; as with cardAttrs, a result's index follows the entry order.
     */
    public static final int[] bannerAttrs = new int[]{
            2130968765,
            2130968766,
            2130968767,
            2130968768,
            2130968845,
            2130969183
    };
}
