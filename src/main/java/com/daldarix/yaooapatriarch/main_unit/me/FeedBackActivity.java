/*
 * Lets the user send a feedback entry made of a category, up to 250 characters of text and
 * optional pictures, and lists earlier entries returned by the server. On creation fetchData calls
 * ApiClient.getFeedback, and dealData copies the categories and past entries into mClassifyList
 * and mFeedbackList and preselects the first category. Submitting checks the category and the
 * text, then either posts at once or first uploads the pictures held in mPics and posts their
 * joined URLs. A successful post clears the form and calls fetchData again, so the list shows the
 * new entry. Picture paths come back from SelectPicActivity through onActivityResult and are
 * shared by the grid adapter and the drag listener.
 */
package com.daldarix.yaooapatriarch.main_unit.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.ApiService;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.adapter.FeedbackAdapter;
import com.daldarix.yaooapatriarch.adapter.ImagePickerAdapter;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.UploadFileJson;
import com.daldarix.yaooapatriarch.bean.me.FeedbackJson;
import com.daldarix.yaooapatriarch.bean.me.IFeedback;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.widget.DragGridView;
import com.daldarix.yaooapatriarch.widget.PictureActivity;
import com.daldarix.yaooapatriarch.widget.SelectPicActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.ll_feedback_tpye)
    LinearLayout ll_feedback_tpye;
    @BindView(R.id.tv_feedback_type)
    TextView tv_feedback_type;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.feedback_images_grid_view)
    DragGridView mGrid;
    @BindView(R.id.rcv_feedback_list)
    RecyclerView rcv_feedback_list;
    @BindView(R.id.img_no_record)
    ImageView img_no_record;
    /**
     * Ties the picker started from the grid to the matching case in onActivityResult.
     */
    public static final int REQ_CODE_SELECT_PIC = 1001;
    /**
     * Shows the chosen pictures in the grid; setItems is called whenever mPics is replaced or
     * cleared so the grid matches it.
     */
    private ImagePickerAdapter mAdaper = null;

    /**
     * Local file paths of the chosen pictures in grid order; its size is also the position of the
     * add cell, which the click and drag listeners rely on.
     */
    ArrayList<String> mPics = new ArrayList<>();

    /**
     * createFeedback reads these two fields instead of taking parameters, so onClickSubmit and the
     * upload callback must set them before it runs; both are reset to empty after a successful
     * post, and an empty picture string means no pictures.
     */
    private String mFeedbackStr = "";
    private String mUploadPicStr = "";
    /**
     * Selected category; stays null until dealData receives at least one category, and
     * onClickSubmit refuses to submit while it is null.
     */
    private FeedbackJson.ClassifyBean mClassifyBean;
    /**
     * Both lists are cleared and refilled in place so the feedback adapter and the type dialog
     * keep working on the same instances.
     */
    private List<FeedbackJson.ClassifyBean> mClassifyList=new ArrayList<>();
    private List<IFeedback> mFeedbackList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        tv_title.setText("意见反馈 ");
        initView();
        fetchData();
    }

    private void initView() {
        et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        mAdaper = new ImagePickerAdapter(getApplication());
        mGrid.setAdapter(mAdaper);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last cell is the "add picture" button
                if (position == mPics.size()) {
                    startActivityForResult(SelectPicActivity.getCallingIntent(getContext(), null, 3), REQ_CODE_SELECT_PIC);
                } else {
                    // Opens the preview at the tapped picture, passing the whole list so the
                    // viewer can page through it.
                    startActivity(PictureActivity.getCallingIntent(getContext(), mPics, position));
                }
            }
        });

        mGrid.setOnDragListener(new DragGridView.OnDragListener() {
            @Override
            public void onDrag(int startPos, int enterPos) {
                // Swaps only when both positions are real pictures, so the add cell at index
                // mPics.size() never enters the list.
                if (startPos < mPics.size() && enterPos < mPics.size()) {
                    String startStr = mPics.get(startPos);
                    String enterStr = mPics.get(enterPos);
                    // Swaps the two entries by insert-then-remove; for [a,b,c] with startPos 0 and
                    // enterPos 2: insert c at 0 gives [c,a,b,c], remove index 1 gives [c,b,c],
                    // insert a at 2 gives [c,b,a,c], remove index 3 gives [c,b,a].
                    mPics.add(startPos, enterStr);
                    mPics.remove(startPos + 1);
                    mPics.add(enterPos, startStr);
                    mPics.remove(enterPos + 1);
                }
            }
        });

        FeedbackAdapter adapter=new FeedbackAdapter(mFeedbackList);
        // Vertical scrolling is turned off for this list's layout manager, so the RecyclerView
        // never scrolls on its own.
        rcv_feedback_list.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcv_feedback_list.setAdapter(adapter);
        adapter.setListener(new FeedbackAdapter.FeedbackPhotoListener() {
            @Override
            public void onClick(View v, int position, IFeedback item) {

            }

            @Override
            public boolean onLongClick(View v, int position, IFeedback item) {
                return false;
            }

            @Override
            public void previewPhoto(View v, int position, IFeedback item) {
                // The cast needs getUrlList to return an ArrayList, because
                // PictureActivity.getCallingIntent takes that type; position is the tapped photo
                // within the entry.
                startActivity(PictureActivity.getCallingIntent(getContext(), (ArrayList<String>) item.getUrlList(), position));
            }
        });
    }

    private void fetchData(){
        showProgressingDialog(false,"正在获取数据");
        Disposable rd= ApiClient.getFeedback(new ApiClient.Callback<FeedbackJson>() {
            @Override
            public void onSuccess(FeedbackJson result) {
                dismissProgressingDialog();
                dealData(result);
            }

            @Override
            public void onError(String err, int statusCode, Throwable e) {
                dismissProgressingDialog();
                showToast(err);
            }
        });
        // The request's Disposable goes into disposableList inherited from BaseActivity.
        disposableList.add(rd);
    }

    /**
     * Copies the server result into the shared lists, picks a default category, toggles the empty
     * placeholder and refreshes the list; a null classify or list field is treated as empty.
     */
    private void dealData(FeedbackJson result) {
        mClassifyList.clear();
        if (result.getClassify() != null) {
            for (FeedbackJson.ClassifyBean item:result.getClassify()
                 ) {
                mClassifyList.add(item);
            }
        }

        // Preselects the first category so the user can submit without opening the dialog; with no
        // categories mClassifyBean keeps its previous value, which is null on the first load.
        if (mClassifyList.size() != 0) {
            mClassifyBean = mClassifyList.get(0);
            tv_feedback_type.setText(mClassifyBean.getName());
        }

        mFeedbackList.clear();
        if (result.getList() != null) {
            for (IFeedback item: result.getList()
                 ) {
                mFeedbackList.add(item);
            }
        }

        if (mFeedbackList.size() == 0) {
            img_no_record.setVisibility(View.VISIBLE);
        }else {
            img_no_record.setVisibility(View.GONE);
        }
        // The adapter must be notified because its list was changed in place rather than replaced.
        rcv_feedback_list.getAdapter().notifyDataSetChanged();
    }

    @OnClick(R.id.ll_feedback_tpye)
    public void onClickFeedbackType() {
        // Dialog items are built in mClassifyList order, so the index the dialog reports maps
        // straight back to mClassifyList.get(which).
        String[] type = new String[mClassifyList.size()];
        for (int i = 0; i < mClassifyList.size(); i++) {
            type[i] = mClassifyList.get(i).getName();
        }
        new AlertDialog.Builder(getContext())
                .setTitle("请选择反馈类型")
                .setItems(type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mClassifyBean=mClassifyList.get(which);
                        tv_feedback_type.setText(mClassifyBean.getName());
                    }
                }).create().show();
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {

        // Trimmed so text of only whitespace counts as empty and is rejected below.
        mFeedbackStr = et_content.getText().toString().trim();

        if (mClassifyBean==null) {
            showToast("请选择反馈类型");
            return;
        }
        if (TextUtils.isEmpty(mFeedbackStr)) {
            showToast("请输入您的反馈意见");
            return;
        }
        // Without pictures the entry is posted at once with mUploadPicStr still empty; otherwise
        // posting waits for the upload callback.
        if (mPics == null || mPics.size() == 0) {
            createFeedback();
        }else {
            upLoadPics();
        }

    }

    private void upLoadPics() {
        if (mPics==null||mPics.size()==0) {
            return;
        }
        // Each picture gets a name built from its path and a 1-based index in mPics order, e.g.
        // three pictures use indices 1, 2 and 3.
        List<String> names=new ArrayList<>();
        int i=0;
        for (String item:mPics) {
            i++;
            names.add(LoadPictureUtil.getFeedBackName(item,i));
        }

        ApiService.Factory.uploadWithProgress(getContext(), mPics,names, new ApiService.Factory.UploadCallback() {
            @Override
            public void onSuccess(Map<String, UploadFileJson> result) {

                StringBuilder builder=new StringBuilder();

                // Joins the returned URLs with commas in the map's iteration order and drops the
                // trailing comma, so two URLs u1 and u2 become "u1,u2".
                for(UploadFileJson item :result.values()){
                    builder.append(item.getUrl());
                    builder.append(",");
                }
                builder.deleteCharAt(builder.length()-1);

                mUploadPicStr=builder.toString();

                // Runs only after mUploadPicStr is set, since createFeedback reads that field.
                createFeedback();
            }

            @Override
            public void onFailure(String msg) {
                // On failure nothing is posted and the text and pictures stay in place for another
                // try.
                showToast("上传图片失败。");
            }
        });
    }

    /**
     * Posts the text, picture URLs and selected category id; mClassifyBean must be non-null, which
     * onClickSubmit checks before reaching here.
     */
    private void createFeedback() {
        showProgressingDialog(false,"正在提交");
        Disposable rd= ApiClient.submitFeedback(mFeedbackStr, mUploadPicStr, mClassifyBean.getId(), new ApiClient.Callback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson result) {
                dismissProgressingDialog();
                // Clears the selection and gives the adapter the same emptied list, so the grid
                // shows only the add cell; fetchData then reloads the list with the new entry.
                mPics.clear();
                mAdaper.setItems(mPics);
                mFeedbackStr="";
                mUploadPicStr="";
                et_content.setText("");
                fetchData();
            }

            @Override
            public void onError(String err, int statusCode, Throwable e) {
                dismissProgressingDialog();
                showToast(err);
            }
        });
        disposableList.add(rd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SELECT_PIC:
                // A picker closed without data leaves the current selection unchanged.
                if (data == null || data.getExtras() == null) return;
                ArrayList<Uri> uriList = data.getParcelableArrayListExtra("android.intent.extra.RETURN_RESULT");
                ArrayList<String> paths = new ArrayList<>();
                for (Uri u : uriList) paths.add(u.getPath());
                // Replaces the whole selection instead of appending, and mPics now refers to the
                // same list the adapter holds.
                mPics = paths;
                mAdaper.setItems(paths);
                break;
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }
}
