/*
 * Retrofit description of the backend's REST endpoints. Each path starts with a slash, so Retrofit
 * resolves it from the root of the base URL's host. Most calls return an RxJava Single or
 * Observable. retrieveNewToken returns a Call so AuthInterceptor can execute it synchronously.
 */
package com.renravo.data;

import com.renravo.auth.model.RegisterRequestModel;
import com.renravo.sdk.rest.Model;
import com.renravo.sdk.rest.RegistrationResponceModel;
import com.renravo.sdk.rest.TokenItem;
import com.renravo.sdk.rest.UserInfoViewModel;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;
import rx.Single;

public interface RenravoApi {

    /**
     * Form-encoded token request; the field names grant_type, username and Password are sent with
     * exactly this casing.
     */
    @FormUrlEncoded
    @POST("/Token")
    Single<TokenItem> loginUser(@Field("grant_type") String authorization,
                                @Field("username") String login,
                                @Field("Password") String password);

    /**
     * Same endpoint and fields as loginUser, returned as a plain Call.
     */
    @FormUrlEncoded
    @POST("/Token")
    Call<TokenItem> retrieveNewToken(@Field("grant_type") String authorization,
                                     @Field("username") String login,
                                     @Field("Password") String password);

    @POST("/api/Account/Register")
    Single<RegistrationResponceModel> registerUser(@Body RegisterRequestModel requestModel);

    @GET("/api/Account/UserInfo")
    Single<UserInfoViewModel> getUserInfo();

    @POST("/LogonDevice")
    Single<Model> logonDevice(@Body Model model);

    @POST("/RegisterDevice")
    Single<Model> registerDevice(@Body Model model);

    @POST("/CheckRegistrationStatus")
    Single<Model> checkStatus(@Body Model model);

    /**
     * The only endpoint here that returns an Observable rather than a Single.
     */
    @POST("/UnregisterDevice")
    Observable<Model> unregisterDevice(@Body Model model);

    /**
     * Each file arrives as a separate "files" part built by RenravoRepository.
     */
    @Multipart
    @POST("/api/Action/SendEmailPictures")
    Single<SendMailResponseModel> sendPhotoEmail(@Part("Email") String email,
                                                 @Part("Subject") String subject, @Part("Message") String message, @Part MultipartBody.Part[] files);

    /**
     * A POST with no body parameter.
     */
    @POST("/GalleryKeyRequest")
    Single<GalleryKeyToken> getKey();
}
