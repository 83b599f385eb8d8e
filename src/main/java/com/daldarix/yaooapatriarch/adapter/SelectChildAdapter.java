/*
 * Shows the children as selectable cards in a RecyclerView and highlights the one whose id matches
 * the selection saved in SharedPreferences. The constructor reads that saved id and falls back to
 * the first child when none is stored. refresh rereads the saved id and redraws every row, so a
 * new choice must be saved before refresh is called. Clicks go to an optional listener; the
 * adapter never changes the selection itself.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.yaooapatriarch.MainApplication;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.bean.impls.IChildren;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import java.util.List;

public class SelectChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  List<IChildren> children;
  ItemClickListener<IChildren> listener;
  /**
   * Compared with each child's id during binding. An empty string from preferences means no choice
   * has been saved.
   */
  String selectedChildId;

  public void setListener(ItemClickListener<IChildren> listener) {
    this.listener = listener;
  }

  public SelectChildAdapter(List<IChildren> children) {
    this.children = children;
    this.selectedChildId = SharedPreferencesUtils.getCurrentSelectChildId(MainApplication.appContext, "");
    // The fallback only sets this in-memory field; nothing is written back to preferences.
    if (TextUtils.isEmpty(selectedChildId) && children.size() != 0) {
      selectedChildId = children.get(0).getChildID();
    }
  }

  public void refresh() {
    // Unlike the constructor, refresh has no first-child fallback, so an empty saved id leaves
    // every row unselected.
    this.selectedChildId = SharedPreferencesUtils.getCurrentSelectChildId(MainApplication.appContext, "");
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    context = parent.getContext();
    return new SelectChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_child, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((SelectChildViewHolder) holder).bind(position, selectedChildId, children.get(position), listener);
  }

  @Override
  public int getItemCount() {
    return children.size();
  }

  Context context;
  private static class SelectChildViewHolder extends RecyclerView.ViewHolder {

    View rootView;

    LinearLayout layout;
    ImageView avatar, selectIcon;
    TextView childName, schoolName, className;

    public SelectChildViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;
      layout = (LinearLayout) rootView.findViewById(R.id.ll_select_child);
      avatar = (ImageView) rootView.findViewById(R.id.iv_child_header);
      selectIcon = (ImageView) rootView.findViewById(R.id.iv_select);
      childName = (TextView) rootView.findViewById(R.id.tv_child_name);
      schoolName = (TextView) rootView.findViewById(R.id.tv_school_name);
      className = (TextView) rootView.findViewById(R.id.tv_class_name);
    }

    /**
     * currentId comes from the adapter, not from the child, so every row is compared against one
     * shared selection.
     */
    public void bind(final int position, String currentId, final IChildren child, final ItemClickListener<IChildren> listener) {
      if (listener != null) {
        rootView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            listener.onClick(v, position, child);
          }
        });
      }

      // An empty avatar clears the image a recycled row showed.
      ImageLoader.getInstance().displayImage(child.getChildAvatar(), avatar, LoadPictureUtil.getNoRoundRadisOptions());

      // Both branches set the background, icon visibility and all three text colours, so a
      // recycled row never keeps the previous child's look. The selected row gets white text
      // (0xffffffff) and a visible tick. Other rows get grey text (0xff666666) and an INVISIBLE
      // tick that still keeps its space, so the layout does not shift.
      if (child.getChildID().equals(currentId)) {
        layout.setBackgroundResource(R.drawable.bg_selected_child_wite_radius);
        selectIcon.setVisibility(View.VISIBLE);
        childName.setTextColor(0xffffffff);
        className.setTextColor(0xffffffff);
        schoolName.setTextColor(0xffffffff);
      } else {
        layout.setBackgroundResource(R.drawable.bg_unselected_child_wite_radius);
        selectIcon.setVisibility(View.INVISIBLE);
        childName.setTextColor(0xff666666);
        className.setTextColor(0xff666666);
        schoolName.setTextColor(0xff666666);
      }

      childName.setText(child.getChildName());
      className.setText(child.getClasses());
      schoolName.setText(child.getSchoolName());
    }


  }
}
