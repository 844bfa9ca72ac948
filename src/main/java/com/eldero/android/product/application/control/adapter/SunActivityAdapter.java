/*
 * Reuses the HomeremenAdapter grid binding unchanged. It only reverses the constructor arguments
 * to activity-then-list and adds a lower-case alias for notifyDatachange.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;

import com.eldero.android.product.base.column.model.ColumnEntity;

import java.util.List;

/**
 * 栏目网格：图标和名称，与首页高频服务网格相同
 */
public class SunActivityAdapter extends HomeremenAdapter {

    public SunActivityAdapter(Activity activity, List<ColumnEntity> list) {
        super(list, activity);
    }

    public void notifydatachange(List<ColumnEntity> list) {
        notifyDatachange(list);
    }
}
