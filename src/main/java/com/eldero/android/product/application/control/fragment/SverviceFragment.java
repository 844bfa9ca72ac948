/*
 * Shows a grid of ColumnEntity items for the channel named in the "resourceid" argument and opens
 * each item's URL in TitleWebview. onActivityCreated reads the arguments, finds the views, then
 * builds the handler, ColumnBlf and adapter before requestData runs. When the handler receives
 * ColumnBlf.RESOURCE_INFO, it reads the columns from ColumnBlf again rather than from the message.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.control.activity.ServiceActivity;
import com.eldero.android.product.application.control.adapter.HomebanshiAdapter;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.base.column.model.ColumnBlf;
import com.eldero.android.product.base.column.model.ColumnEntity;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;

import java.util.ArrayList;
import java.util.List;

public class SverviceFragment extends Fragment {

    private LinearLayout top_img;

    private View root;
    private GridView gridView;
    private HomebanshiAdapter adapter;
    private List<ColumnEntity> classifyList = new ArrayList<ColumnEntity>();
    private ProgressBar progressBar;
    private LinearLayout list_nodata_layout;

    private Handler handler;

    private ColumnBlf columnBlf;
    private UserEntity userEntity;
    private LoginBlf loginBlf;
    private String channalid;
    private boolean requestSuccess = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept so that findViewById can look up the widgets through it.
        root = inflater.inflate(R.layout.service_fragment_layout, null);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preparParams();
        findViewById();
        initView();
    }

    public void findViewById() {
        top_img = (LinearLayout) root.findViewById(R.id.top_img);
        // Inside ServiceActivity the top image strip is hidden; any other host shows it.
        if(getActivity() instanceof ServiceActivity){
            top_img.setVisibility(View.GONE);
        }else{
            top_img.setVisibility(View.VISIBLE);
        }

        gridView = (GridView) root.findViewById(R.id.gridView);
        progressBar = (ProgressBar) root.findViewById(R.id.classify_progressbar);
        list_nodata_layout = (LinearLayout) root.findViewById(R.id.list_nodata_layout);
    }

    public void initView() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The message only signals that the data is ready. The list itself comes from
                // getColInfo, which receives the channel id as both arguments.
                if (msg.what == ColumnBlf.RESOURCE_INFO) {
                    requestSuccess = true;
                    classifyList = columnBlf.getColInfo(channalid, channalid);
                } else {
                    // On failure a toast is shown. The empty layout appears only when no columns
                    // were loaded earlier, so columns already shown by requestData stay on screen.
                    MyToast.getInstance().showToast("信息获取失败", getActivity());
                    if (classifyList.size() <= 0) {
                        list_nodata_layout.setVisibility(View.VISIBLE);
                    }
                }
                progressBar.setVisibility(View.GONE);
                // Runs in both branches, so the progress bar is hidden and the adapter gets the
                // current list either way.
                adapter.notifyDatachange(classifyList);
            }
        };
        columnBlf = new ColumnBlf(getActivity(), handler);
        adapter = new HomebanshiAdapter(classifyList, getActivity(), 3);
        gridView.setAdapter(adapter);
        requestData();
        // The listener reads classifyList at click time, so after a reload a position indexes the
        // newest list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TitleWebview.class);
                intent.putExtra("cordovawebviewtitle", classifyList.get(position).getResourceName());
                intent.putExtra("webviewurl", classifyList.get(position).getHudongUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * 首次加载数据， 先展示数据，然后再去网络层请求新数据
     */
    public void requestData() {
        // Columns already stored locally are read and shown first, then the network request is
        // sent. Its result arrives through the handler.
        classifyList = columnBlf.getColInfo(channalid, channalid);
        // The adapter shows these columns before the request is sent, so the grid is filled even
        // if the request fails.
        adapter.notifyDatachange(classifyList);
        columnBlf.requestColUrl(channalid);
    }

    public void preparParams() {
        // A missing "resourceid" gives an empty string rather than null, and that value is then
        // passed to every ColumnBlf call.
        channalid = getArguments().getString("resourceid", "");
        loginBlf = new LoginBlf();
        userEntity = loginBlf.getuser();
    }

}
