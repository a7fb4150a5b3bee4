/*
 * Wraps the progress dialog layout, which needs no view references, so the binding only carries
 * its root view. inflate builds the layout without a parent, and bind wraps an existing root.
 */
package com.zalnevia.gormod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import com.zalnevia.gormod.R;

public class DialogProgressBinding extends BaseBinding {
    public DialogProgressBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_progress, null, false));
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View view) {
        return new DialogProgressBinding(null, view);
    }
}
