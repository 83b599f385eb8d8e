/*
 * Shows one homework item: its subject, creation time, content, pictures, teacher and submission
 * time. getCallingIntent stores the id under the "homework_id" extra. onCreate binds the views,
 * sets the title, reads the id back and calls fetchData, which requests the detail while a
 * progress dialog is shown. The success callback closes the dialog and fills every view through
 * initView. The error callback only closes the dialog and shows the message. The request's
 * Disposable is added to disposableList, which comes from BaseActivity.
 */
package com.daldarix.yaooapatriarch.main_unit.student.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.student.HomeworkDetialJson;
import com.daldarix.yaooapatriarch.widget.MultiImageViewForGallery;
import com.daldarix.yaooapatriarch.widget.PictureActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class HomeworkDetialActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_homework_name)
    TextView tv_homework_name;
    @BindView(R.id.tv_homework_time)
    TextView tv_homework_time;
    @BindView(R.id.tv_homework_content)
    TextView tv_homework_content;
    @BindView(R.id.img_multi)
    MultiImageViewForGallery img_multi;
    @BindView(R.id.tv_submit_time)
    TextView tv_submit_time;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;

    String homework_id;

    public static Intent getCallingIntent(Context context, String homework_id) {
        Intent intent = new Intent(context, HomeworkDetialActivity.class);
        intent.putExtra("homework_id", homework_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detial);
        ButterKnife.bind(this);
        tv_title.setText("作业详情");
        homework_id = getIntent().getStringExtra("homework_id");
        fetchData();
    }

    private void fetchData() {
        // Without an id no request is made, so no dialog appears and the views keep their layout
        // defaults.
        if (homework_id != null) {
            showProgressingDialog(false, "正在获取数据");
            Disposable requestDisposable = ApiClient.getHomeworkDetail(
                    homework_id, new ApiClient.Callback<HomeworkDetialJson>() {
                        @Override
                        public void onSuccess(HomeworkDetialJson homeworkDetialJson) {
                            dismissProgressingDialog();
                            initView(homeworkDetialJson);

                        }

                        @Override
                        public void onError(String errorMessage, int errorCode, Throwable e) {
                            dismissProgressingDialog();
                            showToast(errorMessage);
                        }
                    });
            disposableList.add(requestDisposable);
        }
    }

    private void initView(HomeworkDetialJson homeworkDetialJson) {
        HomeworkDetialJson.DetailBean bean = homeworkDetialJson.getDetail();
        tv_homework_name.setText(bean.getSubjectName());
        tv_homework_time.setText(bean.getCreateTime());

        tv_homework_content.setText(bean.getContent());

        // The gallery is shown only when there is at least one picture URL; a null or empty list
        // hides it so no blank area is left.
        if (bean.getPictureUrl() != null && bean.getPictureUrl().size() != 0) {
            img_multi.setVisibility(View.VISIBLE);
            img_multi.setList(bean.getPictureUrl());
            img_multi.setOnItemClickListener(new MultiImageViewForGallery.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // getPictureUrl() must return an ArrayList at runtime for this cast to
                    // succeed; the tapped position is passed along with the list.
                    startActivity(PictureActivity.getCallingIntent(
                            getContext(), (ArrayList<String>) bean.getPictureUrl(), position));
                }
            });
        } else {
            img_multi.setVisibility(View.GONE);
        }

        // Java string concatenation turns a null teacher name or finish time into the text "null"
        // after the label.
        tv_teacher_name.setText("科任老师: " + bean.getTeacherName());

        tv_submit_time.setText("作业提交时间: " + bean.getFinishTime());
    }

    /**
     * Tapping the header's back view closes this screen.
     */
    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
