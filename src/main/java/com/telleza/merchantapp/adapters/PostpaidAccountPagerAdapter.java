package com.telleza.merchantapp.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.telleza.merchantapp.views.fragments.LedgersFragment;
import com.telleza.merchantapp.views.fragments.LogisticsInvoicesFragment;
import com.telleza.merchantapp.views.fragments.PostpaidAccountSummaryFragment;
import com.telleza.merchantapp.views.fragments.PricingFragment;
import com.telleza.merchantapp.views.fragments.RechargeFragment;

public class PostpaidAccountPagerAdapter extends FragmentStatePagerAdapter implements
    LedgersFragment.LedgersInteractionListener {

  /**
   * Order must match getItem: Ledger, Recharge, Rate Card, Invoice, Summary. The fragments length
   * sets getCount.
   */
  private final String[] titles = new String[]{"Ledger", "Recharge", "Rate Card", "Invoice", "Summary"};
  Fragment[] fragments = new Fragment[titles.length];

  private final Bundle arguments;

  public PostpaidAccountPagerAdapter(FragmentManager fm, Bundle arguments) {
    super(fm);
    this.arguments = arguments;
  }

  @Override
  public Fragment getItem(int tabPosition) {
    // Only the Recharge, Invoice and Summary tabs receive the constructor's arguments bundle. All
    // get the same Bundle instance.
    switch (tabPosition) {
      case 0:
        return LedgersFragment.newInstance();
      case 1:
        RechargeFragment rechargeFragment = RechargeFragment.newInstance();
        rechargeFragment.setArguments(arguments);
        return rechargeFragment;
      case 2:
        return PricingFragment.newInstance();
      case 3:
        LogisticsInvoicesFragment invoicesFragment =  LogisticsInvoicesFragment.newInstance();
        invoicesFragment.setArguments(arguments);
        return invoicesFragment;
      case 4:
        PostpaidAccountSummaryFragment summaryFragment = new PostpaidAccountSummaryFragment();
        summaryFragment.setArguments(arguments);
        return summaryFragment;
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
