/*
 * An OkHttp interceptor that adds the current user's token to each outgoing request.
 */
package unnamed;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the logged-in user's token with each request, in the header "token".
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so a login or logout applies from the next call on.
        TokenUserView user = App.getInstance().getTokenUser();
        if (user != null && user.getToken() != null) {
            // header() replaces any token header already there. Without a user or token, the
            // request goes out unchanged.
            request = request.newBuilder().header("token", user.getToken()).build();
        }
        return chain.proceed(request);
    }
}
