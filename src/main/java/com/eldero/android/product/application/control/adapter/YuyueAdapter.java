/*
 * Lists YuyueEntity rows, each showing a name, a time and a half-day label. dataChangeNotify
 * replaces the list and redraws.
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
import com.eldero.android.product.application.model.entity.YuyueEntity;

import java.util.List;

public class YuyueAdapter extends BaseAdapter {

    private List<YuyueEntity> list ;
    private Activity activity;

    public YuyueAdapter(List<YuyueEntity> list,Activity activity){
        this.list = list;
        this.activity = activity;
    }

    public void dataChangeNotify(List<YuyueEntity> list){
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

    /**
     * Ids are just positions, so they shift when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.yuyue_list_item_layout,null);
        }
        TextView title = ViewHolder.get(convertView,R.id.title);
        TextView time = ViewHolder.get(convertView,R.id.time);
        TextView sub = ViewHolder.get(convertView,R.id.subtext);
        title.setText(list.get(position).getName());
        // A primetime of "0" labels the row "上午", and "1" labels it "下午". Calling "0".equals keeps
        // a null primetime from throwing.
        if ("0".equals(list.get(position).getPrimetime())){
            sub.setText("上午");
        }else if("1".equals(list.get(position).getPrimetime())){
            sub.setText("下午");
        }
        // Removes the substring "00:00:00.0" wherever it occurs, so a value ending in a midnight
        // timestamp shows only its date part, and other times are shown whole. getTime must not
        // return null.
        time.setText(list.get(position).getTime().replace("00:00:00.0",""));

        return convertView;
    }
}
