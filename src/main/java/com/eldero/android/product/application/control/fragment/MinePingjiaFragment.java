/*
 * Lists PingjiaEntity records for one user and one type, reusing the list layout of the banjian
 * page. onActivityCreated reads the arguments, finds the views, and builds the handler, adapter,
 * PingjiaBlf and item-click listener. The request itself is sent from onResume, so the list
 * reloads every time the fragment comes back into view. Tapping an item opens ShowPingjiaActivity
 * when type is "0" and CommitPingjiaActivity otherwise. When the commit screen returns result code
 * 1000, the tapped row is removed locally by its position.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.activity.CommitPingjiaActivity;
import com.eldero.android.product.application.control.activity.MinePingjiaActivity;
import com.eldero.android.product.application.control.activity.ShowPingjiaActivity;
import com.eldero.android.product.application.control.adapter.PingjiaAdapter;
import com.eldero.android.product.application.model.blf.PingjiaBlf;
import com.eldero.android.product.application.model.entity.PingjiaEntity;
import com.eldero.android.product.application.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

public class MinePingjiaFragment extends Fragment {

    private TextView message;
    private ListView listView;
    private ProgressBar progressBar;
    private LinearLayout list_nodata_layout;
    private List<PingjiaEntity> list = new ArrayList<PingjiaEntity>();

    private View root;
    private String type;
    private PingjiaBlf blf;
    private PingjiaAdapter adapter;
    private Handler handler;
    private UserEntity entity;
    private boolean isresume;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as the banjian list, so the ids looked up in findviewbyid come from
        // that layout.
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
     * Requires arguments holding "type" and a Serializable "user". The click listener and onResume
     * use both without checking for null.
     */
    public void preparePramas() {
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        entity = (UserEntity) bundle.getSerializable("user");
    }

    public void findviewbyid() {
        message = (TextView) root.findViewById(R.id.message);
        listView = (ListView) root.findViewById(R.id.list);
        progressBar = (ProgressBar) root.findViewById(R.id.classify_progressbar);
        list_nodata_layout = (LinearLayout) root.findViewById(R.id.list_nodata_layout);
        // The empty-state text is replaced only when the host is MinePingjiaActivity.
        if (getActivity() instanceof MinePingjiaActivity) {
            message.setText("暂无评价记录");
        }
    }

    public void initData() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                progressBar.setVisibility(View.GONE);
                // On success the empty-state layout is toggled both ways, so a reload that returns
                // rows hides it again. On failure the current list is kept.
                if (msg.what == 111) {
                    list = (List<PingjiaEntity>) msg.obj;
                    if (list.size() > 0) {
                        list_nodata_layout.setVisibility(View.GONE);
                    } else {
                        list_nodata_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    list_nodata_layout.setVisibility(View.VISIBLE);
                }
                // Both branches pass the current list field to the adapter.
                adapter.dataChangeNotify(list);
            };
        };
        progressBar.setVisibility(View.VISIBLE);
        adapter = new PingjiaAdapter(list, getActivity());
        listView.setAdapter(adapter);
        blf = new PingjiaBlf(getActivity(), handler);
        // position indexes the list field, which the handler replaces and onActivityResult
        // shrinks. A position therefore matches a row only while the adapter shows that same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(type.equals("0")) {
                        Intent intent = new Intent();
                        // Type "0" sends the user id and the row's sbh as "casebaseno". The other
                        // branch sends the whole entity and its position under the key "postion",
                        // which onActivityResult reads back.
                        intent.putExtra("username", entity.getUser_id());
                        intent.putExtra("casebaseno", list.get(position).getSbh());
                        intent.setClass(getActivity(), ShowPingjiaActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("username", entity.getUser_id());
                        intent.putExtra("postion", position);
                        intent.putExtra("entity", list.get(position));
                        intent.setClass(getActivity(), CommitPingjiaActivity.class);
                        /**
                         * 这里使用一个startActivityForResult 来获取当前评价的评价情况，来改变显示的列表。
                         */
                        startActivityForResult(intent, 1000);
                    }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // By this point onActivityCreated has set blf and entity. Each resume sends a new request,
        // and its reply replaces the list through the handler.
        blf.getPingjiaList(entity.getUser_id(), type);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode. The position defaults to 0 when the extra
        // is missing. Example: with 5 rows, removing position 2 leaves 4 and keeps the empty
        // layout hidden; removing the only remaining row shows it.
        if (resultCode == 1000) {
            list.remove(data.getIntExtra("postion",0));
            adapter.dataChangeNotify(list);
            if(list.size() == 0){
                list_nodata_layout.setVisibility(View.VISIBLE);
            }else{
                list_nodata_layout.setVisibility(View.GONE);
            }

        }
    }


}
