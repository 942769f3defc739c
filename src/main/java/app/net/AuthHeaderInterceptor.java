/*
 * Adds the session token as the Authorization header, plus a fixed tenant id header, to each
 * outgoing OkHttp request while the session holds a token; requests made without a token pass
 * through with their original headers.
 */
package app.net;

import app.user.session.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .method(originalRequest.method(), originalRequest.body());
        if (UserSession.getInstance().hasToken()) {
            // header() replaces any value already set under that name instead of adding a second
            // one.
            requestBuilder.header("Authorization",
                    UserSession.getInstance().getToken());
            requestBuilder.header("H-Tenant-Id", "1");
        }
        Request request = requestBuilder
                .build();
        return chain.proceed(request);
    }
}
