/*
 * Result code constant whose value 1 stands for success.
 */
package com.daldarix.yaooapatriarch.utils;

public class ErrorUtils {
    public static final int HTTP_CODE_SUCCESS = 1;
}
