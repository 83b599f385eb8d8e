/*
 * A sub-module entry listed under IModule, with a title, an int type, a cover, an id and a URL.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface ISubModule {
    String getTitle();

    int getType();

    String getCover();

    String getId();

    String getUrl();
}
