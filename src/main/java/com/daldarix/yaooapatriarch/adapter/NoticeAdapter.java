/*
 * Lists history notices in a ListView, grouped by month. getView reuses recycled rows through a
 * holder stored as the row's tag. It then compares each notice's month with the month of the
 * notice before it, so a month header appears only at the start of each run of same-month notices.
 * Date, time, sender and content fill the rest of the row. Because headers depend on list order,
 * notices of one month share a single header only when they sit next to each other.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.IHistoryNotice;
import com.daldarix.yaooapatriarch.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
  List<IHistoryNotice> notices;

  /**
   * Caches the row's views on the row itself through setTag, so recycled rows skip the
   * findViewById lookups.
   */
  private static class NoticeViewHolder {
    TextView headerText;
    TextView dataText;
    TextView timeText;
    TextView titleText;
    TextView contentText;
  }

  public NoticeAdapter(List<IHistoryNotice> notices) {
    this.notices = notices;
  }

  @Override
  public int getCount() {
    return notices.size();
  }

  @Override
  public Object getItem(int position) {
    return notices.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    IHistoryNotice notice = notices.get(position);

    NoticeViewHolder holder ;
    if (convertView == null){
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
      holder = new NoticeViewHolder();
      holder.contentText = (TextView) convertView.findViewById(R.id.item_notice_content);
      holder.headerText = (TextView) convertView.findViewById(R.id.item_notice_header);
      holder.dataText = (TextView) convertView.findViewById(R.id.item_notice_data);
      holder.timeText = (TextView) convertView.findViewById(R.id.item_notice_time);
      holder.titleText = (TextView) convertView.findViewById(R.id.item_notice_titile);


      convertView.setTag(holder);
    }else {
      holder = (NoticeViewHolder) convertView.getTag();
    }


    // -1 means there is no previous notice. Position 0 always gets a header through the position
    // check below.
    int month = -1;
    if (position > 0){
      long intervaltime = notices.get(position - 1).getCreateTime();
      month = DateUtil.getMonth(new Date(intervaltime));
    }

    int tempmonth = DateUtil.getMonth(new Date(notice.getCreateTime()));

    //第一个item和 当前item创建时间不在同一月，显示日期
    if (position == 0 ||  tempmonth != month){
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date(notice.getCreateTime()));
      // Calendar.MONTH is zero-based, so adding 1 gives the month number shown; for example, MONTH
      // 0 becomes 1月.
      int realyMonth = calendar.get(Calendar.MONTH) + 1;
      holder.headerText.setText(realyMonth + "月");
      holder.headerText.setVisibility(View.VISIBLE);

    } else {
      // GONE rather than INVISIBLE, so a recycled row that used to show a header no longer
      // reserves space for it.
      holder.headerText.setVisibility(View.GONE);
    }
    //显示时间

    Date time = new Date(notice.getCreateTime());

    // Day and time come from the same timestamp, formatted separately in the MM_DD and HH_MM
    // styles.
    holder.dataText.setText(DateUtil.DateToString(time, DateUtil.DateStyle.MM_DD));
    holder.timeText.setText(DateUtil.DateToString(time,  DateUtil.DateStyle.HH_MM));
    holder.titleText.setText(notice.getUserName() + "：");
    holder.contentText.setText(notice.getContent());
    return convertView;
  }


}
