package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the push service: the set-up chain that MyApplication calls, which registers
 * nothing.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder filterOtherGCMReceivers(boolean set) {
            return this;
        }

        /**
         * Does nothing here, whereas the real library's init starts the push SDK.
         */
        public void init() {
        }
    }
}
