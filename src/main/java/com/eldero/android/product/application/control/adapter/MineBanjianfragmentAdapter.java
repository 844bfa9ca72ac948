/*
 * Builds one MineBanJianFragment per title for a ViewPager, passing the user and a type code in
 * its arguments.
 */
package com.eldero.android.product.application.control.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.application.control.fragment.MineBanJianFragment;
import com.eldero.android.product.application.model.entity.UserEntity;

import java.util.List;

public class MineBanjianfragmentAdapter extends FragmentPagerAdapter {

    private Fragment fragment;
    private List<String> titles;
    private UserEntity entity;

    public MineBanjianfragmentAdapter(FragmentManager fm, List<String> TITLES, UserEntity entity) {
        super(fm);
        this.titles = TITLES;
        this.entity = entity;
    }

    /**
     * A title of "在办理" gives type "1", and every other title gives "0". The default item id is the
     * position, so once a page's fragment exists, FragmentPagerAdapter reattaches it and does not
     * call this again. Later changes to titles or entity do not reach pages already built.
     */
    @Override
    public Fragment getItem(int position) {
        fragment = new MineBanJianFragment();
        String type = "";
        if (titles.get(position).equals("在办理")){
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
