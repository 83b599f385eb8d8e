/*
 * Lists cloud coin tasks as RecyclerView rows showing an icon, a title, a coin reward and an
 * action button. The button's label and style follow the task's type and completion flag.
 * onBindViewHolder passes the task at each position to TaskViewHolder.bind. That method first
 * wires the button to the shared listener, then fills the row and restyles the button. Only the
 * button, not the whole row, reports clicks to the listener.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.me.ICloudCoinTask;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;

import java.util.List;

public class CloudCoinTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ICloudCoinTask> tasks;
    ItemClickListener<ICloudCoinTask> listener;

    public void setListener(ItemClickListener<ICloudCoinTask> listener) {
        this.listener = listener;
    }

    public CloudCoinTaskAdapter(List<ICloudCoinTask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_do_task, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TaskViewHolder) holder).bind(position, tasks.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Static, so it holds no reference to the adapter; bind receives the task and listener as
     * arguments.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView nameView;
        TextView coinView;
        ImageView iconView;
        TextView actionButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_task_name);
            coinView = (TextView) itemView.findViewById(R.id.tv_coin_num);
            iconView = (ImageView) itemView.findViewById(R.id.iv_task);
            actionButton = (TextView) itemView.findViewById(R.id.btn_do_task);

        }

        /**
         * position and task are captured by the click handler, so a click reports the values from
         * this holder's most recent bind.
         */
        public void bind(final int position, final ICloudCoinTask task, final ItemClickListener<ICloudCoinTask> listener) {
            if (listener != null) {
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, position, task);
                    }
                });
            }
            ImageLoader.getInstance().displayImage(task.getIcon(), iconView, LoadPictureUtil.getNoRoundRadisOptions());
            nameView.setText(task.getTitle());
            // The reward text is "+" followed by the amount and the unit, so a gold value of 10
            // shows "+10云币". A negative value would show as "+-5" because the plus is added
            // unconditionally.
            coinView.setText("+" + task.getTaskGold() + "云币");
            // Every branch below sets the label, text colour and background together. A recycled
            // holder keeps the previous task's button styling unless all three are overwritten.
            String btnText = "";
            // Type "0" has only two button states. isComplete "0" means open, and any other value,
            // including null, counts as already done.
            if ("0".equals(task.getType())) {
                //签到
                if ("0".equals(task.getIsComplete())) {
                    btnText = "签到";
                    actionButton.setTextColor(0xFFFFFFFF);
                    actionButton.setBackgroundResource(R.drawable.btn_yellow_bg_with_radiu_15);
                } else {
                    btnText = "已签到";
                    actionButton.setTextColor(0xFF666666);
                    actionButton.setBackgroundResource(R.drawable.simple_white);
                }
            } else {
                //不是签到任务
                if ("0".equals(task.getIsComplete())) {
                    btnText = "做任务";
                    actionButton.setTextColor(0xFFEB8524);
                    actionButton.setBackgroundResource(R.drawable.btn_white_bg_yellow_stroke_radiu_15);
                } else if ("1".equals(task.getIsComplete())){
                    btnText = "已完成";
                    actionButton.setTextColor(0xFF666666);
                    actionButton.setBackgroundResource(R.drawable.simple_white);
                } else {
                    //待领取
                    btnText = "待领取";
                    actionButton.setTextColor(0xFFFFFFFF);
                    actionButton.setBackgroundResource(R.drawable.btn_yellow_bg_with_radiu_15);
                }
            }
            actionButton.setText(btnText);

        }
    }
}
