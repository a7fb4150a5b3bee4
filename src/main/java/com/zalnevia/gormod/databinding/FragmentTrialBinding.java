/*
 * Exposes the trial screen: close and subscription buttons, the privacy, subscription and terms
 * text links, the premium container with its title, the trial text, the trialBlink view and a
 * LockableViewPager. The intro section is reached through its own IntroTrialBinding. Only bind
 * exists, and DataBinderMapperImpl wraps fragment_trial with it.
 */
package com.zalnevia.gormod.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.zalnevia.gormod.R;
import com.zalnevia.gormod.ui.utils.LockableViewPager;

public class FragmentTrialBinding extends BaseBinding {
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView btnSettingPrivacy;
    @NonNull
    public final TextView btnSettingSubscription;
    @NonNull
    public final TextView btnSettingTerms;
    @NonNull
    public final Button btnSubscription;
    @NonNull
    public final IntroTrialBinding introLayout;
    @NonNull
    public final LinearLayout menuLinear;
    @NonNull
    public final LockableViewPager pager;
    @NonNull
    public final LinearLayout premiumLayout;
    @NonNull
    public final TextView settingTextTrial;
    @NonNull
    public final TextView titlePremium;
    @NonNull
    public final View trialBlink;

    public FragmentTrialBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        btnClose = root.findViewById(R.id.btn_close);
        btnSettingPrivacy = root.findViewById(R.id.btn_setting_privacy);
        btnSettingSubscription = root.findViewById(R.id.btn_setting_subscription);
        btnSettingTerms = root.findViewById(R.id.btn_setting_terms);
        btnSubscription = root.findViewById(R.id.btn_subscription);
        // The intro include is found by its include id and wrapped, which gives access to its
        // blink view and next button through introLayout.
        introLayout = IntroTrialBinding.bind(root.findViewById(R.id.intro_layout));
        menuLinear = root.findViewById(R.id.menu_linear);
        // The field is typed as LockableViewPager, so the view with id pager must be that class,
        // or the assignment throws ClassCastException.
        pager = root.findViewById(R.id.pager);
        premiumLayout = root.findViewById(R.id.premium_layout);
        settingTextTrial = root.findViewById(R.id.setting_text_trial);
        titlePremium = root.findViewById(R.id.title_premium);
        trialBlink = root.findViewById(R.id.trial_blink);
    }

    @NonNull
    public static FragmentTrialBinding bind(@NonNull View view) {
        return new FragmentTrialBinding(null, view);
    }
}
