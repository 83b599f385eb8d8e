/*
 * Shows the parent help page in a WebView, with a progress bar following the load. The address
 * comes from the logged-in user's session data, falling back to a fixed address when that value is
 * null.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.UserLoginJson;
import com.daldarix.yaooapatriarch.im.UserSession;

public class UserHelpActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progress;
    private String mParentUserHelpURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help);
        ButterKnife.bind(this);
        initView();

    }

    private void initView(){
        // With no logged-in user the method returns before any setup, leaving the page blank and
        // the progress bar untouched.
        UserLoginJson userLoginJson = UserSession.getInstance().getUserLogin();
        if(userLoginJson == null){
            return;
        }
        // Only null selects the fallback; an empty string from the session is loaded as is.
        if(userLoginJson.getParentUserHelpURL() == null){
            mParentUserHelpURL = "https://mweb.school-app.example/resource/school/parent_app_userhelp.html";
        }else{
            mParentUserHelpURL = userLoginJson.getParentUserHelpURL();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(mParentUserHelpURL);

        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On API 21 and later, insecure resources are never loaded into secure pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again with that progress, so
                // following a link brings it back, e.g. 35 shows the bar at 35.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }
}
