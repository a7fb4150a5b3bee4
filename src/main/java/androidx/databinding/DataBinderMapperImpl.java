/*
 * Maps a layout resource id to the binding class for that layout, so inflating one of the four
 * fragment layouts through data binding returns its typed binding. The multi-view lookup, the
 * tag-to-layout lookup and the id-to-name conversion are not backed by any data here and return
 * null or 0.
 */
package androidx.databinding;

import android.view.View;
import com.zalnevia.gormod.R;
import com.zalnevia.gormod.databinding.FragmentDetailsBinding;
import com.zalnevia.gormod.databinding.FragmentHomeBinding;
import com.zalnevia.gormod.databinding.FragmentSplashBinding;
import com.zalnevia.gormod.databinding.FragmentTrialBinding;

/** The mapper DataBindingUtil creates: binds the layouts that it inflates. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any other id, including the activity, dialog and item layouts whose bindings build
        // themselves through their own inflate or bind methods, falls to the default branch and
        // yields null.
        switch (layoutId) {
            case R.layout.fragment_splash:
                return FragmentSplashBinding.bind(view);
            case R.layout.fragment_home:
                return FragmentHomeBinding.bind(view);
            case R.layout.fragment_details:
                return FragmentDetailsBinding.bind(view);
            case R.layout.fragment_trial:
                return FragmentTrialBinding.bind(view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
