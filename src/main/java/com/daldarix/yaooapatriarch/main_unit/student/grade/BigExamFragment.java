/*
 * Shows one student's major exams as a vertical stack of cards, each with the exam name, its time
 * and a grid of per-subject scores. The factory method stores the campus and student ids in the
 * arguments, and onViewCreated reads them back, shows the refresh spinner and starts a fetch.
 * Every answer, success or error, stops the spinner and rebuilds all cards from mBigExamList,
 * which a success replaces wholesale. Pulling to refresh repeats the fetch, and the pending
 * request is disposed when the view is torn down.
 */
package com.daldarix.yaooapatriarch.main_unit.student.grade;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseFragment;
import com.daldarix.yaooapatriarch.bean.impls.IBigExam;
import com.daldarix.yaooapatriarch.bean.impls.ISubject;
import com.daldarix.yaooapatriarch.bean.student.BigExamJson;
import com.daldarix.yaooapatriarch.widget.MyGridView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BigExamFragment extends BaseFragment {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ic_no_record)
    ImageView ic_no_record;

    @BindView(R.id.refresh_layout)    SwipeRefreshLayout refreshLayout;

    /**
     * Read from the arguments in onViewCreated and passed unchanged to every fetch, refreshes
     * included.
     */
    String campus_id;
    String student_id;
    // The exam request in flight, disposed with the view.
    Disposable request;

    private static final String CAMPUS_ID = "CAMPUS_ID";
    private static final String STUDENT_ID = "STUDENT_ID";

    /**
     * Holds the last successful result. An error leaves it as is, so after an error the previous
     * cards are redrawn, or the empty state if no success has arrived yet.
     */
    List<IBigExam> mBigExamList = new ArrayList<>();

    /**
     * The ids travel in the arguments bundle, and onViewCreated reads only from there, so they are
     * present again when the system recreates the fragment.
     */
    public static Fragment getInstance(String campus_id, String student_id){
        Bundle bundle = new Bundle();
        bundle.putString(CAMPUS_ID, campus_id);
        bundle.putString(STUDENT_ID, student_id);
        Fragment fragment = new BigExamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_big_exam, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        campus_id = getArguments().getString(CAMPUS_ID);
        student_id = getArguments().getString(STUDENT_ID);
        // The spinner is turned on by hand for the first load; both callbacks turn it off.
        refreshLayout.setRefreshing(true);
        fetchData();
    }

    private void fetchData() {
        // The handle is kept so onDestroyView can cancel it. A refresh overwrites it with the
        // newer request.
        request = ApiClient.getBigExam(campus_id, student_id, new ApiClient.Callback<BigExamJson>() {
            @Override
            public void onSuccess(BigExamJson t) {
                refreshLayout.setRefreshing(false);
                // The list is cleared before addAll so that a refresh replaces the exams instead
                // of appending a second copy of them.
                mBigExamList.clear();
                mBigExamList.addAll(t.getExam());
                initView();
            }

            @Override
            public void onError(String errorMsg, int errorCode, Throwable throwable) {
                refreshLayout.setRefreshing(false);
                showToast(errorMsg);
                initView();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (request != null) request.dispose();
    }

    private void initView() {
        // The pull-to-refresh listener is registered once a fetch has answered, even with an
        // error, so swiping reloads.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        // Drops the cards of the previous render; without this, each answer would stack another
        // full set of exams.
        ll_content.removeAllViews();

        // An empty list, whether from an empty reply or from an error before any success, shows
        // the no-record image in place of the content.
        if (mBigExamList.size() == 0) {
            ic_no_record.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
        }else {
            ic_no_record.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < mBigExamList.size(); i++) {
            IBigExam iBigExam = mBigExamList.get(i);
            // Inflating with ll_content as the parent gives the card its layout params without
            // attaching it; addView below attaches it.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_big_exam, ll_content, false);
            TextView tv_exam_name = (TextView) view.findViewById(R.id.tv_exam_name);
            TextView tv_exam_time = (TextView) view.findViewById(R.id.tv_exam_time);
            MyGridView gv_grade = (MyGridView) view.findViewById(R.id.gv_grade);

            tv_exam_name.setText(iBigExam.getBigExamName());
            tv_exam_time.setText(iBigExam.getBigExamTime());
            // Each card gets its own adapter over that exam's subject list.
            gv_grade.setAdapter(new BigExamGridAdapter(getContext(), iBigExam.getMajorSubject()));

            ll_content.addView(view);
        }
    }

    /**
     * Backs one card's grid: one cell per subject, showing the score and the subject name.
     */
    class BigExamGridAdapter extends BaseAdapter{
        private LayoutInflater mInflater;
        private List<ISubject> data;
        LinearLayout.LayoutParams params;

        public BigExamGridAdapter(Context context, List<ISubject> data){
            this.data = data;
            this.mInflater = LayoutInflater.from(context);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ItemViewTag viewTag;
            // A cell is inflated only when the grid has no view to recycle. The tag keeps the
            // cell's two text views, so recycled cells skip the lookups.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_big_exam_gv, null);
                viewTag = new ItemViewTag((TextView) view.findViewById(R.id.tv_score),
                        (TextView) view.findViewById(R.id.tv_subject_name));
                view.setTag(viewTag);
            } else {
                viewTag = (ItemViewTag) view.getTag();
            }

            String score = data.get(i).getScore();
            // An empty or null score shows a placeholder. For example, a subject with score ""
            // reads "--", while "92" is shown as is.
            viewTag.score.setText( TextUtils.isEmpty(score)?"--":score );
            viewTag.subName.setText(data.get(i).getSubjectName());

            return view;
        }



        class ItemViewTag {
            protected TextView score;
            protected TextView subName;
            public ItemViewTag(TextView score, TextView subName ) {
                this.score = score;
                this.subName = subName;
            }
        }
    }
}
