// Stand-in for the unavailable ZHConverter library (com.spreada.utils.chinese): it hands the work to the
// served converter com.github.nobodxbodon:zhconverter:0.0.5, class 简繁转换类.
package com.spreada.utils.chinese;

import com.github.nobodxbodon.zhconverter.简繁转换类;

/**
 * Converts Chinese text between simplified and traditional characters.
 */
public class ZHConverter {

    /**
     * Converts text to traditional characters when converterType is 0, to simplified ones
     * otherwise.
     */
    public static String convert(String text, int converterType) {
        return 简繁转换类.转换(text, converterType == 0 ? 简繁转换类.目标.繁体 : 简繁转换类.目标.简体);
    }
}
