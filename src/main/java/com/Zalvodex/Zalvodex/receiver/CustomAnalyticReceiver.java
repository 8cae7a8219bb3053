/*
 * Passes each broadcast, with the same context and intent, to a new Google Analytics
 * CampaignTrackingReceiver, which does the campaign handling.
 */
package com.Zalvodex.Zalvodex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class CustomAnalyticReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
