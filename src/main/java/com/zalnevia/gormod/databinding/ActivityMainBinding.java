/*
 * Holds typed references to the toolbar and the two banner ad views of the activity_main layout,
 * each looked up by id under the root. inflate builds the layout with no parent and passes the
 * root to bind, which wraps any existing root. No variables are bound, so BaseBinding's no-op
 * hooks apply.
 */
package com.zalnevia.gormod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.zalnevia.gormod.R;

public class ActivityMainBinding extends BaseBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AdView googleBanner;
    @NonNull
    public final BannerAdView yandexBanner;

    public ActivityMainBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        googleBanner = root.findViewById(R.id.google_banner);
        yandexBanner = root.findViewById(R.id.yandex_banner);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return new ActivityMainBinding(null, view);
    }
}
