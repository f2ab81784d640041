package com.renravo.firmwareupdate.domain;

import com.renravo.R;
import com.renravo.core.ConstantsCore;
import com.renravo.firmwareupdate.presentation.UpdatePresenter;
import com.renravo.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import viper.Interactor;

/**
 * Downloads the firmware file to ConstantsCore.getPathFirmware(), reporting the percentage
 * through the presenter's updateStatus. A file whose MD5 sum is not the server's is refused
 * (onError); one that matches goes back to the presenter's checkFirmwareFile, which starts the
 * update with it.
 */
public class DownloadFirmwareInteractor extends Interactor<String, Integer> {

    private final UpdatePresenter mPresenter;

    public DownloadFirmwareInteractor(UpdatePresenter presenter) {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        mPresenter = presenter;
    }

    public void execute(String url) {
        execute(percent -> mPresenter.updateStatus(
                        String.format(Utils.getString(R.string.update_download_progress), percent)),
                throwable -> mPresenter.onError(throwable instanceof Exception
                        ? (Exception) throwable : new Exception(throwable)),
                () -> {
                    if (mPresenter.calculateFileChecksum(new File(ConstantsCore.getPathFirmware()))) {
                        mPresenter.checkFirmwareFile(url);
                    } else {
                        mPresenter.onError(new IOException("MD5 mismatch " + url));
                    }
                },
                url);
    }

    @Override
    protected Observable<Integer> createObservable(String url) {
        return Observable.create(subscriber -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                long total = response.body().contentLength();
                long done = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(ConstantsCore.getPathFirmware())) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            subscriber.onNext(percent);
                        }
                    }
                }
                subscriber.onCompleted();
            } catch (IOException e) {
                subscriber.onError(e);
            }
        });
    }
}
