/*
 * Supplies the fragments a pager shows for a list of banners, one BannerFragment per page. In
 * looping mode it adds a copy of the last banner before the first and a copy of the first after
 * the last, giving size + 2 pages. With no banners it shows a single EmptyViewFragment once
 * setEmptyView has set a layout above 0, and no pages otherwise.
 */
package ss.com.bannerslider.views;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.views.fragments.BannerFragment;
import ss.com.bannerslider.views.fragments.EmptyViewFragment;

public class BannerAdapter extends FragmentStatePagerAdapter {

  private List<Banner> banners = new ArrayList<>();
  private boolean isLooping = false;

  @LayoutRes private int emptyView;

  /**
   * An indicatorOrder of 1 reverses the passed list in place, because banners refers to that same
   * list, so the caller sees the new order too.
   */
  public BannerAdapter(FragmentManager supportFragmentManager, boolean isLooping, int indicatorOrder, List<Banner> bannerList) {
    super(supportFragmentManager);
    this.isLooping = isLooping;
    banners = bannerList;

    if (indicatorOrder == 1) {
      Collections.reverse(banners);
    }
  }

  public BannerAdapter(FragmentManager supportFragmentManager, boolean isLooping, List<Banner> bannerList) {
    super(supportFragmentManager);
    this.isLooping = isLooping;
    banners = bannerList;
  }

  @Override public int getCount() {
    if (!banners.isEmpty()) {
      // Example: three banners with looping on give 5 pages, and 3 with looping off.
      return isLooping ? banners.size() + 2 : banners.size();
    } else {
      return emptyView > 0 ? 1 : 0;
    }
  }

  @Override public Fragment getItem(int position) {
    if (!banners.isEmpty() || emptyView <= 0) {
      if (!isLooping) {
        return BannerFragment.newInstance(banners.get(position));
      } else {
        // With three banners, page 0 shows the third banner, page 4 shows the first, and pages 1
        // to 3 show banners 0 to 2.
        if (position == 0) {
          return BannerFragment.newInstance(banners.get(banners.size() - 1));
        } else if (position == (banners.size() + 1)) {
          return BannerFragment.newInstance(banners.get(0));
        } else {
          return BannerFragment.newInstance(banners.get(position - 1));
        }
      }
    } else {
      return EmptyViewFragment.newInstance(emptyView);
    }
  }

  public void setEmptyView(@LayoutRes int emptyView) {
    this.emptyView = emptyView;
    // Tells the pager to read getCount again, so the empty page can appear or disappear.
    notifyDataSetChanged();
  }
}
