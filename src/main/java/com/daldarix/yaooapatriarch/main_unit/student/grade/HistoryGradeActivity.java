/*
 * Shows one student's history in one subject. Once the screen is built, fetchData asks ApiClient
 * for that subject's past performances while a progress dialog is shown. dealResule splits the
 * reply into exams with no score yet, drawn as plain rows in ll_ready_exam with a highlighted
 * label, and scored exams, which go to SubjectGradeAdapter in a RecyclerView. The subject name
 * from the intent becomes the header title, and the campus, student and subject ids come from the
 * same intent.
 */
package com.daldarix.yaooapatriarch.main_unit.student.grade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.SubjectGradeAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.impls.ISubject;
import com.daldarix.yaooapatriarch.bean.student.HistoryGradeJson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HistoryGradeActivity extends BaseActivity {
    @BindView(R.id.ll_ready_exam)
    LinearLayout ll_ready_exam;
    @BindView(R.id.rcv_history_grade)
    RecyclerView rcv_history_grade;

    @BindView(R.id.tv_no_grade)
    TextView tv_no_grade;

    @BindView(R.id.header_title)
    TextView tv_title;

    String subject_id;
    String subject_name;
    String student_id;
    String campus_id;

    /**
     * These keys are shared by getHistoryGradeList, which writes the extras, and onCreate, which
     * reads them.
     */
    public static final String KEY_SUBJECT_ID = "KEY_SUBJECT_ID";
    public static final String KEY_SUBJECT_NAME = "KEY_SUBJECT_NAME";
    public static final String KEY_STUDENT_ID = "KEY_STUDENT_ID";
    public static final String KEY_CAMPUS_ID = "KEY_CAMPUS_ID";

    /**
     * Filled by dealResule: readyExamList gets the entries whose score is empty or null, and
     * historyExamList gets the rest.
     */
    List<ISubject> readyExamList = new ArrayList<>();
    List<ISubject> historyExamList = new ArrayList<>();

    public static Intent getHistoryGradeList(Context context, String campus_id, String student_id, String subject_id, String subject_name){
        Intent intent = new Intent(context, HistoryGradeActivity.class);
        intent.putExtra(KEY_CAMPUS_ID, campus_id);
        intent.putExtra(KEY_STUDENT_ID, student_id);
        intent.putExtra(KEY_SUBJECT_ID, subject_id);
        intent.putExtra(KEY_SUBJECT_NAME, subject_name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_grade);
        ButterKnife.bind(this);

        campus_id = getIntent().getStringExtra(KEY_CAMPUS_ID);
        student_id = getIntent().getStringExtra(KEY_STUDENT_ID);
        subject_id = getIntent().getStringExtra(KEY_SUBJECT_ID);
        subject_name = getIntent().getStringExtra(KEY_SUBJECT_NAME);
        tv_title.setText(subject_name);
        fetchData();
    }

    public void fetchData() {
        // If any id is null, no request is made, no dialog shows and the screen keeps its layout's
        // initial state.
        if (campus_id != null && student_id != null && subject_id != null) {
            showProgressingDialog(false, "正在获取历史成绩");
            Disposable disposable = ApiClient.getHistoryGrade(campus_id, student_id, subject_id, new ApiClient.Callback<HistoryGradeJson>() {
                @Override
                public void onSuccess(HistoryGradeJson t) {
                    dismissProgressingDialog();
                    dealResule(t);
                }

                @Override
                public void onError(String errorMsg, int errorCode, Throwable throwable) {
                    // On error nothing is drawn, so the views stay as they were inflated.
                    dismissProgressingDialog();
                    showToast(errorMsg);
                }
            });
            // The handle goes into disposableList instead of a field here.
            disposableList.add(disposable);
        }
    }

    private void dealResule(HistoryGradeJson t) {
        // A null reply or a null performance list skips initView, so no rows are drawn and
        // tv_no_grade keeps its visibility from the layout.
        if ( t != null && t.getPerformances() != null) {
            for (ISubject iSubject : t.getPerformances()) {
                // For example, scores "", null and "88" put the first two in readyExamList and the
                // third in historyExamList, because isEmpty is true for both null and the empty
                // string.
                if ( TextUtils.isEmpty(iSubject.getScore()) ) {
                    readyExamList.add(iSubject);
                }else {
                    historyExamList.add(iSubject);
                }
            }
            initView();
        }
    }

    private void initView() {

        // Pending exams are added straight into a LinearLayout, one inflated row per exam, in
        // reply order.
        for (ISubject iSubject : readyExamList) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_history_grade, null);
            TextView tv_semester = (TextView) view.findViewById(R.id.tv_semester);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_exam_name = (TextView) view.findViewById(R.id.tv_exam_name);
            TextView tv_scroe = (TextView) view.findViewById(R.id.tv_scroe);

            tv_semester.setText(iSubject.getSemester());
            tv_time.setText(iSubject.getExamTime());
            tv_exam_name.setText(iSubject.getExamName());
            // These exams have no score, so the score slot shows a fixed label in a highlight
            // colour instead of a number.
            tv_scroe.setText("备考");
            tv_scroe.setTextColor(0xfff96f74);

            ll_ready_exam.addView(view);
        }

        // The empty message depends only on scored exams; pending rows still show above it.
        if (historyExamList.size() == 0) {
            tv_no_grade.setVisibility(View.VISIBLE);
        }else {
            tv_no_grade.setVisibility(View.GONE);
        }

        SubjectGradeAdapter adapter = new SubjectGradeAdapter(historyExamList);
        // Vertical scrolling is turned off in the list's own layout manager, so the RecyclerView
        // does not scroll by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcv_history_grade.setLayoutManager( layoutManager );
        rcv_history_grade.setAdapter(adapter);
    }

    @OnClick(R.id.header_back)
    public void onClickBack(){
        finish();
    }

}
