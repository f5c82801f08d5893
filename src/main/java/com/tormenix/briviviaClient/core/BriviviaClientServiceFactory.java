package com.tormenix.briviviaClient.core;

import com.tormenix.briviviaClient.api.IAccessoryShopClientService;
import com.tormenix.briviviaClient.api.IAccessoryShopClientServiceAdapter;
import com.tormenix.briviviaClient.api.impl.AccessoryShopClientServiceAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Eager singleton that holds the Retrofit instance for the API server. The server URL is a
 * setting of the app, passed to updateUrl before the first getAccessoryShopClientService; the
 * adapter is built on first use and rebuilt after the URL changes.
 */
public class BriviviaClientServiceFactory {

    private static BriviviaClientServiceFactory sInstance = new BriviviaClientServiceFactory();

    private String url;

    private IAccessoryShopClientServiceAdapter accessoryShopClientServiceAdapter;

    public static BriviviaClientServiceFactory getInstance() {
        return sInstance;
    }

    private BriviviaClientServiceFactory() {
    }

    /**
     * Points later requests at serverUrl. A null or empty URL keeps the current one. Retrofit
     * requires the base URL to end with '/', so one is appended when missing.
     */
    public synchronized void updateUrl(String serverUrl) {
        if (serverUrl == null || serverUrl.trim().isEmpty()) {
            return;
        }
        String newUrl = serverUrl.trim();
        if (!newUrl.endsWith("/")) {
            newUrl = newUrl + "/";
        }
        if (!newUrl.equals(url)) {
            url = newUrl;
            accessoryShopClientServiceAdapter = null;
        }
    }

    public synchronized IAccessoryShopClientServiceAdapter getAccessoryShopClientService() {
        if (accessoryShopClientServiceAdapter == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.addInterceptor(new BriviviaInterceptor());
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            IAccessoryShopClientService service = retrofit.create(IAccessoryShopClientService.class);
            accessoryShopClientServiceAdapter = new AccessoryShopClientServiceAdapter(service);
        }
        return accessoryShopClientServiceAdapter;
    }
}
