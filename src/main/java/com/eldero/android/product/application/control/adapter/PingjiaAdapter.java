/*
 * Fills list rows with PingjiaEntity records, reusing the banjian_list_item layout and its four
 * text views for name, resource, time and handling state. dataChangeNotify replaces the held list
 * and triggers a redraw. getView takes the entity at the position and chooses either its item name
 * or its record name for the first line.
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
import com.eldero.android.product.application.model.entity.PingjiaEntity;

import java.util.List;

/**
 * 我的评价列表：事项名称、办理部门、时间、办理状态
 */
public class PingjiaAdapter extends BaseAdapter {

    private List<PingjiaEntity> list;
    private Activity activity;

    public PingjiaAdapter(List<PingjiaEntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Keeps the passed list itself, so the caller's later edits show on the next redraw; the list
     * must not be null.
     */
    public void dataChangeNotify(List<PingjiaEntity> list) {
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.banjian_list_item, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.banjian_item_name);
        TextView resource = ViewHolder.get(convertView, R.id.banjian_item_resource);
        TextView time = ViewHolder.get(convertView, R.id.banjian_item_time);
        TextView state = ViewHolder.get(convertView, R.id.banjian_item_state);
        // Read once per bind; the position is always below getCount, as long as the list is only
        // changed through dataChangeNotify.
        PingjiaEntity entity = list.get(position);
        // 事项名称优先，没有时显示办件名称
        String itemname = entity.getItemname();
        // The text "null" counts as missing as well, so an entity with itemname "null" and name
        // "A" shows "A".
        if (itemname == null || itemname.equals("") || itemname.equals("null")) {
            itemname = entity.getName();
        }
        name.setText(itemname);
        resource.setText(entity.getResource());
        time.setText(entity.getTime());
        state.setText(entity.getHandlestate());
        return convertView;
    }
}
