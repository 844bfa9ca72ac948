/*
 * Base for fragments that want the first say on the back key. Each subclass implements
 * onBackPressed, and onStart hands the fragment to a host implementing BackHandledInterface, so
 * the host holds the fragment that started most recently.
 */
package com.eldero.android.product.base.column.fragment;

import android.support.v4.app.Fragment;

import com.eldero.android.product.base.column.interfaceClass.BackHandledInterface;

/**
 * 可处理返回键的Fragment，启动时向宿主Activity登记自己
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * 返回true表示已处理返回键
     */
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        // A host without the interface is skipped without error, and the fragment is then never
        // registered.
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
