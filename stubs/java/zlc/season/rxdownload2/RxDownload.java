// Stand-in for RxDownload2's zlc.season.rxdownload2.RxDownload: downloads a URL with
// OkHttp into savePath/saveName, emitting the progress, and completes when the file is in place.
package zlc.season.rxdownload2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static RxDownload instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * This stub ignores the context, while the library's getInstance keeps the application context
     * for its download records.
     */
    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    /**
     * The file is written as saveName + ".download" and renamed to saveName once complete, so
     * an unfinished download never shows under its final name.
     */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) {
                final Call call = client.newCall(new Request.Builder().url(url).build());
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                File file = new File(savePath, saveName);
                File part = new File(savePath, saveName + ".download");
                part.getParentFile().mkdirs();
                long done = 0;
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    long total = response.body().contentLength();
                    long percent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0 && done * 100 / total != percent) {
                                percent = done * 100 / total;
                                emitter.onNext(new DownloadStatus(total, done));
                            }
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot move the download to " + file);
                    }
                } catch (IOException e) {
                    // A failed or cancelled download loses its partial file here, so the next call
                    // starts from zero; RxDownload2 keeps partial files and resumes them with
                    // range requests.
                    part.delete();
                    // After a cancel nobody listens any more; tryOnError drops the error then.
                    emitter.tryOnError(e);
                    return;
                }
                emitter.onNext(new DownloadStatus(done, done));
                emitter.onComplete();
            }
        });
    }

}
