package app.book.ui;

// 书分类
public enum BookCategory1 {
    /**
     * No entry has code 3, and 15 and 21 lie outside 1 to 10, so a lookup by code must search the
     * values.
     */
    XUAN_HUAN(21),  // 玄幻
    QI_HUAN(1),     // 奇幻
    XIAN_XIA(2),    // 仙侠
    DU_SHI(4),      // 都市
    XIAN_SHI(15),    // 现实
    JUN_SHI(6),     // 军事
    LI_SHI(5),      // 历史
    YOU_XI(7),      // 游戏
    TI_YU(8),       // 体育
    KE_HUAN(9),     // 科幻
    XUAN_YI(10);   // 悬疑

    /**
     * Codes are neither sequential nor in declaration order, so ordinal() does not give the code.
     */
    public final int code;

    BookCategory1(int code) {
        this.code = code;
    }
}
