/*
 * Feeds a ViewPager one BanshiJBXXFragment per title, each carrying the same entity plus a type
 * code chosen from the title. dataNotifydata replaces titles and entity at once. POSITION_NONE and
 * the version-tagged item ids then make the pager drop every page and call getItem again, instead
 * of reattaching fragments built from the old entity.
 */
package com.eldero.android.product.application.control.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.application.control.fragment.BanshiJBXXFragment;
import com.eldero.android.product.application.model.entity.BanshiJiBenEntity;

import java.util.List;

public class BanshiArticleAdapter extends FragmentPagerAdapter {

    private List<String> list;
    private Fragment fragment;
    private BanshiJiBenEntity entity;
    private String infoid = "";
    // Counts the data swaps. It is part of each item id, so pages built before a swap are not
    // reused.
    private int version = 0;

    public BanshiArticleAdapter(FragmentManager fm, List<String> list, BanshiJiBenEntity entity){
        super(fm);
        this.list = list;
        this.entity = entity;
    }

    /**
     * Swaps the titles and the entity together, so getCount and getItem always read a matching
     * pair, and has the pager build its pages again.
     */
    public void dataNotifydata(List<String> list, BanshiJiBenEntity entity){
        this.list = list;
        this.entity = entity;
        version++;
        notifyDataSetChanged();
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages rather
     * than keep the existing ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * FragmentPagerAdapter finds fragments by this id, so a new version gives new ids and fresh
     * getItem calls. For example, version 1 and position 2 give 4294967298.
     */
    @Override
    public long getItemId(int position) {
        return ((long) version << 32) + position;
    }

    /**
     * Each known title maps to a type code in the arguments: "基本信息" is 0, "所需材料" is 1 and "受理条件"
     * is 2.
     */
    @Override
    public Fragment getItem(int i) {
        if (list.get(i).equals("基本信息")) {
            fragment = new BanshiJBXXFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity",entity);
            bundle.putString("type","0");
            fragment.setArguments(bundle);
        }else if (list.get(i).equals("所需材料")){
            fragment = new BanshiJBXXFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity",entity);
            bundle.putString("type","1");
            fragment.setArguments(bundle);
        }else if (list.get(i).equals("受理条件")){
            fragment = new BanshiJBXXFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity",entity);
            bundle.putString("type","2");
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
