/*
 * Supplies a two-tab store management pager with the menu first and store timings second. The
 * class also declares itself as the listener type for the menu and recharge fragments.
 */
package com.telleza.merchantapp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telleza.merchantapp.views.fragments.MenuFragment;
import com.telleza.merchantapp.views.fragments.RechargeFragment;
import com.telleza.merchantapp.views.fragments.StoreTimingsFragment;

public class ManageStorePagerAdapter extends FragmentStatePagerAdapter implements
    MenuFragment.OnFragmentInteractionListener,
    RechargeFragment.FragmentListener {

  private final String[] titles = new String[]{"Menu", "Store Timings"};
  /**
   * Only the array's length, 2, is used, as the page count. This keeps getItem and getPageTitle
   * within their two positions.
   */
  Fragment[] fragments = new Fragment[titles.length];

  public ManageStorePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int tabPosition) {
    switch (tabPosition) {
      case 0:
        return MenuFragment.newInstance();
      case 1:
        return StoreTimingsFragment.newInstance();
    }

    // Reached only for positions other than 0 and 1, which getCount keeps the pager from
    // requesting.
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
