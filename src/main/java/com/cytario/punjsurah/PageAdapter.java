package com.cytario.punjsurah;

import android.os.Bundle;

import b.g.a.d;
import b.g.a.i;
import b.g.a.m;

public class PageAdapter extends m
{

    public PageAdapter(i fm)
    {
        super(fm);
    }

    @Override
    public int c()
    {
        // This must match the 38 page branches in PageFragment.
        return 38;
    }
    @Override
    public d m(int position)
    {
        // Positions 0 to 37 become pages 1 to 38, so position 0 shows pg38.
        d fragment= new PageFragment();
       //Create bundle object
        Bundle bundle= new Bundle();
        //Store current page in bundle
        bundle.putInt("current_page", position + 1);
        //Set bundle to fragment
        fragment.W0(bundle);

        return fragment;
    }
}
