/*
 * Adds the user's bearer token to each request. On a 401 while a token is known, it fetches a new
 * token once and retries the request. refreshTokenAndRepeat runs under a lock, stores the new
 * token in ServiceMainAccessor and the user database, and replays the request. If no new token is
 * obtained, it sets the relogin flag, starts ReloginActivity and returns the 401.
 */
package com.renravo.data;

import android.util.Log;

import com.renravo.RenravoApp;
import com.renravo.core.RenravoSharedPreferences;
import com.renravo.core.ServiceMainAccessor;
import com.renravo.core.UserAccountManager;
import com.renravo.core.db.UserDbFactory;
import com.renravo.relogin.ReloginActivity;
import com.renravo.sdk.rest.TokenItem;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;

@Singleton
public class AuthInterceptor implements Interceptor {

    private final static String HEADER_AUTHORIZATION = "Authorization";

    private final static String TAG = "AuthInterceptor";

    private RenravoSharedPreferences mRenravoPreferences;
    private ServiceMainAccessor mServiceClient;

    @Inject
    public AuthInterceptor(RenravoSharedPreferences renravoPreferences, ServiceMainAccessor serviceMainAccessor) {
        mRenravoPreferences = renravoPreferences;
        mServiceClient = serviceMainAccessor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response initialResponse = getResponse(chain, mServiceClient.getUserToken());

        if(initialResponse.code() == 401 && mServiceClient.getUserToken() != null) {
            return refreshTokenAndRepeat(chain, initialResponse);
        }

        return initialResponse;
    }

    /**
     * Rebuilds from chain.request(), the unmodified request, so a retry carries only the new
     * Authorization header and not the old one.
     */
    private Response getResponse(Chain chain, String token) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder()
                .method(request.method(), request.body());

        if (token != null) {
            requestBuilder.addHeader(HEADER_AUTHORIZATION, "Bearer " + token);
        }
        return chain.proceed(requestBuilder.build());
    }

    private Response refreshTokenAndRepeat(Chain chain, Response initialResponse) throws IOException {
        // The lock makes concurrent 401s refresh one after another instead of in parallel.
        synchronized (this) {
            String oldToken = mServiceClient.getUserToken();

            String newToken;
            try {
                newToken = retrieveNewToken();
            } catch (Exception e) {
                // Any failure, including a null body from the token call, becomes an empty token
                // and leads to relogin.
                newToken = "";
                Log.d(TAG, "refreshTokenAndRepeat - error: " + e.getMessage());
            }

            // Example: an old token abc and a retrieved abc give false, so the same token is not
            // retried and relogin starts instead.
            boolean isTokenNew = !newToken.isEmpty() && !newToken.equals(oldToken);

            if (isTokenNew) {
                mServiceClient.setUserToken(newToken);
                UserDbFactory.insert(UserAccountManager.getCurrentAccount().name, newToken, UserAccountManager.getPassword());

                // repeat request; the 401 is closed first, as a call holds one open response
                initialResponse.close();
                return getResponse(chain, newToken);
            }

            // need to relogin
            mRenravoPreferences.setIsReloginNeeded(true);
            ReloginActivity.start(RenravoApp.getContext());
        }
        return initialResponse;
    }

    private String retrieveNewToken() throws IOException {
        Call<TokenItem> loginCall = RenravoApp.getInstance().getRepository().retrieveNewToken(
								UserAccountManager.getCurrentAccount().name,
                                UserAccountManager.getPassword());

        // A synchronous call on the interceptor's thread; body() is the parsed token.
        TokenItem tokenItem = loginCall.execute().body();

        Log.d(TAG, "retrieveNewToken() new token: " + tokenItem.getToken().substring(tokenItem.getToken().length() - 2));

        return tokenItem.getToken();
    }
}
