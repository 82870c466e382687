package app.novel.fetch;

import app.book.db.entity.BookCategory;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Turns a chapter page into a BookCategory: level holds the index, name holds the requested URL,
 * and url holds the chapter text.
 */
public final class ChapterParser implements j.a.n.b {
    public final int chapterIndex;
    public final String chapterUrl;

    public ChapterParser(int i, String str) {
        this.chapterIndex = i;
        this.chapterUrl = str;
    }

    @Override
    public final Object a(Object obj) {
        int i = this.chapterIndex;
        String str = this.chapterUrl;
        n.b.e.h_2 contentElements = j.a.p.a.m((String) obj);
        BookCategory chapter = new BookCategory();
        chapter.level = i;
        chapter.name = str;
        n.b.g.c elems = contentElements.Q("div#content");
        ArrayList<n.b.e.n_2> contentNodes = new ArrayList<>();
        // gather the text nodes directly under the content block
        Iterator it = elems.iterator();
        while (it.hasNext()) {
            n.b.e.h_2 elem = (n.b.e.h_2) it.next();
            if (elem.getClass().isInstance(n.b.e.n_2.class)) {
                contentNodes.add(n.b.e.n_2.class.cast(elem));
            } else if (n.b.e.l_2.class.isAssignableFrom(n.b.e.n_2.class)) {
                for (int index = 0; index < elem.i(); index++) {
                    n.b.e.l_2 child = elem.g(index);
                    if (n.b.e.n_2.class.isInstance(child)) {
                        contentNodes.add(n.b.e.n_2.class.cast(child));
                    }
                }
            }
        }
        StringBuilder b = new StringBuilder();
        for (int index = 0; index < contentNodes.size(); index++) {
            // Non-breaking spaces and full-width double spaces are removed, then each kept line
            // gets a full-width indent.
            String line = contentNodes.get(index).I().trim().replaceAll("\u00a0", "").replaceAll("　　", "");
            if (line.length() > 0) {
                b.append("　　" + line);
                // The check uses the node index, so if trailing nodes are empty, the text can end
                // with CRLF.
                if (index < contentNodes.size() - 1) {
                    b.append("\r\n");
                }
            }
        }
        String content = b.toString();
        // An empty page gives an empty string, never null.
        chapter.url = content;
        if (content == null || content.length() == 0) {
        }
        return chapter;
    }
}
