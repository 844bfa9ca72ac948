/*
 * Binds a grid of ColumnEntity items. Each cell gets an icon loaded from getCateimgUrl through
 * ImageLoadUtil.loadNetImage and a caption from getResourceName. The data list is held by
 * reference and swapped by notifyDatachange, and SunActivityAdapter reuses this binding unchanged.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ImageLoadUtil;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.base.column.model.ColumnEntity;

import java.util.List;

/**
 * 首页高频服务网格：图标和名称
 */
public class HomeremenAdapter extends BaseAdapter {

    private List<ColumnEntity> list;
    private Activity activity;

    public HomeremenAdapter(List<ColumnEntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Swaps the reference, not the contents; the new list is read directly afterwards and must not
     * be null.
     */
    public void notifyDatachange(List<ColumnEntity> list) {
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
        // An id is the cell position, so it changes meaning whenever a different list is swapped
        // in.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflates only when the grid has no recycled cell to offer, so both views below are
            // always rebound.
            view = LayoutInflater.from(activity).inflate(R.layout.home_banshi_layout, null);
        }
        ImageView imageView = ViewHolder.get(view, R.id.banshi_item_image);
        TextView text = ViewHolder.get(view, R.id.banshi_item_text);
        ImageLoadUtil.loadNetImage(list.get(position).getCateimgUrl(), imageView);
        text.setText(list.get(position).getResourceName());
        return view;
    }
}
