/*
 * Read-only banner view that exposes an image URL, an image link URL, a title and a share URL.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface IBanner {
    String getImageLinkUrl();

    String getImageUrl();

    String getTitle();

    String getShareUrl();

}
