/*
 * Shows BanshiEntity rows with a title and two markers. The yuyue view appears when appointment is
 * "1", and the banli view appears when handle is anything but the string "null". notifyDataChange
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
import com.eldero.android.product.application.model.entity.BanshiEntity;

import java.util.List;

public class Banshilistadapter extends BaseAdapter {

    private List<BanshiEntity> list ;
    private Activity activity;

    public Banshilistadapter(List<BanshiEntity> list,Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void notifyDataChange(List<BanshiEntity> list){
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
     * The id is the entity's infoid parsed as a long, so a non-numeric or null infoid throws
     * NumberFormatException instead of returning.
     */
    @Override
    public long getItemId(int i) {
        return Long.parseLong(list.get(i).getInfoid());
    }

    /**
     * Views are looked up with findViewById on every call. Each marker's visibility is set in both
     * branches because a recycled row keeps the last item's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final BanshiEntity entity = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.banshi_list_item_layout, null);
        }
        TextView banli = (TextView) convertView.findViewById(R.id.banshi_list_item_banli);
        TextView yuyue = (TextView) convertView.findViewById(R.id.banshi_list_item_yuyue);
        TextView title = (TextView) convertView.findViewById(R.id.banshi_list_item_title);
        title.setText(entity.getInfoname());
        // getAppointment and getHandle must not return null, because equals is called on their
        // results.
        if (entity.getAppointment().equals("1")){
            yuyue.setVisibility(View.VISIBLE);
        }else {
            yuyue.setVisibility(View.GONE);
        }
        if (!entity.getHandle().equals("null")){
            banli.setVisibility(View.VISIBLE);
        }else {
            banli.setVisibility(View.GONE);
        }


        return convertView;
    }
}
