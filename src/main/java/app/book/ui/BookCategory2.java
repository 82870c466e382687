/*
 * Lists eight category keys, each with a fixed integer code; the codes run from 80 to 88 and skip
 * 87.
 */
package app.book.ui;

public enum BookCategory2 {
    GDYQ(80),
    XXQY(81),
    XDYQ(82),
    LMQC(83),
    XHYQ(84),
    XHTL(85),
    KHKJ(86),
    YXJJ(88);

    public final int code;

    BookCategory2(int code) {
        this.code = code;
    }

}
