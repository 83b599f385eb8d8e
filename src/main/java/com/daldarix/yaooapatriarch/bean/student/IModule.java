/*
 * Read-only view of one module: its name, image, text and ID.
 */
package com.daldarix.yaooapatriarch.bean.student;

public interface IModule {
    String getModuleName();
    String getModuleImg();
    public String getText();
    public String getModuleID();
}
