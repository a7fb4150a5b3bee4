/*
 * Exposes the home screen's toolbar buttons and title, the recycler of mods and the search
 * container. The two included menus are wrapped in their own bindings, MenuSearchBinding and
 * MenuSettingsBinding, so their inner views are reached through those fields. Only bind exists,
 * and DataBinderMapperImpl maps fragment_home here.
 */
package com.zalnevia.gormod.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnevia.gormod.R;

public class FragmentHomeBinding extends BaseBinding {
    @NonNull
    public final ImageView btnPremium;
    @NonNull
    public final ImageView btnSearch;
    @NonNull
    public final ImageView btnSettings;
    @NonNull
    public final MenuSearchBinding menuSearch;
    @NonNull
    public final RecyclerView recyclerMods;
    @NonNull
    public final FrameLayout searchLayout;
    @NonNull
    public final MenuSettingsBinding settingsLayout;
    @NonNull
    public final TextView toolbarTitle;

    public FragmentHomeBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        btnPremium = root.findViewById(R.id.btn_premium);
        btnSearch = root.findViewById(R.id.btn_search);
        btnSettings = root.findViewById(R.id.btn_settings);
        // The include's id names the included layout's root, so binding that view lets searchView
        // be found beneath it.
        menuSearch = MenuSearchBinding.bind(root.findViewById(R.id.menu_search));
        recyclerMods = root.findViewById(R.id.recycler_mods);
        searchLayout = root.findViewById(R.id.search_layout);
        settingsLayout = MenuSettingsBinding.bind(root.findViewById(R.id.settings_layout));
        toolbarTitle = root.findViewById(R.id.toolbar_title);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return new FragmentHomeBinding(null, view);
    }
}
