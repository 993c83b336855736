/*
 * Feeds a four-tab order dashboard: orders, in-progress, completed and failed. Each position gets
 * a new fragment of the matching kind.
 */
package com.telleza.merchantapp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telleza.merchantapp.views.fragments.BaseFragment;
import com.telleza.merchantapp.views.fragments.CompletedFragment;
import com.telleza.merchantapp.views.fragments.FailedFragment;
import com.telleza.merchantapp.views.fragments.InProgressFragment;
import com.telleza.merchantapp.views.fragments.OrdersFragment;

public class DashboardPagerAdapter extends FragmentStatePagerAdapter {

  private final String[] titles = new String[]{"Orders", "In-progress", "Completed", "Failed"};
  /**
   * The slots are never filled. Only the array's length, 4, is used, as the page count.
   */
  private Fragment[] fragments = new Fragment[titles.length];

  public DashboardPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  /**
   * This will return the fragment for the current position.
   */
  @Override
  public Fragment getItem(int position) {
    BaseFragment fragment;
    switch (position) {
      case 0:
        fragment = OrdersFragment.newInstance();
        break;
      case 1:
        fragment = InProgressFragment.newInstance();
        break;
      case 2:
        fragment = CompletedFragment.newInstance();
        break;
      case 3:
        fragment = FailedFragment.newInstance();
        break;
      // Any position outside 0 to 3 falls back to a new orders fragment instead of null.
      default:
        fragment = OrdersFragment.newInstance();
        break;
    }
    return fragment;
  }

  @Override
  public int getCount() {
    return fragments == null ? 0 : fragments.length;
  }

  /**
   * This is used to load the title in the tab layout for each tab
   */
  @Override
  public CharSequence getPageTitle(int position) {
    // The position must lie in 0 to 3. The order of titles matches the cases in getItem.
    return titles[position];
  }
}
