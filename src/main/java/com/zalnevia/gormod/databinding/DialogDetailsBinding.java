/*
 * Exposes the views of the details dialog layout. Besides the close and done buttons, title,
 * description, icon and dialog container, it holds a percentage row with its text and a progress
 * image. The constructor resolves each field by id under the given root. bind wraps a root that
 * was inflated elsewhere, and inflate creates one.
 */
package com.zalnevia.gormod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.zalnevia.gormod.R;

public class DialogDetailsBinding extends BaseBinding {
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final Button btnDone;
    @NonNull
    public final TextView description;
    @NonNull
    public final LinearLayout dialog;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout percentLayout;
    @NonNull
    public final TextView percentage;
    @NonNull
    public final ImageView progress;
    @NonNull
    public final TextView title;

    public DialogDetailsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        btnClose = root.findViewById(R.id.btn_close);
        btnDone = root.findViewById(R.id.btn_done);
        description = root.findViewById(R.id.description);
        dialog = root.findViewById(R.id.dialog);
        icon = root.findViewById(R.id.icon);
        percentLayout = root.findViewById(R.id.percent_layout);
        percentage = root.findViewById(R.id.percentage);
        progress = root.findViewById(R.id.progress);
        title = root.findViewById(R.id.title);
    }

    @NonNull
    public static DialogDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_width and layout_height attributes are not applied.
        // The container the caller later adds the view to, such as a dialog window, decides its
        // size.
        return bind(inflater.inflate(R.layout.dialog_details, null, false));
    }

    @NonNull
    public static DialogDetailsBinding bind(@NonNull View view) {
        return new DialogDetailsBinding(null, view);
    }
}
