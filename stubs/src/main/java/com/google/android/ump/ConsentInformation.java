// Stand-in for UMP's ConsentInformation (not served here): the update always succeeds (posted to
// the main looper); status and form availability come from a test hook.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    static int status = ConsentStatus.NOT_REQUIRED;
    static boolean formAvailable;

    /** Test hook: the consent status and form availability reported (default NOT_REQUIRED, false). */
    public static void setTestState(int consentStatus, boolean consentFormAvailable) {
        status = consentStatus;
        formAvailable = consentFormAvailable;
    }

    ConsentInformation() {
    }

    public int getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }
}
