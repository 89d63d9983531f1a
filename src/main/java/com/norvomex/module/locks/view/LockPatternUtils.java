/*
 * Turns a gesture path into a string of cell indices so two paths can be compared by string
 * equality.
 */
package com.norvomex.module.locks.view;

import java.util.Arrays;
import java.util.List;

/**
 * 手势路径处理辅助类
 */
public class LockPatternUtils {

    /**
     * 序列化路径
     *
     * @param pattern
     *            手势路径
     * @return 路径字符串
     */
    public static String serialize(List<LockPatternView.Cell> pattern) {
        // A null path gives "" while an empty list gives "[]", so the two never compare equal.
        if (pattern == null)
            return "";
        int patternSize = pattern.size();

        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.Cell cell = pattern.get(i);
            // Numbers a 3-column grid row by row: row 1, column 2 becomes 1*3+2 = 5, so a path
            // through (0,0), (1,1), (2,2) serializes as [0, 4, 8], and order matters.
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }

        return Arrays.toString(res);
    }

    /**
     * 判断两条路径是否相同
     *
     * @param patten1
     *            第一条路径
     * @param patten2
     *            第二条路径
     * @return 判断结果
     */
    public static boolean isSamePattern(List<LockPatternView.Cell> patten1,
                                        List<LockPatternView.Cell> patten2) {
        return serialize(patten1).equals(serialize(patten2));
    }

}
