/*
 * Supplies a two-tab pager with pricing first and ledgers second. A new fragment is created for
 * each position the pager asks for.
 */
package com.telleza.merchantapp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telleza.merchantapp.views.fragments.LedgersFragment;
import com.telleza.merchantapp.views.fragments.PricingFragment;

public class AccountsPagerAdapter extends FragmentStatePagerAdapter {

  private final String[] titles = new String[]{"Pricing", "Ledgers"};
  /**
   * Only the array's length is read. getCount reports 2, which keeps requested positions inside
   * getItem's two cases and inside the bounds of titles.
   */
  Fragment[] fragments = new Fragment[titles.length];

  public AccountsPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int tabPosition) {
    switch (tabPosition) {
      case 0:
        return PricingFragment.newInstance();
      case 1:
        return LedgersFragment.newInstance();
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
