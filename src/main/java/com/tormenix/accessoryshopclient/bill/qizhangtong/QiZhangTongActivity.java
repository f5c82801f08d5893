/*
 * Shows a member's account screen. On each resume it fetches member info with the login token. If
 * a member exists, it fills a list header with balances, user and bank-card details, then pages
 * trade records into a pull-to-refresh list; with no member it shows the unbound layout instead.
 * Member-info success starts a trade-record reset, and each trade-record response appends to
 * lists, advances pageIndex, rebinds the adapter and uses the running count to decide whether the
 * load-more footer stays. Pull-to-refresh repeats the whole member-then-records chain, while
 * load-more requests only the next page, guarded by mIsLoadingList.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.common.Entity;
import com.brivivia.library.utils.DecimalFormat;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.ListEmptyAdapter;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.SetTextColorUtils;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.SimpleBankInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.QZTMemberInfoResponse;
import com.tormenix.briviviaClient.response.QZTV2TradingRecordResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as its own list's refresh and load-more listener; initView registers both.
 */
public class QiZhangTongActivity extends BaseActivity implements PullToRefreshListView.OnRefreshListener, PullToRefreshListView.OnLoadListener {

    /**
     * Records asked for per page, and also the divisor addFooterView uses to decide whether more
     * pages may exist.
     */
    private static final int PAGE_SIZE = 15;

    @Bind(R.id.li_un_bind)
    LinearLayout liUnBind;

    @Bind(R.id.lv_accounts_list)
    PullToRefreshListView lvAccountsList;

    @Bind(R.id.spin_kit)
    SpinKitView spinKit;

    @Bind(R.id.li_loading)
    LinearLayout liLoading;

    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.btn_qzt_register)
    Button btnQztRegister;

    @Bind(R.id.tv_withdraw_record)
    TextView tvWithdrawRecord;

    private ListEmptyAdapter emptyAdapter;

    private QZTV2TradingRecordAdapter adapter;

    /**
     * 1-based number of the next trade-record page to request. It is reset to 1 on refresh and
     * advanced only when a response carries data.
     */
    private int pageIndex = 1;

    private TextView tvAccountMoney;

    private LinearLayout liBankInfo;

    private TextView tvBankCardInfo;

    private TextView tvUserInfo;

    private TextView tvUnbindBank;

    private TextView tvTurnover;

    private TextView tvWithdraw;

    private TextView tvFreeze;

    /**
     * Available balance from the last member info, excluding the frozen sum; it is the amount
     * handed to the withdraw screen.
     */
    private double withdrawSum;

    /**
     * Null until member info arrives, and null again when the server reports no member; the header
     * click handlers read it.
     */
    private QZTMemberInfoResponse.MemberBean memberBean;

    /**
     * Records accumulated over every page loaded since the last refresh; the records adapter is
     * given this list.
     */
    private List<QZTV2TradingRecordResponse.TradingRecordList> lists = new ArrayList<>();

    //底部加载布局
    private View mLoadMoreView;

    //显示加载更多ProgressBar
    private ProgressBar mLoadMoreProgressBar;

    //底部加载显示文字
    private TextView mLoadMoreTextView;

    /**
     * True while a load-more request is in flight, so onLoad ignores further triggers.
     * addFooterView clears it, as do the trade-record fail and exception paths.
     */
    private boolean mIsLoadingList;

    /**
     * True when the pending trade-record response belongs to a load-more. setDataToAdapter then
     * keeps the current adapter instead of setting it again, which would reset the list's scroll
     * position.
     */
    private boolean isLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_qi_zhang_tong);
        ButterKnife.bind(this);
        initView();
        // The dialog stays up until a member-info outcome or a trade-record response dismisses it;
        // the member-info request itself is sent from onResume.
        showLoadingDialog();
    }

    private void initData() {
        emptyAdapter = new ListEmptyAdapter(this);
        adapter = new QZTV2TradingRecordAdapter(this);
    }

    private void initView() {
        tvTitle.setText("企账通");
        initHeaderView();
        lvAccountsList.setonRefreshListener(this);
        lvAccountsList.setonLoadListener(this);
        initLoadMoreView();
    }

    private void initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_qi_zhang_tong,
                null);
        tvAccountMoney = (TextView) headerView.findViewById(R.id.tv_account_money);

        tvUserInfo = (TextView) headerView.findViewById(R.id.tv_user_info);

        LinearLayout liWithdraw = (LinearLayout) headerView.findViewById(R.id.li_withdraw);

        tvBankCardInfo = (TextView) headerView.findViewById(R.id.tv_bank_card_info);
        liBankInfo = (LinearLayout) headerView.findViewById(R.id.li_bank_info);

        tvTurnover = (TextView) headerView.findViewById(R.id.tv_turnover);

        liBankInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until member info has loaded.
                if (memberBean != null) {
                    SimpleBankInfo simpleBankInfo = new SimpleBankInfo();
                    simpleBankInfo.setAccountName(memberBean.getCardHolderName());
                    simpleBankInfo.setBankCardNo(memberBean.getDebitCard());
                    simpleBankInfo.setBankName(memberBean.getDepositBank());
                    Intent intent = new Intent(QiZhangTongActivity.this, QZTUnbindBankCardActivity.class);
                    intent.putExtra("simple_bank", simpleBankInfo);
                    startActivity(intent);
                }
            }
        });

        tvUnbindBank = (TextView) headerView.findViewById(R.id.tv_unbind_bank);

        tvUnbindBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes memberBean as it stands, which is still null if member info has not
                // arrived.
                Intent intent = new Intent(QiZhangTongActivity.this, QztBindBankCardActivity.class);
                intent.putExtra("member_info", memberBean);
                startActivity(intent);
            }
        });

        tvWithdraw = (TextView) headerView.findViewById(R.id.tv_withdraw);

        tvFreeze = (TextView) headerView.findViewById(R.id.tv_freeze);

        // Added as a list header, so balances and card details scroll with the records.
        lvAccountsList.addHeaderView(headerView);
        liWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QiZhangTongActivity.this, QZTWithdrawActivity.class);
                // Sends the available balance only, not the total that includes frozen funds.
                intent.putExtra("account_balance", withdrawSum);
                startActivity(intent);
            }
        });
        tvTurnover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QiZhangTongActivity.this, QZTTradeListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initLoadMoreView() {
        mLoadMoreView = getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        // Tapping the footer runs the same onLoad path, with the same guards, as the list's load
        // trigger.
        mLoadMoreView.setOnClickListener(mLoadMoreOnClickListener);
    }

    private void requestMemberInfo() {
        // With no logged-in user or an empty token, nothing is requested and no view changes.
        if (BriviviaCache.getsLoginUser() == null || StringUtils.isEmpty(BriviviaCache.getsLoginUser()
                .getToken())) {
            return;
        }
        showLoadingView();
        accessoryShopClientServiceAdapter.memberInfo(BriviviaCache.getsLoginUser().getToken(),
                new GetMemberInfoListener());
    }

    @OnClick(R.id.tv_withdraw_record)
    public void withdrawRecord(View view) {
        Intent intent = new Intent(this, WithdrawRecordHistoryActivity.class);
        startActivity(intent);
    }

    private void refreshTradeRecord() {
        // Clearing the list, rewinding to page 1 and clearing isLoad make the next response
        // replace the content and set the adapter again.
        lists.clear();
        pageIndex = 1;
        isLoad=false;
        requestTradingRecord(pageIndex);
    }

    private void requestTradingRecord(int index) {
        if (BriviviaCache.getsLoginUser() == null || StringUtils.isEmpty(BriviviaCache.getsLoginUser()
                .getToken())) {
            return;
        }
        accessoryShopClientServiceAdapter.qztV2TradingRecord(BriviviaCache.getsLoginUser()
                        .getToken(), index, PAGE_SIZE,
                new GetTradingRecordListener());
    }

    @OnClick(R.id.btn_qzt_register)
    public void qztRegister(View view) {
        Intent intent = new Intent(this, QZTRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the bind, withdraw or register screens reloads
        // member info and then the first record page.
        requestMemberInfo();
    }

    @Override
    public void onRefresh() {
        // A pull re-reads member info, and its success restarts the records from page 1.
        requestMemberInfo();
    }

    @Override
    public void onLoad() {
        // Skips when a load-more is already running or no footer is attached. addFooterView
        // removes the footer once a short page shows there is nothing more to load.
        if (mIsLoadingList || lvAccountsList.getFooterViewsCount() <= 0) {
            return;
        }
        // Set after the guard, so an ignored load does not count as load-more for the next
        // response.
        isLoad=true;
        mIsLoadingList = true;
        mLoadMoreProgressBar.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(R.string.foot_view_loading_text);
        // pageIndex was already advanced past the last loaded page by the previous success.
        requestTradingRecord(pageIndex);
    }

    /**
     * Receives trade-record pages. Every outcome first checks isFinishing, so views of a closing
     * activity are not touched.
     */
    public class GetTradingRecordListener implements ControllerListener<QZTV2TradingRecordResponse> {

        @Override
        public void succeed(QZTV2TradingRecordResponse accountTradeListResponse) {
            if (isFinishing()) {
                return;
            }
            hideLoadingView();
            dismissLoadingDialog();
            // Only a non-null response updates the list and the refresh indicator.
            if (accountTradeListResponse != null) {
                lvAccountsList.onRefreshComplete();
                QZTV2TradingRecordResponse.TradingRecordData data = accountTradeListResponse.getData();
                List<QZTV2TradingRecordResponse.TradingRecordList> lis;
                // With no data, pageIndex stays put so the same page is asked for next time. A
                // null datalist inside data still counts as a page and advances it.
                if (data == null) {
                    lis = new ArrayList<>();
                } else {
                    lis = data.getDatalist();
                    if (lis == null) {
                        lis = new ArrayList<>();
                    }
                    pageIndex++;
                }
                lists.addAll(lis);
                setDataToAdapter();
                // Footer handling runs only when at least one record is held; zero records are
                // covered by the empty-state adapter.
                if (lists.size() > 0) {
                    addFooterView(lists.size());
                }
            }
        }

        @Override
        public void accessTokenExpire(QZTV2TradingRecordResponse mTradingRecordResponse) {

        }

        @Override
        public void clientTokenExpire(QZTV2TradingRecordResponse mTradingRecordResponse) {
            // refreshToken comes from the base activity. Once it succeeds, the same page is
            // requested again.
            refreshToken(new RefreshTokenListener(QiZhangTongActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestTradingRecord(pageIndex);
                }
            });
        }

        @Override
        public void fail(int errorCode, String message, QZTV2TradingRecordResponse accountTradeListResponse) {
            if (isFinishing()) {
                return;
            }
            hideLoadingView();
            dismissLoadingDialog();
            lvAccountsList.onRefreshComplete();
            // Clearing the flag lets a later onLoad retry the same page, since pageIndex did not
            // advance.
            mIsLoadingList = false;

        }

        @Override
        public void occurException(Throwable throwable) {
            if (isFinishing()) {
                return;
            }
            hideLoadingView();
            dismissLoadingDialog();
            lvAccountsList.onRefreshComplete();
            mIsLoadingList = false;
        }
    }

    /**
     * Decides between the member layout and the unbound layout, and starts the record load only
     * for a member.
     */
    public class GetMemberInfoListener implements ControllerListener<QZTMemberInfoResponse> {

        @Override
        public void succeed(QZTMemberInfoResponse qztMemberInfoResponse) {
            if (isFinishing()) {
                return;
            }
            if (qztMemberInfoResponse != null) {
                memberBean = qztMemberInfoResponse.getMember();
                // A null member means no account: the unbound layout shows, and the list and
                // withdraw-record link are hidden.
                if (memberBean != null) {
                    liUnBind.setVisibility(View.GONE);
                    lvAccountsList.setVisibility(View.VISIBLE);
                    tvWithdrawRecord.setVisibility(View.VISIBLE);
                    setHeaderData();
                    // Records are requested only after the header has been filled.
                    refreshTradeRecord();
                } else {
                    dismissLoadingDialog();
                    liUnBind.setVisibility(View.VISIBLE);
                    lvAccountsList.setVisibility(View.GONE);
                    tvWithdrawRecord.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void accessTokenExpire(QZTMemberInfoResponse qztMemberInfoResponse) {

        }

        @Override
        public void clientTokenExpire(QZTMemberInfoResponse qztMemberInfoResponse) {
            // Retries member info once the token refresh succeeds.
            refreshToken(new RefreshTokenListener(QiZhangTongActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestMemberInfo();
                }
            });
        }

        @Override
        public void fail(int errorCode, String message, QZTMemberInfoResponse qztMemberInfoResponse) {
            if (isFinishing()) {
                return;
            }
            hideLoadingView();
            dismissLoadingDialog();
            liUnBind.setVisibility(View.VISIBLE);
            lvAccountsList.setVisibility(View.GONE);
        }

        @Override
        public void occurException(Throwable throwable) {
            if (isFinishing()) {
                return;
            }
            hideLoadingView();
            dismissLoadingDialog();
            liUnBind.setVisibility(View.GONE);
            lvAccountsList.setVisibility(View.GONE);
            // On an exception both panels are hidden, and a one-button dialog closes the activity
            // when confirmed.
            DialogUtils.showSingleChoseDialog(QiZhangTongActivity.this, "请求错误", "确定", new
                            DialogInterface
                                    .OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    },
                    false);
        }
    }

    /**
     * Like hideLoadingView, this leaves the overlay alone once the activity is finishing.
     */
    @Override
    protected void showLoadingView() {
        if (!isFinishing()) {
            liLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingView() {
        if (!isFinishing()) {
            liLoading.setVisibility(View.GONE);
        }
    }

    private void setHeaderData() {
        if (memberBean != null) {
            // Example: a balance of 100.5 and a frozen sum of 20 show 100.5 as the main amount, 20
            // as processing and 120.5 as the total.
            withdrawSum = memberBean.getAccountBalance();
            double freeze = memberBean.getFrozenSum();
            double currentSum = DecimalFormat.add(withdrawSum, freeze);
            tvAccountMoney.setText("¥ " + DecimalFormat.formatFloatNumber(withdrawSum));
            tvFreeze.setText("处理中: ¥" + DecimalFormat.formatFloatNumber(freeze));
            tvWithdraw.setText("总余额：￥" + DecimalFormat.formatFloatNumber(currentSum));

            StringBuilder userInfo = new StringBuilder();
            if (StringUtils.isNotEmpty(memberBean.getRealName())) {
                userInfo.append(memberBean.getRealName());
            }
            if (StringUtils.isNotEmpty(memberBean.getPhone())) {
                userInfo.append(" | ");
                String phone = memberBean.getPhone();
                // Keeps characters 0–2 and 7–10, so an 11-character value such as 12345678901
                // shows as 123****8901.
                String phoneFirst = phone.substring(0, 3);
                String phoneLast = phone.substring(7, 11);
                userInfo.append(phoneFirst);
                userInfo.append("****");
                userInfo.append(phoneLast);
            }
            tvUserInfo.setText(userInfo);

            StringBuilder cardInfo = new StringBuilder();
            if (StringUtils.isNotEmpty(memberBean.getDepositBank())) {
                cardInfo.append(memberBean.getDepositBank());
            }
            // The parentheses are always added, so the text reads Bank(Holder: Card), and it is
            // just "()" when all three values are empty.
            cardInfo.append("(");
            if (StringUtils.isNotEmpty(memberBean.getCardHolderName())) {
                cardInfo.append(memberBean.getCardHolderName());
            }
            if (StringUtils.isNotEmpty(memberBean.getDebitCard())) {
                cardInfo.append(": ");
                cardInfo.append(memberBean.getDebitCard());
            }
            cardInfo.append(")");
            tvBankCardInfo.setText(cardInfo);

            // A bound card shows the bank row, which opens the unbind screen; otherwise only the
            // bind link shows.
            if (memberBean.getIsBindBank()) {
                liBankInfo.setVisibility(View.VISIBLE);
                tvUnbindBank.setVisibility(View.GONE);
            } else {
                liBankInfo.setVisibility(View.GONE);
                tvUnbindBank.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setDataToAdapter() {
        // Non-empty: the records adapter gets the accumulated list, and it is set on the list only
        // for a refresh, not a load-more.
        if (lists.size() > 0) {
            adapter.setData(lists);
            if (!isLoad)
             lvAccountsList.setAdapter(adapter);
        } else {
            // Empty: a single placeholder entry is shown through emptyAdapter, which replaces the
            // records adapter.
            emptyAdapter.setData(addEmptyData());
            lvAccountsList.setAdapter(emptyAdapter);
        }
        hideLoadingView();
    }

    private List<Entity> addEmptyData() {
        List<Entity> emptyList = new ArrayList<>();
        Entity entity = new Entity();
        entity.setTitle("暂无交易记录");
        emptyList.add(entity);
        return emptyList;
    }

    private void addFooterView(int size) {
        //当前加载了页面的总条数
        if (size % PAGE_SIZE == 0) {
            lvAccountsList.setonLoadListener(QiZhangTongActivity.this);
            // 如果底部加载提示文字没有添加，则添加
            if (lvAccountsList.getFooterViewsCount() == 0) {
                lvAccountsList.addFooterView(mLoadMoreView);
            }
        } else {
            lvAccountsList.setonLoadListener(null);
            // 无内容了，则移除底部加载提示文字
            if (lvAccountsList.getFooterViewsCount() > 0) {
                lvAccountsList.removeFooterView(mLoadMoreView);
            }
        }
        // Clears the in-flight flag after each footer decision, so the next load-more can start.
        mIsLoadingList = false;
    }

    /**
     * Routes footer taps through onLoad so they share its guards.
     */
    private View.OnClickListener mLoadMoreOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLoad();
        }
    };

    /**
     * Builds prefix, a fixed middle part and suffix into one string, and passes the prefix and the
     * middle part separately to the helper along with it.
     */
    private CharSequence getMoreServiceInfo(String prefix, String suffix) {
        String endPrefix = "e.cnvex.cn";
        String info = prefix + endPrefix + suffix;
        return SetTextColorUtils.getMoreServiceFromQiZhangTong(this, info, prefix, endPrefix);
    }
}
