package com.daldarix.yaooapatriarch;

import android.content.Context;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public static Context appContext;
    public SampleApplication() {

        super(7, "com.daldarix.yaooapatriarch.MainApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);

        appContext = this;


    }
}
