/*
 * Wraps the settings menu included in the home screen: a scroll container, a settings text, and
 * privacy, subscription and terms entries. FragmentHomeBinding builds it from the view found at
 * settings_layout, so these ids are looked up only inside that subtree.
 */
package com.zalnevia.gormod.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.zalnevia.gormod.R;

public class MenuSettingsBinding extends BaseBinding {
    @NonNull
    public final TextView privacy;
    @NonNull
    public final TextView settingText;
    @NonNull
    public final ScrollView settingsScroll;
    @NonNull
    public final TextView subscription;
    @NonNull
    public final TextView terms;

    public MenuSettingsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        privacy = root.findViewById(R.id.privacy);
        settingText = root.findViewById(R.id.setting_text);
        settingsScroll = root.findViewById(R.id.settings_scroll);
        subscription = root.findViewById(R.id.subscription);
        terms = root.findViewById(R.id.terms);
    }

    @NonNull
    public static MenuSettingsBinding bind(@NonNull View view) {
        return new MenuSettingsBinding(null, view);
    }
}
