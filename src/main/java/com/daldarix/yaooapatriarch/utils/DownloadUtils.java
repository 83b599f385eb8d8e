/*
 * Downloads any file by URL into the directory FileUtils.saveFilePath while a dialog shows its
 * progress. startDownLoad builds a local file name from an MD5 of the URL plus the URL's extension
 * and looks for that name in the save directory. If the file is found, it hands the path to the
 * caller together with a callback that can force a fresh download. Otherwise, or when that
 * callback is used, realDownLoad subscribes to RxDownload, updates the progress bar and reports
 * success or failure. The lazily created singleton holds the current subscription and a busy flag
 * that every path shares.
 */
package com.daldarix.yaooapatriarch.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daldarix.yaooapatriarch.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;

import zlc.season.rxdownload2.entity.DownloadStatus;

/**
 * 任意文件下载
 */
public class DownloadUtils {

    private static DownloadUtils sInstance;

    private DownloadUtils() {
    }

    public static DownloadUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadUtils();
        }
        return sInstance;
    }

    /**
     * Holds the newest download subscription so that cancelling the dialog can dispose it; each
     * call to realDownLoad overwrites it.
     */
    private Disposable downloadDisposable;

    public interface DownloadCallback {
        /**
         * 确定文件存在后回调
         *
         * @param filePath 文件路径
         */
        void onFileEsist(String filePath, FileEsistCallback fileEsistCallback);

        /**
         * 下载成功后的回调
         *
         * @param fileLocalPath 文件存放在本地的路径
         */
        void downloadSuccess(String fileLocalPath);

        /**
         * @param s 失败信息
         */
        void downloadFailure(String s);
    }


    public interface FileEsistCallback {
        void reDownLoad(String canleFileName);
    }

    /**
     * Set while realDownLoad's transfer is running; reDownLoad checks it to refuse a second
     * concurrent download.
     */
    boolean isStartDownLoad = false;

    public void startDownLoad(final Context context, final String doanlodUrl, final DownloadCallback downloadCallback) {
        // The last path segment must contain a '.', since lastIndexOf would otherwise return -1
        // and substring would throw. For example, "a/b/report.pdf" gives name "report.pdf",
        // extension ".pdf" and local name MD5(url)+".pdf".
        String[] split = doanlodUrl.split("/");
        final String name = split[split.length - 1];
        final String substring = name.substring(name.lastIndexOf('.'), name.length());
        final String mds = AndroidUtil.getMD5(doanlodUrl) + substring;
        File cacheDirFile = new File(FileUtils.saveFilePath);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdir();
        }
        File[] files = cacheDirFile.listFiles();
        if (files != null && files.length > 0) {
            // The hashed name makes the same URL always map to the same cached file, so a match
            // means this URL was already downloaded.
            for (File file : files) {
                if (mds.equals(file.getName())) {
                    // The caller decides whether to reuse the file or to call reDownLoad, whose
                    // argument is ignored.
                    downloadCallback.onFileEsist(file.getAbsolutePath(), new FileEsistCallback() {
                        @Override
                        public void reDownLoad(String canleFileName) {
                            if (isStartDownLoad) {
                                downloadCallback.downloadFailure("已经有一个下载任务在进行。");
                            } else {
                                realDownLoad(context, doanlodUrl, name, mds, downloadCallback);
                            }
                        }
                    });
                    // Returning here keeps the automatic download below from also running when a
                    // cached copy exists.
                    return;
                }
            }
        }
        realDownLoad(context, doanlodUrl, name, mds, downloadCallback);

    }


    private void realDownLoad(final Context context, final String doanlodUrl, String name, final String mds, final DownloadCallback downloadCallback) {
        // This flag is cleared in the error and completion handlers and when the dialog is cancelled.
        isStartDownLoad = true;
        // An empty vertical container is given to the dialog as its view, and the progress layout
        // is added to it further down.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The only button is labelled as a cancel button; it cancels the dialog, and that routes
        // through the OnCancelListener, so the button and a back-press both stop the transfer.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("正在下载文件文件").setView(linearLayout).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int
                    which) {
                dialog.cancel();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (downloadDisposable != null) {
                    downloadDisposable.dispose();
                }
                isStartDownLoad = false;
            }
        }).create();
        // The layout is inflated with attachToRoot false so that its parent layout params apply,
        // and it is then added explicitly.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progressbar, linearLayout, false);
        final TextView pbTitle = (TextView) inflate.findViewById(R.id.pb_title);
        final ProgressBar pb = (ProgressBar) inflate.findViewById(R.id.dialog_pb);
        pbTitle.setText(name);
        linearLayout.addView(inflate);


        // The file is saved as mds inside saveFilePath, the same name that startDownLoad searches
        // for. The work runs on the IO scheduler and results come back on the main thread so the
        // views can be touched.
        downloadDisposable = zlc.season.rxdownload2.RxDownload.getInstance(context).download(doanlodUrl, mds, FileUtils.saveFilePath)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus status) throws Exception {
                        // Skips the update while status.getTotalSize() is zero or below, so the division
                        // never divides by zero. Example: getDownloadSize()=512 and getTotalSize()=2048 give 512*100/2048 =
                        // 25.
                        if (status.getTotalSize() > 0) {
                            int progress = (int) (status.getDownloadSize() * 100 / status.getTotalSize());
                            pb.setProgress(progress);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error closes the dialog, reports a generic failure message and frees
                        // the busy flag.
                        alertDialog.dismiss();
                        downloadCallback.downloadFailure("下载失败");
                        isStartDownLoad = false;
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        alertDialog.dismiss();
                        pb.setProgress(100);
                        // The path given to the caller is rebuilt from the save directory and the
                        // hashed name used for the download.
                        downloadCallback.downloadSuccess(FileUtils.saveFilePath + "/" + mds);
                        isStartDownLoad = false;
                    }
                });

        // The dialog is shown only after the subscription has been stored, so a cancel always
        // finds a disposable to dispose.
        alertDialog.show();
    }

}
