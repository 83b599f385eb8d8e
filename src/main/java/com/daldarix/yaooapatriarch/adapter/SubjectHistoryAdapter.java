/*
 * Lists exam results, one ISubject per row, each showing the subject name, exam name, exam time
 * and score. Rows come from the list passed to the constructor, which is kept by reference, and
 * onBindViewHolder hands each one to SubjectViewHolder.bindItem. Taps go to an
 * ItemClickListener<ISubject> with the row's position and subject. No long-click handler is
 * attached.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.ISubject;

import java.util.List;

public class SubjectHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as given; getItemCount and binding read it live, so the caller notifies the adapter
     * after changing it.
     */
    List<ISubject> subjects;

    /**
     * Passed into each bindItem call, so a listener set later reaches only rows bound after that.
     */
    ItemClickListener<ISubject> listener;

    /**
     * 设置子项点击监听器
     */
    public void setListener(ItemClickListener<ISubject> listener) {
        this.listener = listener;
    }

    public SubjectHistoryAdapter(List<ISubject> subjects) {
        this.subjects = subjects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_history_subject_result, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubjectViewHolder) holder).bindItem(position, subjects.get(position), listener);
    }


    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Looks up the four text views once per inflated row, so rebinding a recycled row does no view
     * searches.
     */
    private static class SubjectViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView termView;
        TextView examNameView;
        TextView dateView;
        TextView scoreView;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            termView = (TextView) itemView.findViewById(R.id.tv_term);
            examNameView = (TextView) itemView.findViewById(R.id.tv_exam_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);
        }

        /**
         * The closure captures position and subject from this bind; with a null listener, no click
         * handler is attached here.
         */
        public void bindItem(final int position, final ISubject subject, final ItemClickListener<ISubject> listener) {

            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, subject);
                    }
                });

            }

            // termView is given the subject name, and the three other views get the exam name,
            // exam time and score, in that order.
            termView.setText(subject.getSubjectName());
            examNameView.setText(subject.getExamName());
            dateView.setText(subject.getExamTime());
            scoreView.setText(subject.getScore());


        }
    }
}
