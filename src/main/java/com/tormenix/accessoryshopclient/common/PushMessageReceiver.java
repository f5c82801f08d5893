/*
 * Handles a push broadcast by reading the JSON string under the "com.avos.avoscloud.Data" extra
 * and parsing it into a PushMessage. It then shows a notification with the message alert and a
 * sound chosen by its sound type. The tap action broadcasts to PushActionReceiver, and the sound
 * mapping is the same as in MiPushMessageReceiver.
 */
package com.tormenix.accessoryshopclient.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.avoscloud.leanchatlib.utils.CustomMessageType;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.google.gson.Gson;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.Domain.PushMessage;

public class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Created once in the constructor through initData and reused for every broadcast.
     */
    private Gson mGson;

    public PushMessageReceiver() {
        initData();
    }

    private void initData() {
        mGson = new Gson();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("onReceive() -- start");
        // A null intent or null extras ends the method with no notification. A missing data key
        // makes getString return null, which Gson turns into a null PushMessage that is skipped
        // below.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String jsonTemp = bundle.getString("com.avos.avoscloud.Data");
                Logger.e("onReceive() -- dataText is " + jsonTemp);
                PushMessage pushMessage = mGson.fromJson(jsonTemp, PushMessage.class);
                Logger.e("onReceive()--pushMessage is " + pushMessage);
                if (pushMessage != null) {
                    // For example, a type equal to ONLINE_PAY or OFFLLINE_PAY plays pay_order. A
                    // type matching none of the six constants plays new_inquiry, the same sound as
                    // NEW_INQUIRY.
                    int messageType = pushMessage.getSoundType();
                    Logger.e("onReceive() -- messageType is " + messageType);
                    if (messageType == CustomMessageType.NEW_INQUIRY.getType()) { //收到新的询价单
                        sendNotification(context, "示例应用", pushMessage.getAlert(), R.raw.new_inquiry);
                    } else if (messageType == CustomMessageType.NEW_OFFER.getType()) { //收到新的报价单
                        sendNotification(context, "示例应用", pushMessage.getAlert(), R.raw.new_offer);
                    } else if(messageType == CustomMessageType.ONLINE_PAY.getType()) {//线上支付
                        sendNotification(context, "示例应用", pushMessage.getAlert(), R.raw.pay_order);
                    } else if(messageType == CustomMessageType.OFFLLINE_PAY.getType()) {//线下支付
                        sendNotification(context, "示例应用", pushMessage.getAlert(), R.raw.pay_order);
                    } else if(messageType == CustomMessageType.DIRECT_ORDER.getType()) {//收到一张新的直接下单
                        sendNotification(context, "示例应用", pushMessage.getAlert(), R.raw.new_direct_order);
                    } else if(messageType == CustomMessageType.SPECIAL_ATTENTION_SERIES.getType()) {//收到一张新的特别关注品线
                        sendNotification(context, "示例应用", pushMessage.getAlert(), R.raw.special_attention_series);
                    } else {
                        sendNotification(context, "示例应用", pushMessage.getAlert(), R.raw.new_inquiry);
                    }
                }
            }
        }
    }




    /**
     * Uses the same fixed first argument 2 and the same PushActionReceiver tap target as
     * MiPushMessageReceiver's sendNotification.
     */
    private void sendNotification(Context context, String title, String content, int sound) {
        Logger.e("test,sendNotification");
        Intent actionIntent = new Intent(context, PushActionReceiver.class);
        NotificationUtils.showNotification(2, context,
                title, content, sound, actionIntent);
    }

}
