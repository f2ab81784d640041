package com.renravo.firmwareupdate.domain;

import android.util.Log;

import com.renravo.firmwareupdate.presentation.UpdatePresenter;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import viper.Interactor;

/**
 * Reads an update channel's update.json, {"version": "x.y.z", "html": "release notes",
 * "url": "firmware file", "md5": "hex digest of that file"}, and hands it to the presenter's
 * onServerVersionChecked; a failed request or a missing field goes to its onError.
 */
public class CheckVersionOnServerInteractor extends Interactor<String, String[]> {
    private static final String TAG = "firmware_update";

    private final UpdatePresenter mPresenter;

    public CheckVersionOnServerInteractor(UpdatePresenter presenter) {
        super(Schedulers.io(), AndroidSchedulers.mainThread());
        mPresenter = presenter;
    }

    public void execute(String macAddress, String url) {
        Log.d(TAG, "check version for " + macAddress + ": " + url);
        execute(answer -> mPresenter.onServerVersionChecked(answer[0], answer[1], answer[2], answer[3]),
                throwable -> mPresenter.onError(throwable instanceof Exception
                        ? (Exception) throwable : new Exception(throwable)),
                url);
    }

    @Override
    protected Observable<String[]> createObservable(String url) {
        return Observable.fromCallable(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                JSONObject json = new JSONObject(response.body().string());
                return new String[]{json.getString("version"), json.optString("html"),
                        json.getString("url"), json.getString("md5")};
            }
        });
    }
}
