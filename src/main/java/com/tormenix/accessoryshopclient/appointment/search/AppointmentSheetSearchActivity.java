/*
 * Runs a search screen for appointment sheets in which a keyword box, a date range panel and a
 * settlement status panel all edit one shared GetAppointmentListParam. Keyword edits, status taps,
 * date confirm or reset, and pull-to-refresh each pass that param to
 * presenter.refreshAppointmentList. The presenter answers through the view methods at the end,
 * which toggle the loading view, fill the adapter through showAppointmentSheet and add or remove a
 * load-more footer through addFooterView. The two filter panels are mutually exclusive, tracked by
 * filterType, and hideAllView closes both. A menu icon starts an export through the presenter,
 * which can ask for mail setup through gotoBindEmail.
 */
package com.tormenix.accessoryshopclient.appointment.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.utils.SoftInputUtils;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.AppointmentListAdapter;
import com.tormenix.accessoryshopclient.base.BaseActivity;
import com.tormenix.accessoryshopclient.user.mailBox.SetEmailAccountActivity;
import com.tormenix.accessoryshopclient.widget.ExpandableLayout;
import com.tormenix.accessoryshopclient.widget.popupWindow.EMailAccountPopupWindow;
import com.tormenix.accessoryshopclient.widget.popupWindow.UnBindEMailAccountPopupWindow;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.Domain.status.DateType;
import com.tormenix.briviviaClient.param.GetAppointmentListParam;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class AppointmentSheetSearchActivity extends BaseActivity implements
        IAppointmentSheetSearchContract.IAppointmentSheetSearchView,
        PullToRefreshListView.OnLoadListener, PullToRefreshListView.OnRefreshListener {
    private static final int PAGE_SIZE = 20;
    private ProgressBar mLoadMoreProgressBar;
    private TextView mLoadMoreTextView;
    /**
     * Footer row shown at the end of the list while more pages remain. It is inflated once in
     * initView and reused by addFooterView.
     */
    private View mLoadMoreView;
    private AppointmentListAdapter adapter;
    private List<AppointmentSheetInfo> sheetInfoList = new ArrayList<>();
    /**
     * Which filter panel is open. It starts at NONE and changes only in choseDate, choseStatus and
     * hideAllView.
     */
    private FilterType filterType = FilterType.NONE;
    /**
     * Single query object shared by every filter. Values from earlier selections stay in it, so a
     * chosen status or date range also applies to later keyword searches until its own handler
     * changes it.
     */
    private GetAppointmentListParam param;

    /**
     * Maps each panel state to the panels that should be visible. At most one flag is true, so
     * opening one panel always closes the other.
     */
    private enum FilterType {
        DATE(true, false), STATUS(false, true), NONE(false, false);
        private boolean isDateShow;
        private boolean isStatusShow;

        FilterType(boolean isDateShow, boolean isStatusShow) {
            this.isDateShow = isDateShow;
            this.isStatusShow = isStatusShow;
        }
    }

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.iv_more) ImageView ivMore;
    @Bind(R.id.et_search) EditText etSearch;
    @Bind(R.id.lv_search) PullToRefreshListView lvSearch;
    @Bind(R.id.spin_kit) SpinKitView spinKit;
    @Bind(R.id.li_loading) LinearLayout liLoading;
    @Bind(R.id.li_loading_view) LinearLayout liLoadingView;
    @Bind(R.id.tv_empty) TextView tvEmpty;
    @Bind(R.id.li_empty) LinearLayout liEmpty;
    @Bind(R.id.el_date) ExpandableLayout elDate;
    @Bind(R.id.el_status) ExpandableLayout elStatus;
    @Bind(R.id.view_shade_date) View viewShadeDate;
    @Bind(R.id.iv_arrow_1) ImageView ivArrow1;
    @Bind(R.id.tv_start_date) TextView tvStartDate;
    @Bind(R.id.rl_start_date) RelativeLayout rlStartDate;
    @Bind(R.id.iv_arrow_2) ImageView ivArrow2;
    @Bind(R.id.tv_end_date) TextView tvEndDate;
    @Bind(R.id.rl_end_date) RelativeLayout rlEndDate;
    @Bind(R.id.tv_date_reset) TextView tvDateReset;
    @Bind(R.id.tv_date_confirm) TextView tvDateConfirm;
    @Bind(R.id.li_date_select_root) LinearLayout liDateSelectRoot;
    @Bind(R.id.view_shade_status) View viewShadeStatus;
    @Bind(R.id.tv_all_sheet) TextView tvAllSheet;
    @Bind(R.id.tv_un_settle) TextView tvUnSettle;
    @Bind(R.id.tv_already_settle) TextView tvAlreadySettle;
    @Bind(R.id.li_status_select_root) LinearLayout liStatusSelectRoot;

    /**
     * Created in initData. onCreate's first refresh and every later handler use it.
     */
    private IAppointmentSheetSearchContract.IAppointmentSheetSearchPresenter presenter;
    /**
     * Trimmed text of the search box, updated on every edit.
     */
    private String keyword;

    /**
     * Order matters here. initData must create the presenter, adapter and param before initView
     * attaches them to views, and ButterKnife.bind must run after setContentView and before
     * initView, which uses the bound fields. The first refresh then runs with an empty keyword.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_appointment_sheet_search);
        ButterKnife.bind(this);
        initView();
        presenter.refreshAppointmentList(param);
    }

    /**
     * param.keyword starts as an empty string rather than null, the same value afterTextChanged
     * sends when the box is cleared.
     */
    private void initData() {
        presenter = new AppointmentSheetSearchPresenter(this);
        adapter = new AppointmentListAdapter(this);
        param = new GetAppointmentListParam();
        param.keyword = "";
        keyword ="";
    }

    private void initView() {
        tvTitle.setText("预约单查询");
        hideLoading();
        lvSearch.setonRefreshListener(this);
        lvSearch.setonLoadListener(this);
        lvSearch.setEmptyView(liEmpty);
        tvEmpty.setText("暂无搜索结果");
        lvSearch.setAdapter(adapter);
        // The footer is inflated without a parent so that it can be added to and removed from the
        // list later. Tapping it requests the next page through onLoad, the same path the list's
        // load listener uses.
        mLoadMoreView = getLayoutInflater().inflate(R.layout.load_more_list_footer_view, null);
        mLoadMoreProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mLoadMoreTextView = (TextView) mLoadMoreView.findViewById(R.id.foot_message);
        mLoadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onLoad();
            }
        });

        etSearch.setFocusable(true);
        if (etSearch != null) SoftInputUtils.showSoftInput(this, etSearch);
        SoftInputUtils.hideSoftInput(etSearch);

        // Only afterTextChanged does work. Each edit, including each typed character, trims the
        // text and starts a new refreshAppointmentList call with no delay between keystrokes.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                if(StringUtils.isNotEmpty(keyword)){
                    param.keyword = keyword;
                }else {
                    param.keyword = "";
                }
                // The adapter receives the same trimmed keyword, an empty string when the box is
                // blank.
                adapter.setQuery(keyword);
                presenter.refreshAppointmentList(param);
            }
        });

        // The list calls hide() through this listener to close the keyboard for the search box.
        lvSearch.setHideListener(new PullToRefreshListView.HideSoftInputListener() {
            @Override public void hide() {
                SoftInputUtils.hideSoftInput(AppointmentSheetSearchActivity.this, etSearch);
            }
        });

        elDate.setText("日期");
        elStatus.setText("状态");

        // The all-sheets option starts highlighted and the other two gray, the same colors that
        // choseAllSheet applies.
        tvAllSheet.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.orange_main));
        tvUnSettle.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.gray_text));
        tvAlreadySettle.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.gray_text));
    }

    /**
     * Opens the export popup anchored to the tapped icon. Its export action dismisses the popup
     * before calling presenter.export.
     */
    @OnClick(R.id.iv_more) public void moreOperation(View view) {
        final EMailAccountPopupWindow  popupWindow= new EMailAccountPopupWindow(this);
        popupWindow.export(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
                presenter.export();
            }
        });
        popupWindow.show(view);
    }

    /**
     * Called by the presenter with the prompt text to show. Confirm opens SetEmailAccountActivity
     * with a title extra and is_dredge_email set to false, and cancel only dismisses. The popup is
     * anchored to ivMore because no clicked view is passed in.
     */
    @Override public void gotoBindEmail(String text) {
        final UnBindEMailAccountPopupWindow popupWindow = new UnBindEMailAccountPopupWindow(this);
        popupWindow.promptText(text);
        popupWindow.cancel(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupWindow.dismiss();
            }
        });

        popupWindow.confirm(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(AppointmentSheetSearchActivity.this, SetEmailAccountActivity.class);
                intent.putExtra("dredge_mail_title", "开通邮箱账户");
                intent.putExtra("is_dredge_email", false);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(ivMore);
    }

    /**
     * Toggles the date panel. A tap while it is open closes it; from NONE or STATUS it opens the
     * date panel. Both panels are redrawn from the new filterType's flags, so an open status panel
     * closes at the same time.
     */
    @OnClick(R.id.el_date) public void choseDate(View view) {
        if (filterType == FilterType.DATE) {
            filterType = FilterType.NONE;
        } else {
            filterType = FilterType.DATE;
        }
        displayDate(filterType.isDateShow);
        displayStatus(filterType.isStatusShow);
    }

    @OnClick(R.id.view_shade_date) public void hideDateShadeView(View view) {
        hideAllView();
    }

    @OnClick(R.id.rl_start_date) public void choseStartDate(View view) {
        selectData(DateType.START_DATE.getType());
    }

    /**
     * Builds a picker for either bound of the range, with years limited to 2000 through the
     * current year. The picked value is written to param and shown in the row, but no search runs
     * until dateConfirm.
     */
    private void selectData(final String dateType) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        builder.setMaxYear(year);
        builder.setMinYear(2000);
        boolean isSuccess = false;
        // Preselects the stored bound when it parses. A dateType matching neither constant leaves
        // isSuccess false, so the default selection below applies.
        if (dateType.equals(DateType.START_DATE.getType())) {
            isSuccess = initDatePicker(param.startDate,builder);
        } else if (dateType.equals(DateType.END_DATE.getType())) {
            isSuccess = initDatePicker(param.endDate,builder);
        }
        if (!isSuccess) {
            // No valid stored date: default to today, or yesterday for the start date
            Calendar calendar2 = Calendar.getInstance(Locale.CHINA);
            Date date = calendar2.getTime();
            if (dateType.equals(DateType.START_DATE.getType())){
                date = DateUtils.addDays(date, -1);
            }
            calendar2.setTime(date);
            builder.setSelectYear(calendar2.get(Calendar.YEAR));
            builder.setSelectMonth(calendar2.get(Calendar.MONTH));
            builder.setSelectDay(calendar2.get(Calendar.DAY_OF_MONTH));
        }

        // The code treats dates[1] as a 1-based month, so a reported 5 becomes Calendar.MONTH 4.
        // The fields are set on a calendar taken from the current moment, but only the yyyy-MM-dd
        // part is stored in param.
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            public void onDateSelected(int dates[]) {

                int year = dates[0];
                int month = dates[1];
                int day = dates[2];
                Calendar selectCalendar = Calendar.getInstance(Locale.CHINA);
                selectCalendar.set(Calendar.YEAR, year);
                selectCalendar.set(Calendar.MONTH, month - 1);
                selectCalendar.set(Calendar.DAY_OF_MONTH, day);

                if (dateType.equals(DateType.START_DATE.getType())) {
                    param.startDate = DateFormatUtils.format(selectCalendar, "yyyy-MM-dd");
                    tvStartDate.setText(param.startDate);
                } else if (dateType.equals(DateType.END_DATE.getType())) {
                    param.endDate = DateFormatUtils.format(selectCalendar, "yyyy-MM-dd");
                    tvEndDate.setText(param.endDate);
                }
            }

            public void onCancel() {
            }
        });
        DatePickerDialog dialog = builder.create();
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Returns true only when dateString is non-empty and parses as yyyy-MM-dd, in which case the
     * builder's selection is set to that day. Null, empty or unparsable strings return false so
     * that the caller applies its default; a parse error is only printed.
     */
    private  boolean initDatePicker(String dateString,DatePickerDialog.Builder builder){
        boolean isSuccess = false;
        if (StringUtils.isEmpty(dateString)){
            return isSuccess;
        }
        try {
            Date date = DateUtils.parseDate(dateString, "yyyy-MM-dd");
            Calendar selectCalendar = Calendar.getInstance(Locale.CHINA);
            selectCalendar.setTime(date);
            builder.setSelectYear(selectCalendar.get(Calendar.YEAR));
            builder.setSelectMonth(selectCalendar.get(Calendar.MONTH));
            builder.setSelectDay(selectCalendar.get(Calendar.DAY_OF_MONTH));
            isSuccess = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    @OnClick(R.id.rl_end_date) public void choseEndDate(View view) {
        selectData(DateType.END_DATE.getType());
    }

    /**
     * Clears both bounds, so displayDateRangeText restores the default label and empties the start
     * and end texts. The list then reloads without a date filter.
     */
    @OnClick(R.id.tv_date_reset) public void dateReset(View view) {
        hideAllView();
        param.startDate = null;
        param.endDate = null;
        displayDateRangeText();
        presenter.refreshAppointmentList(param);
    }

    /**
     * Applies whatever bounds were picked since the panel opened. If nothing was picked, it still
     * reloads with the current param.
     */
    @OnClick(R.id.tv_date_confirm) public void dateConfirm(View view) {
        hideAllView();
        displayDateRangeText();
        presenter.refreshAppointmentList(param);
    }

    /**
     * Builds the header label from param: a start date alone gives "MM.dd", an end date alone
     * gives "-MM.dd", and both give "MM.dd-MM.dd". With neither set, the label falls back to its
     * default text and the row texts are cleared. A parse error stops the method and leaves the
     * label unchanged.
     */
    private void displayDateRangeText() {
        String startDateSring = param.startDate;
        String endDateSring = param.endDate;
        try {
            StringBuilder builder = new StringBuilder();
            if (StringUtils.isNotEmpty(startDateSring)) {
                Date date1 = DateUtils.parseDate(startDateSring, "yyyy-MM-dd");
                startDateSring = DateFormatUtils.format(date1, "MM.dd");
                builder.append(startDateSring);
            }
            if (StringUtils.isNotEmpty(endDateSring)) {
                Date date2 = DateUtils.parseDate(endDateSring, "yyyy-MM-dd");
                endDateSring = DateFormatUtils.format(date2, "MM.dd");
                builder.append("-");
                builder.append(endDateSring);
            }
            if (StringUtils.isNotEmpty(builder)) {
                elDate.setText(builder);
            } else {
                elDate.setText("日期");
                tvStartDate.setText(null);
                tvEndDate.setText(null);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors choseDate for the status panel. Tapping while it is open closes it; otherwise the
     * status panel opens and the date panel closes.
     */
    @OnClick(R.id.el_status) public void choseStatus(View view) {
        if (filterType == FilterType.STATUS) {
            filterType = FilterType.NONE;
        } else {
            filterType = FilterType.STATUS;
        }
        displayDate(filterType.isDateShow);
        displayStatus(filterType.isStatusShow);
    }

    @OnClick(R.id.view_shade_status) public void hideStatusShadeView(View view) {
        hideAllView();
    }

    /**
     * isSettled is sent as an empty string for all sheets, "false" for unsettled and "true" for
     * settled. Unlike the date filter, a status tap reloads the list at once, then recolors the
     * options and closes the panel.
     */
    @OnClick(R.id.tv_all_sheet) public void choseAllSheet(View view) {
        param.isSettled = "";
        presenter.refreshAppointmentList(param);
        tvAllSheet.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.orange_main));
        tvUnSettle.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.gray_text));
        tvAlreadySettle.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.gray_text));
        hideAllView();
    }

    /**
     * Each status handler recolors all three options, so exactly one of them stays orange.
     */
    @OnClick(R.id.tv_un_settle) public void choseUnSettleSheet(View view) {
        param.isSettled = "false";
        presenter.refreshAppointmentList(param);
        tvUnSettle.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.orange_main));
        tvAllSheet.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.gray_text));
        tvAlreadySettle.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.gray_text));
        hideAllView();
    }

    @OnClick(R.id.tv_already_settle) public void choseAlreadySettleSheet(View view) {
        param.isSettled = "true";
        presenter.refreshAppointmentList(param);
        tvAlreadySettle.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.orange_main));
        tvUnSettle.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.gray_text));
        tvAllSheet.setTextColor(AppointmentSheetSearchActivity.this.getResources()
                .getColor(R.color.gray_text));
        hideAllView();
    }

    /**
     * Callers pass filterType.isDateShow. The header expansion, the panel and its shade are
     * switched together so they cannot get out of step.
     */
    private void displayDate(boolean isStatusShow) {
        if (isStatusShow) {
            elDate.expandView();
            liDateSelectRoot.setVisibility(View.VISIBLE);
            viewShadeDate.setVisibility(View.VISIBLE);
        } else {
            elDate.collapseView();
            liDateSelectRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    /**
     * Callers pass filterType.isStatusShow, and the header, panel and shade are switched together
     * as in displayDate.
     */
    private void displayStatus(boolean isSortShow) {
        if (isSortShow) {
            elStatus.expandView();
            liStatusSelectRoot.setVisibility(View.VISIBLE);
            viewShadeStatus.setVisibility(View.VISIBLE);
        } else {
            elStatus.collapseView();
            liStatusSelectRoot.setVisibility(View.GONE);
            viewShadeStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Also resets filterType to NONE, so the next header tap opens its panel instead of toggling
     * from a state that is no longer shown.
     */
    private void hideAllView() {
        filterType = FilterType.NONE;
        elDate.collapseView();
        liDateSelectRoot.setVisibility(View.GONE);
        viewShadeDate.setVisibility(View.GONE);

        elStatus.collapseView();
        liStatusSelectRoot.setVisibility(View.GONE);
        viewShadeStatus.setVisibility(View.GONE);
    }

    /**
     * Lets the presenter check how many footers the list currently has.
     */
    @Override public int getFooterViewCount() {
        return lvSearch.getFooterViewsCount();
    }

    /**
     * Switches the footer to its loading state with a visible spinner and the loading text.
     */
    @Override public void showLoadNextPageView() {
        mLoadMoreProgressBar.setVisibility(View.VISIBLE);
        mLoadMoreTextView.setText(R.string.foot_view_loading_text);
    }

    /**
     * A null or empty result clears the adapter and hides the list. A non-empty result makes the
     * list visible again, which matters after an earlier search that found nothing.
     */
    @Override public void showAppointmentSheet(List<AppointmentSheetInfo> sheetInfoList) {
        if (sheetInfoList == null || sheetInfoList.isEmpty()) {
            adapter.setData(null);
            lvSearch.setVisibility(View.GONE);
            tvEmpty.setText("暂无搜索结果");
        } else {
            adapter.setData(sheetInfoList);
            lvSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the presenter to set up paging. On the last page the load listener is detached and
     * the footer removed, so no further page is requested. Otherwise the listener is reattached
     * and the footer is added only when the list has no footer, which keeps it from being added
     * twice. Both branches are skipped while the activity is finishing.
     */
    @Override public void addFooterView(boolean isLastPage) {
        if (isLastPage) {
            if (!isFinishing()) {
                lvSearch.setonLoadListener(null);
                if (lvSearch.getFooterViewsCount() > 0) {
                    lvSearch.removeFooterView(mLoadMoreView);
                }
            }

        } else {
            if (!isFinishing()) {
                lvSearch.setonLoadListener(this);
                if (lvSearch.getFooterViewsCount() == 0) {
                    lvSearch.addFooterView(mLoadMoreView);
                }
            }
        }
    }

    /**
     * Pull-to-refresh reloads with the current param, so every active filter and the keyword are
     * kept.
     */
    @Override public void onRefresh() {
        presenter.refreshAppointmentList(param);
    }

    /**
     * Next-page requests come from the list's load listener or a footer tap and go to
     * presenter.onLoad without the param.
     */
    @Override public void onLoad() {
        presenter.onLoad();
    }

    private void showEmptyList() {
        sheetInfoList.clear();
        adapter.setData(sheetInfoList);
        tvEmpty.setText("暂无搜索结果");

    }

    /**
     * The isFinishing guard stops late presenter callbacks from changing views of a screen that is
     * closing.
     */
    @Override public void showLoading() {
        if (!isFinishing()) {
            liLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also ends the list's pull-to-refresh state. initView calls it so the screen starts with the
     * loading view hidden.
     */
    @Override public void hideLoading() {
        if (!isFinishing()) {
            liLoadingView.setVisibility(View.GONE);
            lvSearch.onRefreshComplete();
        }
    }

    /**
     * Gives the presenter a Context through the view interface.
     */
    @Override public Context getContext() {
        return this;
    }
}
