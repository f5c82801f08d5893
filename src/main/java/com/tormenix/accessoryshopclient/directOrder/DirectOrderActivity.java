/*
 * Screen where the user supplies a recipient code and submits it for a server check. The code can
 * be typed, passed in by the caller, picked from a recent-contacts list or returned from
 * ContactsListActivity. Submitting validates the field, puts the button into its loading state and
 * sends the check. Success opens DirectOrderInfoActivity and closes this screen; failure restores
 * the button and shows a toast. Both requests repeat themselves after a client-token refresh.
 */
package com.tormenix.accessoryshopclient.directOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.directOrder.adapter.RecentContactAdapter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.RepairShopAccount;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.CheckRecipientCodeParam;
import com.tormenix.briviviaClient.response.CheckRecipientCodeResponse;
import com.tormenix.briviviaClient.response.RecentRepairShopResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DirectOrderActivity extends BaseActivity {

	@Bind(R.id.tv_back)
	TextView tvBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.btn_submit)
	ProgressButton btnSubmit;

	@Bind(R.id.li_realize)
	LinearLayout liRealize;
	@Bind(R.id.et_recipient_code)
	EditText etRecipientCode;
	@Bind(R.id.iv_contacts)
	ImageView ivContacts;
	@Bind(R.id.lv_common_contact)
	NoScrollListView lvCommonContact;
	@Bind(R.id.li_recent_contact)
	LinearLayout liRecentContact;

	/**
	 * Filled from EXTRA_RECEIPT_CODE; a non-empty value pre-fills the input in initView.
	 */
	private String mInitRecipientCode;

	public static final String CONTACT_MOBILE = "contact_mobile";
	/**
	 * Request code 0 for ContactsListActivity, checked together with CONTACT_RESULT in
	 * onActivityResult.
	 */
	public static final int CONTACT_REQUEST = 0;
	public static final int CONTACT_RESULT = 1;

	public static final String EXTRA_RECEIPT_CODE = "receipt_code";
	public static final String IS_COPY_PURCHASE_ORDER = "is_copy_purchase_order";
	/**
	 * Set from IS_COPY_PURCHASE_ORDER. It decides whether the next screen receives that flag or
	 * the check response.
	 */
	private boolean isFromPurchaseOrder;
	private RecentContactAdapter adapter;
	private List<RepairShopAccount> accounts = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs before the views exist because initView needs the adapter and initial code
		// it creates. bind must follow setContentView and precede initView, whose fields are null
		// until then.
		initData();
		setContentView(R.layout.activity_direct_order);
		ButterKnife.bind(this);
		initView();
		requestRecentContact();
	}

	private void initData() {
		mInitRecipientCode = getIntent().getStringExtra(EXTRA_RECEIPT_CODE);
		isFromPurchaseOrder = getIntent().getBooleanExtra(IS_COPY_PURCHASE_ORDER, false);
		adapter = new RecentContactAdapter(this);
	}

	public void initView() {
		btnSubmit.setText("确认");
		btnSubmit.setLoadingText("确认中");

		tvTitle.setText("宜代收");
		// Both null and an empty string skip the pre-fill.
		if (org.apache.commons.lang3.StringUtils.isNotEmpty(mInitRecipientCode)) {
			etRecipientCode.setText(new StringBuilder().append(mInitRecipientCode));
		}

		lvCommonContact.setAdapter(adapter);
		lvCommonContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row with no account or an empty mobile is ignored, leaving the typed code
				// unchanged.
				RepairShopAccount account = (RepairShopAccount) parent.getItemAtPosition(position);
				if (account != null && org.apache.commons.lang3.StringUtils.isNotEmpty(account.getMobile())) {
					etRecipientCode.setText(account.getMobile());
				}
			}
		});

	}

	//检查是否绑定宜代收
	private void requestCheck() {
		String recipientCode = etRecipientCode.getText().toString();
		CheckRecipientCodeParam param = new CheckRecipientCodeParam();
		param.setRecipientCode(recipientCode);

		accessoryShopClientServiceAdapter.checkRecipient(BriviviaCache.getsLoginUser().getToken(), param, new CheckRecipientCodeListener());
	}

	//获取近期交易人
	private void requestRecentContact() {
		// The request is sent only with a logged-in user, a non-empty token and an id above zero.
		// Otherwise nothing is requested and the section keeps its layout visibility.
		if (BriviviaCache.getsLoginUser() != null && BriviviaCache.getsLoginUser().getUser() != null) {
			int accountId = BriviviaCache.getsLoginUser().getUser().getId();
			if (StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken()) && accountId > 0)
				accessoryShopClientServiceAdapter.recentRepairShop(BriviviaCache.getsLoginUser().getToken(), accountId, new GetRecentRepairShopListener());
		}
	}


	@OnClick(R.id.btn_submit)
	public void submitInfo(View view) {
		// The button stays loading until the check fails or throws, or succeeds and the screen
		// finishes.
		if (checkValidation()) {
			btnSubmit.startProgress();
			requestCheck();
		}
	}

	private boolean checkValidation() {
		boolean isValid = false;
		// isEmpty rather than isBlank, so a code of only spaces such as "  " passes and is sent.
		if (StringUtils.isEmpty(etRecipientCode.getText().toString())) {
			Toast.makeText(getApplicationContext(), "代收码不能为空~", Toast.LENGTH_SHORT).show();
			return isValid;
		}

		isValid = true;
		return isValid;
	}


	@OnClick(R.id.iv_contacts)
	public void gotoContactsList(View view) {
		Intent intent = new Intent(this, ContactsListActivity.class);
		startActivityForResult(intent, CONTACT_REQUEST);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. A cancelled pick returns RESULT_CANCELED (0) rather than
		// CONTACT_RESULT (1), so it is skipped, and so is a plain RESULT_OK (-1).
		if (resultCode == CONTACT_RESULT && requestCode == CONTACT_REQUEST) {
			String mobile = data.getStringExtra(CONTACT_MOBILE);
			etRecipientCode.setText(mobile);
		}
	}

	private class GetRecentRepairShopListener implements ControllerListener<RecentRepairShopResponse> {
		@Override
		public void succeed(RecentRepairShopResponse response) {
			// Replies arriving once the screen is finishing are dropped, so a closing activity's
			// views are not touched.
			if (!isFinishing()) {
				List<RepairShopAccount> list;
				// A null response or a null list becomes an empty list, so addAll below never
				// receives null.
				if (response != null) {
					list = response.getRepairShopAccount();
					if (list == null) {
						list = new ArrayList<>();
					}
				} else {
					list = new ArrayList<>();
				}
				// New accounts are appended to those already held. The section is shown only while
				// at least one account is held.
				accounts.addAll(list);
				adapter.setData(accounts);
				if (accounts.size() > 0) {
					liRecentContact.setVisibility(View.VISIBLE);
				} else {
					liRecentContact.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void fail(int errorCode, String errorMsg, RecentRepairShopResponse response) {

		}

		@Override
		public void occurException(Throwable exception) {

		}

		@Override
		public void accessTokenExpire(RecentRepairShopResponse response) {

		}

		@Override
		public void clientTokenExpire(RecentRepairShopResponse response) {
			// A successful refresh repeats the whole request, including its login and token
			// checks.
			refreshToken(new RefreshTokenListener(DirectOrderActivity.this) {
				@Override
				public void refreshTokenSucceed(GetTokenResponse response) {
					requestRecentContact();
				}
			});
		}
	}

	private class CheckRecipientCodeListener implements ControllerListener<CheckRecipientCodeResponse> {
		@Override
		public void succeed(CheckRecipientCodeResponse response) {
			if (!isFinishing()) {
				Intent intent = new Intent(DirectOrderActivity.this, DirectOrderInfoActivity.class);
				// The cases are exclusive: a copied purchase order passes only the flag, otherwise
				// the check response goes under "direct_order_info".
				if (isFromPurchaseOrder) {
					intent.putExtra(IS_COPY_PURCHASE_ORDER, true);
				} else {
					intent.putExtra("direct_order_info", response);
				}
				startActivity(intent);
				// Finishing here means going back from the info screen does not return to the code
				// entry.
				finish();
			}
		}

		@Override
		public void fail(int errorCode, String errorMsg, CheckRecipientCodeResponse response) {
			if (!isFinishing()) {
				btnSubmit.stopProgress();
				showMessageByToast(errorMsg);
			}
		}

		@Override
		public void occurException(Throwable exception) {
			if (!isFinishing()) {
				btnSubmit.stopProgress();
				showMessageByToast(null);
			}
		}

		@Override
		public void accessTokenExpire(CheckRecipientCodeResponse response) {

		}

		@Override
		public void clientTokenExpire(CheckRecipientCodeResponse response) {
			// The retry goes through requestCheck, which rebuilds the param from the field's
			// current text.
			refreshToken(new RefreshTokenListener(DirectOrderActivity.this) {
				@Override
				public void refreshTokenSucceed(GetTokenResponse response) {
					requestCheck();
				}
			});

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟页面统计
		MobclickAgent.onPageStart("DirectOrderActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟页面统计
		MobclickAgent.onPageEnd("DirectOrderActivity");
		MobclickAgent.onPause(this);
	}
}
