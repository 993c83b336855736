package com.telleza.merchantapp.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telleza.merchantapp.views.fragments.AccountInformationFragment;
import com.telleza.merchantapp.views.fragments.BusinessInformationFragment;
import com.telleza.merchantapp.views.fragments.LedgersFragment;
import com.telleza.merchantapp.views.fragments.MerchantProfileFragment;
import com.telleza.merchantapp.views.fragments.RechargeFragment;

public class ProfilePagerAdapter extends FragmentStatePagerAdapter implements
    LedgersFragment.LedgersInteractionListener, RechargeFragment.FragmentListener {

  private final String[] titles = new String[]{"Account Information", "Business Information", "Profile Summary"};
  Fragment[] fragments = new Fragment[titles.length];
  /**
   * Passed unchanged to both tab fragments when they are created.
   */
  Object data;

  public ProfilePagerAdapter(FragmentManager fm, Object data) {
    super(fm);
    this.data = data;
  }

  @Override
  public Fragment getItem(int tabPosition) {
    // Position 0 is Account Information, 1 is Business Information and 2 the Profile Summary,
    // matching titles. The first two receive the same data; other positions return null.
    switch (tabPosition) {
      case 0:
        return AccountInformationFragment.newInstance(data);
      case 1:
        return BusinessInformationFragment.newInstance(data);
      case 2:
        return new MerchantProfileFragment();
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
