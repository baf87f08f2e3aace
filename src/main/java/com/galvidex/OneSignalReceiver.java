/*
 * Turns an incoming push broadcast into a stored notification row. onReceive reads the "data"
 * bundle extra and parses its "custom" string as JSON. When that JSON holds an "a" object, it
 * saves the bundle's title with either the "link" or the "desc" value through
 * DatabaseHandler.addNotification.
 */
package com.galvidex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import org.json.JSONObject;

public class OneSignalReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("data");


        DatabaseHandler databaseHandler=new DatabaseHandler(context);

        try {
            Log.e("add_dat", "" + intent.getBundleExtra("data"));
            Log.e("OneSignalExample", "NotificationTable title: " + bundle.getString("title"));
            Log.e("OneSignalExample", "Is Your App Active: " + bundle.getBoolean("isActive"));
            Log.e("OneSignalExample", "data additionalData: " + bundle.getString("custom"));
            JSONObject json = new JSONObject(bundle.getString("custom"));
            if (json.has("a")) {
                JSONObject additionalData = json.getJSONObject("a");

                // A "link" takes priority: when both keys exist only the link is saved, with an
                // empty description, while the desc branch saves an empty link instead.
                if (additionalData.has("link")) {
                    Log.e("OneSignalExample", "additionalData:link: " + additionalData.getString("link"));
                    databaseHandler.addNotification(0,bundle.getString("title"),additionalData.getString("link"),"");
                }

                else if(additionalData.has("desc")) {
                    Log.e("OneSignalExample", "additionalData:desc: " + additionalData.getString("desc"));
                    databaseHandler.addNotification(0,bundle.getString("title"),"",additionalData.getString("desc"));
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
