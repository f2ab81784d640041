/*
 * Drives re-login and logout for an account whose session must be renewed. login sends the stored
 * email and a newly typed password through the login interactor. On a token it stores credentials,
 * re-initialises the service client, clears the relogin-needed flag and fetches a gallery key, and
 * on completion it routes to the main screen. Errors map to either an invalid-password toast or a
 * generic one. logout unpairs every known device before clearing the account, through the router
 * when an activity is attached and directly otherwise.
 */
package com.renravo.relogin;

import com.renravo.auth.interactor.GalleryKeyInteractor;
import com.renravo.auth.interactor.LoginInteractor;
import com.renravo.auth.model.LoginRequestModel;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.core.db.UserDbFactory;
import com.renravo.sdk.rest.TokenItem;
import com.renravo.sdk.HDeviceDispatcher;
import com.renravo.unpairdevice.UnpairInteractor;
import com.renravo.utils.Utils;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

import viper.ViperPresenter;

@Singleton
public class ReloginPresenter extends ViperPresenter<ReloginViewCallbacks, ReloginRouter> {

    @Inject
    public ReloginPresenter(LoginInteractor loginInteractor,
                            GalleryKeyInteractor galleryKeyInteractor,
                            UnpairInteractor unpairInteractor,
                            RenravoSharedPreferences renravoPreferences,
                            ServiceMainAccessor serviceClient) {
        mLoginInteractor = loginInteractor;
        mGalleryKeyInteractor = galleryKeyInteractor;
        mUnpairInteractor = unpairInteractor;
        mRenravoPreferences = renravoPreferences;
        mServiceClient = serviceClient;
    }

    private LoginInteractor mLoginInteractor;
    GalleryKeyInteractor mGalleryKeyInteractor;
    private UnpairInteractor mUnpairInteractor;
    RenravoSharedPreferences mRenravoPreferences;
    ServiceMainAccessor mServiceClient;


    void login(LoginRequestModel createRequestModel) {
        // Prepares the dispatcher token account before the request goes out; the progress dialog
        // opens next and is closed in onNext, onCompleted or onError.
        UserAccountManager.presetDispatcherTokenAccount();
        getView().showProgressDialog();
        mLoginInteractor.execute(new Subscriber<TokenItem>() {
            @Override
            public void onCompleted() {
                getRouter().navigateToMainScreen();
                getView().hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {

                // The view may have detached while the request ran; with no view there is nowhere
                // to report the error, so it is dropped.
                if (!hasView()) {
                    return;
                }
                getView().hideProgressDialog();

                if (e instanceof HttpException) {

                    // Example: a 400 whose body is {"error":"invalid_grant"} gives the
                    // invalid-password toast, and a 400 with any other error string gives the
                    // generic toast. A 500 or a non-HTTP failure also gives the generic toast.
                    if (((HttpException) e).response().code() == 400) {
                        JSONObject jObjError;
                        try {
                            jObjError = new JSONObject(((HttpException) e).response().errorBody().string());

                            if (jObjError.has("error")) {
                                if (((String) jObjError.get("error")).equals("invalid_grant")) {
                                    getView().invalidPasswordToast();
                                } else {
                                    getView().onErrorDefaultToast();
                                }
                            }

                        } catch (JSONException e1) {
                            // A 400 body that is not JSON, or that cannot be read, also ends in
                            // the generic toast.
                            e1.printStackTrace();
                            getView().onErrorDefaultToast();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            getView().onErrorDefaultToast();
                        }

                    } else {
                        getView().onErrorDefaultToast();
                    }
                } else {
                    getView().onErrorDefaultToast();
                }
            }

            @Override
            public void onNext(TokenItem tokenItem) {
                getView().hideProgressDialog();
                String email = tokenItem.getEmail();
                String token = tokenItem.getToken();

                // The database row keeps the returned email and token with only a hash of the
                // password.
                UserDbFactory.insert(email, token, Utils.hashPassword(createRequestModel.getPassword()));

                mServiceClient.setUserToken(token);
                UserAccountManager.changeAccountPassword(createRequestModel.getPassword());
                mServiceClient.initAccount();
                mRenravoPreferences.setIsReloginNeeded(false);


                // The gallery key request is authorised with the newly returned token, and the
                // key's buffer is saved through the account manager as bytes.
                mGalleryKeyInteractor.execute(galleryKeyToken -> {
                            UserAccountManager.saveGalleryPassword(galleryKeyToken.getBuf().getBytes());
                        }, token
                );
            }
        }, createRequestModel);
    }

    public void logout() {
        // The flag is cleared up front, before the unpairing callback runs.
        mRenravoPreferences.setIsReloginNeeded(false);
        // Every device in the dispatcher's list is unpaired first; the account is cleared only in
        // the completion callback.
        mUnpairInteractor.unpairAll(HDeviceDispatcher.getInstance().getHDeviceList(), () -> {
            // With an activity attached, its logout also opens the auth screen. Without one, only
            // account removal and the connection stop happen here.
            if (hasRouter()) {
                getRouter().logout();
            } else {
                UserAccountManager.removeAccount();
                mServiceClient.stopAllConnect();
            }
        });
    }
}
