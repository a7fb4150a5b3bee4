// Stand-in for UMP's ConsentForm (not served here): show counts the showing, takes the user's
// consent (status OBTAINED) and reports the form dismissed.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    /** Test hook: how many times a consent form was shown. */
    public static int shownCount;

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        shownCount++;
        ConsentInformation.status = ConsentInformation.ConsentStatus.OBTAINED;
        listener.onConsentFormDismissed(null);
    }
}
