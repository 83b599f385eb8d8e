/*
 * Lists a user's schools, one row each, showing the school and class names and either a bind or an
 * unbind control, chosen by the school's binding status. Only the unbind button is wired to the
 * listener. Its click reports the row position and school through onBindButtonClick. The list is
 * held by reference and read by position.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.ViewCampuInfoJson;

import java.util.List;

public class BindSchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position in onBindViewHolder; getItemCount returns its size.
     */
    List<ViewCampuInfoJson.ListBean> schools;

    BindSchoolListener listener;

    public void setListener(BindSchoolListener listener) {
        this.listener = listener;
    }

    public BindSchoolAdapter(List<ViewCampuInfoJson.ListBean> schools) {
        this.schools = schools;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bind_school, parent, false);
        return new BindSchoolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BindSchoolViewHolder) holder).bind(position, schools.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }


    private class BindSchoolViewHolder extends RecyclerView.ViewHolder {

        TextView schoolNameView;

        TextView classNameView;

        Button unbindButton;

        /**
         * Declared as a TextView, not a Button, and given no click handler here; it only shows or
         * hides.
         */
        TextView bindButton;

        View rootView;

        public BindSchoolViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            schoolNameView = (TextView) itemView.findViewById(R.id.tv_school_name);
            classNameView = (TextView) itemView.findViewById(R.id.tv_class_name);
            unbindButton = (Button) itemView.findViewById(R.id.btn_unbind_school);
            bindButton = (TextView) itemView.findViewById(R.id.btn_bind_school);
        }

        public void bind(final int position, final ViewCampuInfoJson.ListBean school, final BindSchoolListener listener) {
            // The unbind click is attached only when a listener is set.
            if (listener != null) {

                unbindButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBindButtonClick(v, position, school);
                    }
                });
            }

            schoolNameView.setText(school.getSchoolName());
            classNameView.setText(school.getClasses());

            // Status 1 shows the bind control and hides unbind; every other status value shows the
            // unbind button instead.
            if (school.getBindingStatus() == 1) {
                bindButton.setVisibility(View.VISIBLE);
                unbindButton.setVisibility(View.GONE);
            } else {
                bindButton.setVisibility(View.GONE);
                unbindButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds onBindButtonClick, which the unbind button raises, to the shared tap and long-press
     * callbacks.
     */
    public interface BindSchoolListener extends ItemClickListener<ViewCampuInfoJson.ListBean> {
        void onBindButtonClick(View v, int position, ViewCampuInfoJson.ListBean school);
    }
}
