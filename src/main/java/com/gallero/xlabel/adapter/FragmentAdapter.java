/*
 * Backs a ViewPager with an ordered list of FrameFragment pages held in a list of its own. The
 * constructor copies the entries of the given list, so later adds or removes on the caller's list
 * are not seen here. Every add or remove calls notifyDataSetChanged so the pager refreshes its
 * page count.
 */
package com.gallero.xlabel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.library.base.frame.FrameFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter<T extends FrameFragment> extends FragmentPagerAdapter {

    private List<T> list = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fm, List<T> list) {
        super(fm);
        this.list.addAll(list);
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    public void addAll(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void add(T fragment) {
        this.list.add(fragment);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        this.list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the first matching fragment. A fragment that is not in the list leaves the list as
     * it is, but the pager is still notified.
     */
    public void remove(Fragment fragment) {
        this.list.remove(fragment);
        notifyDataSetChanged();
    }

}
