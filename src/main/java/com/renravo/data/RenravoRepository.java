/*
 * Implements Repository on top of the injected RenravoApi. Apart from sendPhotoEmail, which
 * converts files into multipart parts, each method returns the API's Single, Observable or Call
 * unchanged. Requests therefore run only when the caller subscribes or executes.
 */
package com.renravo.data;

import com.renravo.auth.model.RegisterRequestModel;
import com.renravo.sdk.rest.Model;
import com.renravo.sdk.rest.RegistrationResponceModel;
import com.renravo.sdk.rest.TokenItem;
import com.renravo.sdk.rest.UserInfoViewModel;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import rx.Observable;
import rx.Single;

/**
 * Delegates straight to RenravoApi. The two token calls add GRANT_TYPE_AUTH as grant_type.
 */
public class RenravoRepository implements Repository {
    private RenravoApi mApi;

    @Inject
    RenravoRepository(RenravoApi api){
        mApi = api;
    }

    @Override
    public Single<TokenItem> loginUser(String email, String password) {
        return mApi.loginUser(GRANT_TYPE_AUTH, email, password);
    }

    @Override
    public Single<RegistrationResponceModel> registerUser(RegisterRequestModel requestModel) {
        return mApi.registerUser(requestModel);
    }

    @Override
    public Single<UserInfoViewModel> getUserInfo() {
        return mApi.getUserInfo();
    }

    @Override
    public Single<GalleryKeyToken> getKey() {
        return mApi.getKey();
    }

    @Override
    public Single<Model> logonDevice(Model deviceModel) {
        return mApi.logonDevice(deviceModel);
    }

    @Override
    public Single<Model> registerDevice(Model deviceModel) {
        return mApi.registerDevice(deviceModel);
    }

    @Override
    public Single<Model> checkStatus(Model modelRequest) {
        return mApi.checkStatus(modelRequest);
    }

    @Override
    public Observable<Model> unregisterDevice(Model modelRequest) {
        return mApi.unregisterDevice(modelRequest);
    }

    /**
     * Builds one part per file, all under the field name "files", with the file's own name as the
     * filename. Two files give a two-element part array, and an empty array sends no file parts.
     */
    @Override
    public Single<SendMailResponseModel> sendPhotoEmail(String email, String subject, String message, File[] files) {
        // set data type
        RequestBody requestBody;
        MultipartBody.Part file[] = new MultipartBody.Part[files.length];

        for (int index = 0; index < files.length; index++) {
            // Each file body is typed multipart/form-data; OkHttp reads the file when the request
            // is written, not here.
            requestBody
                    = RequestBody.create(MediaType.parse("multipart/form-data"), files[index]);
            file[index] = MultipartBody.Part.createFormData("files", files[index].getName(), requestBody);
        }

        return mApi.sendPhotoEmail(email, subject, message, file);
    }

    /**
     * Returns an unexecuted Call; AuthInterceptor runs it with execute().
     */
    @Override
    public Call<TokenItem> retrieveNewToken(String email, String password) {
        return mApi.retrieveNewToken(GRANT_TYPE_AUTH, email, password);
    }
}
