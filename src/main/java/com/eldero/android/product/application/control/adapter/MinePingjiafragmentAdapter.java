/*
 * Supplies a ViewPager with one MinePingjiaFragment per title. Each fragment gets the same user
 * and a type code derived from its title.
 */
package com.eldero.android.product.application.control.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.application.control.fragment.MinePingjiaFragment;
import com.eldero.android.product.application.model.entity.UserEntity;

import java.util.List;

public class MinePingjiafragmentAdapter extends FragmentPagerAdapter {

    private Fragment fragment;
    private List<String> titles;
    private UserEntity entity;

    public MinePingjiafragmentAdapter(FragmentManager fm,List<String> TITLES,UserEntity entity) {
        super(fm);
        this.titles = TITLES;
        this.entity = entity;
    }

    /**
     * A new fragment is created on each call, but FragmentPagerAdapter only calls this for a
     * position whose fragment is not already in the FragmentManager. Arguments are therefore fixed
     * at first creation, and the fragment field just holds the latest one built.
     */
    @Override
    public Fragment getItem(int position) {
        fragment = new MinePingjiaFragment();
        String type = "";
        // 1：未评价，其余为 0
        if (titles.get(position).equals("未评价")){
            type = "1";
        }else{
            type = "0";
        }
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putSerializable("user",entity);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
