package app.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The data set of the stand-in web sites (see StubSites): made-up books, not the real sites' books. Thirteen are
 * named by hand (ids 1001-1013); the rest (from 2001) are generated from a few name and author parts, so that every
 * category holds CATEGORY_SIZE books and each list the sites serve runs to more than two pages. Each has an id, a
 * gender (0 male, 1 female, as the app sends it), a category code (BookCategory for 0, BookCategory2 for 1) and 3
 * to 5 chapters of some two thousand characters, put together from a few sentences; odd ids are finished.
 */
public final class StubBooks {

    /** Chapter titles by position; a book with n chapters uses the first n. */
    static final String[] CHAPTERS = {"初遇", "风起", "暗流", "决战", "归来"};

    /** The sentences a chapter's paragraphs are put together from. */
    static final String[] SENTENCES = {"风从山那边吹来，少年抬头看天。", "远处的钟声一下一下地响着，像在数着什么。",
            "他把信折好，放进怀里，转身走进了雨中。", "集市上人来人往，没有人注意到角落里的老人。",
            "夜深了，灯火一盏一盏地熄灭，只剩下月光。", "她笑了笑，说这条路她已经走过很多遍。"};
    /** Paragraphs a chapter: the first and last name the book and chapter, the others are sentences. */
    static final int PARAGRAPHS = 40;

    /** Every category's code, the male ones first, and the label the store lists show for it. */
    static final int[] CATEGORIES = {21, 1, 2, 4, 15, 6, 5, 7, 8, 9, 10, 80, 81, 82, 83, 84, 85, 86, 88};
    static final String[] KINDS = {"玄幻", "奇幻", "仙侠", "都市", "现实", "军事", "历史", "游戏", "体育", "科幻", "悬疑",
            "古代言情", "仙侠奇缘", "现代言情", "浪漫青春", "玄幻言情", "悬疑推理", "科幻空间", "游戏竞技"};
    /** Books a category: its list, and its finished books, fill two pages of 20 and part of a third. */
    static final int CATEGORY_SIZE = 43;

    /** The parts of generated names: a two-character head, a middle and an end (900 names), and of authors. */
    static final String HEADS = "星辰山河青云烟雨长风明月紫霄碧海寒江九州";
    static final String MIDDLES = "战帝魔神仙龙凤天灵武";
    static final String ENDS = "记传录志歌谣诀典书";
    static final String SURNAMES = "林陈王张刘杨黄吴";
    static final String GIVEN_NAMES = "子墨清风若水北辰南山一叶";

    public static final List<Book> BOOKS = Collections.unmodifiableList(generate(Arrays.asList(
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
            new Book(1013, "幻梦仙缘", "云裳", 1, 84, "玄幻言情"))));

    /** The named books, then for each category in turn generated books until it holds CATEGORY_SIZE. */
    static List<Book> generate(List<Book> named) {
        List<Book> books = new ArrayList<>(named);
        int i = 0;
        for (int c = 0; c < CATEGORIES.length; c++) {
            int count = 0;
            for (Book book : named) {
                count += book.category == CATEGORIES[c] ? 1 : 0;
            }
            for (; count < CATEGORY_SIZE; count++, i++) {
                String name = HEADS.substring(i % 10 * 2, i % 10 * 2 + 2) + MIDDLES.charAt(i / 10 % 10) + ENDS.charAt(i / 100);
                String author = SURNAMES.charAt(i % 8) + GIVEN_NAMES.substring(i / 8 % 6 * 2, i / 8 % 6 * 2 + 2);
                books.add(new Book(2001 + i, name, author, CATEGORIES[c] < 80 ? 0 : 1, CATEGORIES[c], KINDS[c]));
            }
        }
        return books;
    }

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

        /** The paragraphs of chapter n's text. */
        public String[] chapterLines(int n) {
            String[] lines = new String[PARAGRAPHS];
            lines[0] = name + "第" + n + "章，" + CHAPTERS[n - 1] + "。";
            for (int k = 1; k < PARAGRAPHS - 1; k++) {
                lines[k] = SENTENCES[k % 6] + SENTENCES[(k + n) % 6] + SENTENCES[(k * n + id) % 6];
            }
            lines[PARAGRAPHS - 1] = "这是" + name + "第" + n + "章的最后一段。";
            return lines;
        }

        public String intro() {
            return "《" + name + "》是" + author + "所写的故事，这里是它的简介。";
        }

        public String updateTime() {
            return "2024-05-" + (id % 20 + 10) + " 12:00:00";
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

    /** The finished books of a gender and a category code (the store's finish lists). */
    public static List<Book> finished(int gender, int category) {
        List<Book> found = new ArrayList<>();
        for (Book book : filter(gender, category)) {
            if (book.finished()) {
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
