/*
 * Builds one Retrofit service per process, which every presenter reaches through
 * getInstance().getApi(), and owns the thread pool that both OkHttp and execute() run on. The
 * constructor builds Gson first and then the HTTP client. Gson turns epoch-millisecond numbers
 * into Date and payment replies into Transac. The OkHttp client gets a disk cache, timeouts, the
 * token authenticator and the header, logging and cache interceptors. Retrofit then binds FcAppApi
 * to that client with Gson conversion and RxJava 2 call adapters.
 */
package unnamed;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.Transac;
import com.mivaro.beusoft.base.retrofit.FcAppApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built client.
     */
    private static volatile ApiClient instance;
    private FcAppApi api;
    private Gson gson;

    /**
     * Zero core threads, no thread limit, a 60-second idle timeout and a SynchronousQueue mean
     * each task goes straight to an idle thread or a new one. Tasks are never queued, and a thread
     * idle for a minute ends. OkHttp's dispatcher and execute() share this pool.
     */
    private ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            Util.threadFactory("OkHttp Dispatcher", false));

    public static ApiClient getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null)
                    instance = new ApiClient();
            }
        }
        return instance;
    }


    private ApiClient() {
        // Gson must exist before initClient, which hands it to the converter factory; in the other
        // order the factory would receive null.
        initGson();
        initClient();
    }

    private void initClient() {

        File httpCacheDir = new File(App.getInstance().getCacheDir(), "net_cache");
        // 10 * 1024 * 1024 = 10,485,760 bytes of responses, kept in net_cache under the app's
        // cache directory.
        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(httpCacheDir, cacheSize);

        // Connect and read time out after 30 seconds, writes after 30 minutes. Interceptors run in
        // the order added, so HeaderInterceptor sees each request first and CacheInterceptor last,
        // before OkHttp's own cache and network steps.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.MINUTES)
                .cache(cache)
                .dispatcher(new Dispatcher(executor))
                .authenticator(new TokenAuthenticator())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(new CacheInterceptor());


        // The setting fc.api.baseUrl points the app at another server, such as the API stand-in.
        api = new Retrofit.Builder().baseUrl(System.getProperty("fc.api.baseUrl", "http://api.example:9595/duilian/"))
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(FcAppApi.class);
    }


    /**
     * 把long解析为Date,并解析Transac
     */
    private void initGson() {
        // Lenient mode accepts JSON that strict parsing rejects. disableHtmlEscaping keeps
        // characters such as < and & literal in serialized output.
        gson = new GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(Date.class, new JsonDeserializer() {
                    public Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        Date date = null;
                        try {
                            // A JSON number, or numeric text, is read as milliseconds since the
                            // epoch, so 1000 becomes one second past the epoch. Anything else,
                            // such as an object or non-numeric text, lands in the catch and yields
                            // the current time, never null.
                            date = new Date(json.getAsJsonPrimitive().getAsLong());
                        } catch (Exception e) {
                            date = new Date();
                        }
                        return date;
                    }

                    @Override
                    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        return deserializeDate(json, typeOfT, context);
                    }
                })
                .registerTypeAdapter(Transac.class, new JsonDeserializer() {
                    public Transac deserializeTransac(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        Transac transac = new Transac();
                        try {
                            // The element's JSON text is parsed again with org.json. A missing
                            // transac_id gives an empty string, since optString defaults to one.
                            JSONObject object = new JSONObject(json.toString());
                            transac.setOutTradeNo(object.optString("transac_id"));
                            transac.setPayMethod(object.optString("payMethod", ""));
                            // Only WECHAT replies read the nested payRequest. Any other method
                            // keeps just the trade number and the pay method.
                            if ("WECHAT".equals(transac.getPayMethod())) {
                                // A missing payRequest, or text that is not a JSON object, throws
                                // JSONException. The catch then marks the Transac invalid, while
                                // the fields already set stay filled.
                                JSONObject inner = new JSONObject(object.getString("payRequest"));
                                transac.setAppid(inner.optString("appid"));
                                transac.setPartnerid(inner.optString("partnerid"));
                                transac.setPrepayid(inner.optString("prepayid"));
                                transac.setPackageValue(inner.optString("package"));
                                transac.setNoncestr(inner.optString("noncestr"));
                                transac.setTimestamp(inner.optString("timestamp"));
                                transac.setSign(inner.optString("sign"));
                            }
                            transac.setValid(true);
                        } catch (JSONException e) {
                            transac.setValid(false);
                        }
                        return transac;
                    }

                    @Override
                    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        return deserializeTransac(json, typeOfT, context);
                    }
                })
                .setLenient()
                .create();
    }


    public void execute(Runnable runnable) {
        // A null runnable is silently dropped. Others run on the same pool as OkHttp calls, on a
        // new thread when none is idle.
        if (runnable != null)
            executor.execute(runnable);
    }


    public FcAppApi getApi() {
        // Set once in the constructor, so it is non-null for any caller that obtained the instance
        // from getInstance.
        return api;
    }


}
