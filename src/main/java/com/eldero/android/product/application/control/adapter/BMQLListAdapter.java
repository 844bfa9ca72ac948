/*
 * Adapts QuanliEntity items to rows inflated from ql_list_item, setting the title and, when
 * present, a body line with the implementing agency. datachange swaps the backing list and
 * redraws, and rows are reused through convertView and the ViewHolder tag cache.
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
import com.eldero.android.product.application.model.entity.QuanliEntity;

import java.util.List;

/**
 * 部门权力列表：标题和实施机关
 */
public class BMQLListAdapter extends BaseAdapter {

    private List<QuanliEntity> list;
    private Activity activity;

    public BMQLListAdapter(Activity activity, List<QuanliEntity> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Swaps in the new list and redraws; its size becomes the row count.
     */
    public void datachange(List<QuanliEntity> list) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.ql_list_item, null);
        }
        // Lookups go through the row's tag cache, so only the first bind of a newly inflated row
        // calls findViewById.
        TextView title = ViewHolder.get(convertView, R.id.ql_item_title);
        TextView body = ViewHolder.get(convertView, R.id.ql_item_body);
        QuanliEntity entity = list.get(position);
        title.setText(entity.getTitle());
        // An empty body or the literal "null" hides the line. Visibility is set in both branches
        // because a recycled row may have been hidden; a body of "X" shows as "实施机关：X".
        if (entity.getBody().equals("") || entity.getBody().equals("null")) {
            body.setVisibility(View.GONE);
        } else {
            body.setVisibility(View.VISIBLE);
            body.setText("实施机关：" + entity.getBody());
        }
        return convertView;
    }
}
