package com.telleza.merchantapp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telleza.merchantapp.views.fragments.CustomerAnalyticFragment;
import com.telleza.merchantapp.views.fragments.OrderAnalyticFragment;

/**
 * Viewpager manager class
 */

public class AnalyticsPagerAdapter extends FragmentStatePagerAdapter {

  private final String[] titles = new String[]{"Orders", "Customer Feedback"};
  /**
   * Only its length is read. It is sized from titles, so adding a tab needs a new title and a new
   * getItem case.
   */
  Fragment[] fragments = new Fragment[titles.length];

  public AnalyticsPagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  /**
   * This will return the fragment for the current position.
   */
  @Override
  public Fragment getItem(int position) {
    // Case order must match titles: 0 is Orders, 1 is Customer Feedback. Any other position
    // returns null.
    switch (position) {
      case 0:
        return OrderAnalyticFragment.newInstance();
      case 1:
        return CustomerAnalyticFragment.newInstance();
    }
    return null;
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
    return titles[position];
  }
}
