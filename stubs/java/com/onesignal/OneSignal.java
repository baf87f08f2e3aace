/*
 * Stand-in for the OneSignal push SDK, which no registry serves at a version with this API.
 * A push service is not rebuilt here: this class only keeps what the app hands it (the
 * notification-opened handler and the tags) so that the app's code runs.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    /** What the app handed over: the opened handler from init() and the tags from sendTag(). */
    public static NotificationOpenedHandler openedHandler;
    public static final Map<String, String> tags = new HashMap<>();

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setAutoPromptLocation(boolean enable) {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
