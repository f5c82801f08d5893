package com.tormenix.accessoryshopclient.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.IAccessoryShopClientServiceAdapter;
import com.tormenix.briviviaClient.core.BriviviaClientServiceFactory;
import com.tormenix.briviviaClient.param.token.RefreshTokenParam;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of the app's fragments. To the fragment base (bind flag, loading dialog, toasts, local
 * calls) it adds what common.BaseActivity gives its screens: the API adapter, the token refresh,
 * the image display options and the resource directory.
 */
public abstract class BaseFragment extends com.tormenix.accessoryshopclient.base.BaseFragment {

    protected IAccessoryShopClientServiceAdapter accessoryShopClientServiceAdapter;

    protected DisplayImageOptions mDisplayImageOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BriviviaClientServiceFactory clientServiceFactory = BriviviaClientServiceFactory.getInstance();
        clientServiceFactory.updateUrl(BriviviaCache.getServerUrl());
        accessoryShopClientServiceAdapter = clientServiceFactory.getAccessoryShopClientService();

        // Same options as the activities: placeholder while loading or failed, disk cache only.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.placeholder_round)
                .showImageOnFail(R.drawable.placeholder_round)
                .showImageOnLoading(R.drawable.placeholder_round)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Dismisses any loading dialog first. An empty or null message falls back to a generic
     * network-failure text.
     */
    protected void showMessageByToast(String message) {
        dismissLoadingDialog();
        showToastMessage(StringUtils.isNotEmpty(message) ? message : "因网络原因，请求失败");
    }

    /**
     * As in common.BaseActivity: without a logged-in user the listener gets occurException(null);
     * otherwise each refresh token is sent at most once, and an empty one is not sent.
     */
    protected void refreshToken(RefreshTokenListener listener) {
        if (BriviviaCache.getsLoginUser() == null) {
            listener.occurException(null);
            return;
        }
        String refreshToken = BriviviaCache.getRefreshToken();
        if (StringUtils.isNotEmpty(refreshToken) && !BriviviaCache.getTokenList().contains(refreshToken)) {
            BriviviaCache.getTokenList().add(refreshToken);
            RefreshTokenParam refreshTokenParam = new RefreshTokenParam();
            refreshTokenParam.grantType = "refresh_token";
            refreshTokenParam.clientId = 3;
            refreshTokenParam.clientSecret = "YOUR_CLIENT_SECRET";
            refreshTokenParam.refreshToken = refreshToken;
            accessoryShopClientServiceAdapter.refreshToken(refreshTokenParam, listener);
        }
    }

    /**
     * Uses <external storage>/Android/data/<package>/brivivia when external storage is mounted,
     * otherwise <files dir>/brivivia. The directory is created if missing.
     */
    protected String getResourceDir(Context context) {
        File resourceDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            resourceDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName());
        } else {
            resourceDir = context.getFilesDir();
        }
        resourceDir = new File(resourceDir, "brivivia");
        if (!resourceDir.exists()) {
            resourceDir.mkdirs();
        }
        String resourceDirPath = resourceDir.getPath();
        Logger.e("getResourceDir() -- resourceDir is " + resourceDirPath);
        return resourceDirPath;
    }
}
