/*
 * Data-access contract for authentication, user info, device registration, gallery key and photo
 * mail calls, implemented by RenravoRepository.
 */
package com.renravo.data;

import com.renravo.auth.model.RegisterRequestModel;
import com.renravo.sdk.rest.Model;
import com.renravo.sdk.rest.RegistrationResponceModel;
import com.renravo.sdk.rest.TokenItem;
import com.renravo.sdk.rest.UserInfoViewModel;

import java.io.File;

import retrofit2.Call;

import rx.Observable;
import rx.Single;

public interface Repository {
    /**
     * OAuth 2 password grant value, sent as grant_type by both token calls.
     */
    String GRANT_TYPE_AUTH = "password";

    Single<TokenItem> loginUser(String email, String password);

    Single<RegistrationResponceModel> registerUser(RegisterRequestModel requestModel);

    Single<UserInfoViewModel> getUserInfo();

    Single<GalleryKeyToken> getKey();

    Single<Model> logonDevice(Model deviceModel);

    Single<Model> registerDevice(Model deviceModel);

    Single<Model> checkStatus(Model modelRequest);

    Observable<Model> unregisterDevice(Model modelRequest);

    Single<SendMailResponseModel> sendPhotoEmail(String email, String subject, String message, File[] files);

    /**
     * A Call rather than a Single, so the token can be fetched synchronously inside an
     * interceptor.
     */
    Call<TokenItem> retrieveNewToken(String email, String password);
}
