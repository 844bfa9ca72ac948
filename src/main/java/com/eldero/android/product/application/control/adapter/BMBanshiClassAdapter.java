/*
 * Adapts a list of BMBanshiClassEntity to grid cells inflated from bm_class_item, showing each
 * entry's leixing. It keeps one selected position: dataChangeNotify(int) moves the highlight, and
 * dataChangeNotify(List) replaces the data and resets the selection to 0. Both redraw through
 * notifyDataSetChanged, and cells are reused through convertView and the ViewHolder tag cache.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.application.model.entity.BMBanshiClassEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门办事业务类型网格：每格显示 leixing，选中的格子高亮；"more" 为补位空格。
 */
public class BMBanshiClassAdapter extends BaseAdapter {

    private List<BMBanshiClassEntity> list;
    private Activity activity;
    /**
     * Starts at 0, so the first cell is highlighted until another is chosen; positions are not
     * range-checked.
     */
    private int selected = 0;

    public BMBanshiClassAdapter(ArrayList<BMBanshiClassEntity> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void dataChangeNotify(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public void dataChangeNotify(List<BMBanshiClassEntity> list) {
        this.list = list;
        // Reset so that a selection made in the old list does not carry over to an unrelated cell
        // of the new one.
        this.selected = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the cell count.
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.bm_class_item, null);
        }
        TextView text = ViewHolder.get(convertView, R.id.bm_class_item_text);
        String leixing = list.get(position).getLeixing();
        // Cells whose leixing is "more" or the text "null" render empty; only "more" is also kept
        // from highlighting, so a "null" cell at the selected position still turns blue.
        if (leixing.equals("more") || leixing.equals("null")) {
            text.setText("");
        } else {
            text.setText(leixing);
        }
        // Both branches set both colours because a recycled cell may still carry the previous
        // highlight; with selected = 2, cell 2 gets a dark blue background and white text, the
        // others white with dark grey text.
        if (position == selected && !leixing.equals("more")) {
            text.setBackgroundColor(Color.parseColor("#004d8e"));
            text.setTextColor(Color.WHITE);
        } else {
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
