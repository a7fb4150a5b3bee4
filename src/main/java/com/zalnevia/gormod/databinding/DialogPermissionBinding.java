/*
 * Exposes the permission dialog's container and its close and done buttons, found by id under the
 * given root. inflate produces a parentless view for the caller to place, for example into a
 * dialog. bind can also wrap a root inflated elsewhere. No variables are bound.
 */
package com.zalnevia.gormod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.zalnevia.gormod.R;

public class DialogPermissionBinding extends BaseBinding {
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final Button btnDone;
    @NonNull
    public final LinearLayout dialog;

    public DialogPermissionBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        btnClose = root.findViewById(R.id.btn_close);
        btnDone = root.findViewById(R.id.btn_done);
        dialog = root.findViewById(R.id.dialog);
    }

    @NonNull
    public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_permission, null, false));
    }

    @NonNull
    public static DialogPermissionBinding bind(@NonNull View view) {
        return new DialogPermissionBinding(null, view);
    }
}
