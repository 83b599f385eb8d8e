/*
 * Adds no fields; only the inherited status, msg, code and ts apply.
 */
package com.daldarix.yaooapatriarch.bean;

public class BannerJson extends StatusWithTsJson {
}
