/*
 * Feeds a state-saving fragment pager 38 pages, each a new PageFragment told its page number
 * through the "current_page" argument.
 */
package com.cytario.punjsurah;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class PageAdapter extends FragmentStatePagerAdapter
{

    public PageAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public int getCount()
    {
        return 38;
    }
    @Override
    public Fragment getItem(int position)
    {
        // Position is 0-based and the stored page 1-based: position 0 gives page 1, position 37
        // gives page 38.
        Fragment fragment= new PageFragment();
       //Create bundle object
        Bundle bundle= new Bundle();
        //Store current page in bundle
        bundle.putInt("current_page", position + 1);
        //Set bundle to fragment
        fragment.setArguments(bundle);

        return fragment;
    }
}
