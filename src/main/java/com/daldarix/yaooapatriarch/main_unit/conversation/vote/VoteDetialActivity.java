/*
 * Shows one vote's details, lets the user pick options while the vote is open and not yet
 * answered, and submits the choice. fetchData loads the vote by vote_id, and initView rebuilds the
 * header and one row per option. getOptionItemView decides for each row whether it is a checkbox
 * to toggle, a read-only row marking the user's own picks, or a link to ViewOptionActivity.
 * Selected option ids collect in mVoteOptionIdList, which onClickVote joins and submits; success
 * posts AddVoteEvent for the vote list and reloads this screen. initView must set the state fields
 * before any row is built, because the rows read them.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.StatusWithTsJson;
import com.daldarix.yaooapatriarch.bean.message.IOption;
import com.daldarix.yaooapatriarch.bean.message.IVote;
import com.daldarix.yaooapatriarch.bean.message.VoteDetialJson;
import com.daldarix.yaooapatriarch.event.AddVoteEvent;
import com.daldarix.yaooapatriarch.utils.LoadPictureUtil;
import com.daldarix.yaooapatriarch.utils.SharedPreferencesUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoteDetialActivity extends BaseActivity {


    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.img_user_icon)
    ImageView img_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_vote_content)
    TextView tv_vote_content;
    @BindView(R.id.tv_vote_type)
    TextView tv_vote_type;
    @BindView(R.id.tv_vote_num)
    TextView tv_vote_num;
    @BindView(R.id.ll_option_content)
    LinearLayout ll_option_content;
    @BindView(R.id.img_vote_status)
    ImageView img_vote_status;
    @BindView(R.id.btn_vote)
    Button btn_vote;
    @BindView(R.id.tv_vote_over_time)
    TextView tv_vote_over_time;

    /**
     * Set from each successful fetch; the row builders read it directly.
     */
    private IVote mIVote;

    String vote_id;

    /**
     * Codes copied from mIVote in initView so the option rows can read them; their meanings are
     * given where initView assigns them.
     */
    private String mVoteState;
    private String mIsVote;
    private String mVoteType;
    private String mIsAnonymous;

    /**
     * Ids of the options the user has ticked, in click order; emptied on each pick in a
     * single-choice vote.
     */
    private List<String> mVoteOptionIdList = new ArrayList<>();

    public static Intent getCallingIntent(Context context, String vote_id) {
        Intent intent = new Intent(context, VoteDetialActivity.class);
        intent.putExtra("vote_id", vote_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detial);
        ButterKnife.bind(this);

        vote_id = getIntent().getStringExtra("vote_id");

        tv_title.setText("投票详情");

        // The view is filled only after the detail arrives, in the success callback.
        fetchData();
    }

    private void fetchData() {
        showProgressingDialog(false, "正在获取投票详情");
        Disposable rd = ApiClient.getVoteDetail(vote_id,
                new ApiClient.Callback<VoteDetialJson>() {
                    @Override
                    public void onSuccess(VoteDetialJson result) {
                        dismissProgressingDialog();

                        mIVote = result.getDetail();
                        // Runs again after each successful vote, rebuilding every row from the new
                        // detail.
                        initView();
                    }

                    @Override
                    public void onError(String message, int code, Throwable exception) {
                        dismissProgressingDialog();
                        showToast(message);
                    }
                });
        disposableList.add(rd);
    }

    private void initView() {

        ImageLoader.getInstance().displayImage(mIVote.getUser().getAvatar(), img_user_icon, LoadPictureUtil.getNoRoundRadisOptions());

        tv_user_name.setText(mIVote.getUser().getNick());
        tv_time.setText(mIVote.getCreateTime());

        tv_vote_content.setText(mIVote.getTitle());

        //投票类型（0单选，1多选）
        String voteType = mIVote.getVoteType().equals("0") ? "单选" : "多选";
        //是否匿名投票（0匿名投票,1不匿名投票）
        String isAnonymous = mIVote.getIsAnonymous().equals("0") ? "(匿名投票)" : "";

        tv_vote_type.setText(voteType + isAnonymous);
        tv_vote_num.setText("共" + mIVote.getVoteNum() + "票");

        mVoteState = mIVote.getState();

        //我的投票（0已投票，1未投票）
        mIsVote = mIVote.getIsVote();
        mVoteType = mIVote.getVoteType();
        mIsAnonymous = mIVote.getIsAnonymous();

        // Removing the old rows first keeps a reload from doubling the option list.
        ll_option_content.removeAllViews();
        for (IOption option : mIVote.getOptions()) {
            ll_option_content.addView(getOptionItemView(option));
        }

        //投票状态（0进行中，1已结束）
        if ("0".equals(mVoteState)) {
            img_vote_status.setImageResource(R.mipmap.ic_vote_ing);
        } else {
            img_vote_status.setImageResource(R.mipmap.ic_vote_over);
        }
        // The button stays only when the vote is open and the user has not voted; state 1 or
        // isVote 0 hides it.
        if ("1".equals(mVoteState) || "0".equals(mIsVote)) {
            btn_vote.setVisibility(View.GONE);
        } else {
            btn_vote.setVisibility(View.VISIBLE);
        }


        tv_vote_over_time.setText("截止时间:" + mIVote.getBy_the_time());


    }

    /**
     * Builds one option row and picks its mode. Ended vote: no checkbox; if the user voted, their
     * picks get the marker, otherwise the operation area is hidden, and clicks may open details.
     * Open vote the user already answered: the same marker, without hiding. Open vote not yet
     * answered: a checkbox driven by the whole row.
     */
    private View getOptionItemView(IOption option) {
        View optionItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_vote_option, ll_option_content, false);

        LinearLayout ll_operation = optionItemView.findViewById(R.id.ll_operation);
        ImageView img_have_vote = optionItemView.findViewById(R.id.img_have_vote);
        CheckBox cb_vote = optionItemView.findViewById(R.id.plate_vote_check_box);
        TextView tv_option_name = optionItemView.findViewById(R.id.tv_option_name);
        TextView tv_option_value = optionItemView.findViewById(R.id.tv_option_value);

        tv_option_name.setText(option.getOptionContent());
        tv_option_value.setText(option.getOptionNum() + "票");

        //投票状态（0进行中，1已结束）
        ll_operation.setVisibility(View.VISIBLE);
        // Rows start with the operation area visible; only an ended vote in which the user picked
        // nothing hides it.
        if ("1".equals(mVoteState)) {
            cb_vote.setVisibility(View.GONE);
            if (0 != mIVote.getMyVoteOption().size()) {
                if (mIVote.getMyVoteOption().contains(option.getOptionID())) {
                    img_have_vote.setVisibility(View.VISIBLE);
                }
            } else {
                ll_operation.setVisibility(View.GONE);
            }
            //查看选项详情
            viewOptionDetial(optionItemView, option);
        } else {
            if ("0".equals(mIsVote)) {
                cb_vote.setVisibility(View.GONE);
                if (mIVote.getMyVoteOption().contains(option.getOptionID())) {
                    img_have_vote.setVisibility(View.VISIBLE);
                }

                //查看选项详情
                viewOptionDetial(optionItemView, option);
            } else {
                cb_vote.setVisibility(View.VISIBLE);
                // The listener is cleared and direct clicks are disabled, so the checkbox only
                // mirrors option.isCheck() and the row's click handler.
                cb_vote.setOnCheckedChangeListener(null);
                cb_vote.setClickable(false);
                cb_vote.setChecked(option.isCheck());

                // Toggles the option, then updates the id list. Single choice with A picked, tap
                // B: B becomes checked, the list is cleared, A is unchecked, the rows are rebuilt
                // and B is added, giving [B]. Tapping B again unchecks it, clears the list and
                // removes nothing, giving []. Multi choice just adds and removes: tapping A, then
                // C, then A again leaves [C].
                optionItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_vote.setChecked(!option.isCheck());
                        ((VoteDetialJson.DetailBean.OptionsBean) option).setCheck(!option.isCheck());

                        if ("0".equals(mVoteType)) {
                            mVoteOptionIdList.clear();
                            // Rebuilding the rows shows the unchecked siblings; cb_vote still
                            // refers to the old row, which already holds the new state for the
                            // check that follows.
                            refreshOptionListView(option.getOptionID());

                        }

                        if (cb_vote.isChecked()) {
                            mVoteOptionIdList.add(option.getOptionID());
                        } else {
                            mVoteOptionIdList.remove(option.getOptionID());
                        }

                    }
                });
            }
        }
        return optionItemView;
    }

    /**
     * Unchecks every option except optionId and inflates all rows again from the updated flags.
     */
    private void refreshOptionListView(String optionId) {

        for (IOption option : mIVote.getOptions()) {
            if (!option.getOptionID().equals(optionId)) {
                ((VoteDetialJson.DetailBean.OptionsBean) option).setCheck(false);

            }
        }

        ll_option_content.removeAllViews();
        for (IOption option : mIVote.getOptions()) {
            ll_option_content.addView(getOptionItemView(option));
        }
    }

    /**
     * Only named votes (isAnonymous 1) make a row open the option's voter list; anonymous rows get
     * no click handler here.
     */
    private void viewOptionDetial(View optionItemView, final IOption option) {

        //是否匿名投票 0匿名投票 1不匿名
        if (mIsAnonymous.equals("1")) {
            optionItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //保存选项全部用户Json格式的数据
                    Gson gson = new Gson();
                    String voteOptionJson = gson.toJson(option);
                    // The option is handed over as JSON through SharedPreferences, which
                    // ViewOptionActivity reads in its initView; it must be saved before that
                    // activity starts.
                    SharedPreferencesUtils.saveVoteOptionJson(getContext(), voteOptionJson);
                    //新建查看选项界面
                    Intent intentViewOption = new Intent(getContext(), ViewOptionActivity.class);
                    startActivity(intentViewOption);
                }
            });
        }
    }


    @OnClick({R.id.btn_vote})
    public void onClickVote() {


        // Nothing is sent until at least one option is ticked.
        if (mVoteOptionIdList.size() == 0) {
            showToast("请先选择选项");
            return;
        }


        //拼接投票选项id
        StringBuffer stringBuffer = new StringBuffer();
        // Example: ids [12, 34] become "12,34," and the last comma is then removed, giving
        // "12,34".
        for (String voteId : mVoteOptionIdList) {
            stringBuffer.append(voteId + ",");
        }
        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        showProgressingDialog(false, "正在投票");

        Disposable rd = ApiClient.submitVote(
                vote_id,
                stringBuffer.toString(),
                new ApiClient.Callback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson result) {


                        // After the dialog closes, AddVoteEvent is posted, and
                        // ClassVoteListActivity receives it to reload its first page.
                        dismissProgressingDialog();

                        //投票通知列表刷新
                        EventBus.getDefault().post(new AddVoteEvent());

                        showToast("投票成功");
                        // Reloads the detail so the row modes and the button reflect the submitted
                        // vote.
                        fetchData();
                    }

                    @Override
                    public void onError(String message, int code, Throwable exception) {

                        dismissProgressingDialog();
                        showToast(message);
                    }
                });


        disposableList.add(rd);


    }


    @OnClick({R.id.header_back})
    public void onClickBack() {
        finish();
    }
}
