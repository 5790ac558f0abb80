package com.cn.zalsavex;

/**
 * Data checks.
 */
public class RxDataUtils {

    /** True for a plain decimal number such as "800" or "1.5". */
    public static boolean isNumber(String str) {
        // The whole string must match. Forms such as "1.", ".5", "+3" and "1e5" are rejected, and
        // null gives false.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }
}
