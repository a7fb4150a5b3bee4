/*
 * Binds one trial item's image view. inflate lays out item_trial against a parent so that the root
 * takes its layout parameters from that container.
 */
package com.zalnevia.gormod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import com.zalnevia.gormod.R;

public class ItemTrialBinding extends BaseBinding {
    @NonNull
    public final ImageView imageView;

    public ItemTrialBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        imageView = root.findViewById(R.id.image_view);
    }

    @NonNull
    public static ItemTrialBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated against the parent without being attached. addView follows only
        // when attachToParent is true, so the root is returned either way.
        View root = inflater.inflate(R.layout.item_trial, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemTrialBinding bind(@NonNull View view) {
        return new ItemTrialBinding(null, view);
    }
}
