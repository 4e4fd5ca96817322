/*
 * Receives a broadcast carrying a goods id and forwards that id to CustPushService by starting it
 * with a new intent under the same extra key.
 */
package com.evmetro.znj.locallife.productdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmetro.znj.common.jpush.CustPushService;
import com.orhanobut.logger.Logger;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("AlarmReceiver>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        if (intent != null) {
            // A missing extra gives 0, and 0 is still forwarded to the service.
            int goodsId = intent.getIntExtra("intent_key_goods_id", 0);
            Intent serviceIntent = new Intent(context, CustPushService.class);
            serviceIntent.putExtra("intent_key_goods_id", goodsId);
            Logger.d(">>>>>>>>>>>>>>>>>>>>>>>>>goodsId ="+ goodsId+ ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            context.startService(serviceIntent);
        }
    }
}
