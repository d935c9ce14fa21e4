/*
 * An OkHttp interceptor that writes one line before each call and one after it, both tagged
 * OkHttp3.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request line and the response status through Logger.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.logError("OkHttp3", "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Logged only once proceed returns; a call that throws leaves no response line.
        Logger.logError("OkHttp3", "<-- " + response.code() + " " + request.url());
        return response;
    }
}
