/*
 * Loads and shows the tracking log of one appointment order, identified by the number passed to
 * newInstance. The adapter is created in onCreate. The views are bound and wired, and the fragment
 * registered on EventBus, in onCreateView. A load starts on swipe-to-refresh or when a
 * RequestAppointmentSheetLogEvent arrives. Each load first makes sure a logged-in user with a
 * token exists, refreshing the token and retrying if not. It then asks the service for the order
 * detail. The response listener copies the order's log entries into mLogList, hands them to the
 * adapter, and switches between the list and the empty-state text.
 */
package com.tormenix.accessoryshopclient.appointment.detail;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.RequestAppointmentSheetLogEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.AppointmentSheetOrder;
import com.tormenix.briviviaClient.Domain.LogData;
import com.tormenix.briviviaClient.Domain.LogInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.AppointmentOrderResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Use the {@link AppointmentLogFragment#newInstance} factory method to
 * create an instance of this fragment.
 * <p/>
 * 预约单追踪fragment
 */
public class AppointmentLogFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_THIRD_PARTY_NO = "third_party_no";

    // 预约单编号
    private String mThirdPartNo;

    private String mParam1;
    private String mParam2;

    /**
     * Shared by every load path. It is cleared before each request and filled only by a successful
     * response.
     */
    private final ArrayList<LogData> mLogList = new ArrayList<>();

    /**
     * Created in onCreate, before any view exists, so initView can attach it as soon as the
     * RecyclerView is bound.
     */
    private AppointmentLogListAdapter mListAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    @Bind(R.id.rv_log_list)
    RecyclerView mRvLogList;

    @Bind(R.id.srl_log_list)
    SwipeRefreshLayout mSrlLogList;

    @Bind(R.id.tv_empty_log_list)
    TextView mTvEmptyLogList;

    /**
     * Stores the order number in the arguments bundle, where initData reads it back.
     */
    public static AppointmentLogFragment newInstance(String thirdPartNo) {
        AppointmentLogFragment fragment = new AppointmentLogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_THIRD_PARTY_NO, thirdPartNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.e("onCreate() -- start");
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the order number and adapter are ready when the views are
        // wired.
        initData();
    }

    private void initData() {

        if (getArguments() != null) {
            mThirdPartNo = getArguments().getString(ARG_THIRD_PARTY_NO);
        }

        mLogList.clear();

        Activity activity = getActivity();

        Logger.e("initData() -- activity is " + activity);

        mListAdapter = new AppointmentLogListAdapter(getActivity());
    }

    /**
     * Requires the ButterKnife fields to be bound. Calling it before bind would dereference null
     * views.
     */
    private void initView() {

        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        mRvLogList.setLayoutManager(mLinearLayoutManager);

        mRvLogList.setAdapter(mListAdapter);

        mSrlLogList.setColorSchemeResources(R.color.orange_main);

        mSrlLogList.setOnRefreshListener(this);

        // Converts 24 dip to pixels for the spinner's end offset. On a screen with density 2.0,
        // for example, this gives 48 pixels.
        mSrlLogList.setProgressViewOffset(false,
                0, (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                24,
                                getResources().getDisplayMetrics()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.e("onCreateView() -- start");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_appointment_log, container, false);
        ButterKnife.bind(this, view);

        initView();

        // Registration here is paired with unregister in onDestroyView. Events are only received
        // while the view exists.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        mLogList.clear();
        requestGetAppointOrderDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only empties the backing list. No request is started and the adapter is not notified
        // here.
        mLogList.clear();
    }

    private void showLoading() {
        // The refresh layout is null after onDestroyView, so a late response must not touch it.
        if (mSrlLogList == null) {
            return;
        }
        mSrlLogList.setRefreshing(true);
    }

    private void cancelLoading() {
        if (mSrlLogList == null) {
            return;
        }
        mSrlLogList.setRefreshing(false);
    }

    /**
     * Without a cached login user, this refreshes the token and calls itself again once the
     * refresh succeeds. Otherwise it shows the spinner, empties the list so entries are not
     * appended twice, and requests the detail with the cached token.
     */
    private void requestGetAppointOrderDetail() {

        if (BriviviaCache.getsLoginUser() == null) {

            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    // 重新调用接口
                    requestGetAppointOrderDetail();
                }
            });

        } else {
            showLoading();

            mLogList.clear();

            accessoryShopClientServiceAdapter.requestGetAppointmentOrderDetail(
                    BriviviaCache.getsLoginUser().getToken(),
                    mThirdPartNo, new GetAppointmentOrderDetailListener());
        }
    }

    /**
     * Any RequestAppointmentSheetLogEvent posted while the fragment is registered triggers a
     * reload of the log.
     */
    public void onEvent(RequestAppointmentSheetLogEvent event) {
        requestGetAppointOrderDetail();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private class GetAppointmentOrderDetailListener implements ControllerListener<AppointmentOrderResponse> {

        @Override
        public void succeed(AppointmentOrderResponse appointmentOrderResponse) {
            // 取消loading
            cancelLoading();
            // Cancels the spinner first, then stops if the views were unbound during the request.
            if (mRvLogList == null || mTvEmptyLogList == null) {
                return;
            }
            AppointmentSheetOrder sheetOrder = null;

            LogInfo logInfo = null;

            // Only a non-null response, order and log info change the views. If any of them is
            // null, the previous visibility stays as it was. An empty or null entry list shows the
            // empty-state text and hides the list.
            if (appointmentOrderResponse != null) {
                sheetOrder = appointmentOrderResponse.getAppointmentSheetOrder();

                if (sheetOrder != null) {
                    logInfo = sheetOrder.getLogInfo();
                    if (logInfo != null) {
                        List<LogData> logData = logInfo.getData();
                        if (logData != null && !logData.isEmpty()) {
                            mLogList.addAll(logData);

                            mTvEmptyLogList.setVisibility(View.GONE);
                            mRvLogList.setVisibility(View.VISIBLE);

                            mListAdapter.setData(mLogList);
                        } else {
                            mTvEmptyLogList.setVisibility(View.VISIBLE);
                            mRvLogList.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        @Override
        public void fail(int errorCode, String errorMessage, AppointmentOrderResponse response) {
            cancelLoading();
            // Prefers the server's message. When that message is empty or null, a fixed failure
            // text is shown.
            if (StringUtils.isNotEmpty(errorMessage)) {
                showMessageByToast(errorMessage);
            } else {
                showMessageByToast("获取预约单跟踪信息失败");
            }
        }

        @Override
        public void accessTokenExpire(AppointmentOrderResponse response) {

        }

        @Override
        public void clientTokenExpire(AppointmentOrderResponse response) {
            // Refreshes the client token and then repeats the whole request. The retry shows the
            // spinner again itself.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetAppointOrderDetail();
                }
            });
        }

        @Override
        public void occurException(Throwable exception) {
            // The same fixed failure text as fail is used when no server message is available.
            cancelLoading();
            showMessageByToast("获取预约单跟踪信息失败");
        }
    }
}
