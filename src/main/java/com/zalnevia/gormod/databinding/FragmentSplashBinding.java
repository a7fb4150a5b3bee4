/*
 * Holds the splash layout's one view reference, the app icon image. It is built only through bind,
 * from a root that DataBinderMapperImpl supplies for fragment_splash.
 */
package com.zalnevia.gormod.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import com.zalnevia.gormod.R;

public class FragmentSplashBinding extends BaseBinding {
    @NonNull
    public final ImageView appIc;

    public FragmentSplashBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        appIc = root.findViewById(R.id.app_ic);
    }

    @NonNull
    public static FragmentSplashBinding bind(@NonNull View view) {
        return new FragmentSplashBinding(null, view);
    }
}
