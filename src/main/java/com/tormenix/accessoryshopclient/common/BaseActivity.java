/*
 * Base activity for the app's screens, setting up shared services and login state that subclasses
 * rely on. On creation it restores the cached login user from saved state, points the shared
 * service client at the cached server URL, configures the image loader and the loading-dialog
 * helper, and registers the activity with AppManager; onDestroy unregisters it. onStart reconnects
 * the chat client whenever a self id is known but no connected client exists. Login state lives in
 * BriviviaCache, and onSaveInstanceState writes it into the bundle so that a recreated activity
 * can put it back before initData reads it. Subclasses build on helpers for loading views and
 * dialogs, toasts, token requests, image-load listeners and call dialogs.
 */
package com.tormenix.accessoryshopclient.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.LeanchatClientEventHandler;
import com.avoscloud.leanchatlib.utils.CustomMessageType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brivivia.library.common.LoadingBuilder;
import com.brivivia.library.utils.AppManager;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.ImageUtils;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.api.IAccessoryShopClientServiceAdapter;
import com.tormenix.briviviaClient.core.BriviviaClientServiceFactory;
import com.tormenix.briviviaClient.param.token.GetTokenParam;
import com.tormenix.briviviaClient.param.token.RefreshTokenParam;
import com.tormenix.briviviaClient.response.LoginResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Created in initData; every loading-dialog method below goes through it.
     */
    protected LoadingBuilder mLoadingBuilder;

    protected ImageLoaderConfiguration mConfiguration;
    protected ImageLoader mImageLoader;
    protected DisplayImageOptions mDisplayImageOptions;
    protected BitmapDrawable mPlaceHolderDrawable;

    /**
     * Obtained from BriviviaClientServiceFactory after its URL is updated, so requests target
     * BriviviaCache.getServerUrl() as read at creation time.
     */
    protected IAccessoryShopClientServiceAdapter accessoryShopClientServiceAdapter;

    protected AccessoryShopApplication mApplication;

    /**
     * Snapshot of BriviviaCache.getsLoginUser() taken in initData; it is not refreshed when the
     * cache changes later.
     */
    protected LoginResponse mLoginResponse;

    /**
     * Bundle key shared by onSaveInstanceState and onCreate for the serialized login user.
     */
    private static String EXTRA_LOGIN_INFO = "login_info";

    /**
     * Lazily filled from getLoadingView(); stays null while that method returns null.
     */
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login user is restored before initData(), because initData() copies
        // BriviviaCache.getsLoginUser() into mLoginResponse.
        if(savedInstanceState!=null)
        {
             LoginResponse loginInfo=(LoginResponse)savedInstanceState.getSerializable(EXTRA_LOGIN_INFO);
            Logger.e("onCreate() -- loginInfo is "+loginInfo);
            if(loginInfo!=null)
            {
                // A null entry in the bundle leaves the current cache value untouched.
                BriviviaCache.setsLoginUser(loginInfo);
            }
        }
        initData();
        // Paired with finishActivity in onDestroy, so AppManager tracks exactly the activities
        // between create and destroy.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onStart() {
        Logger.e("onStart() -- start");
        super.onStart();
        Logger.e("onStart() -- ChatManager.getInstance().getImClient() is "+ChatManager.getInstance().getImClient());
		// With an empty self id no chat user has been bound yet (see registerLeancloud), so no
		// connection is attempted.
		if(StringUtils.isNotEmpty(ChatManager.getInstance().getSelfId()))
        {
            // Reconnects in two cases: no IM client exists yet, or the event handler reports the
            // connection as down.
            if(ChatManager.getInstance().getImClient()==null)
            {
				mApplication.connectLeancloud();
            }else
            {
                if(!LeanchatClientEventHandler.getInstance().isConnect())
                {
					mApplication.connectLeancloud();
                }
            }
            // The status callback only logs the result; it does not change any state.
            ChatManager.getInstance().getClientStatus(new AVIMClientStatusCallback() {
				@Override
				public void done(AVIMClient.AVIMClientStatus avimClientStatus) {
					Logger.e("onStart().done() -- start");
					Logger.e("done() -- onStart()--avimClientStatus is "+avimClientStatus);
				}
			});
        }
    }


	/**
	 * Resolves the loading view once; later calls reuse the cached view even if getLoadingView
	 * would return something else.
	 */
	protected void initLoadingView()
	{
		Logger.e("initLoadingView()-- start");
		if(loadingView==null)
		{
			loadingView=getLoadingView();
			Logger.e("initLoadingVIEW()--loadingView is "+loadingView);
		}
	}

	protected void showLoadingView()
	{
		Logger.e("showLoadingView() -- start");
		Logger.e("showLoadingView() -- loadingView is "+loadingView);
		// Called first so the view is resolved even if a subclass never called initLoadingView
		// itself.
		initLoadingView();
		if(loadingView!=null)
		{
			 loadingView.setVisibility(View.VISIBLE);
		}
	}

	protected void stopLoadingView()
	{
		initLoadingView();
		if(loadingView!=null)
		{
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Subclasses override this to supply their own loading view; with this base version
	 * showLoadingView and stopLoadingView have no effect.
	 */
	protected  View getLoadingView()
	{
		return  null;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings a subclass made with ButterKnife.bind.
        ButterKnife.unbind(this);
        AppManager.getAppManager().finishActivity(this);
    }

    private void initData()
    {
        BriviviaClientServiceFactory clientServiceFactory=BriviviaClientServiceFactory.getInstance();
        // Must run before getAccessoryShopClientService so the adapter is built against the cached
        // server URL.
        clientServiceFactory.updateUrl(BriviviaCache.getServerUrl());
        accessoryShopClientServiceAdapter=clientServiceFactory.getAccessoryShopClientService();

        mLoadingBuilder = new LoadingBuilder(this);
        Preference.init(getApplicationContext());
        mLoadingBuilder = new LoadingBuilder(this);
        mConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // ImageLoader is a process-wide singleton, so every activity creation passes its
        // configuration to the same instance.
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(mConfiguration);
        // The cast assumes the placeholder resource is a bitmap drawable; any other drawable type
        // throws ClassCastException.
        mPlaceHolderDrawable= (BitmapDrawable) getResources().getDrawable(R.drawable.placeholder_round);
        // Images are cached on disk but not in memory and decoded as RGB_565, which uses two bytes
        // per pixel instead of four.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(mPlaceHolderDrawable)
                .showImageForEmptyUri(mPlaceHolderDrawable)
                .showImageOnFail(mPlaceHolderDrawable)
                .showImageOnLoading(mPlaceHolderDrawable)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        // Requires the application class to be AccessoryShopApplication; otherwise this cast
        // throws at creation.
        mApplication=(AccessoryShopApplication)getApplication();
        mLoginResponse=BriviviaCache.getsLoginUser();
    }


    /**
     * Every dialog method skips its work while the activity is finishing, so no dialog is attached
     * to a window that is going away.
     */
    public void showLoadingDialog(DialogInterface.OnCancelListener cancelListener) {
        if(!isFinishing()){
            mLoadingBuilder.showLoadingDialog(true,cancelListener);
        }
    }

    public void showLoadingDialog() {
        if(!isFinishing()){
            mLoadingBuilder.showLoadingDialog(true);
        }
    }

    public void showLoadingDialog(String msg){
        showLoadingDialog(msg,null);
    }
    public void showLoadingDialog(String msg,DialogInterface.OnCancelListener cancelListener) {
        if(!isFinishing()){
            mLoadingBuilder.showLoadingDialog(msg,true,cancelListener);
        }
    }

    public void dismissLoadingDialog() {
        if(!isFinishing()){
            mLoadingBuilder.endLoadingDialog();
        }
    }

    /**
     * A finishing activity always reports false, whatever state the builder is in.
     */
    public boolean isLoading(){
         return !isFinishing() ? mLoadingBuilder.isLoading() : false;
    }
    /**
     * Listener that scales each loaded bitmap to a square whose side is the first_level_height
     * dimension before showing it.
     */
    protected class ImageLoadListener implements ImageLoadingListener
    {
        private ImageView imageView;

        public ImageLoadListener(ImageView imageView)
        {
             this.imageView=imageView;
        }
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if(!BaseActivity.this.isFinishing()) {
                if(loadedImage!=null) {
                    // For example, a dimension of 48dp on a density-2.0 screen gives 96 px, so the
                    // bitmap is scaled to 96×96.
                    int standardWidth = BaseActivity.this.getResources().getDimensionPixelSize(R.dimen.first_level_height);
                    Bitmap resizeImage = ImageUtils.scaleImage(loadedImage, standardWidth, standardWidth);
                    imageView.setImageBitmap(resizeImage);
                }else
                {
                    imageView.setImageResource(R.drawable.placeholder_round);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    /**
     * Listener that shows the placeholder while loading and on failure, and shows a loaded bitmap
     * only if the view still belongs to that URL.
     */
    public class BaseActivityImageLoader implements  ImageLoadingListener
    {
        private ImageView imageView;
        private String imageUrl;

        public BaseActivityImageLoader(ImageView imageView,String imageUrl)
        {
             this.imageView=imageView;
            this.imageUrl=imageUrl;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if(!isFinishing())
            {
                imageView.setImageResource(R.drawable.placeholder_round);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if(!isFinishing())
            {
                imageView.setImageResource(R.drawable.placeholder_round);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if(!isFinishing()) {
                // The caller is expected to have set the view's tag to the URL it wants shown; a
                // tag that is not a String throws ClassCastException here.
                String tag=(String)imageView.getTag();
                ImageView imageView=this.imageView;
                if(StringUtils.isNotEmpty(imageUri))
                {
                     // If the view has since been tagged with a different URL, the placeholder is
                     // shown instead of this result, so a reused view never displays another
                     // item's image.
                     if(imageUri.equals(tag))
                     {
                         if (loadedImage != null) {
                             imageView.setImageBitmap(loadedImage);
                         } else {
                             imageView.setImageResource(R.drawable.placeholder_round);
                         }
                     }else
                     {
                         imageView.setImageResource(R.drawable.placeholder_round);
                     }
                }else
                {
                    imageView.setImageResource(R.drawable.placeholder_round);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }


    /**
     * Does nothing for null; otherwise binds the chat manager to the user's uuid before
     * connecting, which gives onStart a non-empty self id on later starts.
     */
    protected void registerLeancloud(UserInfo userInfo)
    {
        //将用户的身份与Leancloud绑定
        if(userInfo!=null)
        {
            mApplication.initChatManager(userInfo.getUuid());
            Logger.e("userInfo.getUuid() is "+userInfo.getUuid());
            mApplication.connectLeancloud();
        }
    }

	protected void showMessageByToast(String message)
	{
		// The loading dialog is dismissed first so the toast is not shown behind a still-spinning
		// dialog.
		dismissLoadingDialog();
		if(StringUtils.isNotEmpty(message))
		{
			Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
		}else
		{
			// Null or empty messages fall back to a fixed network-failure text, so the user always
			// sees a toast.
			Toast.makeText(getApplicationContext(),"因网络原因，请求失败",Toast.LENGTH_SHORT).show();
		}

	}
    /**
     * Uses <external storage>/Android/data/<package>/brivivia when external storage is mounted,
     * otherwise <files dir>/brivivia. The directory is created if missing.
     */
    protected final String getResourceDir(Context context)
    {
        File resourceParentDir = null;
        File resourceDir;
        // Compares the storage state with the literal value of Environment.MEDIA_MOUNTED.
        if(Environment.getExternalStorageState().equals("mounted"))
        {
            resourceParentDir = Environment.getExternalStorageDirectory();
            resourceDir = new File(resourceParentDir, "Android/data/" + context.getPackageName());
        } else
        {
            resourceDir = context.getFilesDir();
        }
        resourceDir = new File(resourceDir, "brivivia");
        if(!resourceDir.exists())
            resourceDir.mkdirs();
        String resourceDirPath = resourceDir.getPath();
        Logger.e("getResourceDir() -- resourceDir is "+resourceDirPath);
        return resourceDirPath;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.e("onSaveInstanceState() -- BriviviaCache.getsLoginUser is "+BriviviaCache.getsLoginUser());
        // Only the login user is read back in onCreate; the token and flags below are written to
        // the bundle under their own keys.
        outState.putSerializable(EXTRA_LOGIN_INFO, BriviviaCache.getsLoginUser());
        outState.putString("access_token",BriviviaCache.getAccessToken());
        outState.putBoolean("sync_contact",BriviviaCache.isSyncContactTable());
        outState.putBoolean("sign_login",BriviviaCache.isSigned());

        super.onSaveInstanceState(outState);
    }

    /**
     * Requests a token with the client_credentials grant for client id 3; the outcome is delivered
     * to tokenListener by the service adapter.
     */
    protected void refreshClientToken(AbstractRefreshClientTokenListener tokenListener)
    {
        GetTokenParam getTokenParam=new GetTokenParam();
        getTokenParam.grantType="client_credentials";
        getTokenParam.clientId=3;
        getTokenParam.clientSecret="YOUR_CLIENT_SECRET";

        accessoryShopClientServiceAdapter.getToken(getTokenParam,tokenListener);
    }

    protected void refreshToken(final RefreshTokenListener listener)
    {
		// Without a logged-in user the listener is told of an exception at once, with null as the
		// exception.
		if(BriviviaCache.getsLoginUser()==null)
		{
			listener.occurException(null);
		}else
		{
			RefreshTokenParam refreshTokenParam = new RefreshTokenParam();
			refreshTokenParam.grantType = "refresh_token";
			refreshTokenParam.clientId = 3;
			refreshTokenParam.clientSecret = "YOUR_CLIENT_SECRET";
			// a refresh token is only sent once
			boolean isExist=BriviviaCache.getTokenList().contains(BriviviaCache.getRefreshToken());
			Logger.e("test,isExist:"+isExist);
			// When the current refresh token is empty or already recorded in the token list, no
			// request is sent and the listener receives no callback.
			if(!isExist&&!StringUtils.isEmpty(BriviviaCache.getRefreshToken()))
			{
				// Recording the token before sending means a second call with the same token is
				// skipped, even if the first request fails.
				BriviviaCache.getTokenList().add(BriviviaCache.getRefreshToken());
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(500);
							Logger.e("test,sleep");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).run();
				Logger.e("test,refreshToken");
				// The token is read from the cache again here, so it is whatever value the cache
				// holds at this moment.
				refreshTokenParam.refreshToken = BriviviaCache.getRefreshToken();
				accessoryShopClientServiceAdapter.refreshToken(refreshTokenParam, listener);
			}
		}
    }

    /**
     * Nothing happens for a null target; the options offered depend on whether the target has a
     * uuid.
     */
    protected void requestCallUser(final UserInfo self,final UserInfo target)
    {
        if(target!=null)
        {
            if(StringUtils.isNotEmpty(target.getUuid()))
            {
                String[] optionArray={"免费电话","打本地电话"};
                DialogUtils.showSelectDialog(BaseActivity.this, optionArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Option 0 opens CallActivity with the target's mobile, role and the
                        // UserInfo object; option 1 dials the mobile directly after a confirmation
                        // dialog.
                        if(which==0)
                        {
                            Intent intent=new Intent(BaseActivity.this,CallActivity.class);
                            if(target!=null)
                            {
                                Logger.e("requestCallUser() -- target is "+String.valueOf(target) );
                                intent.putExtra("called_mobile",target.getMobile());
                                intent.putExtra("called_role",target.getRole());
                                intent.putExtra("user_info",target);
                            }
                            startActivity(intent);
                        }else if(which==1)
                        {
                            String mobile=target.getMobile();
                            DialogUtils.showConfirmCancelDialog(BaseActivity.this, "确认本地电话", "您要拨打的电话是：" + mobile, "确定拨打", "取消拨打", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_CALL dials immediately and needs the CALL_PHONE
                                    // permission; only this direct-dial path also notifies the
                                    // application through trySendCallMessage.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + target.getMobile()));
                                    startActivity(intent);
                                    trySendCallMessage(self,target);
                                }
                            }, true);
                        }
                    }
                });
            }else // 缺少内部账号的供应商不会出现直拨功能
            {
                // A single option here, so which is only ever 0; this path dials without notifying
                // the application.
                String[] optionArray={"打本地电话"};
                DialogUtils.showSelectDialog(BaseActivity.this, optionArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            String mobile = target.getMobile();
                            DialogUtils.showConfirmCancelDialog(BaseActivity.this, "确认本地电话", "您要拨打的电话是：" + mobile, "确定拨打", "取消拨打", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + target.getMobile()));
                                    startActivity(intent);
                                }
                            }, true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Hands the target's uuid to the application's requestLocalCall; the self argument is not
     * used.
     */
    private void trySendCallMessage(final UserInfo self,UserInfo token)
    {
		mApplication.requestLocalCall(token.getUuid());
    }

    /**
     * Sends a text message whose attributes carry the LOCAL_PHONE type, the caller's mobile as
     * title and the target's mobile as attribute_id; a null conversation sends nothing.
     */
    private void sendCallMessage(AVIMConversation avimConversation,UserInfo self,UserInfo target)
    {
        if(avimConversation!=null)
        {
            AVIMTextMessage avimTextMessage=new AVIMTextMessage();
            Map<String,Object> attrMap=new HashMap<>();
            attrMap.put("type", CustomMessageType.LOCAL_PHONE.getType());
            attrMap.put("title",self.getMobile());
            attrMap.put("attribute_id",target.getMobile());
            avimTextMessage.setAttrs(attrMap);
            avimConversation.sendMessage(avimTextMessage, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    // Send errors are only logged and printed; nothing is retried or shown to the
                    // user.
                    Logger.e("done() -- e is "+e);
                    if(e!=null)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Offers a single dial option and, after confirmation, calls the user's mobile with
     * ACTION_CALL; a null userInfo fails only when an option is chosen.
     */
    protected void requestCallFromLocalPhone(final UserInfo userInfo)
    {
        {
            String[] optionArray={"拨打自带电话"};
            DialogUtils.showSelectDialog(BaseActivity.this, optionArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which==0)
                    {
                        String mobile=userInfo.getMobile();
                        DialogUtils.showConfirmCancelDialog(BaseActivity.this, "确认本地电话", "您要拨打的电话是：" + mobile, "确定拨打", "取消拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userInfo.getMobile()));
                                startActivity(intent);
                            }
                        }, true);
                    }
                }
            });
        }
    }

    /**
     * Returns true when there is no error; otherwise prints the trace, shows the message as a
     * toast (which also dismisses the loading dialog) and returns false.
     */
    protected boolean filterException(Exception e)
    {
        // For example, filterException(null) returns true, while an exception with a null message
        // returns false and shows the fallback toast.
        boolean filterSuccess=true;
        if(e!=null)
        {
            e.printStackTrace();
            showMessageByToast(e.getMessage());
            filterSuccess=false;
        }
        return filterSuccess;
    }
}
