/*
 * Shows a searchable, pull-to-refresh list of account-checking records with two drop-down filters:
 * a transfer-date range and a delivery company. All filter input (search keyword, start and end
 * dates, company id) is accumulated in one AccountCheckingParam, and each change hands that param
 * to the presenter to reload page one. The presenter calls back into the display methods with
 * records, delivery companies and last-page status. Which drop-down is open is tracked by
 * FilterType, and each filter click recomputes both panels from it so at most one is expanded. A
 * chosen company arrives as an EventBus event, so the activity must be registered while it is
 * alive.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.BaseActivity;
import com.tormenix.accessoryshopclient.event.appointment.DeliverCompanyEvent;
import com.tormenix.accessoryshopclient.widget.ExpandableLayout;
import com.tormenix.accessoryshopclient.widget.FullyLinearLayoutManager;
import com.tormenix.briviviaClient.Domain.status.DateType;
import com.tormenix.briviviaClient.param.AccountCheckingParam;
import com.tormenix.briviviaClient.response.appointment.AccountCheckingResponse;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * Acts as the view side of the contract and as the list's refresh and load-more listener, so
 * pull-down and scroll-to-end both go through this class.
 */
public class AccountCheckingActivity extends BaseActivity implements IAccountCheckingContract.IAccountCheckingView,
        PullToRefreshListView.OnLoadListener, PullToRefreshListView.OnRefreshListener {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.el_date)
    ExpandableLayout elDate;
    @Bind(R.id.el_deliver)
    ExpandableLayout elDeliver;
    @Bind(R.id.li_chose)
    LinearLayout liChose;
    @Bind(R.id.lv_account_list)
    PullToRefreshListView lvAccountList;
    @Bind(R.id.tv_loading_empty)
    TextView tvLoadingEmpty;
    @Bind(R.id.li_empty_view_root)
    LinearLayout liEmptyViewRoot;
    @Bind(R.id.view_shade_date)
    View viewShadeDate;
    @Bind(R.id.iv_arrow_1)
    ImageView ivArrow1;
    @Bind(R.id.tv_start_date)
    TextView tvStartDate;
    @Bind(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @Bind(R.id.iv_arrow_2)
    ImageView ivArrow2;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_date_confirm)
    Button btnDateConfirm;
    @Bind(R.id.li_date_select_root)
    LinearLayout liDateSelectRoot;
    @Bind(R.id.view_shade_deliver)
    View viewShadeDeliver;
    @Bind(R.id.rv_deliver)
    RecyclerView rvDeliver;
    @Bind(R.id.li_deliver_select_root)
    LinearLayout liDeliverSelectRoot;
    /**
     * Never filled here; displayDeliverCompanyList builds a separate local list of the same name.
     */
    private List<AccountCheckingResponse.DeliverCompany> mCompanies = new ArrayList<>();
    private DeliverCompanyAdapter companyAdapter;
    private AccountCheckingAdapter adapter;
    private IAccountCheckingContract.IAccountCheckingPresenter presenter;
    private AccountCheckingParam param;
    private List<AccountCheckingResponse.AccountCheckingInfo> infoList = new ArrayList<>();
    private boolean isLoad = false;
    private TextView mLoadMoreTextView;
    private View mLoadMoreView;
    private ProgressBar mLoadMoreProgressBar;
    private int totalPage;
    private int totalNumber;
    private int currentPage;
    private String keyword;
    /**
     * Last company chosen through the event; passed to the adapter when the panel opens so it can
     * mark the current choice, and null until the first selection.
     */
    private AccountCheckingResponse.DeliverCompany choseCompany;
    private boolean mIsFilterOpen;//标识单据筛选项是否展开
    /**
     * Starts at NONE so the first click on either filter header opens that filter.
     */
    private FilterType mCurrentFilterType = FilterType.NONE;

    /**
     * initData runs before setContentView because initView and the first refresh need the
     * adapters, presenter and param it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_account_checking);
        // Fields annotated with @Bind are null until this call, so initView must come after it.
        ButterKnife.bind(this);
        // Registers the onEvent(DeliverCompanyEvent) handler; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();
        // Loads the first page with an empty param, that is, no keyword, dates or company.
        refreshAccountCheckingList(param);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        presenter = new AccountCheckingPresenter(this);
        companyAdapter = new DeliverCompanyAdapter(this);
        adapter = new AccountCheckingAdapter(this);
        param = new AccountCheckingParam();
    }

    /**
     * Sets the static texts, attaches adapters, and installs listeners that tie each expandable
     * header to the visibility of its panel and shade.
     */
    private void initView() {
        tvTitle.setText("货款对账");
        tvBack.setVisibility(View.GONE);
        tvLoadingEmpty.setText("暂无货款对账");
        elDate.setText("转账日期");
        elDeliver.setText("货运部");
        initFooterView();
        rvDeliver.setLayoutManager(new FullyLinearLayoutManager(this));
        rvDeliver.setAdapter(companyAdapter);
        lvAccountList.setAdapter(adapter);
        etSearch.setHint("搜索");
        // Every text change triggers a new refresh with the current keyword; there is no delay
        // between keystrokes.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming turns whitespace-only input into an empty keyword, which the branch
                // below sends as "" rather than the raw spaces.
                keyword = s.toString().trim();
                if (StringUtils.isNotEmpty(keyword)) {
                    param.keyword = keyword;
                } else {
                    param.keyword = "";
                }
                refreshAccountCheckingList(param);
            }
        });
        // Expanding or collapsing the header shows or hides both the date panel and the shade
        // behind it, keeping them in step.
        elDate.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                liDateSelectRoot.setVisibility(View.VISIBLE);
                viewShadeDate.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse() {
                liDateSelectRoot.setVisibility(View.GONE);
                viewShadeDate.setVisibility(View.GONE);
            }
        });
        elDeliver.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                liDeliverSelectRoot.setVisibility(View.VISIBLE);
                viewShadeDeliver.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCollapse() {
                liDeliverSelectRoot.setVisibility(View.GONE);
                viewShadeDeliver.setVisibility(View.GONE);
            }
        });
        // Starts the delivery filter collapsed, which also hides its panel and shade through the
        // listener above.
        elDeliver.collapseView();
    }

    /**
     * Registers both list listeners and builds the load-more footer; the footer is only added to
     * the list later by addFooterView.
     */
    private void initFooterView() {
        lvAccountList.setonLoadListener(this);
        lvAccountList.setonRefreshListener(this);
        // Inflated without a parent, so the footer exists off-screen until addFooterView attaches
        // it.
        mLoadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        // Tapping the footer requests the next page the same way scrolling to the end does.
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onLoad();
            }
        });
    }

    /**
     * 修改筛选选择状态
     *
     * @param view
     */
    @OnClick(R.id.el_date)
    public void choseDate(View view) {
        // Clicking the open date filter closes it; clicking from NONE, DELIVER or null opens it.
        // Example: DELIVER becomes DATE, so the date panel expands and the delivery panel
        // collapses.
        if (mCurrentFilterType == FilterType.DATE) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.DATE;
            mIsFilterOpen = true;
        }
        // Both panels are set from the enum flags on every click, so switching filters never
        // leaves two open.
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen);
        toggleDeliverSelect(mCurrentFilterType.isDeliverFilterOpen);
    }

    /**
     * 展开或收起日期筛选
     *
     * @param isOpen
     */
    private void toggleDateSelect(boolean isOpen) {
        if (isOpen) {
            elDate.expandView();
        } else {
            elDate.collapseView();
        }
    }

    /**
     * 展开或收起货运部筛选
     *
     * @param isOpen
     */
    private void toggleDeliverSelect(boolean isOpen) {
        if (isOpen) {
            elDeliver.expandView();
        } else {
            elDeliver.collapseView();
        }
    }

    /**
     * 点击遮罩布收起筛选
     *
     * @param view
     */
    @OnClick(R.id.view_shade_date)
    public void clickShade(View view) {
        closeAllFilter();
    }

    /**
     * 点击货运部遮罩布收起筛选
     *
     * @param view
     */
    @OnClick(R.id.view_shade_deliver)
    public void onClickDeliverShadeView(View view) {
        closeAllFilter();
    }

    /**
     * 收起全部的筛选布局
     */
    private void closeAllFilter() {
        // Hides the panels and shades directly and sets the type to null; null never matches DATE
        // or DELIVER, so the next header click opens that filter.
        liDateSelectRoot.setVisibility(View.GONE);
        viewShadeDate.setVisibility(View.GONE);
        liDateSelectRoot.setVisibility(View.GONE);
        viewShadeDeliver.setVisibility(View.GONE);
        mIsFilterOpen = false;
        mCurrentFilterType = null;
        elDeliver.collapseView();
    }

    //-------------------------日期选择------------------------

    @OnClick(R.id.rl_start_date)
    public void onClickStartDate(View view) {
        // DateType strings select which param field the picker reads and writes.
        selectData(DateType.START_DATE.getType());
    }

    /**
     * 选择日期
     */
    private void selectData(String dateType) {
        // The picker allows years from 2000 up to the current year.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(AccountCheckingActivity.this);
        Calendar today = Calendar.getInstance(Locale.CHINA);
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        builder.setMaxYear(year);
        builder.setMinYear(2000);
        boolean isSuccess = false;
        // A stored date for the chosen side preselects it in the picker; any other dateType leaves
        // isSuccess false.
        if (dateType.equals(DateType.START_DATE.getType())) {
            isSuccess = initDatePicker(param.startDate, builder);
        } else if (dateType.equals(DateType.END_DATE.getType())) {
            isSuccess = initDatePicker(param.endDate, builder);
        }
        // Without a parsable stored date the picker opens on today, or on yesterday for the start
        // date. addDays moves across month and year borders, so on the first of a month the start
        // picker opens on the last day of the previous month.
        if (!isSuccess) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            Date date = calendar.getTime();
            //如果是开始时间，则默认已当前为准的前一天
            if (dateType.equals(DateType.START_DATE.getType())) {
                date = DateUtils.addDays(date, -1);
            }
            calendar.setTime(date);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH));
        }
        // A selection only updates param and its label; the list is reloaded later, when the
        // confirm button is pressed.
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(final int[] dates) {
                int year = dates[0];
                int month = dates[1];
                int day = dates[2];
                Calendar selectCalendar = Calendar.getInstance(Locale.CHINA);
                selectCalendar.set(Calendar.YEAR, year);
                // Subtracts one because Calendar months start at 0, so the code treats dates[1] as
                // a month counted from 1.
                selectCalendar.set(Calendar.MONTH, month - 1);
                selectCalendar.set(Calendar.DAY_OF_MONTH, day);

                // The handler reuses dateType from the enclosing call, so each dialog writes only
                // the side it was opened for.
                if (dateType.equals(DateType.START_DATE.getType())) {
                    param.startDate = DateFormatUtils.format(selectCalendar, "yyyy-MM-dd");
                    tvStartDate.setText(param.startDate);
                } else if (dateType.equals(DateType.END_DATE.getType())) {
                    param.endDate = DateFormatUtils.format(selectCalendar, "yyyy-MM-dd");
                    tvEndDate.setText(param.endDate);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        DatePickerDialog dialog = builder.create();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Returns true only when dateText parses as yyyy-MM-dd; in that case it preselects that day in
     * the builder. Empty text or a ParseException returns false so the caller falls back to a
     * default day.
     */
    private boolean initDatePicker(String dateText, DatePickerDialog.Builder builder) {
        boolean isSuccess = false;
        if (StringUtils.isEmpty(dateText)) {
            return isSuccess;
        }
        //初始化日期
        try {
            Date currentDate = DateUtils.parseDate(dateText, "yyyy-MM-dd");
            Calendar currentCalendar = Calendar.getInstance(Locale.CHINA);
            currentCalendar.setTime(currentDate);
            builder.setSelectYear(currentCalendar.get(Calendar.YEAR));
            builder.setSelectMonth(currentCalendar.get(Calendar.MONTH));
            builder.setSelectDay(currentCalendar.get(Calendar.DAY_OF_MONTH));
            isSuccess = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @OnClick(R.id.rl_end_date)
    public void onClickEndDate(View view) {
        selectData(DateType.END_DATE.getType());
    }


    /**
     * 确定日期布局选择,及收起布局
     *
     * @param view
     */
    @OnClick(R.id.btn_date_confirm)
    public void onClickConfirmDateFilter(View view) {
        // Closes the date filter, shows the chosen range on its header and reloads with the
        // updated dates.
        mCurrentFilterType = FilterType.NONE;
        toggleDateSelect(false);
        displayDateRangeText();
        refreshAccountCheckingList(param);
        closeAllFilter();
    }

    /**
     * 重置日期布局选择
     *
     * @param view
     */
    @OnClick(R.id.btn_reset)
    public void onClickResetDateFilter(View view) {
        mCurrentFilterType = FilterType.NONE;
        toggleDateSelect(false);
        // Clearing both dates makes displayDateRangeText fall back to the plain header text and
        // blank the two date labels before reloading.
        param.startDate = null;
        param.endDate = null;
        displayDateRangeText();
        refreshAccountCheckingList(param);
        closeAllFilter();
    }

    /**
     * 显示日期的范围显示
     */
    private void displayDateRangeText() {
        // Reformats the stored yyyy-MM-dd values to MM.dd for the header. Only a start gives
        // "MM.dd", only an end gives "-MM.dd", and both give "MM.dd-MM.dd".
        String startDateText = param.startDate;
        String endDateText = param.endDate;
        try {
            StringBuilder dateBuilder = new StringBuilder();
            if (StringUtils.isNotEmpty(startDateText)) {
                startDateText = DateFormatUtils.format(DateUtils.parseDate(startDateText, "yyyy-MM-dd"), "MM.dd");
                dateBuilder.append(startDateText);
            }
            if (StringUtils.isNotEmpty(endDateText)) {
                endDateText = DateFormatUtils.format(DateUtils.parseDate(endDateText, "yyyy-MM-dd"), "MM.dd");
                dateBuilder.append("-");
                dateBuilder.append(endDateText);
            }
            // An empty builder means neither date is set, so the header and both date labels are
            // reset.
            if (StringUtils.isNotEmpty(dateBuilder)) {
                elDate.setText(dateBuilder);
            } else {
                elDate.setText("日期");
                tvStartDate.setText(null);
                tvEndDate.setText(null);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
//-------------------------货运部------------------------

    @OnClick(R.id.el_deliver)
    public void choseDeliver(View view) {
        // Same toggling as choseDate but for the delivery filter; the enum flags then expand the
        // delivery panel and collapse the date panel.
        if (mCurrentFilterType == FilterType.DELIVER) {
            mCurrentFilterType = FilterType.NONE;
            mIsFilterOpen = false;
        } else {
            mCurrentFilterType = FilterType.DELIVER;
            mIsFilterOpen = true;
        }
        // Passing the last chosen company before redrawing lets the list mark the current choice
        // each time it opens.
        companyAdapter.setChoseCompany(choseCompany);
        companyAdapter.notifyDataSetChanged();
        toggleDateSelect(mCurrentFilterType.isDateFilterOpen);
        toggleDeliverSelect(mCurrentFilterType.isDeliverFilterOpen);
    }


    /**
     * Always reloads through the presenter with the shared param, so the keyword, dates and
     * company all apply together.
     */
    private void refreshAccountCheckingList(AccountCheckingParam param) {
        presenter.refreshAccountChecking(param);
    }

    /**
     * 展示货运部数据
     *
     * @param companies
     */
    @Override
    public void displayDeliverCompanyList(List<AccountCheckingResponse.DeliverCompany> companies) {
        // Builds a fresh list with an extra first entry, id 0 and name "无" ("none"), ahead of the
        // server's companies. Picking it sets companyId to 0 through onEvent.
        AccountCheckingResponse.DeliverCompany company = new AccountCheckingResponse.DeliverCompany();
        List<AccountCheckingResponse.DeliverCompany> mCompanies = new ArrayList<>();
        company.setId(0);
        company.setName("无");
        mCompanies.add(company);
        mCompanies.addAll(companies);
        companyAdapter.setData(mCompanies);
    }

    /**
     * 选择出货运部时刷新数据
     *
     * @param event
     */
    public void onEvent(DeliverCompanyEvent event) {
        // Called by EventBus when a company is chosen; it stores the company, filters by its id,
        // reloads and closes the panels.
        choseCompany = event.company;
        param.companyId = choseCompany.getId();
        refreshAccountCheckingList(param);
        closeAllFilter();
    }

    /**
     * 刷新完成
     */
    @Override
    public void listViewRefreshComplete() {
        lvAccountList.onRefreshComplete();
    }

    /**
     * 显示货款对账数据
     *
     * @param sheetInfoList
     */
    @Override
    public void displayAccountCheckList(List<AccountCheckingResponse.AccountCheckingInfo> sheetInfoList) {
        // A null or empty result hides the list and shows the empty view instead; otherwise the
        // adapter receives the whole list.
        if (sheetInfoList == null || sheetInfoList.isEmpty()) {
            showEmptyPrompt();
        } else {
            hideEmptyPrompt();
            Logger.e("test,sheetInfoList.size:" + sheetInfoList.size());
            adapter.setData(sheetInfoList);
        }
    }

    /**
     * On the last page the load listener is removed and the footer detached, so no further
     * next-page requests occur. Otherwise both are restored; the count check keeps the footer from
     * being added twice.
     */
    @Override
    public void addFooterView(boolean isLastPage) {
        if (isLastPage) {
            lvAccountList.setonLoadListener(null);
            if (lvAccountList.getFooterViewsCount() > 0) {
                lvAccountList.removeFooterView(mLoadMoreView);
            }
        } else {
            lvAccountList.setonLoadListener(this);
            if (lvAccountList.getFooterViewsCount() == 0) {
                lvAccountList.addFooterView(mLoadMoreView);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh reloads page one with the current filters rather than appending.
        isLoad = false;
        refreshAccountCheckingList(param);
    }

    /**
     * Next-page state lives in the presenter; this only forwards the request.
     */
    @Override
    public void onLoad() {
        presenter.onLoadNext();
    }

    /**
     * Switches the footer to its loading state while the presenter fetches the next page.
     */
    @Override
    public void loadMoreView() {
        mLoadMoreProgressBar.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(R.string.foot_view_loading_text);
    }

    public void showEmptyPrompt() {
        lvAccountList.setVisibility(View.GONE);
        liEmptyViewRoot.setVisibility(View.VISIBLE);
    }

    private void hideEmptyPrompt() {
        lvAccountList.setVisibility(View.VISIBLE);
        liEmptyViewRoot.setVisibility(View.GONE);
    }

    //------------------------------内部类---------------------------
    private enum FilterType {
        /**
         * Each constant records which of the two panels should be open: DATE opens the date panel
         * only, DELIVER the delivery panel only, NONE neither.
         */
        DATE(true, false), DELIVER(false, true), NONE(false, false);
        private boolean isDateFilterOpen;
        private boolean isDeliverFilterOpen;

        FilterType(boolean isDateFilterOpen, boolean isDeliverFilterOpen) {
            this.isDateFilterOpen = isDateFilterOpen;
            this.isDeliverFilterOpen = isDeliverFilterOpen;
        }
    }

}
