/*
 * Contract for setting a chat login token and initializing with a Context.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib;

import android.content.Context;

public interface ImlibSetup {
    void setToken(String token);
    void initialize(Context context);
}
