/*
 * Full-screen image viewer: a ViewPager shows one GalleryItemFragment per URL from the launching
 * intent, starts at the requested index, and keeps the header title at "n/total". The header's
 * right button saves the image on screen: Universal Image Loader fetches the bitmap, it is written
 * as a JPEG under FileUtils.savePicPath, and the media scanner is told about the file. If the
 * intent carried a group ID, the same index then picks a fileID from the photo list cached in
 * SharedPreferences, and ApiClient.addStudentPhoto sends it to the server. currentPicIndex links
 * the page listener to this save path.
 */
package com.daldarix.yaooapatriarch.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.PicItem;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.utils.FileUtils;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class PictureActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private ViewPager mVp;
    private ArrayList<String> urls;
    private static final String EXTRA_POSITION = "EXTRA_PSITION";
    private static final String EXTRA_URL = "EXTRA_AID";
    /**
     * Within this class, only the four-argument getCallingIntent puts this extra.
     */
    public static final String EATRA_GROUP_ID = "EATRA_GROUP_ID";
    public static final String EATAR_TYPE = "EATAR_TYPE";
    /**
     * Stays null unless the intent carried a group ID, and doSaveToGroupPhoto does nothing while
     * it is null.
     */
    String group_id;

    /**
     * Updated by onPageSelected and read by saveCurrentBitmap to pick both the URL and the
     * matching picItemsList entry.
     */
    int currentPicIndex = 0;
    /**
     * Parsed from the cached class-photo JSON and indexed with the pager position in
     * doSaveToGroupPhoto, so its order has to line up with urls.
     */
    ArrayList<PicItem> picItemsList;

    /**
     * 查看图片详情
     *
     * @param mContext : 上下文
     * @param urls     : 图片类表
     * @param position : 当前图片小标
     * @return : 启动查看图片的intent
     */
    public static Intent getCallingIntent(Context mContext, ArrayList<String> urls, int position) {
        Intent intent = new Intent(mContext, PictureActivity.class);
        intent.putStringArrayListExtra(EXTRA_URL, urls);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    /**
     * 查看图片详情(传空间ID以便保存到班级空间)
     *
     * @param mContext : 上下文
     * @param urls     : 图片类表
     * @param position : 当前图片小标
     * @param groupId  : 当前班级的空间ID
     * @return : 启动查看图片的intent
     */
    public static Intent getCallingIntent(Context mContext, ArrayList<String> urls, int position, String groupId) {
        Intent intent = new Intent(mContext, PictureActivity.class);
        intent.putStringArrayListExtra(EXTRA_URL, urls);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EATRA_GROUP_ID, groupId);
        return intent;
    }

    /**
     * Holds one fragment per URL, built up front in onCreate. MyPagerAdapter serves pages from
     * this list, so its size is the page count.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_vp);
        iv_back = (ImageView) findViewById(R.id.header_back);
        tv_title = (TextView) findViewById(R.id.header_title);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.header_right);
        mVp = (ViewPager) findViewById(R.id.vp);
        urls = getIntent().getStringArrayListExtra(EXTRA_URL);
        // Falls back to page 0 when the intent has no position extra.
        int selectPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (getIntent().getStringExtra(EATRA_GROUP_ID) != null) {
            group_id = getIntent().getStringExtra(EATRA_GROUP_ID);
        }
        // With a null or empty URL list, no adapter is set and the header title is left as the
        // layout has it.
        if (urls != null && urls.size() > 0) {
            for (String imgUrl : urls) {
                fragments.add(GalleryItemFragment.newInstance(imgUrl));
            }
            // For example, 5 URLs give "查看图片 1/5", and selecting position 2 later shows "查看图片
            // 3/5".
            tv_title.setText("查看图片 1/" + urls.size());
            mVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            // Registered before setCurrentItem so that jumping to selectPosition fires
            // onPageSelected and updates both the title and currentPicIndex; a start at page 0
            // fires nothing, which matches the "1/" title and the initial index of 0.
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    tv_title.setText("查看图片 " + (position + 1) + "/" + urls.size());
                    currentPicIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mVp.setCurrentItem(selectPosition,false);

        }

        // Runs whether or not a group ID was given, so picItemsList is filled before any save.
        initPhotoFromCache();

        initHeaderRight("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveCurrentBitmap();
            }
        });

    }

    /**
     * 从本地缓存获取图片列表。保存到班级空间时需要用到图片的fileID。
     */
    private void initPhotoFromCache() {
        String json = SharedPreferencesUtils.getClassPhotoJson(getContext(), "");
        // The TypeToken keeps the generic ArrayList<PicItem> type; Gson needs it to build PicItem
        // elements, which a plain class literal cannot give.
        Type type = new TypeToken<ArrayList<PicItem>>() {
        }.getType();
        picItemsList = new Gson().fromJson(json, type);
    }

    /**
     * 右侧按钮动态配置
     *
     * @param title         按钮标题
     * @param onClickListen 点击事件
     */
    protected void initHeaderRight(String title, View.OnClickListener onClickListen) {
        tv_right.setText(title);
        tv_right.setTextColor(Color.WHITE);
        tv_right.setOnClickListener(onClickListen);
    }

    private void saveCurrentBitmap() {
        String s_url = urls.get(currentPicIndex);
        if (!s_url.startsWith("http")) {
            s_url = "file://" + s_url;
        }
        // Loading is asynchronous, and the outcome arrives through the callbacks below; no view is
        // attached.
        ImageLoader.getInstance().loadImage(s_url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                showProgressingDialog(false, true, "正在保存图片~");
                Toast.makeText(PictureActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                    // The file name is the current time in milliseconds, so repeated saves write
                    // separate files.
                    String filePath = FileUtils.simpleSaveBitmap(FileUtils.savePicPath, loadedImage, System.currentTimeMillis() + ".jpeg", Bitmap.CompressFormat.JPEG);
                    showProgressingDialog(false, true, "正在保存图片~");
                    // The scan broadcast makes the new file show up in gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    Toast.makeText(PictureActivity.this, "图片位于" + filePath, Toast.LENGTH_SHORT).show();
                    // 上一步是完成了本地保存图片操作，下面是保存到班级空间
                    doSaveToGroupPhoto(currentPicIndex);
                } catch (FileNotFoundException e) {
                    // A failed local write also skips the upload to the group space, because
                    // doSaveToGroupPhoto is reached only after a successful save.
                    e.printStackTrace();
                    showProgressingDialog(false, true, "正在保存图片~");
                    Toast.makeText(PictureActivity.this, "保存图片失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * 保存到班级空间
     */
    private void doSaveToGroupPhoto(int index) {
        // Without a group ID, only the local copy is made.
        if (group_id != null) {
            // The fileID comes from the cached list at the same index as the current page, not
            // from the URL.
            Disposable request = ApiClient.addStudentPhoto(group_id, picItemsList.get(index).fileID, new ApiClient.Callback<StatusWithTsJson>() {
                @Override
                public void onSuccess(StatusWithTsJson result) {
                    showToast("保存成功");
                }

                @Override
                public void onError(String ret, int errorCode, Throwable e) {
                    showToast(ret);
                }
            });
            // The request's Disposable is stored in BaseActivity's disposableList rather than
            // discarded.
            disposableList.add(request);
        }
    }

    /**
     * Serves the prebuilt fragments. FragmentPagerAdapter first looks for a fragment it already
     * added for a position, so getItem is normally asked once per page.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
