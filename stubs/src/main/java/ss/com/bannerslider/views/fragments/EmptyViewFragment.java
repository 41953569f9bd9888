// A stand-in for the banner slider library, which is not served: replaces its EmptyViewFragment,
// the page shown when there are no banners.
package ss.com.bannerslider.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyViewFragment extends Fragment {

    private static final String ARG_LAYOUT = "layoutRes";

    public static EmptyViewFragment newInstance(int layoutRes) {
        EmptyViewFragment fragment = new EmptyViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(ARG_LAYOUT), container, false);
    }
}
