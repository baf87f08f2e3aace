/*
 * Supplies the fragments and tab titles for a tabbed view pager. Position 0 always gets a new
 * Central_frag and every other position gets a new State_frag; the tab count and titles are fixed
 * when the adapter is built.
 */
package com.galvidex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragments.Central_frag;
import fragments.State_frag;

public class PagerAdapter extends FragmentStatePagerAdapter
{

    // Declare Variables
    int NumbOfTabs;
    CharSequence Titles[];

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public PagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 falls through to State_frag, so with three tabs both position
        // 1 and position 2 get a State_frag.
        if(position == 0) // if the position is 0 we are returning the First tab
        {

            return new Central_frag();
        } else
        {

            return new State_frag();

        }

    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must hold at least NumbOfTabs entries, otherwise a tab with no title throws an
        // index error.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
