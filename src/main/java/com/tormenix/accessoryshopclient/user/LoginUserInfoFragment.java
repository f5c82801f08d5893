/*
 * Shows the logged-in account page: name, masked mobile, call-time minutes, credit, the count of
 * followed brands and, when the user has a shop, its image, name, expiry and certification badges.
 * Views are bound in onCreateView and cleared in onDestroyView, and mIsBind records which state
 * applies. Network callbacks that touch views check mIsBind first, so late replies are dropped.
 * onResume repaints from the cached login and fetches the followed count; a UserInfoEvent,
 * received only between onResume and onPause, triggers a fresh user fetch. Tapping the avatar
 * starts a pick-or-capture flow that saves a JPEG on a worker thread, passes the file to mHandler
 * on the main thread and uploads it.
 */
package com.tormenix.accessoryshopclient.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.LeanChatLibCache;
import com.github.ybq.android.spinkit.SpinKitView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.FileUtils;
import com.brivivia.library.utils.ImageUtils;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.basicInfo.ShopInfoActivity;
import com.tormenix.accessoryshopclient.common.AccessoryShopApplication;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.event.UserInfoEvent;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.user.attention.AttentionActivity;
import com.tormenix.accessoryshopclient.user.mailBox.EmailAccountActivity;
import com.tormenix.accessoryshopclient.user.mailBox.SetEmailAccountActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.Domain.status.ShopType;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.UpdateAvatarParam;
import com.tormenix.briviviaClient.response.LoginResponse;
import com.tormenix.briviviaClient.response.BriviviaResponse;
import com.tormenix.briviviaClient.response.aAttention.AttentionBrandResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Implements the permission-result callback so that a denied camera, storage or phone permission
 * can send the user to this app's system settings page.
 */
public class LoginUserInfoFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback
{
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	private OnFragmentInteractionListener mListener;

	@Bind(R.id.iv_avatar)
	RoundImageView ivAvatar;    //头像

	@Bind(R.id.tv_user_name)
	TextView tvUserName;        //用户名

	@Bind(R.id.tv_mobile)
	TextView tvMobile;

	@Bind(R.id.tv_attention_count)
	TextView tvAttentionCount;

	@Bind(R.id.li_loading_view)
	LinearLayout liEmptyView;

	@Bind(R.id.tv_free_call_time)
	TextView tvFreeCallTime;

	@Bind(R.id.tv_free_call_time_text)
	TextView tvFreeCallTimeText;

	@Bind(R.id.tv_exchange_call_time)
	TextView tvExchangeCallTime;

	@Bind(R.id.tv_exchange_call_time_text)
	TextView tvExchangeCallTimeText;

	@Bind(R.id.tv_call_help_text)
	TextView tvCallHelpText;

	@Bind(R.id.iv_shop_avatar)
	RoundImageView ivShopAvatar;        //店铺头像

	@Bind(R.id.tv_repair_shop_name)
	TextView tvRepairShopName;      //店铺名

	@Bind(R.id.rl_about_text)
	RelativeLayout rlAboutText;     //关于

	@Bind(R.id.rl_agreement)
	RelativeLayout rlAgreement;      //用户协议

	@Bind(R.id.rl_customer_service)
	RelativeLayout rlCustomerService;     //联系客服

	@Bind(R.id.li_credit)
	LinearLayout liCredit;        //积分

	@Bind(R.id.tv_credit_text)
	TextView tvCreditText;          //积分文本

	@Bind(R.id.rl_logout)
	RelativeLayout rlLogout;        //退出登录

	@Bind(R.id.spin_kit)
	SpinKitView spinKit;

	@Bind(R.id.li_loading)
	LinearLayout liLoading;

	@Bind(R.id.bt_apply_license)
	Button btApplyLicense;

	@Bind(R.id.li_unlicence)
	LinearLayout liUnlicence;

	@Bind(R.id.iv_auth_cert)
	ImageView ivAuthCert;

	@Bind(R.id.iv_express_cert)
	ImageView ivExpressCert;

	@Bind(R.id.iv_wp_cert)
	ImageView ivWpCert;

	@Bind(R.id.iv_invoice_cert)
	ImageView ivInvoiceCert;

	@Bind(R.id.rl_licence)
	LinearLayout rlLicence;             //营业执照

	@Bind(R.id.li_call_help)
	LinearLayout liCallHelp;

	@Bind(R.id.tv_customs_service_call)
	TextView tvCustomsServiceCall;      //客服电话

	@Bind(R.id.tv_validity)
	TextView tvValidity;

	@Bind(R.id.rl_validity)
	RelativeLayout rlValidity;

	@Bind(R.id.rl_message_push)
	RelativeLayout rlMessagePush;

	@Bind(R.id.tv_version_name)
	TextView tvVersionName;             //版本号

	@Bind(R.id.li_self_attention)
	LinearLayout liSelfAttention;

	@Bind(R.id.li_shop_info)
	LinearLayout liShopInfo;

	@Bind(R.id.li_common_setting)
	LinearLayout liCommonSetting;

	@Bind(R.id.rl_mail_box)
	RelativeLayout rlMailBox;

	@Bind(R.id.li_interval)
	LinearLayout liInterval;

	@Bind(R.id.li_view_interval)
	LinearLayout liViewInterval;

	/**
	 * Shop from the last displayUserInfo call. It is null when the shown user has no shop or
	 * nothing has been shown yet, and gotoShopInfo only sends an id when it is set.
	 */
	private MerchantInfo mShopInfo;
	private Drawable mAvatarPlaceHolder;
	private Drawable mShopAvatarPlaceHolder;
	private DisplayImageOptions mDisplayImageOptions;
	private DisplayImageOptions mShopDisplayImageOptions;
	/**
	 * Records which source the user chose in the avatar dialog. After a choice exactly one of the
	 * two is true; before any choice both are false, so the permission paths do nothing.
	 */
	private boolean isPhoto;
	private boolean isCamera;
	/**
	 * Carries only the phone number to dial. requestCallPermission builds it fresh, and it is read
	 * again when the call-permission result arrives.
	 */
	private UserInfo userInfo;
	/**
	 * True between binding in onCreateView and unbinding in onDestroyView. Callbacks test it so
	 * they never write to views after the fields are nulled.
	 */
	private boolean mIsBind;
	/**
	 * Taken from BriviviaCache in onCreate. requestGetUserInfo does nothing while it is null, and a
	 * successful fetch writes the new user into it.
	 */
	private LoginResponse mLoginInfo;   //用户信息缓存数据

	@Bind(R.id.rl_update_password)
	RelativeLayout rlUpdatePassword;    //修改密码

	@OnClick(R.id.li_self_attention)
	public void gotoSelfAttention(View v) {
		Intent i = new Intent(getActivity(), AttentionActivity.class);
		startActivity(i);
	}

	/**
	 * Sends a user who already has an email to the account screen and a user without one to the
	 * setup screen. Does nothing until a login with a user has been cached.
	 */
	@OnClick(R.id.rl_mail_box)
	public void setMailBox(View v) {
		if (mLoginInfo == null
				|| mLoginInfo.getUser() == null) {
			return;
		}
		String mail = mLoginInfo.getUser().getEmail();
		if (StringUtils.isNotEmpty(mail)) {
			//从账户管理进入
			Intent i = new Intent(getActivity(), EmailAccountActivity.class);
			startActivity(i);
		} else {
			//开通邮箱账户
			Intent i = new Intent(getActivity(), SetEmailAccountActivity.class);
			i.putExtra("dredge_mail_title", "开通邮箱账户");
			i.putExtra("is_dredge_email", false);
			startActivity(i);
		}
	}

	/**
	 * Shows how many brands the user follows. Only entries flagged as focused are counted.
	 */
	private class GetAttentionBrandResponseListener implements ControllerListener<AttentionBrandResponse>
	{
		@Override
		public void succeed(AttentionBrandResponse entity) {
			if (!mIsBind) {
				return;
			}
			// A null or empty list shows 0. For example, three brands of which two are focused
			// shows 2.
			List<AttentionBrandResponse.AttentionBrand> aList = entity.getAttentionBrandList();
			List<AttentionBrandResponse.AttentionBrand> attentionBrands = new ArrayList<>();
			if (aList != null && aList.size() > 0) {
				for (AttentionBrandResponse.AttentionBrand a : aList) {
					if (a.isFocused()) {
						attentionBrands.add(a);
					}
				}
			}
			tvAttentionCount.setText(attentionBrands.size() + "");
		}

		/**
		 * Failures and exceptions leave the previous count on screen and show no message.
		 */
		@Override
		public void fail(int errorCode, String errorMsg, AttentionBrandResponse entity) {
			if (!mIsBind) {
				return;
			}
		}

		@Override
		public void occurException(Throwable e) {
			if (!mIsBind) {
				return;
			}
		}

		@Override
		public void accessTokenExpire(AttentionBrandResponse entity) {

		}

		/**
		 * After a successful refresh the whole request is sent again, reading the new token from
		 * BriviviaCache.
		 */
		@Override
		public void clientTokenExpire(AttentionBrandResponse entity) {
			refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
				@Override
				public void refreshTokenSucceed(GetTokenResponse response) {
					//刷新成功后重新请求关注品牌列表
					requestAttentionBrandList();
				}
			});
		}
	}

	/**
	 * Skips the request unless the cache holds a user with a nonzero id and a non-empty token. The
	 * token and id are read from the cache on every call, never from mLoginInfo.
	 */
	private void requestAttentionBrandList() {
		if (BriviviaCache.getsLoginUser() == null
				|| BriviviaCache.getsLoginUser().getUser() == null
				|| BriviviaCache.getsLoginUser().getUser().getId() == 0
				|| StringUtils.isEmpty(BriviviaCache.getsLoginUser().getToken())) {
			return;
		}
		accessoryShopClientServiceAdapter.attentionBrand(
				BriviviaCache.getsLoginUser().getToken(),
				BriviviaCache.getsLoginUser().getUser().getId(),
				new GetAttentionBrandResponseListener());
	}

	/**
	 * liLoading is null outside the bound window, so both helpers do nothing then instead of
	 * failing.
	 */
	protected void showLoadingView() {
		if (liLoading != null) {
			liLoading.setVisibility(View.VISIBLE);
		}
	}

	protected void stopLoadingView() {
		if (liLoading != null) {
			liLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * Expects a non-null user, because user is dereferenced right after the bind check.
	 */
	private void displayUserInfo(UserInfo user) {
		if (!mIsBind) {
			return;
		}
		ImageLoader.getInstance().displayImage(user.getAvatarUrl(), ivAvatar, mDisplayImageOptions);
		tvUserName.setText(user.getRealName());


		//根据秒数计算分钟数
		int hour = (int) (user.getTalkTime() / 60);
		// Integer division truncates, so 125 seconds shows 2.
		tvFreeCallTimeText.setText(Integer.toString(hour));

		hour = (int) (user.getExchangeTalkTime() / 60);
		tvExchangeCallTimeText.setText(Integer.toString(hour));
		tvCreditText.setText(Integer.toString(user.getCredit()));

		String mobile = user.getMobile();
		// The number is shown masked by generateMobile, never in full.
		tvMobile.setText(generateMobile(mobile));

		MerchantInfo shop = user.getMerchant();
		// Stored before the null check so that gotoShopInfo sees null when the user has no shop.
		mShopInfo = shop;
		// An id of 0 is treated the same as no shop: the shop section is hidden and the
		// apply-licence section is shown.
		if (shop == null || shop.getId() == 0) {    //用户未绑定店铺
			liShopInfo.setVisibility(View.GONE);
			liUnlicence.setVisibility(View.VISIBLE);
		} else {

			tvValidity.setText(shop.getServiceExpiryTime());        //设置店铺的到期时间

			String shopImageUrl = shop.getImage();  //店铺图标
			// Both sides are requested at 70dp converted to pixels for this screen, matching the
			// size the round view draws.
			shopImageUrl = QiniuImageUtils.generateTargetSizeImage(shopImageUrl, DisplayUtils.dp2pix(getContext(), 70), DisplayUtils.dp2pix(getContext(), 70));

			ivShopAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(
					shopImageUrl,
					ivShopAvatar,
					mShopDisplayImageOptions);

			tvRepairShopName.setText(shop.getName());
			liShopInfo.setVisibility(View.VISIBLE);
			liUnlicence.setVisibility(View.GONE);

			// Each badge is set in both directions because the same views are repainted on every
			// resume and event, possibly with a different shop state.
			if (shop.isRealNameCertification()) {
				ivAuthCert.setVisibility(View.VISIBLE);
			} else {
				ivAuthCert.setVisibility(View.GONE);
			}

			if (shop.isBriviviaCertification()) {
				ivWpCert.setVisibility(View.VISIBLE);
			} else {
				ivWpCert.setVisibility(View.GONE);
			}

			if (shop.isLogisticsCertification()) {
				ivExpressCert.setVisibility(View.VISIBLE);
			} else {
				ivExpressCert.setVisibility(View.GONE);
			}

			if (shop.isInvoiceCertification()) {
				ivInvoiceCert.setVisibility(View.VISIBLE);
			} else {
				ivInvoiceCert.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Keeps the first three and last two characters and puts one asterisk for each character
	 * between them; for example, 1234567 becomes 123**67 and 123456 becomes 123*56. Null, empty
	 * and strings of five characters or fewer are returned unchanged.
	 */
	private String generateMobile(String mobile) {
		if (!StringUtils.isEmpty(mobile) && mobile.length() > 5) {
			String prefix = mobile.substring(0, 3);
			String postFix = mobile.substring(mobile.length() - 2, mobile.length());

			StringBuilder mobileBuilder = new StringBuilder();

			StringBuilder midFixBuilder = new StringBuilder();
			for (int index = 1; index <= mobile.length() - 5; index++) {
				midFixBuilder.append("*");
			}

			mobileBuilder.append(prefix);
			mobileBuilder.append(midFixBuilder);
			mobileBuilder.append(postFix);

			mobile = mobileBuilder.toString();
		}
		return mobile;
	}

	/**
	 * The two strings go into the arguments bundle so they survive fragment recreation, and
	 * onCreate reads them back.
	 */
	public static LoginUserInfoFragment newInstance(String param1, String param2)
	{
		LoginUserInfoFragment fragment = new LoginUserInfoFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@OnClick(R.id.li_common_setting)
	public void gotoCommonSetting() {
		Intent intent = new Intent(getActivity(), CommonSettingActivity.class);
		startActivity(intent);
	}

	/**
	 * initData runs here, before any view exists, so the cached login and image options are ready
	 * when onCreateView and onResume need them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		initData();

	}

	/**
	 * The shop type extra is always the accessory-shop type. shop_id is added only when a shop has
	 * been displayed.
	 */
	@OnClick(R.id.rl_licence)
	public void gotoShopInfo(View v) {
		Intent intent = new Intent(getContext(), ShopInfoActivity.class);
		intent.putExtra("shop_type", ShopType.ACCESSORY_SHOP);
		if (mShopInfo != null) {
			intent.putExtra("shop_id", mShopInfo.getId());
		}
		startActivity(intent);
	}


	/**
	 * Reads the cached login once. requestGetUserInfo uses this field, while onResume and the
	 * other requests read BriviviaCache directly each time.
	 */
	private void initData() {
		mLoginInfo = BriviviaCache.getsLoginUser();
		mAvatarPlaceHolder = getResources().getDrawable(R.drawable.person_place_holder);
		mShopAvatarPlaceHolder = getResources().getDrawable(R.drawable.placeholder_round);
		// User avatars skip the memory cache but shop images use it. Both show their placeholder
		// while loading, on failure and for an empty URL, and decode with integer subsampling.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(mAvatarPlaceHolder)                          //设置图片Uri为空时显示的图片
				.showImageForEmptyUri(mAvatarPlaceHolder)
				.showImageOnFail(mAvatarPlaceHolder)
				.showImageOnLoading(mAvatarPlaceHolder)
				.cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true)
				.build();
		mShopDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(mShopAvatarPlaceHolder)            //设置图片Uri为空时显示的图片
				.showImageForEmptyUri(mShopAvatarPlaceHolder)
				.showImageOnFail(mShopAvatarPlaceHolder)
				.showImageOnLoading(mShopAvatarPlaceHolder)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true)
				.build();
	}

	@OnClick(R.id.rl_update_password)
	protected void gotoUpdatePassword(View view) {
		Intent intent = new Intent(getActivity(), UpdatePasswordActivity.class);
		startActivity(intent);
	}

	/**
	 * EventBus calls this on a UserInfoEvent, but only while the fragment is registered, which is
	 * between onResume and onPause.
	 */
	public void onEvent(UserInfoEvent event) {
		Logger.e("onEvent() -- start");
		requestGetUserInfo();
	}

	/**
	 * Registration here is paired with the unregister in onPause, so it is never doubled. The page
	 * is first repainted from the cache without a network call, and the brand count arrives later.
	 */
	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		MobclickAgent.onPageStart("LoginUserInfoFragment");
		requestAttentionBrandList();
		if (BriviviaCache.getsLoginUser() != null) {
			displayUserInfo(BriviviaCache.getsLoginUser().getUser());
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		MobclickAgent.onPageEnd("LoginUserInfoFragment");
	}

	@OnClick(R.id.li_credit)
	public void gotoCreditDetail(View view) {
		Intent intent = new Intent(getContext(), ScoreDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * mIsBind becomes true right after binding so callbacks can touch views. requestImage then
	 * puts the tap handler on the avatar, which ButterKnife leaves without a listener.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_login_user_info_new, container, false);
		ButterKnife.bind(this, view);
		mIsBind = true;
		requestImage(ivAvatar);
		initView();
		return view;
	}

	/**
	 * Shows "Ver " followed by the application's version name. The label keeps its layout text
	 * when the name is empty.
	 */
	private void initView() {
		AccessoryShopApplication application = (AccessoryShopApplication) getActivity().getApplication();
		String versionName = application.getVersionName();
		if (StringUtils.isNotEmpty(versionName)) {
			StringBuilder versionNameBuilder = new StringBuilder();
			versionNameBuilder.append("Ver ");
			versionNameBuilder.append(versionName);
			if ("正式环境".equals("测试环境")) {
				versionNameBuilder.append("（");
				versionNameBuilder.append("正式环境");
				versionNameBuilder.append("）");
			}
			tvVersionName.setText(versionNameBuilder);
		}
	}

	/**
	 * The avatar view that requestImage was given. It is kept so onRequestPermissionsResult can
	 * pass it on to the gallery or camera path.
	 */
	private RoundImageView imageView;

	/**
	 * Dialog item 0 chooses the gallery and item 1 the camera. Both record the choice before
	 * checking permissions, because the permission paths read the flags.
	 */
	private void requestImage(RoundImageView imageView) {
		this.imageView = imageView;
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CharSequence items[] = new CharSequence[]{"从相册中选", "通过照相选择"};
				AlertDialog dialog = new AlertDialog.Builder(getActivity())
						.setTitle("选择图片来源")
						.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == 0) {
									isPhoto = true;
									isCamera = false;
									requestPermissions(imageView);
								}
								else {
									isPhoto = false;
									isCamera = true;
									requestPermissions(imageView);
								}
							}
						}).create();
				dialog.show();
			}
		});
	}

	/**
	 * Checks camera, write storage and read storage. If any is missing it does not request them;
	 * it shows a dialog that opens this app's system settings page, and the user must then tap the
	 * avatar again. With all three granted it goes straight to the chosen source.
	 */
	private void requestPermissions(RoundImageView imageView) {
		List<String> permissionsList = new ArrayList<>();
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.CAMERA);
		}
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}

		//如果权限列表有值
		if (permissionsList.size() > 0) {
			//如果权限列表的大小大于0，弹出设置的提示框
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
			builder.setTitle("提醒");
			builder.setMessage("当前应用缺少必要的权限比如照相以及存储权限，请点击设置打开权限后再回来");
			builder.setPositiveButton("设置", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					// The package name for the settings page comes from LeanChatLibCache.
					Uri uri = Uri.fromParts("package", LeanChatLibCache.getPackageName(), null);
					intent.setData(uri);
					startActivity(intent);
				}
			});
			builder.setNegativeButton("取消",null);
			android.support.v7.app.AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			if (isPhoto) {
				getImageByPhoto(imageView);
			} else if (isCamera) {
				getImageByCamera(imageView);
			}
		}
	}


	/**
	 * The extras ask for a 1:1 crop of 200 by 200 pixels in JPEG, returned inline.
	 * onActivityResult reads only the returned URI, so a picker that ignores them still works.
	 */
	private void getImageByPhoto(RoundImageView imageView) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);

		intent.setType("image/*");

		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 2);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);

		// Checks first that some app can handle the intent, so startActivityForResult is not
		// called with no receiver; otherwise a toast is shown.
		List<ResolveInfo> resolveInfoList = getActivity().getPackageManager().queryIntentActivities(intent,0);
		if(resolveInfoList == null || resolveInfoList.isEmpty()){
			Toast.makeText(getContext(), "无法从相册获取图片", Toast.LENGTH_SHORT).show();
		}else{
			startActivityForResult(intent, REQUEST_LOCAL);
		}
	}

	/**
	 * Request codes for onActivityResult. REQUEST_UPDATE_USER_NAME (3) is also started, but a
	 * result for it matches neither branch, so nothing is done with it.
	 */
	private static int REQUEST_LOCAL = 1;       //请求从本地选择图片
	private static int REQUEST_CAMERA = 2;     //从照相获取图片

	/**
	 * These codes belong to onRequestPermissionsResult, which is separate from the
	 * onActivityResult codes above.
	 */
	private static final int REQUEST_PERMISSION = 4;
	private static final int REQUEST_CALL_PERMISSION = 1;

	/**
	 * Where the camera writes the photo. The same path is also stored in Preference under
	 * camera_file, so onActivityResult can rebuild the file if this field has been lost.
	 */
	private Uri outputUri;


	/**
	 * The file is avatar plus a timestamp to the second plus .jpg, in the root of external
	 * storage. Two captures in the same second get the same name.
	 */
	private void getImageByCamera(RoundImageView imageView) {
		StringBuilder fileBuilder = new StringBuilder();
		String postfix = DateFormatUtils.format(Calendar.getInstance(), "yyMMddHHmmss");
		fileBuilder.append("avatar");
		fileBuilder.append(postfix);
		fileBuilder.append(".jpg");
		File file = new File(Environment.getExternalStorageDirectory(),fileBuilder.toString());
		Uri imageUri = Uri.fromFile(file);

		if(file != null){
			Preference.put("camera_file", file.getAbsolutePath());
		}
		outputUri = imageUri;

		//调用android自带的照相机,并将照片通过outputUri传递出来
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		startActivityForResult(cameraIntent, REQUEST_CAMERA);
	}


	/**
	 * Acts once for each entry in grantResults. Every denied entry shows the settings dialog and
	 * every granted entry starts the chosen action, so several granted entries start it several
	 * times.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		if (requestCode == REQUEST_PERMISSION){
			for (int grantResult : grantResults)
			{
				//如果权限列表有值
				if (grantResult == PackageManager.PERMISSION_DENIED) {
					//如果权限列表的大小大于0，弹出设置的提示框
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
					builder.setTitle("提醒");
					builder.setMessage("当前应用缺少必要的权限比如照相以及存储权限，请点击设置打开权限后再回来");
					builder.setPositiveButton("设置", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							Uri uri = Uri.fromParts("package", LeanChatLibCache.getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
						}
					});
					builder.setNegativeButton("取消",null);
					android.support.v7.app.AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					if (isPhoto) {
						getImageByPhoto(imageView);
					} else if (isCamera) {
						getImageByCamera(imageView);
					}
				}
			}
		}
		// A granted entry dials the number that requestCallPermission put into userInfo.
		if(requestCode == REQUEST_CALL_PERMISSION){
			//出现权限拒绝的情况
			for (int grandResult : grantResults) {
				if (grandResult == PackageManager.PERMISSION_DENIED) {
					//如果权限列表的大小大于0，弹出设置的提示框
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
					builder.setTitle("提醒");
					builder.setMessage("当前应用缺少必要的权限比如电话权限");
					builder.setPositiveButton("设置", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							Uri uri = Uri.fromParts("package", LeanChatLibCache.getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
						}
					});
					builder.setNegativeButton("取消",null);
					android.support.v7.app.AlertDialog dialog = builder.create();
					dialog.show();
				} else {
					requestCallFromLocalPhone(userInfo);
				}
			}
		}
	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that constructs the fragment.
	 * That lets saveImage's worker thread pass the saved file back so the upload starts from that
	 * thread.
	 */
	private static int MESSAGE_SAVE_IMAGE_SUCCESS = 100;
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MESSAGE_SAVE_IMAGE_SUCCESS){
				// The saved file arrives as a Serializable in the message bundle under
				// EXTRA_SAVE_FILE.
				File localFile = (File)msg.getData().getSerializable(EXTRA_SAVE_FILE);
				requestUploadImage(localFile);
			}
			super.handleMessage(msg);
		}
	};

	private static final String EXTRA_SAVE_FILE = "save_file";

	/**
	 * Only RESULT_OK is handled, so a cancelled pick or capture does nothing. Gallery results
	 * decode the returned URI on the main thread; camera results ignore data and decode the file
	 * at outputUri on a worker.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.e("onActivityResult() -- start");
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == REQUEST_LOCAL){
				if(data != null){
					Uri uri = data.getData();
					Bitmap compressImage = ImageUtils.getImageFromUri(getActivity(), uri);
					if( compressImage != null) {
						saveImage(compressImage);
					}else{
						Toast.makeText(getContext(), "无法选取该图片，请重新选择图片", Toast.LENGTH_SHORT).show();
					}
				}
			}else if(requestCode == REQUEST_CAMERA){
				Intent intent = new Intent("com.android.camera.action.CROP");
				String outputPath = null;
				File localFile = null;
				if(outputUri != null){
					outputPath = outputUri.getPath();
					localFile = new File(outputPath);
				}else{
					outputPath = Preference.get("camera_file");
					localFile = new File(outputPath);
					outputUri = Uri.fromFile(localFile);
				}
				showLoadingView();
				// getActivity() is called from the worker after decoding, so the fragment must
				// still be attached when decoding ends.
				new Thread(){
					@Override
					public void run() {
						final Bitmap bitmap = ImageUtils.getImageFromLocal(outputUri.getPath());
						if(bitmap != null){
							getActivity().runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									saveImage(bitmap);
								}
							});
						}else{
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									// A failed decode hides both the loading dialog and the
									// loading view before showing the toast.
									dismissLoadingDialog();
									stopLoadingView();
									Toast.makeText(getContext(), "上传图片失败", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}.start();
			}
		}
	}

	/**
	 * Writes the bitmap as JPEG at quality 75 to pic_ plus a timestamp plus .jpg in the resource
	 * directory, on a worker thread. It then posts the file to mHandler for upload. The loading
	 * view stays visible until an upload callback hides it.
	 */
	private void saveImage(final Bitmap bitmap) {
		showLoadingView();
		new Thread() {
			@Override
			public void run()
			{
				String basePath = getResourceDir(getContext());
				// The timestamp uses a Calendar in Locale.CHINA, which differs from the camera
				// file name, which uses the default calendar.
				String postfix = DateFormatUtils.format(Calendar.getInstance(Locale.CHINA),"yyMMddHHmmss");
				StringBuilder fileSuffix = new StringBuilder();
				fileSuffix.append("pic_");
				fileSuffix.append(postfix);
				fileSuffix.append(".jpg");
				FileUtils.createFile(fileSuffix.toString(),basePath);
				Uri imageUri = Uri.parse(basePath+"/"+ fileSuffix.toString());
				byte[] datas = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
				datas = baos.toByteArray();
				File newFile = FileUtils.writeByteToGetFile(imageUri, datas);
				Message message = Message.obtain();
				message.what = MESSAGE_SAVE_IMAGE_SUCCESS;
				Bundle data = new Bundle();
				data.putSerializable(EXTRA_SAVE_FILE, newFile);
				message.setData(data);
				mHandler.sendMessage(message);
			}
		}.start();
	}


	public void onButtonPressed(Uri uri)
	{
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		mListener = null;
	}

	/**
	 * mIsBind goes false after unbinding, so any callback that arrives later returns before it
	 * touches the nulled fields.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		mIsBind = false;
	}

	/**
	 * Does nothing unless the user confirms. Contacts are deleted on a background thread while the
	 * rest continues without waiting. Token, stored user info, cached login and the contact-sync
	 * flag are cleared, the chat client is closed without waiting for its callback, and
	 * LoginActivity is started with CLEAR_TOP and SINGLE_TOP so any activities above an existing
	 * login screen are finished.
	 */
	@OnClick(R.id.rl_logout)
	public void requestLogout(View view) {
		DialogUtils.showConfirmCancelDialog(getActivity(), "提醒", "你确定要退出登录吗？退出后会清除部分数据", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				new Thread(){
					@Override
					public void run()
					{
						try{
							DatabaseHelper.instance().removeAllContacts();
						} catch (SQLException e){
							e.printStackTrace();
						}
					}
				}.start();
				clearLeancloudPush();
				Preference.clear("token");
				Preference.clearUserInfo();
				BriviviaCache.setsLoginUser(null);
				BriviviaCache.setIsSyncContactTable(false);
				ChatManager.getInstance().closeWithCallback(new AVIMClientCallback()
				{
					@Override
					public void done(AVIMClient avimClient, AVIMException e)
					{

					}
				});
				Intent intent = new Intent(getContext(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}, false);
	}

	/**
	 * 清除用户应用绑定
	 */
	private  void clearLeancloudPush() {
		// Both user keys on this device's installation are blanked, one with an empty list and one
		// with an empty string. The save runs asynchronously and its result is only logged.
		AVInstallation avInstallation = AVInstallation.getCurrentInstallation();
		List<String> list= new ArrayList<>();
		avInstallation.put("userUUID", list);
		avInstallation.put("userUuid", "");
		avInstallation.saveInBackground(new SaveCallback() {
			@Override
			public void done(AVException e) {
				if (e == null) {
					Logger.e("saveInBackground() --done() -- success");
				} else {
					e.printStackTrace();
					Logger.e("done() -- saveInBackground() fail,e.message is " + e.getMessage());
				}
			}
		});
	}

	/**
	 * isAdded stops an event that arrives after detach from starting a request. The token comes
	 * from the mLoginInfo read at creation.
	 */
	public void requestGetUserInfo() {
		if (!isAdded() || mLoginInfo == null) {
			return;
		}
		showLoadingView();
		accessoryShopClientServiceAdapter.getUserInfo(
				mLoginInfo.getToken(),
				new GetUserInfoListener());
	}
	@OnClick(R.id.li_call_help)
	public void callHelp(View view) {
		WebInfoActivity.actionIntent(getActivity(), "http://shop.example/pages/Call.html", "示例免费电话");
	}
	private static final int REQUEST_UPDATE_USER_NAME = 3;
	/**
	 * Opens the rename screen for a result under REQUEST_UPDATE_USER_NAME.
	 */
	@OnClick(R.id.tv_user_name)
	public void gotoUpdateUserName(View view) {
		Intent intent = new Intent(getContext(), UpdateUserNameActivity.class);
		startActivityForResult(intent, REQUEST_UPDATE_USER_NAME);
	}

	@OnClick(R.id.rl_about_text)
	public void aboutBrivivia(View view) {
		WebInfoActivity.actionIntent(getActivity(), "http://shop.example/pages/About.html", "关于示例");
	}

	/**
	 * The agreement URL is read from Preference at tap time, so it reflects whatever value is
	 * stored when the row is tapped.
	 */
	@OnClick(R.id.rl_agreement)
	public void agreement(View view) {
		WebInfoActivity.actionIntent(getActivity(), Preference.get("agreement"), "用户协议");
	}

	/**
	 * Sets a static intent category on WXNavigatorModule before the push-message screen is
	 * started.
	 */
	@OnClick(R.id.rl_message_push)
	public void messagePush() {
		Intent intent = new Intent(getActivity(), PushMessageActivity.class);
		WXNavigatorModule.setIntentCategory("com.tormenix.accessoryshopclient.android.intent.category.WEEX.pushMessage");
		startActivity(intent);
	}

	@OnClick(R.id.rl_customer_service)
	public void customerService(View view) {
		requestCallPermission();
	}

	/**
	 * Builds a UserInfo that carries only the service number. It dials at once if CALL_PHONE is
	 * already granted; otherwise it asks for the permission through the activity with
	 * REQUEST_CALL_PERMISSION.
	 */
	private void requestCallPermission() {
		List<String> permissionsList = new ArrayList<>();
		userInfo = new UserInfo();
		String mobile = "400-000-0000";
		userInfo.setMobile(mobile);
		if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(Manifest.permission.CALL_PHONE);
		}

		//如果权限列表有值
		if (permissionsList.size() > 0) {
			ActivityCompat.requestPermissions(getActivity(), permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CALL_PERMISSION);
		} else {
			requestCallFromLocalPhone(userInfo);
		}
	}

	@OnClick(R.id.bt_apply_license)
	public void applyLicense(View view) {
		WebInfoActivity.actionIntent(getActivity(), "http://shop.example/pages/AccessoryShop.html", "配件商注册与认证");
	}

	/**
	 * With no cached login it refreshes the token and then calls itself again with the same file.
	 * Otherwise it uploads using the cached token.
	 */
	private void requestUploadImage(final File imageFile) {
		if (BriviviaCache.getsLoginUser() == null) {
			refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
				@Override
				public void refreshTokenSucceed(GetTokenResponse response) {
					requestUploadImage(imageFile);
				}
			});
		} else {
			showLoadingView();
			UpdateAvatarParam param = new UpdateAvatarParam();
			param.avatar = imageFile;
			accessoryShopClientServiceAdapter.requestUpdateAvatar(BriviviaCache.getsLoginUser().getToken(), param, new UpdateAvatarObserver(imageFile));
		}
	}

	/**
	 * Holds the uploaded file so that success can show it locally, decoded at 60dp square, without
	 * downloading the new avatar. The file is also reused for a retry after a token refresh.
	 */
	private class UpdateAvatarObserver implements ControllerListener<BriviviaResponse> {

		private File file;

		private UpdateAvatarObserver(File file) {
			this.file = file;
		}

		@Override
		public void succeed(BriviviaResponse defaultBriviviaResponse) {
			if (!mIsBind) {
				return;
			}
			stopLoadingView();
			int standardWidth = (DisplayUtils.dp2pix(getContext(), 60));

			Bitmap image = ImageUtils.getImageFromLocal(file.getAbsolutePath(), true, standardWidth, standardWidth);
			if( image != null) {
				ivAvatar.setImageBitmap(image);
			}
		}

		@Override
		public void fail(int errorCode, String errorMsg, BriviviaResponse defaultBriviviaResponse) {
			if (!mIsBind) {
				return;
			}
			stopLoadingView();
			showMessageByToast(errorMsg);
		}

		@Override
		public void occurException(Throwable e) {
			if (!mIsBind) {
				return;
			}
			stopLoadingView();
			showMessageByToast(null);
		}

		@Override
		public void accessTokenExpire(BriviviaResponse defaultBriviviaResponse) {

		}

		@Override
		public void clientTokenExpire(BriviviaResponse defaultBriviviaResponse) {
			if (!mIsBind) {
				return;
			}
			refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
				@Override
				public void refreshTokenSucceed(GetTokenResponse response) {
					requestUploadImage(file);
				}
			});
		}
	}


	/**
	 * Success replaces the user inside mLoginInfo and repaints the page. Failures and exceptions
	 * hide both loading indicators and show a toast.
	 */
	private class GetUserInfoListener implements ControllerListener<LoginResponse>
	{
		@Override
		public void succeed(LoginResponse loginEntity) {
			if (!mIsBind) {
				return;
			}
			dismissLoadingDialog();
			stopLoadingView();
			UserInfo user = loginEntity.getUser();
			mLoginInfo.setUser(user);
			displayUserInfo(user);
		}

		@Override
		public void fail(int errorCode, String errorMsg, LoginResponse loginEntity) {
			if (!mIsBind) {
				return;
			}
			dismissLoadingDialog();
			stopLoadingView();
			showMessageByToast(errorMsg);
		}

		@Override
		public void occurException(Throwable e) {
			if (!mIsBind) {
				return;
			}
			dismissLoadingDialog();
			stopLoadingView();
			showMessageByToast(null);
		}

		@Override
		public void accessTokenExpire(LoginResponse loginEntity) {

		}

		@Override
		public void clientTokenExpire(LoginResponse loginEntity) {
			if (!mIsBind) {
				return;
			}
			refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
				@Override
				public void refreshTokenSucceed(GetTokenResponse response) {
					//刷新成功后重新请求用户信息
					requestGetUserInfo();
				}
			});
		}
	}

	/**
	 * Callback contract for a host activity. Within this class mListener is only ever cleared, in
	 * onDetach.
	 */
	public interface OnFragmentInteractionListener
	{
		void onFragmentInteraction(Uri uri);
	}
}
