/*
 * Wraps the search menu included in the home screen and exposes its appcompat SearchView.
 * FragmentHomeBinding builds it by binding the include's root.
 */
package com.zalnevia.gormod.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import com.zalnevia.gormod.R;

public class MenuSearchBinding extends BaseBinding {
    @NonNull
    public final SearchView searchView;

    public MenuSearchBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        searchView = root.findViewById(R.id.search_view);
    }

    @NonNull
    public static MenuSearchBinding bind(@NonNull View view) {
        return new MenuSearchBinding(null, view);
    }
}
