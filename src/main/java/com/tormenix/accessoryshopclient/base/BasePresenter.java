/*
 * Base class for presenters. It holds the view and a service adapter taken from the shared client
 * factory, which points at the server URL cached in BriviviaCache when the presenter is built.
 * Subclasses call refreshClientToken to get a client-credentials token, refreshToken to renew a
 * user token from the cached refresh token, and getResourceDir to get a local storage folder.
 * Token results go straight to the listener passed in, and nothing in this class stores them.
 */
package com.tormenix.accessoryshopclient.base;

import android.content.Context;
import android.os.Environment;

import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.IAccessoryShopClientServiceAdapter;
import com.tormenix.briviviaClient.core.BriviviaClientServiceFactory;
import com.tormenix.briviviaClient.param.token.GetTokenParam;
import com.tormenix.briviviaClient.param.token.RefreshTokenParam;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * 所有presenter的基类
 */
public abstract class BasePresenter<T extends IBaseView> implements IBasePresenter {

    /**
     * View bound to this presenter, set once in the constructor.
     */
    protected T mView;

    /**
     * Set by initServer during construction, so it is non-null by the time a subclass constructor
     * body runs.
     */
    protected IAccessoryShopClientServiceAdapter accessoryShopClientServiceAdapter;

    public BasePresenter(T view) {
        this.mView = view;
        // Runs inside the superclass constructor, so subclass fields are not yet initialised while
        // the adapter is being fetched.
        initServer();
    }

    private void initServer(){
        // The factory comes from getInstance, so the URL update applies to that shared instance.
        // The URL is re-read from BriviviaCache each time a presenter is built.
        BriviviaClientServiceFactory factory = BriviviaClientServiceFactory.getInstance();
        factory.updateUrl(BriviviaCache.getServerUrl());
        accessoryShopClientServiceAdapter = factory.getAccessoryShopClientService();
    }

    /**
     * Requests a client-credentials token with client id 3 and hands the outcome to listener; no
     * cached token is checked first.
     */
    protected void refreshClientToken(AbstractRefreshClientTokenListener listener){
        GetTokenParam getTokenParam = new GetTokenParam();
        getTokenParam.grantType = "client_credentials";
        getTokenParam.clientId = 3;
        getTokenParam.clientSecret = "YOUR_CLIENT_SECRET";
        accessoryShopClientServiceAdapter.getToken(getTokenParam,listener);
    }

    protected void refreshToken(AbstractPresenterRefreshTokenListener listener){

        //如果本地没有用户数据，弹回登录页
        if (BriviviaCache.getsLoginUser() == null){
            listener.occurException(null);
            return;
        }

        //当token过期时，调用这个接口重新取token
        RefreshTokenParam refreshTokenParam = new RefreshTokenParam();
        refreshTokenParam.grantType = "refresh_token";
        refreshTokenParam.clientId = 3;
        refreshTokenParam.clientSecret = "YOUR_CLIENT_SECRET";

        // The token list records refresh tokens already sent, so each refresh token is submitted
        // at most once. If the current one is already listed or is empty, the method returns
        // without calling the listener at all.
        boolean isExist = BriviviaCache.getTokenList().contains(BriviviaCache.getRefreshToken());
        Logger.e("test,isExist:" + isExist);

        if(!isExist && StringUtils.isNotEmpty(BriviviaCache.getRefreshToken())) {
            // Recorded before the request is made, so a second call with the same token is skipped
            // even while the first request is still in flight.
            BriviviaCache.getTokenList().add(BriviviaCache.getRefreshToken());

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        Logger.e("test,sleep");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            // run() executes the Runnable on the calling thread, not a new one, so the caller
            // waits about 500 ms before the refresh request is sent.
            thread.run();
            Logger.e("test,refreshToken:" + BriviviaCache.getRefreshToken());
            // The refresh token is read again after the pause, so the value sent is whatever
            // BriviviaCache holds at this point.
            refreshTokenParam.refreshToken = BriviviaCache.getRefreshToken();

            accessoryShopClientServiceAdapter.refreshToken(refreshTokenParam, listener);
        }
    }

    /**
     * 取得资源根目录
     */
    protected String getResourceDir(Context context) {
        // The result is "<external storage>/Android/data/<package>/brivivia" when storage is mounted
        // and a Context is given. Otherwise it is "<internal files dir>/brivivia".
        File resourceDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            resourceDir = Environment.getExternalStorageDirectory();
            if (context != null) {
                resourceDir = new File(resourceDir, "Android/data/" + context.getPackageName());
            }
        } else {
            // In the unmounted case with no Context the parent is null, and File(null, "brivivia")
            // gives the relative path brivivia.
            resourceDir = context != null ? context.getFilesDir() : null;
        }

        resourceDir = new File(resourceDir, "brivivia");

        // mkdirs also creates missing parents; the path string is returned whether or not creation
        // succeeded.
        if (!resourceDir.exists()) {
            resourceDir.mkdirs();
        }

        String resourceDirPath = resourceDir.getPath();
        Logger.e("getResourceDir() -- resourceDir is " + resourceDirPath);

        return resourceDirPath;
    }

}
