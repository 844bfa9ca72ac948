/*
 * Binds a list of BanshiColumEntity to rows that show an optional network image and a name,
 * reusing recycled row views. notifydatachange swaps in a new list and redraws.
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
import com.eldero.android.product.application.model.entity.BanshiColumEntity;

import java.util.List;

public class BanshiColumAdapter extends BaseAdapter {

    private List<BanshiColumEntity> list ;
    private Activity activity;

    public BanshiColumAdapter(List<BanshiColumEntity> list,Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    public void notifydatachange(List<BanshiColumEntity> list){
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

    /**
     * Rows are recycled, so both branches below set the visibility and the text. Without that, a
     * reused row would keep the previous item's image state or name.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.banshi_colum_item_layout, null);
        }
        ImageView imageview = ViewHolder.get(convertView, R.id.banshi_item_image);
        TextView textview = ViewHolder.get(convertView, R.id.banshi_item_name);
        // An image of "" or the literal "null" hides the view, and anything else is passed to
        // ImageLoadUtil. getColumnimage must not return null, because equals is called on its
        // result.
        if(list.get(position).getColumnimage().equals("") || list.get(position).getColumnimage().equals("null")){
            imageview.setVisibility(View.GONE);
        }else {
            imageview.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadNetImage(list.get(position).getColumnimage(), imageview);
        }
        // The name follows the same rule: "" or "null" shows empty text, and getColumnname must
        // not return null.
        if(!list.get(position).getColumnname().equals("") && !list.get(position).getColumnname().equals("null")){
            textview.setText(list.get(position).getColumnname());
        }else {
            textview.setText("");
        }
        return convertView;
    }
}
