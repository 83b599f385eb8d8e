/*
 * Serializable user view that gives ids, a role name, and a header icon paired with a name in one
 * android.util.Pair.
 */
package com.daldarix.yaooapatriarch.bean.impls;

import android.util.Pair;

import java.io.Serializable;

public interface UserInfoBean extends Serializable {
    String getIds();

    /**
     * 角色
     *
     * @return
     */
    String getRoleName();

    Pair<String, String> getHeaderIconWithName();
}
