/*
 * A module made of a proportion value and its list of sub-modules.
 */
package com.daldarix.yaooapatriarch.bean.impls;

import java.util.List;

public interface IModule {
    double getProportion();

    List<ISubModule> getSubModules();

}
