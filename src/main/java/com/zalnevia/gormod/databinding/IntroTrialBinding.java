/*
 * Wraps the intro section included in the trial screen and exposes its blink view and next button.
 * FragmentTrialBinding creates it by binding the include's root.
 */
package com.zalnevia.gormod.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import com.zalnevia.gormod.R;

public class IntroTrialBinding extends BaseBinding {
    @NonNull
    public final View blink;
    @NonNull
    public final Button btnNext;

    public IntroTrialBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        blink = root.findViewById(R.id.blink);
        btnNext = root.findViewById(R.id.btn_next);
    }

    @NonNull
    public static IntroTrialBinding bind(@NonNull View view) {
        return new IntroTrialBinding(null, view);
    }
}
