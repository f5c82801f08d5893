/*
 * Base fragment that offers the same toast, loading-dialog and phone-call helpers as BaseActivity,
 * but tied to the fragment lifecycle. mIsBind is true from onCreateView until onDestroyView, and
 * Preference is initialised when the view is created. The LoadingBuilder is created only in
 * onActivityCreated, so the dialog helpers check that it exists. Toasts show only while the
 * fragment is added, and the pause, resume, hidden and visibility callbacks are forwarded to
 * VdsAgent after the superclass runs.
 */
package com.tormenix.accessoryshopclient.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.LoadingBuilder;
import com.brivivia.library.utils.DialogUtils;
import com.brivivia.library.utils.Preference;
import com.tormenix.briviviaClient.Domain.UserInfo;

import org.apache.commons.lang3.StringUtils;

@Instrumented
public abstract class BaseFragment extends Fragment implements IMessageView {

    /**
     * fragment 是否绑定
     */
    protected boolean mIsBind;
    /**
     * Stays null until onActivityCreated runs with the fragment added; showLoadingDialog and
     * dismissLoadingDialog check this before use.
     */
    protected LoadingBuilder mLoadingBuilder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the view exists, so subclasses can check it to tell whether a view is bound.
        mIsBind = true;

        Preference.init(getActivity());

        // Fragment's default onCreateView returns null, so subclasses with a UI override this and
        // call super to get the flag and Preference set.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guards getActivity, which is only available while the fragment is attached.
        if(isAdded()){
            mLoadingBuilder = new LoadingBuilder(getActivity());
        }
    }

    @Override
    public void showToastMessage(String message, boolean isLong) {

        // StringUtils.isEmpty covers both null and "", replacing either with the default error
        // text.
        if (StringUtils.isEmpty(message)) {
            message = "请求错误";
        }
        // Toasts need the host activity as context, so nothing is shown when the fragment is not
        // added.
        if (isAdded()) {
            if (isLong) {
                Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
                VdsAgent.showToast(toast);
            } else {
                Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
            }
        }

    }

    @Override
    public void showToastMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            message = "请求错误";
        }
        if (isAdded()) {
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Both checks are needed: the fragment may be added before onActivityCreated has created
        // the builder.
        if (isAdded() && mLoadingBuilder != null) {
            mLoadingBuilder.showLoadingDialog(true);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (isAdded() && mLoadingBuilder != null) {
            mLoadingBuilder.endLoadingDialog();
        }

    }

    /**
     * Same chooser, confirm and ACTION_CALL flow as in BaseActivity, using the host activity for
     * the dialogs.
     */
    protected void requestCallFromLocalPhone(final UserInfo userInfo) {

        String[] optionArray = {"拨打自带电话"};
        DialogUtils.showSelectDialog(getActivity(), optionArray, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (which == 0) {

                    DialogUtils.showDoubleChoseDialog(getActivity(), "确定拨打电话", "您要拨打的电话是："
                                    + userInfo.getMobile(), "取消拨打", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    dialog.dismiss();
                                }
                            }, "确定拨打", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    // 自带电话拨打
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userInfo.getMobile()));
                                    // Fragment.startActivity launches through the host activity.
                                    startActivity(intent);
                                }
                            }, true);
                }

            }
        });
    }

    /**
     * Skips the chooser and goes straight to the confirm dialog before dialling.
     */
    protected void requestLocalPhone(final UserInfo userInfo) {

        DialogUtils.showDoubleChoseDialog(getActivity(), "确定拨打电话", "您要拨打的电话是："
                        + userInfo.getMobile(), "取消拨打", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }, "确定拨打", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // 自带电话拨打
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + userInfo.getMobile()));
                        startActivity(intent);
                    }
                }, true);
    }

    /**
     * Only delegates; no fragment state is saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView, so the flag is already false while the view is torn
        // down.
        mIsBind = false;
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override calls super first and then passes the same arguments to
        // VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
