/*
 * Shows the list of BanjianEntity records for one user and one type, both taken from the fragment
 * arguments. onActivityCreated runs its steps in a fixed order: read the arguments, find the views
 * in the inflated root, then build the handler, adapter and BanjianBlf and send the request. The
 * handler receives the reply, hides the progress bar and passes the list on to the adapter.
 */
package com.eldero.android.product.application.control.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.activity.MineBanjianActivity;
import com.eldero.android.product.application.control.adapter.BanjianAdapter;
import com.eldero.android.product.application.model.blf.BanjianBlf;
import com.eldero.android.product.application.model.entity.BanjianEntity;
import com.eldero.android.product.application.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class MineBanJianFragment extends Fragment {

    private TextView message;
    private ListView listView;
    private ProgressBar progressBar;
    private LinearLayout list_nodata_layout;
    private List<BanjianEntity> list = new ArrayList<>();

    private View root;
    //	type 办件类型，后面整个界面的区别 用这个type 来进行
    private String type;
    private UserEntity userEntity;
    private BanjianAdapter adapter;
    private BanjianBlf blf;
    private Handler handler ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because findviewbyid later looks up every widget through it.
        // It is inflated with no parent, so the container's layout params are not applied.
        root = inflater.inflate(R.layout.mine_banjian_list_fragment_layout, null);
        return root;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        preparePramas();
        findviewbyid();
        initData();
    }

    /**
     * Expects arguments holding "type" and a Serializable "user". initData dereferences the user
     * with no null check.
     */
    public void preparePramas() {
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        userEntity = (UserEntity) bundle.getSerializable("user");
    }


    public void findviewbyid() {
        message = (TextView) root.findViewById(R.id.message);
        listView = (ListView) root.findViewById(R.id.list);
        progressBar = (ProgressBar) root.findViewById(R.id.classify_progressbar);
        list_nodata_layout = (LinearLayout) root.findViewById(R.id.list_nodata_layout);
        // The empty-state text is replaced only when the host is MineBanjianActivity. Any other
        // host keeps the text set in the layout.
        if (getActivity() instanceof MineBanjianActivity) {
            message.setText("暂无办件记录");
        }
    }

    public void initData() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                progressBar.setVisibility(View.GONE);
                // On code 111 the message object replaces the whole list field. Any other code
                // keeps the current list and shows the empty-state layout.
                if (msg.what == 111) {
                    list = (List<BanjianEntity>) msg.obj;
                    if (list.size() <= 0) {
                        list_nodata_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    list_nodata_layout.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so the adapter always receives whatever the list field
                // now holds.
                adapter.dataChangeNotify(list);
            };
        };
        progressBar.setVisibility(View.VISIBLE);
        adapter = new BanjianAdapter(list, getActivity());
        listView.setAdapter(adapter);
        // The handler is built before BanjianBlf because the reply comes back through it. The
        // adapter is set before the request, so the handler always finds a non-null adapter.
        blf = new BanjianBlf(getActivity(), handler);
        blf.getbanjianlist(userEntity.getUser_id(), type);

    }

}
