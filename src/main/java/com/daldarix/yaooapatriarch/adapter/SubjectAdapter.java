/*
 * Lists subject exam results in a RecyclerView, one item_samll_exam row per ISubject. The adapter
 * passes each subject, its position and an optional listener to the holder. The holder reports
 * clicks and long clicks and fills in the subject, exam name, exam time and score texts.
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

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  List<ISubject> subjects;
  ItemClickListener<ISubject> listener;

  public void setListener(ItemClickListener<ISubject> listener) {
    this.listener = listener;
  }

  public SubjectAdapter(List<ISubject> subjects) {
    this.subjects = subjects;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SmallExamViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_samll_exam, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((SmallExamViewHolder) holder).bind(position, subjects.get(position), listener);
  }

  @Override
  public int getItemCount() {
    return subjects.size();
  }


  /**
   * Looks up the row's four text views once per inflated row and reuses them on every bind.
   */
  public static class SmallExamViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    TextView subjectName, examName, examTime, score;

    public SmallExamViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;
      subjectName = (TextView) rootView.findViewById(R.id.tv_subject_name);
      examName = (TextView) rootView.findViewById(R.id.tv_exam_name);
      examTime = (TextView) rootView.findViewById(R.id.tv_exam_time);
      score = (TextView) rootView.findViewById(R.id.tv_score);
    }

    /**
     * Handlers are set only when a listener exists. The long-click handler returns true so no
     * ordinary click follows it.
     */
    public void bind(final int position, final ISubject subject, final ItemClickListener<ISubject> listener) {

      if (listener != null) {
        rootView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onClick(v, position, subject);
          }
        });

        rootView.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            listener.onLongClick(v, position, subject);
            return true;
          }
        });
      }

      // names longer than two characters wrap after the second one
      String name = subject.getSubjectName();
      String subName ;
      // For example, a four-character name ABCD becomes AB, a CRLF, then CD. A name of two or
      // fewer characters is shown unchanged.
      if (name.length() > 2){
        subName = name.substring(0, 2) + "\r\n" + name.substring(2);
      }else {
        subName = name;
      }
      subjectName.setText(subName);
      examName.setText(subject.getExamName());
      examTime.setText(subject.getExamTime());
      score.setText(subject.getScore());
    }
  }
}
