/*
 * Exposes the details screen: back, download, install and share controls, the icAdDownload and
 * icAdInstall images, the title and description text, and a screenshot ViewPager with its
 * DotsIndicator. It has only bind, no inflate, so it always wraps a root created elsewhere.
 * DataBinderMapperImpl maps fragment_details to this class.
 */
package com.zalnevia.gormod.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.zalnevia.gormod.R;

public class FragmentDetailsBinding extends BaseBinding {
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final ImageView btnDownload;
    @NonNull
    public final ImageView btnInstall;
    @NonNull
    public final ImageView btnShare;
    @NonNull
    public final ScrollView fragmentDialog;
    @NonNull
    public final ImageView icAdDownload;
    @NonNull
    public final ImageView icAdInstall;
    @NonNull
    public final TextView modTitle;
    @NonNull
    public final DotsIndicator pagerDots;
    @NonNull
    public final TextView textDescription;
    @NonNull
    public final ViewPager viewPager;

    public FragmentDetailsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        btnBack = root.findViewById(R.id.btn_back);
        btnDownload = root.findViewById(R.id.btn_download);
        btnInstall = root.findViewById(R.id.btn_install);
        btnShare = root.findViewById(R.id.btn_share);
        fragmentDialog = root.findViewById(R.id.fragment_dialog);
        icAdDownload = root.findViewById(R.id.ic_ad_download);
        icAdInstall = root.findViewById(R.id.ic_ad_install);
        modTitle = root.findViewById(R.id.mod_title);
        pagerDots = root.findViewById(R.id.pager_dots);
        textDescription = root.findViewById(R.id.text_description);
        // viewPager and pagerDots are looked up as separate views, and this binding does not
        // connect the indicator to the pager.
        viewPager = root.findViewById(R.id.view_pager);
    }

    @NonNull
    public static FragmentDetailsBinding bind(@NonNull View view) {
        // The binding component is null because the app's layouts bind no adapters.
        return new FragmentDetailsBinding(null, view);
    }
}
