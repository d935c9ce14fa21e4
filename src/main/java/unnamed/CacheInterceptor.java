/*
 * Application-level OkHttp interceptor that treats specially only requests carrying a need-cache
 * header of exactly true. Offline, such a request is forced to the cache. The response's
 * Cache-Control is rewritten to allow an hour of freshness when online, or four weeks of staleness
 * when offline.
 */
package unnamed;

import com.mivaro.beusoft.app.App;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为需要缓存的接口Request增加header need-cache
 * 在Interceptor中判断Request里面是否有key为need-cache的header
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (isNeedCache(request)) {
            boolean connected = FileStore.isNetworkConnected(App.getInstance());
            // With FORCE_CACHE, OkHttp answers only from the cache and returns a 504 when nothing
            // is stored.
            if (!connected) {
                //无网强制读缓存
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                Logger.logError("OkHttp3", "没网强制读取缓存");
            }

            Response originalResponse = chain.proceed(request);
            if (connected) {
                int maxAge = 60 * 60; // read from cache for 1 hour
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("need-cache")
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 60 * 24 * 28 = 2,419,200 seconds.
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("need-cache")
                        .removeHeader("Pragma")
                        .build();
            }
        }

        return chain.proceed(request)
                .newBuilder()
                .removeHeader("need-cache")
                .removeHeader("Pragma")
                .build();
    }

    private boolean isNeedCache(Request request) {
        // The match is exact and case-sensitive, so a value of True or 1 does not enable caching.
        return "true".equals(request.header("need-cache"));
    }
}
