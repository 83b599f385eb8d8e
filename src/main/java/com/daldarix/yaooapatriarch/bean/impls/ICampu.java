/*
 * Read-only view of a campus: its identifier, display name and icon.
 */
package com.daldarix.yaooapatriarch.bean.impls;

public interface ICampu {

    String getCampusID();

    String getCampusName();

    String getCampusIcon();
}
