/*
 * Shows an about page: the header title is set in code, and a text view shows a link that opens
 * the site in a browser through an ACTION_VIEW intent when tapped. The header back button closes
 * the screen. Views are bound in onCreate before initView reads them.
 */
package com.daldarix.yaooapatriarch.main_unit.user_control;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.utils.AndroidUtil;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.about_us_url)
    TextView tv_url;
    @BindView(R.id.header_title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding has to follow setContentView so the id lookups find the inflated views, and has
        // to come before initView, which writes to title and tv_url.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.setText("公司介绍");
        String urlLink = "www.company.example";
        // The clickable span runs from 0 to urlLink.length(), so it covers the whole text, and
        // 0xff18b6f9 is an opaque ARGB colour. The shown text has no scheme, so the listener
        // builds its own Uri with http in front.
        AndroidUtil.setTextView(tv_url, urlLink, 0, urlLink.length(), true, 0xff18b6f9, new AndroidUtil.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://www.company.example");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
