/*
 * Four list kinds, each carrying the label string passed to its constructor.
 */
package h.c.a.a.ranking;

public enum ListType {

    READ_INDEX("readIndex"),
    RECOM("recom"),
    COLLECT("collect"),
    HOT_SALES("hotsales");

    public final String label;

    ListType(String label) {
        this.label = label;
    }

}
