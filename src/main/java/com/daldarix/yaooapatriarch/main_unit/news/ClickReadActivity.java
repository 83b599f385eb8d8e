/*
 * Shows the page named by the "url" intent extra in a WebView, with JavaScript enabled and a
 * bridge named "android" that lets the page close the activity. onCreate reads the extra, and
 * initView then configures the WebView and loads the resolved URL. After each page finishes
 * loading, a script reads the content of the first element named isReading and hands it to the
 * bridge's processHTML. The back key steps back through the WebView history. When no history is
 * left, it clears the cache, destroys the WebView and finishes.
 */
package com.daldarix.yaooapatriarch.main_unit.news;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.utils.UserUtils;

public class ClickReadActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    /**
     * Holds the raw extra at first and is then overwritten with the result of
     * UserUtils.getActualUrl before loading.
     */
    String url;

    public static Intent getCallingIntent(Context ctx, String url) {
        Intent intent = new Intent(ctx, ClickReadActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_read);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("url");

        initView();
    }

    private void initView() {
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view keeps navigation inside this activity, and
                // returning true tells WebView the load is already handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // window.android is the bridge registered below. If the page has no element named
                // isReading, the script throws in the page and processHTML is not called.
                view.loadUrl("javascript:window.android.processHTML(document.getElementsByName('isReading')[0].getAttribute('content'));");
                super.onPageFinished(view, url);
            }
        });
        WebSettings webSettings = webView.getSettings();
        //不加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        //开启缓存
        webSettings.setAppCacheEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The name "android" must match window.android in the injected script, or the calls find
        // no object.
        webView.addJavascriptInterface(new ClickReadAndroid2Js(), "android");

        // Js超时
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsTimeout() {
                //返回true终止Js
                return true;
            }
        });

        //加载需要显示的网页
        url = UserUtils.getActualUrl(url);
        webView.loadUrl(url.startsWith("http") ? url : "http://" + url);
    }

    //覆写返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, and every other key goes to the superclass.
        boolean result = false;
        if((keyCode == KeyEvent.KEYCODE_BACK)) {//如果是返回键
            if(webView.canGoBack()) {
                webView.goBack();
            }else {
                // The cache is cleared before destroy, because the WebView must not be used after
                // it is destroyed.
                webView.clearCache( true ) ;
                webView.destroy();
                finish();
            }
            result = true;
        }else {
            //如果不是返回键，正常处理
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Gson fills this class from startFunction's JSON by field name, for example {"isBack":"1"}.
     */
    class ClickReadJson {
        private String isReading;
        private String isBack;

        public String getIsReading() {
            return isReading;
        }

        public void setIsReading(String isReading) {
            this.isReading = isReading;
        }

        public String getIsBack() {
            return isBack;
        }

        public void setIsBack(String isBack) {
            this.isBack = isBack;
        }
    }

    class ClickReadAndroid2Js {
        /**
         * Receives the isReading content from the onPageFinished script, and ignores it.
         */
        @JavascriptInterface
        public void processHTML(String html){
        }
        @JavascriptInterface
        public void startFunction(String jsonStr){
            try {
                Gson gson = new Gson();
                ClickReadJson clickReadJson = gson.fromJson(jsonStr, ClickReadJson.class);
                // Only isBack equal to the string "1" closes the page. Closing is posted to the
                // main thread because WebView and finish must be used there. Malformed JSON, or a
                // null parse result, throws, and the catch below leaves the page open.
                if("1".equals(clickReadJson.getIsBack())) {
                    // 回到主线程关闭页面
                    io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            // The null check covers a WebView field that has been unbound by the
                            // time the posted task runs.
                            if(webView != null) {
                                webView.clearCache( true ) ;
                                webView.destroy();
                            }
                            finish();
                        }
                    });
                }
            }catch (Exception e) {}
        }
    }
}
