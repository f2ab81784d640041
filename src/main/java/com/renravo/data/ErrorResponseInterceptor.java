/*
 * Turns unsuccessful HTTP responses into an IOException, so callers see them as failed calls.
 * Responses in the 2xx range, redirects and 400 pass through unchanged.
 */
package com.renravo.data;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorResponseInterceptor implements Interceptor {

    @Inject
    ErrorResponseInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // 400 is let through so its body stays readable. A 404, for example, is closed and thrown
        // with "Code: 404" in the message.
        if (!response.isSuccessful() && !response.isRedirect() && response.code() != 400) {
            response.close();
            throw new ProtocolException(
                    String.format(Locale.US, "Response is not successful neither redirect:\nMessage: %s\nCode: %d",
                            response.message(), response.code()));
        }

        return response;
    }

    private static class ProtocolException extends IOException {

        ProtocolException(String message) {
            super(message);
        }
    }
}
