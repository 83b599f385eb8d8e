/*
 * Shows a page in a WebView. getCallingIntent packs the title and url into extras, and onCreate
 * reads them, sets the header title and loads the page while a progress bar tracks loading. Links
 * stay inside the same WebView. Both the header back button and the hardware back key step back
 * through its history before the screen closes.
 */
package com.daldarix.yaooapatriarch.main_unit.common_unit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;

/**
 * Shows a web page under a title header.
 */
public class CommonWebActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView header_title;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progress;

    /**
     * onCreate reads the "title" and "url" extras written here and needs url to be non-null.
     */
    public static Intent getCallingIntent(Context ctx, String title, String url) {
        Intent intent = new Intent(ctx, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);

        header_title.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any other value shows it again, so each new page load
                // brings it back.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }
        });
        webView.loadUrl(url.startsWith("http") ? url : "http://" + url);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        // Goes back one page when there is history, so the header arrow closes the screen only
        // from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when the WebView can go back. Otherwise the default handling
        // runs and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
