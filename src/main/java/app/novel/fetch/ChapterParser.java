/*
 * Turns a chapter page into a BookCategory that holds the chapter text, built from the text nodes
 * under div#content. Each kept line is trimmed and stripped of no-break spaces and paired
 * full-width spaces. It is then indented with two full-width spaces and joined to the next line by
 * CRLF.
 */
package app.novel.fetch;

import app.book.db.entity.BookCategory;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChapterParser implements io.reactivex.functions.Function {
    public final int chapterIndex;
    public final String chapterUrl;

    public ChapterParser(int chapterIndex, String chapterUrl) {
        this.chapterIndex = chapterIndex;
        this.chapterUrl = chapterUrl;
    }

    @Override
    public final Object apply(Object html) {
        org.jsoup.nodes.Element document = org.jsoup.Jsoup.parse((String) html);
        BookCategory chapter = new BookCategory();
        // The fields are reused: level holds the chapter index, name holds the chapter URL, and
        // url, set below, holds the text.
        chapter.level = chapterIndex;
        chapter.name = chapterUrl;
        org.jsoup.select.Elements elems = document.select("div#content");
        ArrayList<org.jsoup.nodes.TextNode> contentNodes = new ArrayList<>();
        // gather the text nodes directly under the content block
        Iterator it = elems.iterator();
        while (it.hasNext()) {
            org.jsoup.nodes.Element elem = (org.jsoup.nodes.Element) it.next();
            if (elem.getClass().isInstance(org.jsoup.nodes.TextNode.class)) {
                contentNodes.add(org.jsoup.nodes.TextNode.class.cast(elem));
            } else if (org.jsoup.nodes.Node.class.isAssignableFrom(org.jsoup.nodes.TextNode.class)) {
                for (int index = 0; index < elem.childNodeSize(); index++) {
                    org.jsoup.nodes.Node child = elem.childNode(index);
                    if (org.jsoup.nodes.TextNode.class.isInstance(child)) {
                        contentNodes.add(org.jsoup.nodes.TextNode.class.cast(child));
                    }
                }
            }
        }
        StringBuilder text = new StringBuilder();
        for (int index = 0; index < contentNodes.size(); index++) {
            String line = contentNodes.get(index).text().trim().replaceAll("\u00a0", "").replaceAll("　　", "");
            if (line.length() > 0) {
                text.append("　　" + line);
                // The separator depends on the node's position, not on the kept lines, so an empty
                // last node leaves a trailing CRLF after the previous line.
                if (index < contentNodes.size() - 1) {
                    text.append("\r\n");
                }
            }
        }
        String content = text.toString();
        chapter.url = content;
        return chapter;
    }
}
