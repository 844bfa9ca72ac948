/*
 * Shows the columnname of each BanshiColumEntity as one row of the popup list layout
 * popwindow_list_item. notifydatachange swaps in a new list and redraws.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.application.model.entity.BanshiColumEntity;

import java.util.List;

/**
 * 部门下拉列表：每行一个部门名称
 */
public class BMZRBuMengAdapter extends BaseAdapter {

    private List<BanshiColumEntity> list;
    private Activity activity;

    public BMZRBuMengAdapter(List<BanshiColumEntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * The new list replaces the old one entirely, so passing an empty list clears the popup.
     */
    public void notifydatachange(List<BanshiColumEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change meaning when the list is replaced.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.popwindow_list_item, null);
        }
        TextView text = ViewHolder.get(convertView, R.id.popwindow_item_text);
        // Only the column name is shown; no other field of the entity is used here.
        text.setText(list.get(position).getColumnname());
        return convertView;
    }
}
