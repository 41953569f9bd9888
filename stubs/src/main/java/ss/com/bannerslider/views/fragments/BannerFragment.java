// A stand-in for the banner slider library, which is not served: replaces its BannerFragment, a
// page showing one banner's image.
package ss.com.bannerslider.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.views.AdjustableImageView;

public class BannerFragment extends Fragment {

    private static final String ARG_URL = "url";

    public static BannerFragment newInstance(Banner banner) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, banner.getUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdjustableImageView imageView = new AdjustableImageView(getActivity());
        imageView.setAdjustViewBounds(true);
        Picasso.with(getActivity()).load(getArguments().getString(ARG_URL)).into(imageView);
        return imageView;
    }
}
