/*
 * Fullscreen ad screen that shows a picture passed in intent extras, counts down from 3 to 0 on a
 * skip label and then opens MainActivity. onCreate reads the extras and loads the image. onResume
 * re-enables skipping and starts a new countdown whose completion opens the main screen only while
 * skipEnabled is true. Tapping the skip label opens MainActivity at once. Tapping the image opens
 * a web or news page, depending on adType, and clears skipEnabled so the countdown does not leave
 * while that page is open.
 */
package com.daldarix.yaooapatriarch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.main_unit.common_unit.CommonWebActivity;
import com.daldarix.yaooapatriarch.main_unit.news.ClickReadActivity;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp_welcome)
    ViewPager vp_welcome;

    @BindView(R.id.tv_skip_ad)
    TextView tv_skip_ad;

    @BindView(R.id.img_advertising)
    ImageView img_advertising;

    /**
     * Reset to true on every resume and cleared by onClickImg. It is read only when a countdown
     * completes.
     */
    private boolean skipEnabled = true;
    private String adTitle;
    private String adPicture;
    private String adUrl;

    /**
     * Read from the "type" extra with default 0. A value other than 0 or 1 makes an image tap open
     * nothing, though it still clears skipEnabled.
     */
    private int adType;   // 0=网页 1=新闻


    public static int[] guideImages = {
    };

    /**
     * The extra keys here must match the ones read in onCreate. ActivityRouter builds its ad
     * launch through this method.
     */
    public static Intent createIntent(Context context, String adPicture, String adUrl, int adType, String adTitle) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("coopenPic", adPicture);
        intent.putExtra("coopenURL", adUrl);
        intent.putExtra("type", adType);
        intent.putExtra("title", adTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // Binding runs after setContentView so the ids resolve. It fills the three view fields and
        // attaches the click handlers through GuideActivity_ViewBinding.
        ButterKnife.bind(this);
        adPicture = getIntent().getStringExtra("coopenPic");
        adUrl = getIntent().getStringExtra("coopenURL");
        // A missing "type" extra yields 0, the web-page branch of onClickImg.
        adType = getIntent().getIntExtra("type", 0);
        adTitle = getIntent().getStringExtra("title");


        // The picture string is handed to the image loader as the source to display, with the
        // options from LoadPictureUtil.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(adPicture, img_advertising, LoadPictureUtil.getNoRoundRadisOptions());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before starting the countdown, so returning from an ad page lets the new countdown
        // open MainActivity when it completes.
        skipEnabled = true;
        startCountdown();
    }

    private void startCountdown() {
        // interval emits 0, 1, 2, 3 at 0 s, 1 s, 2 s and 3 s, and the map turns these into 3, 2,
        // 1, 0. take(4) then completes right after the value 0, about three seconds after resume.
        Observable.interval(0L, 1L, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return toSecondsLeft((Long) o);
            }

            public Integer toSecondsLeft(Long i) throws Exception {
                return 3 - i.intValue();
            }
        }).take(4L).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is stored in the inherited disposableList alongside the other
                // scheduled work.
                disposableList.add(d);
            }

            @Override
            public void onNext(Object o) {
                showCountdown((Integer) o);
            }

            public void showCountdown(Integer secondsLeft) {
                // The label shows a fixed prefix, a space and the remaining seconds, for example
                // the prefix followed by " 2" on the second tick.
                tv_skip_ad.setText("\u8df3\u8fc7 " + secondsLeft);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // A completed countdown leaves only while no ad tap has cleared skipEnabled.
                if (skipEnabled) openMain();
            }
        });
    }

    /**
     * finish removes this screen, so Back from MainActivity does not return to the ad.
     */
    private void openMain() {
        startActivity(new Intent(getContext(), MainActivity.class));
        finish();
    }


    private void setupPager() {
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(GuideActivity.this);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                img.setImageResource(guideImages[position]);
                container.addView(img);
                return img;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        vp_welcome.setAdapter(adapter);
        vp_welcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean notDragging;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (vp_welcome.getCurrentItem() == vp_welcome.getAdapter().getCount() - 1 &&
                                !notDragging) {
                            SharedPreferencesUtils.saveIsFirstLogin(getContext(), true);
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        notDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        notDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        notDragging = true;
                        break;
                }
            }
        });
    }

    @OnClick(R.id.tv_skip_ad)
    public void onClickSkipAd() {
        openMain();
    }

    @OnClick(R.id.img_advertising)
    public void onClickImg() {
        // Type 0 opens a web page with the title and URL, and type 1 opens a news page with the
        // URL only.
        if (adType == 0) {
            startActivity(CommonWebActivity.getCallingIntent(getContext(), adTitle, adUrl));
        } else if (adType == 1) {
            startActivity(ClickReadActivity.getCallingIntent(getContext(), adUrl));
        }
        // Cleared after launching the ad target, so a countdown that completes meanwhile stays put
        // until onResume sets it again.
        skipEnabled = false;
    }
}
