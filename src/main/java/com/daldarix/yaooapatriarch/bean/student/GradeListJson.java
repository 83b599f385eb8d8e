/*
 * Declares no fields, so it carries only what StatusWithTsJson holds.
 */
package com.daldarix.yaooapatriarch.bean.student;

import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;

public class GradeListJson extends StatusWithTsJson {
}
