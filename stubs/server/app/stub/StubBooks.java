package app.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The data set of the stand-in web sites (see StubSites): a dozen made-up books, not the real sites' books.
 * Each has an id, a gender (0 male, 1 female, as the app sends it), a category code (BookCategory for 0,
 * BookCategory2 for 1) and 3 to 5 chapters of short generated text; odd ids are finished.
 */
public final class StubBooks {

    /** Chapter titles by position; a book with n chapters uses the first n. */
    static final String[] CHAPTERS = {"初遇", "风起", "暗流", "决战", "归来"};

    public static final List<Book> BOOKS = Collections.unmodifiableList(Arrays.asList(
            new Book(1001, "剑问苍穹", "云中客", 0, 21, "玄幻"),
            new Book(1002, "龙渊帝尊", "墨北", 0, 21, "玄幻"),
            new Book(1003, "万界神王", "青山远", 0, 21, "玄幻"),
            new Book(1004, "荒古剑仙", "白鹿生", 0, 21, "玄幻"),
            new Book(1005, "仙路漫长", "柳下风", 0, 2, "仙侠"),
            new Book(1006, "都市之巅", "李长安", 0, 4, "都市"),
            new Book(1007, "铁血军魂", "赵铁衣", 0, 6, "军事"),
            new Book(1008, "星海远航", "周天行", 0, 9, "科幻"),
            new Book(1009, "凤栖梧桐", "苏晚晴", 1, 80, "古代言情"),
            new Book(1010, "锦绣良缘", "林若雪", 1, 80, "古代言情"),
            new Book(1011, "花开半夏", "夏小满", 1, 82, "现代言情"),
            new Book(1012, "星光恋人", "安然", 1, 82, "现代言情"),
            new Book(1013, "幻梦仙缘", "云裳", 1, 84, "玄幻言情")));

    /** One book of the data set. */
    public static final class Book {
        public final int id;
        public final String name;
        public final String author;
        public final int gender;
        public final int category;
        /** The category's label, as the store lists show it. */
        public final String kind;

        Book(int id, String name, String author, int gender, int category, String kind) {
            this.id = id;
            this.name = name;
            this.author = author;
            this.gender = gender;
            this.category = category;
            this.kind = kind;
        }

        /** Odd ids are finished books (the store's finish lists). */
        public boolean finished() {
            return id % 2 == 1;
        }

        public int chapterCount() {
            return 3 + id % 3;
        }

        /** Chapter n, counted from 1. */
        public String chapterTitle(int n) {
            return "第" + n + "章 " + CHAPTERS[n - 1];
        }

        /** The lines of chapter n's text. */
        public String[] chapterLines(int n) {
            return new String[]{
                    name + "第" + n + "章，" + CHAPTERS[n - 1] + "。",
                    author + "写道：风从山那边吹来，少年抬头看天。",
                    "这是" + name + "第" + n + "章的最后一段。"};
        }

        public String intro() {
            return "《" + name + "》是" + author + "所写的故事，这里是它的简介。";
        }

        public String updateTime() {
            return "2024-05-" + (id % 100 + 10) + " 12:00:00";
        }
    }

    public static Book byId(int id) {
        for (Book book : BOOKS) {
            if (book.id == id) {
                return book;
            }
        }
        return null;
    }

    /** Books whose name or author contains the query; none for an empty query. */
    public static List<Book> search(String query) {
        List<Book> found = new ArrayList<>();
        for (Book book : BOOKS) {
            if (query != null && !query.isEmpty() && (book.name.contains(query) || book.author.contains(query))) {
                found.add(book);
            }
        }
        return found;
    }

    /** Books of a gender (-1: any) and a category code (-1: any). */
    public static List<Book> filter(int gender, int category) {
        List<Book> found = new ArrayList<>();
        for (Book book : BOOKS) {
            if ((gender < 0 || book.gender == gender) && (category < 0 || book.category == category)) {
                found.add(book);
            }
        }
        return found;
    }

    /** Page (from 1) of size books; empty past the end. */
    public static List<Book> page(List<Book> books, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= books.size() ? Collections.<Book>emptyList() : books.subList(from, Math.min(books.size(), from + size));
    }
}
