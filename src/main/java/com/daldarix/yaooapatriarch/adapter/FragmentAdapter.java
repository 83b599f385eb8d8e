/*
 * Feeds a list of fragments to a ViewPager through FragmentPagerAdapter. Both the page count and
 * the fragment for each page come straight from the list given to the two-argument constructor.
 */
package com.daldarix.yaooapatriarch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

  List<Fragment> fragments;

  public FragmentAdapter(FragmentManager fm, List<Fragment> data) {
    super(fm);
    this.fragments = data;
  }

  public FragmentAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }
}
