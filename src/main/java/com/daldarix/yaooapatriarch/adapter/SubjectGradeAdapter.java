/*
 * Shows exam results as RecyclerView rows: semester, exam time, exam name and a score whose colour
 * depends on a pass mark. onBindViewHolder passes each subject and the shared listener to
 * GradeViewHolder.bind. When a listener is set, a tap anywhere on the row reports the position and
 * subject to it.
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

public class SubjectGradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ISubject> subjects;
    private ItemClickListener<ISubject> listener;

    public void setListener(ItemClickListener<ISubject> listener) {
        this.listener = listener;
    }

    public SubjectGradeAdapter(List<ISubject> subjects) {
        this.subjects = subjects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GradeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_grade, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GradeViewHolder) holder).bind(position, subjects.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Static, so it holds no reference to the adapter's list; bind receives everything it shows as
     * arguments.
     */
    private static class GradeViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView semesterView;
        TextView timeView;
        TextView examNameView;
        TextView scoreView;

        public GradeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            semesterView = (TextView) itemView.findViewById(R.id.tv_semester);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            examNameView = (TextView) itemView.findViewById(R.id.tv_exam_name);
            scoreView = (TextView) itemView.findViewById(R.id.tv_scroe);
        }

        /**
         * The text colour is set in every bind and always takes one of two values, so a recycled
         * holder never keeps a colour from its previous subject.
         */
        public void bind(final int position, final ISubject subject, final ItemClickListener<ISubject> listener) {
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, subject);
                    }
                });
            }
            semesterView.setText(subject.getSemester());
            timeView.setText(subject.getExamTime());
            examNameView.setText(subject.getExamName());
            // The suffix is appended to the raw score string, so "85" displays as "85分". The same
            // string is parsed as a number just below.
            scoreView.setText(subject.getScore() + "分");
            // The score must parse as a number, such as "85" or "59.5"; an empty string or null
            // throws NumberFormatException. The cutoff is 60: "59.5" takes the first colour and "60"
            // takes the second.
            if (Double.parseDouble(subject.getScore()) < 60) {
                scoreView.setTextColor(0xFFFDC575);
            } else {
                scoreView.setTextColor(0xFF72D4FB);
            }
        }
    }
}
