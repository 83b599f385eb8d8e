/*
 * Supplies the relation labels from Constant.RELATION_ARRS to a list-style view, one item_relation
 * row per label. Each item's id is its array index. getView builds a row for the position and sets
 * its text to that label.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.utils.Constant;

public class RelationAdapter extends BaseAdapter {
  private String[] relations = Constant.RELATION_ARRS;
  private Context context;

  public RelationAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    return relations.length;
  }

  @Override
  public Object getItem(int position) {
    return relations[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_relation, null);
    TextView radioButton = (TextView) view.findViewById(R.id.tv_relation);
    radioButton.setText(relations[position]);
    return view;
  }
}
