/*
 * Shows a news page in a WebView with a header title, a load progress bar, and back and share
 * buttons. onCreate reads the extras into fields, and initView loads the resolved url. The share
 * button first fetches share info through ApiClient behind a progress dialog. doShare then opens a
 * share board for four platforms, and after a successful share it reports the platform back with
 * shareContent. onActivityResult passes results to UMShareAPI, so the share SDK learns the outcome
 * of the platform apps it launched.
 */
package com.daldarix.yaooapatriarch.main_unit.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.ShareInfoJson;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.utils.UserUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import io.reactivex.disposables.Disposable;

public class NewsDetialActivity extends BaseActivity {

  @BindView(R.id.header_title)
  TextView header_title;
  @BindView(R.id.webView)
  WebView webView;
  @BindView(R.id.progressBar)
  ProgressBar progress;

  String _key;
  String positionRelType;
  String title;
  String url;
  String id;
  String type;

  /**
   * Each argument is stored under the same key name that onCreate reads back, so the order of the
   * parameters does not matter.
   */
  public static Intent getCallingIntent(Context ctx, String id, String title, String url,
      String positionRelType, String type) {
    Intent intent = new Intent(ctx, NewsDetialActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    intent.putExtra("id", id);
    intent.putExtra("positionRelType", positionRelType);
    intent.putExtra("type", type);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_news_detial);
    ButterKnife.bind(this);

    title = getIntent().getStringExtra("title");
    url = getIntent().getStringExtra("url");
    id = getIntent().getStringExtra("id");
    positionRelType = getIntent().getStringExtra("positionRelType");
    type = getIntent().getStringExtra("type");

    initView();
  }

  private void initView() {
    header_title.setText(title);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    WebSettings webSettings = webView.getSettings();
    //不加载混合内容

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
    webSettings.setJavaScriptEnabled(true);
    //开启缓存
    webSettings.setAppCacheEnabled(true);

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // The bar shows while a load is under way, for example at 40 percent, and hides when the
        // load reaches 100.
        if (newProgress == 100) {
          progress.setVisibility(View.GONE);
        } else {
          progress.setVisibility(View.VISIBLE);
          progress.setProgress(newProgress);
        }
      }

      // Js超时
      @Override
      public boolean onJsTimeout() {
        // Keeps the default WebView handling for a long-running script.
        return super.onJsTimeout();
      }
    });

    //加载需要显示的网页
    url = UserUtils.getActualUrl(url);
    webView.loadUrl(url.startsWith("http") ? url : "http://" + url);
  }

  @OnClick(R.id.header_back)
  public void onClickBack() {
    // The header back button steps back through the page history first. Only when there is none
    // does it destroy the WebView and finish.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      if (webView != null) {
        webView.destroy();
      }
      finish();
    }
  }

  //覆写返回事件
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // With history left, Back goes back one page and is consumed. Otherwise the activity finishes
    // and the key still goes to the superclass.
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {//如果是返回键
      if (webView.canGoBack()) {
        webView.goBack();
        return true;
      } else {
        finish();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @OnClick(R.id.header_more)
  public void onClickShare() {
    getShareInfo();
  }

  private void getShareInfo() {
    // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
    showProgressingDialog(false, "正在获取分享信息");
    // Sends the news id, its type, a fixed "2" and positionRelType. The share board opens only
    // after the server returns share info.
    Disposable disposable = ApiClient.getShareInfo(id, type, "2", positionRelType,
        new ApiClient.Callback<ShareInfoJson>() {
          @Override
          public void onSuccess(ShareInfoJson shareInfoJson) {
            dismissProgressingDialog();
            doShare(shareInfoJson);
          }

          @Override
          public void onError(String s, int i, Throwable throwable) {
            dismissProgressingDialog();
            showToast("获取失败，请重新获取！");
          }
        });
    // The subscription is kept in the inherited disposableList rather than dropped.
    disposableList.add(disposable);
  }

  private void doShare(ShareInfoJson shareInfoJson) {
    // Runtime permissions exist from API 23. The request is asynchronous, so sharing continues
    // below without waiting for the user's answer.
    if (Build.VERSION.SDK_INT >= 23) {
      String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.CALL_PHONE,
          Manifest.permission.READ_LOGS,
          Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.SET_DEBUG_APP,
          Manifest.permission.SYSTEM_ALERT_WINDOW,
          Manifest.permission.GET_ACCOUNTS,
          Manifest.permission.WRITE_APN_SETTINGS};
      // Request code 123 is not checked anywhere. onRequestPermissionsResult only passes the
      // result to the superclass.
      ActivityCompat.requestPermissions(this, mPermissionList, 123);
    }

    UMShareListener umShareListener = new UMShareListener() {
      @Override
      public void onStart(SHARE_MEDIA share_media) {
      }

      @Override
      public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(NewsDetialActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        // This local type shadows the field and holds the platform code: WEIXIN_CIRCLE is "1",
        // WEIXIN "2", QQ "3", QZONE "4", and any other platform "0". The field is reached as
        // NewsDetialActivity.this.type.
        String type = "0";
        if (platform == SHARE_MEDIA.WEIXIN) {
          type = "2";
        } else if (platform == SHARE_MEDIA.QQ) {
          type = "3";
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
          type = "1";
        } else if (platform == SHARE_MEDIA.QZONE) {
          type = "4";
        }
        // The report happens only after a successful share. Its result is ignored, and failure
        // shows nothing to the user.
        ApiClient.shareContent(id, NewsDetialActivity.this.type, type,
            new ApiClient.Callback<StatusWithTsJson>() {
              @Override
              public void onSuccess(StatusWithTsJson statusWithTsJson) {

              }

              @Override
              public void onError(String s, int i, Throwable throwable) {

              }
            });
      }

      @Override
      public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(NewsDetialActivity.this, "分享失败", Toast.LENGTH_LONG).show();

      }

      @Override
      public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(NewsDetialActivity.this, "分享取消", Toast.LENGTH_LONG).show();
      }

    };

    ShareBoardConfig mShareBoardConfig;
    mShareBoardConfig = new ShareBoardConfig();
    mShareBoardConfig.f(ShareBoardConfig.e);
    mShareBoardConfig.setCancelButtonText("取消");
    mShareBoardConfig.d(false);

    UMImage image;
    // An empty thumb falls back to the bundled app icon. A non-empty thumb, or null (which is not
    // equal to ""), goes to the URL-based UMImage.
    if ("".equals(shareInfoJson.getShare().getThumb())) {
      image = new UMImage(this, R.mipmap.app_icon_no_round);
    } else {
      image = new UMImage(this, shareInfoJson.getShare().getThumb());
    }

    // The shared item is a web link whose title, thumbnail and description all come from the
    // server's share info.
    UMWeb web = new UMWeb(
        shareInfoJson.getShare().getUrl());
    web.setTitle(shareInfoJson.getShare().getTitle());
    web.setThumb(image);
    web.setDescription(shareInfoJson.getShare().getDesc());//描述

    // The board offers only the four platforms that onResult maps to codes.
    new ShareAction(this).withMedia(web)
        .setDisplayList(SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE)
        .setCallback(umShareListener).open(mShareBoardConfig);//分享内容
  }

  @Override
  public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
  }

  /**
   * Without this call, the share SDK does not get results back from the platform apps, and the
   * listener above does not report them.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

}
