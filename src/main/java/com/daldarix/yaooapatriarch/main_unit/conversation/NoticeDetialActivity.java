/*
 * Shows one school notice and lets the user download its attachments. onCreate reads the notice id
 * from the intent and starts fetchData, which asks ApiClient for the notice and hands the result
 * to initView on success. initView fills the text views and, when there are attachments, builds
 * two parallel arrays of names and URLs. Tapping the download button opens a dialog built from
 * those arrays, and the chosen URL goes to DownloadUtils, whose success callback opens the file.
 * The arrays are only filled after initView has run with a non-empty file list.
 */
package com.daldarix.yaooapatriarch.main_unit.conversation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldarix.yaooapatriarch.R;
import com.daldarix.yaooapatriarch.ApiClient;
import com.daldarix.yaooapatriarch.base.BaseActivity;
import com.daldarix.yaooapatriarch.bean.school_notice.NoticeDetialJson;
import com.daldarix.yaooapatriarch.utils.DownloadUtils;
import com.daldarix.yaooapatriarch.utils.FileUtils;

import io.reactivex.disposables.Disposable;

public class NoticeDetialActivity extends BaseActivity {
    /**
     * Id of the notice to show, read from the "notice_id" extra that getCallingIntent puts in.
     */
    String notice_id;

    /**
     * The extra key here must match the one onCreate reads, or notice_id ends up null.
     */
    public static Intent getCallingIntent(Context context, String noticeId) {
        Intent intent = new Intent(context, NoticeDetialActivity.class);
        intent.putExtra("notice_id", noticeId);
        return intent;
    }

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.tv_notice_title)
    TextView tv_notice_title;
    @BindView(R.id.tv_notice_content)
    TextView tv_notice_content;
    @BindView(R.id.tv_time_with_from)
    TextView tv_time_with_from;
    @BindView(R.id.btn_download_file)
    Button btn_download_file;
    /**
     * Parallel arrays: index i in both refers to the same attachment, so the dialog's selected
     * position indexes fileUrl directly.
     */
    String[] fileName;
    String[] fileUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detial);
        // Binding has to happen before any bound view is touched on the following lines.
        ButterKnife.bind(this);
        notice_id = getIntent().getStringExtra("notice_id");
        tv_title.setText("学校公告");
        fetchData();
    }

    private void fetchData() {
        // The progress dialog stays up until either callback dismisses it.
        showProgressingDialog(false, "正在获取数据");
        Disposable disposable = ApiClient.getSchoolNoticeDetail(notice_id,
                new ApiClient.Callback<NoticeDetialJson>() {
            @Override
            public void onSuccess(NoticeDetialJson entity) {
                dismissProgressingDialog();
                initView(entity);
            }

            @Override
            public void onError(String msg, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(msg);
            }
        });
        // Kept in the inherited disposableList so the request is tracked along with the activity's
        // other subscriptions.
        disposableList.add(disposable);
    }

    private void initView(NoticeDetialJson t) {
        NoticeDetialJson.NoticeBean bean = t.getNotice();
        tv_notice_title.setText(bean.getTitle());
        // Two full-width spaces go before the content as a first-line indent.
        tv_notice_content.setText("　　" + bean.getContent());
        // Creation time goes on the first line; campus name and office name are joined with no
        // separator on the second.
        tv_time_with_from.setText(bean.getCreateTime() + "\n" + bean.getCampusName() + bean.getOfficeName());
        // With no files, the button is hidden, so the dialog cannot be opened with unfilled
        // arrays.
        if (bean.getFiles() == null || bean.getFiles().size() == 0) {
            btn_download_file.setVisibility(View.GONE);
        } else {
            btn_download_file.setVisibility(View.VISIBLE);
            fileName = new String[bean.getFiles().size()];
            fileUrl = new String[bean.getFiles().size()];
            for (int i = 0; i < bean.getFiles().size(); i++) {
                // A file without a name gets a 1-based placeholder, e.g. the third unnamed file is
                // listed as 附件3.
                fileName[i] = bean.getFiles().get(i).getFileName()==null?"附件"+(i+1):bean.getFiles().get(i).getFileName();
                fileUrl[i] = bean.getFiles().get(i).getFileUrl();
            }
        }
    }


    /**
     * Lists fileName; the tapped position "which" picks the matching entry of fileUrl.
     */
    private void showDownloadFileDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("下载附件")
                .setItems(fileName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadUtils.getInstance().startDownLoad(getContext(), fileUrl[which], new DownloadUtils.DownloadCallback() {
                            @Override
                            public void onFileEsist(String path, DownloadUtils.FileEsistCallback fileEsistCallback) {
                                // When the file is already on disk, it is always downloaded again
                                // to the same path rather than reused.
                                fileEsistCallback.reDownLoad(path);
                            }

                            @Override
                            public void downloadSuccess(String path) {
                                // FileUtils.openFile builds the intent that opens the downloaded
                                // file at that path.
                                startActivity(FileUtils.openFile(path));
                            }

                            @Override
                            public void downloadFailure(String s) {
                                showToast(s);
                            }
                        });
                    }
                })
                .show();
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_download_file)
    public void onClickDownLoadFile() {
        showDownloadFileDialog();
    }
}
