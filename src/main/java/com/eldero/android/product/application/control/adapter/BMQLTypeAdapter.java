/*
 * Fills popup list rows, inflated from popwindow_list_item, with plain type-name strings taken
 * from the list given at construction. There is no method to swap the list.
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

import java.util.List;

/**
 * 权力类型下拉列表：每行一个类型名称
 */
public class BMQLTypeAdapter extends BaseAdapter {

    private List<String> list;
    private Activity activity;

    public BMQLTypeAdapter(List<String> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count follows the held list, so its size is read each time the list view asks.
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
            // Rows are inflated only when no recycled view is offered; with a null parent, the
            // layout's root layout parameters are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.popwindow_list_item, null);
        }
        TextView text = ViewHolder.get(convertView, R.id.popwindow_item_text);
        // The string is shown as is, with no filtering of empty or "null" text.
        text.setText(list.get(position));
        return convertView;
    }
}
