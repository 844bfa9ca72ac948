/*
 * Shows the columns of a service channel in a grid. The channel id and title come from the
 * launching intent. onCreate reads them, binds the views, and asks BanshiBlf to load the columns,
 * which arrive back through the handler. Tapping a column opens BanshiListActivity with the
 * column's id and name, plus a "from" code chosen from the screen title. Each result replaces the
 * list field, so clicks index the latest data.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.BanshiColumAdapter;
import com.eldero.android.product.application.model.blf.BanshiBlf;
import com.eldero.android.product.application.model.entity.BanshiColumEntity;

import java.util.ArrayList;
import java.util.List;

public class BanshiActivity extends Activity implements View.OnClickListener {
    private GridView gridView;
    private BanshiColumAdapter banshiAdapter;
    /**
     * Starts empty so the adapter has a list before the first result arrives. The handler replaces
     * this list rather than filling it.
     */
    private List<BanshiColumEntity> list = new ArrayList<>();
    private Handler handler;
    private ProgressBar progressBar;
    private RelativeLayout top_back;
    private TextView top_title;
    private LinearLayout linearLayout;
    private String channelid;
    private String title;
    private BanshiBlf banshiBlf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banshi_colum_layout);
        // Extras are read first, since findViewById uses title and initView uses channelid.
        prepareParam();
        findViewById();
        initView();
    }

    public void prepareParam(){
        Intent intent=getIntent();
        channelid=intent.getStringExtra("channelid");
        title=intent.getStringExtra("title");
    }

    /**
     * A no-argument overload of Activity.findViewById; the calls inside use the int version.
     */
    public void findViewById(){
        gridView= (GridView) findViewById(R.id.gridView);
        top_back= (RelativeLayout) findViewById(R.id.top_back);
        top_title= (TextView) findViewById(R.id.title);
        progressBar= (ProgressBar) findViewById(R.id.classify_progressbar);
        // The spinner stays visible until the handler receives any reply.
        progressBar.setVisibility(View.VISIBLE);
        linearLayout= (LinearLayout) findViewById(R.id.list_nodata_layout);
        top_back.setOnClickListener(this);
        // getStringExtra returns null when the extra is absent, so the launching intent must
        // supply a title. An empty title keeps the layout's default text.
        if(!title.equals("")){
            top_title.setText(title);
        }
    }
    public void initView(){
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 111 carries the column list in obj. Any other code counts as a failure and
                // shows the no-data view.
                if(msg.what==111){
                    progressBar.setVisibility(View.GONE);
                    list= (List<BanshiColumEntity>) msg.obj;
                    // An empty list hides the grid and shows the no-data view, but the adapter is
                    // still updated.
                    if(list.size()>0){
                        linearLayout.setVisibility(View.GONE);
                    }else{
                        gridView.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                    }
                    banshiAdapter.notifydatachange(list);
                }else{
                    progressBar.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        // The handler is created before BanshiBlf, which receives it to post results.
        banshiAdapter=new BanshiColumAdapter(list,this);
        gridView.setAdapter(banshiAdapter);
        banshiAdapter.notifydatachange(list);
        banshiBlf=new BanshiBlf(handler,this);
        banshiBlf.getBanshiColumn(channelid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.putExtra("columnid",list.get(position).getColumnid());
                intent.putExtra("title",list.get(position).getColumnname());
                // Maps department, personal, legal-person and appointment service titles to from
                // codes 1 to 4. Any other title sends no from extra.
                if(title.equals("部门办事")){
                    intent.putExtra("from","1");
                }else if(title.equals("个人办事")){
                    intent.putExtra("from","2");
                }else if(title.equals("法人办事")){
                    intent.putExtra("from","3");
                }else if(title.equals("预约办事")){
                    intent.putExtra("from","4");
                }
                intent.setClass(BanshiActivity.this,BanshiListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:finish();
        }
    }
}
