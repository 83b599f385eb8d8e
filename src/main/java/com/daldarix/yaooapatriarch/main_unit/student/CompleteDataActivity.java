/*
 * Shows a web form in a WebView for the child given by the intent, with a title bar whose back
 * button closes the screen. getCallingIntent packs the page address and two IDs as extras.
 * onCreate reads them back, and initView appends them with the logged-in user's key as query
 * parameters before loading. The page can close the screen through the JavaScript object exposed
 * as "android", and page progress drives the progress bar until it reaches 100.
 */
package com.daldarix.yaooapatriarch.main_unit.student;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.JsBackJson;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.im.UserSession;

public class CompleteDataActivity extends BaseActivity {
    @BindView(R.id.header_title)
    TextView header_title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progress;

    private String url;
    private String student_id, campus_id;

    /**
     * Builds the intent that opens this screen; the extra keys used here must match the ones
     * onCreate reads back.
     */
    public static Intent getCallingIntent(Context context, String url, String studentId, String campusID) {
        Intent i = new Intent(context, CompleteDataActivity.class);
        i.putExtra("url", url);
        i.putExtra("student_id", studentId);
        i.putExtra("campus_id", campusID);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_data);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        student_id = getIntent().getStringExtra("student_id");
        campus_id = getIntent().getStringExtra("campus_id");
        initView();
    }

    private void initView() {
        header_title.setText("补全资料");
        UserLoginJson user = UserSession.getInstance().getUserLogin();
        // Without a logged-in user the method stops here, so only the title is set: no page is
        // loaded and no WebView settings are applied.
        if (user == null) {
            return;
        }
        // The parameters are joined to the url with '?' as given; for example url page, student 12
        // and campus 3 give page?_stuId=12&_campus=3&_key= followed by the user's key.
        url = url + "?_stuId=" + student_id + "&_campus=" + campus_id + "&_key=" + user.get_key();
        // Loading the link in the same view and returning true keeps every navigation inside this
        // WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);// 启用缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 开启缓存
        // Exposes an Android2Js instance to page scripts as the global object named android, so
        // the page can call android.startFunction(json).
        webView.addJavascriptInterface(new Android2Js(), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again and sets its position,
                // so a new navigation makes it reappear.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }
        });
    }

    //||==================================================================================================||
    //||                                                 Bind                                             ||
    //||==================================================================================================||

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    //||==================================================================================================||
    //||                                                js监听                                             ||
    //||==================================================================================================||
    public class Android2Js {
        /**
         * Called from page script with a JSON string; when its isBack field is "1" the activity
         * finishes. Any other value leaves the screen open, and input Gson cannot parse, or that
         * parses to null, ends in the empty catch, so such a call has no effect.
         */
        @JavascriptInterface
        public void startFunction(String data) {
            try {
                Gson gson = new Gson();
                JsBackJson jsBackJson = gson.fromJson(data, JsBackJson.class);
                if ("1".equals(jsBackJson.getIsBack())) {
                    finish();
                }
            } catch (Exception e) {
            }
        }
    }

}
