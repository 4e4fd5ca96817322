/*
 * Holds one process-wide Retrofit setup and hands out lazily created API service proxies that all
 * share it. The constructor first builds the OkHttp client from several parts: a trust store built
 * from the bundled certificate asset, logging and progress interceptors, a persisted cookie jar
 * and the header interceptor. It then wraps that client in Retrofit with the JSON converter chain
 * and the RxJava2 call adapter. Progress reporting goes through two fixed listeners that forward
 * to fields callers can replace at any time, so the client never needs rebuilding.
 */
package com.evmetro.znj.util;

import android.content.Context;
import android.os.AsyncTask;

import com.evmetro.lib.http.ApiErrorAwareConverterFactory;
import com.evmetro.lib.http.EmptyJsonLenientConverterFactory;
import com.evmetro.lib.http.ProgressListener;
import com.evmetro.lib.http.SimpleProgressListener;
import com.evmetro.lib.http.download.DownloadProgressInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import com.evmetro.lib.http.persistentcookiejar.PersistentCookieJar;
import com.evmetro.lib.http.persistentcookiejar.cache.SetCookieCache;
import com.evmetro.lib.http.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.evmetro.lib.http.upload.UploadProgressInterceptor;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.ApiService;
import com.evmetro.znj.common.HeaderInterceptor;
import com.evmetro.znj.community.forum.model.ForumService;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.model.NewsService;
import com.evmetro.znj.main.userinfo.UserService;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile RetrofitManager instance;

    private final Retrofit retrofit;
    private OkHttpClient okhttpClient;
    private PersistentCookieJar cookieJar;

    private ApiService apiService;
    private FMService fmService;
    private LocalLifeService localLifeService;
    private ForumService forumService;
    private UserService userService;
    private NewsService newsService;
    private ProgressListener uploadProgressListener;
    private ProgressListener downloadProgressListener;

    /**
     * Asset file name of the certificate that becomes the only trusted CA when it loads
     * successfully.
     */
    private static final String CER = "nginx.cer";

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a manager.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager(ZNJApplication.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    private RetrofitManager(Context context) {
        // The factories are nested: ApiErrorAwareConverterFactory wraps the empty-body tolerant
        // factory, which in turn wraps plain Gson.
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();//普通json解析
        EmptyJsonLenientConverterFactory factory = new EmptyJsonLenientConverterFactory(gsonConverterFactory);//针对空body解析
        // The two anonymous listeners are fixed for the client's lifetime and read the listener
        // fields on each callback. Setting either field later therefore takes effect on the next
        // progress event, and a null field simply drops the event.
        okhttpClient = getOkhttpClient(context, new SimpleProgressListener() {
            @Override
            public void onProgressChanged(long bytesRead, long contentLength, boolean done) {
                if (uploadProgressListener != null) uploadProgressListener.onProgressChanged(bytesRead, contentLength, done);
            }
        }, new SimpleProgressListener() {
            @Override
            public void onProgressChanged(long bytesRead, long contentLength, boolean done) {
                if (downloadProgressListener != null) downloadProgressListener.onProgressChanged(bytesRead, contentLength, done);
            }
        });
        retrofit = new Retrofit.Builder()
                .client(okhttpClient)
                .addConverterFactory(new ApiErrorAwareConverterFactory(factory))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post) // enqueue callbacks on the main thread, as Retrofit does by default on Android
                .baseUrl(Constants.Host.ROOT_URL)//基础api
                .build();
    }

    public OkHttpClient getOkhttpClient() {
        return okhttpClient;
    }

    /**
     * Logging and the two progress interceptors are network interceptors, so they see each real
     * network exchange. HeaderInterceptor and the optional server interceptor are application
     * interceptors that run before them, in the order added. Connect and read time out after 30
     * seconds. cookieJar is kept in a field so clearCookies can reach it.
     */
    private OkHttpClient getOkhttpClient(Context context, ProgressListener uploadProgressListener, ProgressListener downloadProgressListener) {
        OkHttpClient.Builder builder = getOkhttpClientBuilder(context);
        HttpLoggingInterceptor logcatinterceptor = new HttpLoggingInterceptor();
        logcatinterceptor.setLevel(Constants.LEVEL);
        builder.addNetworkInterceptor(logcatinterceptor);//打印网络请求、响应日志
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        UploadProgressInterceptor uploadProgressInterceptor = new UploadProgressInterceptor(uploadProgressListener);
        DownloadProgressInterceptor downloadProgressInterceptor = new DownloadProgressInterceptor(downloadProgressListener);
        builder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(cookieJar)
                .addNetworkInterceptor(uploadProgressInterceptor)
                .addNetworkInterceptor(downloadProgressInterceptor)
                .addInterceptor(new HeaderInterceptor());
        // The stand-in server setting (system property znj.server): every request goes there.
        if (ServerOverride.isSet()) {
            builder.addInterceptor(ServerOverride.interceptor());
        }
        return builder.build();
    }

    /**
     * Any exception while opening the asset, reading the certificate or building the TLS context
     * is printed and swallowed. The builder then keeps OkHttp's default TLS trust, so the
     * single-certificate store is applied only when both the factory and the trust manager were
     * created.
     */
    private OkHttpClient.Builder getOkhttpClientBuilder(Context context) {
        SSLSocketFactory sslSocketFactory = null;
        X509TrustManager trustManager = null;
        // try-with-resources closes the asset stream once the trust manager is built; by the
        // language rules, a null stream from a missing asset is simply skipped on close.
        try (InputStream inputStream = getAssetsInputStream(context)) {
            trustManager = getTrustManager(inputStream);
            sslSocketFactory = getSSLSocketFactory(trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
        return builder;
    }

    /**
     * The asset is opened on an AsyncTask thread, but get() blocks the caller until that finishes,
     * so this method still returns synchronously. It returns null when the open throws
     * IOException.
     */
    private InputStream getAssetsInputStream(final Context context) throws ExecutionException, InterruptedException {
        AsyncTask<Void, Void, InputStream> asyncTask = new AsyncTask<Void, Void, InputStream>() {
            @Override
            protected InputStream doInBackground(Void... params) {
                InputStream is = null;
                try {
                    is = context.getAssets().open(CER);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return is;
            }
        };
        asyncTask.execute();
        return asyncTask.get();
    }

    private X509TrustManager getTrustManager(InputStream inputStream) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Certificate ca = certificateFactory.generateCertificate(inputStream);
        // A fresh empty keystore (loaded with nulls) holding only this certificate under the alias
        // "ca" yields a trust manager that accepts only chains ending at that certificate.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        //创建TrustManager
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        // sslSocketFactory needs a single X509TrustManager, so any other result throws here, and
        // getOkhttpClientBuilder catches it.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    private SSLSocketFactory getSSLSocketFactory(X509TrustManager trustManager) throws NoSuchAlgorithmException, KeyManagementException {
        if (trustManager == null) {
            throw new NullPointerException("trustManager is null");
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers and a null random source make the platform choose its defaults for
        // both.
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        return sslContext.getSocketFactory();
    }

    /**
     * Replaces the listener that the fixed download forwarder calls; pass null to stop reporting.
     */
    public void setDownloadProgressListener(ProgressListener listener) {
        downloadProgressListener = listener;
    }

    public void setUploadProgressListener(ProgressListener listener) {
        uploadProgressListener = listener;
    }

    /**
     * Empties the cookie jar shared by every request made through this client.
     */
    public void clearCookies() {
        cookieJar.clear();
    }

    /**
     * Each service getter creates its Retrofit proxy on first call and returns the cached one
     * afterwards. All proxies share the same client, base URL, converters and call adapter.
     */
    public ApiService getApiService() {
        if (apiService == null) {
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    public FMService getFMService() {
        if (fmService == null) {
            fmService = retrofit.create(FMService.class);
        }
        return fmService;
    }

    public LocalLifeService getLocalLifeService() {
        if (localLifeService == null) {
            localLifeService = retrofit.create(LocalLifeService.class);
        }
        return localLifeService;
    }

    public ForumService getForumService() {
        if (forumService == null) {
            forumService = retrofit.create(ForumService.class);
        }
        return forumService;
    }

    public UserService getUserService() {
        if (userService == null) {
            userService = retrofit.create(UserService.class);
        }
        return userService;
    }

    public NewsService getNewsService() {
        if (newsService == null) {
            newsService = retrofit.create(NewsService.class);
        }
        return newsService;
    }
}
