/*
 * Holds a static instance field and a private constructor, so only code inside the class can
 * create one.
 */
package com.daldarix.yaooapatriarch.im;

public class ImInstanceHolder {
    private static ImInstanceHolder instance;

    private ImInstanceHolder() {

    }
}
