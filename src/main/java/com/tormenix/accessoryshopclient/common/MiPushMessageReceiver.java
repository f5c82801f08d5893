/*
 * Reacts to push SDK callbacks, and of these only a notification arrival does any work. The
 * message content is parsed as JSON into a PushMessage, its sound type picks a raw sound resource,
 * and sendNotification shows the alert text with that sound. Tapping the notification broadcasts
 * to PushActionReceiver. The sound mapping is the same as in PushMessageReceiver, which takes its
 * data from an intent extra instead.
 */
package com.tormenix.accessoryshopclient.common;

import android.content.Context;
import android.content.Intent;

import com.avoscloud.leanchatlib.utils.CustomMessageType;
import com.avoscloud.leanchatlib.utils.NotificationUtils;
import com.google.gson.Gson;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.Domain.PushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class MiPushMessageReceiver extends com.xiaomi.mipush.sdk.PushMessageReceiver {
    /**
     * One Gson instance per receiver object, reused for every arriving message.
     */
    private Gson mGson = new Gson();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        /**
         * 暂时不处理
         */
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageArrived(Context context,
                                             MiPushMessage message) {
        Logger.e("onNotificationMessageArrived() -- start");
        Logger.e("onNotificationMessageArrived() -- message is " + message);
        if (message != null) {
            String description = message.getDescription();
            String title = message.getTitle();
            String content = message.getContent();
            // Gson returns null for null or empty content, and the check below then skips the
            // message. Malformed JSON makes fromJson throw JsonSyntaxException out of this
            // callback.
            PushMessage pushMessage = mGson.fromJson(content, PushMessage.class);
            Logger.e("onReceive()--pushMessage is " + pushMessage);
            if (pushMessage != null) {
                int messageType = pushMessage.getSoundType();
                Logger.e("onReceive() -- messageType is " + messageType);
                // Each known type gets its own sound, except that online and offline payment share
                // pay_order. For example, a type equal to OFFLLINE_PAY plays pay_order.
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
                    // Any type matching none of the six constants falls back to the new_inquiry
                    // sound.
                    sendNotification(context, "示例应用", pushMessage.getAlert(), R.raw.new_inquiry);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        /**
         * 暂时不处理
         */
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        /**
         * 暂时不处理
         */
    }


    /**
     * The tap action is an explicit broadcast to PushActionReceiver. The fixed first argument 2
     * and the title are the same ones PushMessageReceiver passes, so both receivers call
     * showNotification the same way.
     */
    private void sendNotification(Context context, String title, String content, int sound) {
        Logger.e("test,sendNotification");
        Intent actionIntent = new Intent(context, PushActionReceiver.class);
        NotificationUtils.showNotification(2, context,
                title, content, sound, actionIntent);
    }


}
