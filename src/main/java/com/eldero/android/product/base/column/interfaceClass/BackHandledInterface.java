/*
 * Declares three callbacks, each taking a BackHandledFragment, that the hosting Activity receives:
 * one records the selected fragment, two hide or show the home bottom.
 */
package com.eldero.android.product.base.column.interfaceClass;

import com.eldero.android.product.base.column.fragment.BackHandledFragment;

/**
 * 由承载BackHandledFragment的Activity实现
 */
public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment selectedFragment);

    void notifyHomeBottomHide(BackHandledFragment selectedFragment);

    void notifyHomeBottomShow(BackHandledFragment selectedFragment);
}
