/*
 * Static helpers for building strings, plus a linear mapping function. NativeAdLoader uses
 * newBuilder to build its error log line. Concatenation follows Java rules, so a null argument
 * appears as the text null.
 */
package app.text;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * Computes (p - p1) * p2 + p3, e.g. p=5, p1=2, p2=3, p3=1 gives 10.
     */
    public static float lerp(float p, float p1, float p2, float p3) {
        return (p - p1) * p2 + p3;
    }

    /**
     * Appends the view's description to the caller's builder, which stays changed, and returns its
     * full text.
     */
    public static String appendViewText(final RecyclerView view, final StringBuilder sb) {
        // view must be non-null, since its adapter, layout manager and context are read.
        sb.append(" " + view + ", adapter:" + view.getAdapter()
                + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return sb.toString();
    }

    public static StringBuilder newBuilder(final String s) {
        return new StringBuilder().append(s);
    }

    /**
     * Returns the builder rather than a string so callers can keep appending.
     */
    public static StringBuilder concatBuilder(final String s, final String s2) {
        return new StringBuilder().append(s).append(s2);
    }

    public static String concatInt(final String s, final int i) {
        return s + i;
    }

    public static String concatUri(final String s, final Uri uri) {
        return s + uri;
    }

    public static String concatFragment(final String s, final Fragment fragment, final String str) {
        return s + fragment + str;
    }

    public static String concatObject(final String s, final Object obj) {
        return s + obj;
    }

    public static String concatStrings(final String s, final String str) {
        return s + str;
    }

    public static String concatThree(final String s, final String str, final String str2) {
        return s + str + str2;
    }

    /**
     * The caller's builder stays changed after the call.
     */
    public static String appendTwo(final StringBuilder sb, final String s, final String s2) {
        sb.append(s);
        sb.append(s2);
        return sb.toString();
    }

    public static String appendParserPosition(final XmlPullParser parser, final StringBuilder sb, final String s) {
        // parser must be non-null; its position text comes before s.
        sb.append(parser.getPositionDescription());
        sb.append(s);
        return sb.toString();
    }
}
