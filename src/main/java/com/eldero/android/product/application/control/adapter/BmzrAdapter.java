/*
 * Feeds a list view with one row per BMZREntity, showing its title and department. The adapter
 * reads the caller's list directly. notifyDatachange swaps in a new list and asks the view to
 * redraw, and getView reads the entry at each position, reusing a recycled row when the list view
 * offers one.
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
import com.eldero.android.product.application.model.entity.BMZREntity;

import java.util.List;

/**
 * 部门责任清单列表：标题和部门
 */
public class BmzrAdapter extends BaseAdapter {

    private List<BMZREntity> list;
    private Activity activity;

    public BmzrAdapter(List<BMZREntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Replaces the list reference rather than copying it, so later edits to the passed list appear
     * after the next notify.
     */
    public void notifyDatachange(List<BMZREntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null here or in the constructor, because every count and bind goes
        // straight to it.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions serve as ids, so an id names a slot and not a particular entry once the list
        // is swapped.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; otherwise the old row's
            // text views are overwritten below.
            convertView = LayoutInflater.from(activity).inflate(R.layout.bmzr_list_item, null);
        }
        TextView title = ViewHolder.get(convertView, R.id.bmzr_item_title);
        TextView department = ViewHolder.get(convertView, R.id.bmzr_item_department);
        title.setText(list.get(position).getTitle());
        department.setText(list.get(position).getDepartment());
        return convertView;
    }
}
