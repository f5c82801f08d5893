package com.tormenix.accessoryshopclient.appointment.create;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.event.CustomServiceTargetEvent;
import com.tormenix.briviviaClient.Domain.Company;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

/**
 * 收货单位 tab: the user types in a receiver that is not a system merchant. 确定 posts it as a
 * CustomServiceTargetEvent with a Company of id 0, which the activity returns. The form starts
 * with the receiver typed in last time, if any.
 */
public class ReceiveOrganizationFragment extends BaseFragment {
    private EditText mEtReceiverName;
    private EditText mEtReceiverPhone;
    private EditText mEtReceiverAddress;

    /**
     * The tab is made with no values (null, null); the prefill comes from the activity.
     */
    public static ReceiveOrganizationFragment newInstance(String param1, String param2) {
        return new ReceiveOrganizationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_organization, container, false);
        mEtReceiverName = (EditText) view.findViewById(R.id.et_receiver_name);
        mEtReceiverPhone = (EditText) view.findViewById(R.id.et_receiver_phone);
        mEtReceiverAddress = (EditText) view.findViewById(R.id.et_receiver_address);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        Company customServiceShop = ((ReceiverInfomationActivity) getActivity()).getmCustomServiceShop();
        if (customServiceShop != null) {
            mEtReceiverName.setText(customServiceShop.getName());
            mEtReceiverPhone.setText(customServiceShop.getContactNumber());
            mEtReceiverAddress.setText(customServiceShop.getAddress());
        }
        return view;
    }

    /**
     * Name and phone are required; the address may stay empty.
     */
    private void confirm() {
        String name = StringUtils.trimToEmpty(mEtReceiverName.getText().toString());
        String phone = StringUtils.trimToEmpty(mEtReceiverPhone.getText().toString());
        if (StringUtils.isEmpty(name)) {
            showMessageByToast("请填写收货单位名称");
        } else if (StringUtils.isEmpty(phone)) {
            showMessageByToast("请填写联系电话");
        } else {
            Company customShop = new Company();
            customShop.setName(name);
            customShop.setContactNumber(phone);
            customShop.setAddress(StringUtils.trimToEmpty(mEtReceiverAddress.getText().toString()));
            CustomServiceTargetEvent event = new CustomServiceTargetEvent();
            event.customShop = customShop;
            EventBus.getDefault().post(event);
        }
    }
}
