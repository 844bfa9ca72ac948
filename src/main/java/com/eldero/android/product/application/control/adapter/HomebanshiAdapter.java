/*
 * Fills a grid of square ColumnEntity cells, each showing a network image and a resource name.
 * Cell size comes from the screen width and the column count passed as size. notifyDatachange
 * swaps the list and redraws.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.ImageLoadUtil;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.base.column.model.ColumnEntity;

import java.util.List;

public class HomebanshiAdapter extends BaseAdapter{

    private List<ColumnEntity> list ;
    private Activity activity;
    private int size;

    public HomebanshiAdapter(List<ColumnEntity> list, Activity activity, int size){
        this.list = list;
        this.activity = activity;
        this.size = size;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Uses the entity's own id rather than the position, so an id follows its item when the list
     * is replaced.
     */
    @Override
    public long getItemId(int i) {
        return list.get(i).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.home_banshi_layout, null);
        }
        // The side length is (getScreenW − size) / size with integer division, so a value of 1080
        // with size 4 gives 269. The height uses the same formula, so cells are square. A size of
        // 0 would throw ArithmeticException.
        int width = (Complat_DensityUtils.getScreenW(activity)-size)/size;
        int hight = (Complat_DensityUtils.getScreenW(activity)-size)/size;
        // The params are set on every bind, so a recycled cell also gets the current size.
        view.setLayoutParams(new AbsListView.LayoutParams(width, hight));
        ImageView imageView = ViewHolder.get(view, R.id.banshi_item_image);
        TextView text = ViewHolder.get(view, R.id.banshi_item_text);
        ImageLoadUtil.loadNetImage(list.get(position).getCateimgUrl(), imageView);
        text.setText(list.get(position).getResourceName());
        return view;
    }

    public void notifyDatachange(List<ColumnEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
