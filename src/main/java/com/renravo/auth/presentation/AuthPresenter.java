/*
 * Singleton presenter that runs login and registration through interactors and reports back
 * through the router (progress, navigation) and the view (errors, success). Each callback checks
 * hasRouter or hasView first, because the activity may detach while a request is running. On a
 * successful login it stores the token and account, sets up the service client, and then requests
 * the gallery key. accountName is kept only for the router's moveToLogin, which puts it in the
 * email field.
 */
package com.renravo.auth.presentation;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.renravo.RenravoApp;
import com.renravo.auth.interactor.GalleryKeyInteractor;
import com.renravo.auth.interactor.LoginInteractor;
import com.renravo.auth.interactor.RegisterInteractor;
import com.renravo.auth.model.LoginRequestModel;
import com.renravo.auth.model.RegisterRequestModel;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.core.db.UserDbFactory;
import com.renravo.sdk.rest.TokenItem;
import com.renravo.sdk.rest.ErrorCodesParcer;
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
public class AuthPresenter extends ViperPresenter<AuthViewCallbacks, AuthRouter> {
    private LoginInteractor mLoginInteractor;
    private RegisterInteractor mRegisterInteractor;
    /**
     * Starts empty and changes only through setAccountName.
     */
    private String accountName = "";

    GalleryKeyInteractor mGalleryKeyInteractor;

    ServiceMainAccessor mServiceClient;

    @Inject
    public AuthPresenter(LoginInteractor mLoginInteractor, GalleryKeyInteractor mGalleryKeyInteractor,
                         RegisterInteractor mRegisterInteractor, ServiceMainAccessor mServiceClient) {
        this.mLoginInteractor = mLoginInteractor;
        this.mGalleryKeyInteractor = mGalleryKeyInteractor;
        this.mRegisterInteractor = mRegisterInteractor;
        this.mServiceClient = mServiceClient;
    }

    void login(LoginRequestModel loginRequestModel) {
        UserAccountManager.presetDispatcherTokenAccount();
        if (hasRouter()) {
            getRouter().showProgressDialog();
        }
        // Under the Rx contract onNext runs before onCompleted, so the credentials are stored
        // before navigation starts.
        mLoginInteractor.execute(new Subscriber<TokenItem>() {
            @Override
            public void onCompleted() {
                if (hasRouter()) {
                    // The analytics event is sent only when a router is attached, and just before
                    // navigating away.
                    RenravoApp.getInstance().getAndInitDefaultTracker().send(new HitBuilders.EventBuilder().setCategory("Authorization").setAction("Logon to app").build());
                    getRouter().navigateToDeviceActivation();
                    getRouter().hideProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (hasRouter()) {
                    getRouter().hideProgressDialog();
                }
                // The dialog is hidden even when no view is attached, but no error message can be
                // shown without one.
                if (!hasView()) {
                    return;
                }
                if (e instanceof HttpException) {
                    // A 400 body is read as JSON and its "error" field chooses the message:
                    // "invalid_grant" gives the wrong email or password toast,
                    // "email_not_confirmed" gives the unconfirmed toast, and any other value gives
                    // the default toast; a body without "error" shows nothing.
                    if (((HttpException) e).response().code() == 400) {
                        try {
                            JSONObject jsonObject = new JSONObject(((HttpException) e).response().errorBody().string());
                            if (jsonObject.has("error")) {
                                String errorValue = (String) jsonObject.get("error");
                                if (errorValue.equals("invalid_grant")) {
                                    getView().invalidEmailPasswordToast();
                                } else if (errorValue.equals("email_not_confirmed")) {
                                    getView().emailNotConfirmedToast();
                                } else {
                                    getView().onErrorDefaultToast();
                                }
                            }
                        } catch (JSONException | IOException jsonException) {
                            jsonException.printStackTrace();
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
                // This local shadows the accountName field, which login leaves unchanged.
                String accountName = tokenItem.getEmail();
                String token = tokenItem.getToken();

                // The database gets the output of Utils.hashPassword, while UserAccountManager
                // receives the password as entered.
                UserDbFactory.insert(accountName, token, Utils.hashPassword(loginRequestModel.getPassword()));
                UserAccountManager.addAccount(accountName, loginRequestModel.getPassword());

                // The account is initialised before the token is set, and the same token is then
                // used for the gallery key request.
                mServiceClient.initAccount();
                mServiceClient.setUserToken(token);

                // Only a success handler is passed; the response buffer's bytes are saved as the
                // gallery password.
                mGalleryKeyInteractor.execute(response -> UserAccountManager.saveGalleryPassword(response.getBuf().getBytes()), token);
            }

        }, loginRequestModel);
    }

    void register(RegisterRequestModel registerRequestModel) {
        if (hasRouter()) {
            getRouter().showProgressDialog();
        }
        mRegisterInteractor.execute(
                response -> {
                    Log.d("REGISTER", "Registration string onNext " + response.getErrorMessage());
                    // Error code 0 means success; any other code is turned into text by
                    // ErrorCodesParcer, using the server's message as well.
                    if (response.getErrorCode().intValue() == 0) {
                        if (hasRouter()) {
                            getRouter().hideProgressDialog();
                        }
                        if (hasView()) {
                            getView().showRegistrationPassed();
                        }
                    } else {
                        if (hasRouter()) {
                            getRouter().hideProgressDialog();
                        }
                        if (hasView()) {
                            getView().onErrorDialog(ErrorCodesParcer.errorTextFromErrorCode(response.getErrorCode(), (String) response.getErrorMessage()));
                        }
                    }
                }, throwable -> {
                    if (hasRouter()) {
                        getRouter().hideProgressDialog();
                    }
                    if (hasView()) {
                        getView().onErrorDialog(throwable.getMessage());
                    }
                    Log.d("REGISTER", "Registration error throwable  " + throwable.getMessage());
                }, registerRequestModel);
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * The caller must make sure a router is attached, since there is no hasRouter check here.
     */
    public void moveToLogin() {
        getRouter().moveToLogin();
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void toVideoTutorial() {
        if (hasRouter()) {
            getRouter().toVideoTutorial();
        }
    }
}
