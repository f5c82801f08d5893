package com.tormenix.briviviaClient.core;

import com.tormenix.briviviaClient.api.IDnsConvertAdapterService;
import com.tormenix.briviviaClient.api.IDnsConvertService;
import com.tormenix.briviviaClient.api.impl.DnsConvertAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Singleton, made on first use, that holds one Retrofit instance for lookups against the base
 * URL given to setUrl.
 */
public class DnsConverterFactory {

    private static DnsConverterFactory sInstance;

    /**
     * A setting of the app, passed in before the first getInstance. Retrofit requires the base URL
     * to end with '/'; without it the builder throws.
     */
    private static String url;

    public static void setUrl(String dnsUrl) {
        url = dnsUrl;
    }

    private Retrofit retrofit;

    private IDnsConvertAdapterService convertAdapter;

    public static DnsConverterFactory getInstance() {
        if (sInstance == null) {
            sInstance = new DnsConverterFactory();
        }
        return sInstance;
    }

    private DnsConverterFactory() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read timeout is 60 s and connect timeout is 30 s, both longer than OkHttp's 10 s
        // defaults.
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies for every call.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(httpLoggingInterceptor);

        // 使用 OkHttp
        OkHttpClient okHttpClient = builder.build();
        // 创建 retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .build();
    }

    /**
     * The adapter is created on first call and reused after that.
     */
    public IDnsConvertAdapterService getDnsConvertAdapter() {
        if (convertAdapter == null) {
            IDnsConvertService convertService = retrofit.create(IDnsConvertService.class);
            convertAdapter = new DnsConvertAdapter(convertService);
        }
        return convertAdapter;
    }

}
