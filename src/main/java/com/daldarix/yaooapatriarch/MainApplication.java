package com.daldarix.yaooapatriarch;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.daldarix.yaooapatriarch.im.ImManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.tinker.TinkerLoadReporter;
import com.tencent.bugly.beta.tinker.TinkerManager;
import com.tencent.bugly.beta.tinker.TinkerPatchListener;
import com.tencent.bugly.beta.tinker.TinkerPatchReporter;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class MainApplication extends DefaultApplicationLike {

    public static Context appContext;


    public MainApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }


    @Override
    public void onCreate() {
        super.onCreate();

        appContext = SampleApplication.appContext;
        FlowManager.init(appContext);

        Config.DEBUG = false;
        com.umeng.socialize.common.QueuedWork.isUseThreadPool = false;
        UMShareAPI.get(appContext);

        String processName = getProcessName();
        if (!appContext.getPackageName().equals(processName) && Build.VERSION.SDK_INT >= 28) processName = Application.getProcessName();
        if (!TextUtils.isEmpty(processName) && processName.equals(appContext.getPackageName())) {
            Bugly.init(appContext, "YOUR_BUGLY_APP_ID", true);
            initImageLoader();
            ImManager.getInstance().init(appContext);
        }
    }

    public static String getProcessName() {
        String processName = null;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    private void initImageLoader(){
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(20 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(false))
                .build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    @TargetApi(14)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);

        TinkerLoadReporter loadReporter = new TinkerLoadReporter(this.getApplication());
        TinkerPatchReporter patchReporter = new TinkerPatchReporter(this.getApplication());
        TinkerPatchListener patchListener = new TinkerPatchListener(this.getApplication());
        final UpgradePatch upgradePatchProcessor = new UpgradePatch();

        Beta.installTinker(this, loadReporter, patchReporter, patchListener, new TinkerManager.TinkerPatchResultListener(){

            @Override
            public void onPatchResult(PatchResult patchResult) {
                if(patchResult.isSuccess){
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(appContext, "为了更好的体验app，请重新启动App", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }, upgradePatchProcessor);

    }

    @TargetApi(14)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
