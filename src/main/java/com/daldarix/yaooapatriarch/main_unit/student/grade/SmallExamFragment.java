/*
 * Shows a student's subjects for one campus in a pull-to-refresh list and opens a subject's grade
 * history when it is tapped. getInstance stores both ids as fragment arguments. onViewCreated
 * binds the views, reads the ids back, turns the spinner on, wires the adapter in initView and
 * then calls fetchData. Every fetch, whether the first one or one started by a swipe, replaces the
 * contents of mSubjectList in place. The adapter holds that same list, so notifying it is enough
 * to redraw. An empty result shows the no-record image instead of rows.
 */
package com.daldarix.yaooapatriarch.main_unit.student.grade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.ItemClickListener;
import com.daldarix.yaooapatriarch.adapter.SubjectAdapter;
import com.daldarix.yaooapatriarch.base.BaseFragment;
import com.daldarix.yaooapatriarch.bean.impls.ISubject;
import com.daldarix.yaooapatriarch.bean.student.SmallExamJson;

import java.util.ArrayList;
import java.util.List;

public class SmallExamFragment extends BaseFragment {

    /**
     * Bundle keys that getInstance uses to store the ids and onViewCreated uses to read them back.
     */
    private static final String CAMPUS_ID = "CAMPUS_ID";
    private static final String STUDENT_ID = "STUDENT_ID";

    @BindView(R.id.rv_small_exam)
    RecyclerView mSmallExamRcv;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.ic_no_record)
    ImageView ic_no_record;

    String campus_id;
    String student_id;

    /**
     * Passed to SubjectAdapter by reference, so it must be changed in place and not reassigned, or
     * the adapter would keep drawing the old list.
     */
    List<ISubject> mSubjectList = new ArrayList<>();

    /**
     * The ids travel as fragment arguments rather than constructor parameters, so a fragment the
     * system recreates still has them; a null id is stored and forwarded to the request unchanged.
     */
    public static Fragment getInstance(String campusId, String studentId) {
        Bundle arguments = new Bundle();
        arguments.putString(CAMPUS_ID, campusId);
        arguments.putString(STUDENT_ID, studentId);
        Fragment fragment = new SmallExamFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_small_exam, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        campus_id = getArguments().getString(CAMPUS_ID);
        student_id = getArguments().getString(STUDENT_ID);
        // The spinner is turned on by hand because the first fetch is not started by a swipe; both
        // callbacks turn it off again.
        refreshLayout.setRefreshing(true);
        // initView must run before fetchData so the adapter exists when the success callback calls
        // getAdapter().
        initView();
        fetchData();
    }

    private void fetchData() {
        ApiClient.getSmallExam(campus_id, student_id, new ApiClient.Callback<SmallExamJson>() {
            @Override
            public void onSuccess(SmallExamJson smallExamJson) {
                refreshLayout.setRefreshing(false);
                // Clearing before addAll makes each response replace the rows rather than append
                // to them, so repeated swipes never duplicate subjects.
                mSubjectList.clear();
                mSubjectList.addAll(smallExamJson.getMajorSubject());
                mSmallExamRcv.getAdapter().notifyDataSetChanged();
                if (mSubjectList.size() == 0) {
                    ic_no_record.setVisibility(View.VISIBLE);
                } else {
                    ic_no_record.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMessage, int errorCode, Throwable e) {
                refreshLayout.setRefreshing(false);
                // On failure the current rows and the no-record image are left as they were.
                showToast(errorMessage);
            }
        });
    }

    private void initView() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        SubjectAdapter subjectAdapter = new SubjectAdapter(mSubjectList);
        mSmallExamRcv.setLayoutManager(new LinearLayoutManager(getContext()));
        mSmallExamRcv.setAdapter(subjectAdapter);
        subjectAdapter.setListener(new ItemClickListener<ISubject>() {
            @Override
            public void onClick(View view, int position, ISubject data) {
                // A tap passes both ids, plus the tapped subject's id and name, to the history
                // screen.
                startActivity(HistoryGradeActivity.getHistoryGradeList(getContext(), campus_id, student_id, data.getSubjectID(), data.getSubjectName()));
            }

            @Override
            public boolean onLongClick(View view, int position, ISubject data) {
                return false;
            }
        });
    }
}
