/*
 * Shows one service item in three tabs, fed by BanshiBlf. onCreate injects the views with xUtils,
 * reads the item id and flags from the intent, and requests the content. The handler copies the
 * flags into the loaded entity and builds the pager. The collect button adds or removes the item
 * depending on the "from" extra, or opens login when no user is present. The user is reloaded in
 * onResume, so returning from login enables collecting.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.control.adapter.BanshiArticleAdapter;
import com.eldero.android.product.application.model.blf.BanshiBlf;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.application.model.entity.BanshiJiBenEntity;
import com.eldero.android.product.application.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.banshi_article_activity_layout)
public class BanshiArticleActivity extends FragmentActivity {
    @ViewInject(R.id.tablayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.relative)
    private RelativeLayout relative;
    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout list_nodata_layout;
    @ViewInject(R.id.top_back)
    private RelativeLayout top_back;
    @ViewInject(R.id.top_collect)
    private RelativeLayout top_collect;
    @ViewInject(R.id.classify_progressbar)
    private ProgressBar progressBar;
    private BanshiArticleAdapter adapter;
    /**
     * The tab titles are added in onCreate before the adapter is built, and their order sets the
     * page order.
     */
    private List<String> titles = new ArrayList<>();
    private Handler handler;
    private BanshiBlf blf;
    /**
     * Holds an empty placeholder until loading succeeds, when the handler replaces it with the
     * loaded entity.
     */
    private BanshiJiBenEntity entity;
    private String infoid = "";
    private String keyuyue = "";
    private String kebanli = "";
    private LoginBlf loginBlf;
    private UserEntity userEntity;
    private String from="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any @ViewInject field is used.
        x.view().inject(this);
        titles.add("基本信息");
        titles.add("所需材料");
        titles.add("受理条件");
        preparePrams();
        initData();

    }

    private void preparePrams() {
        Intent intent = getIntent();
        infoid = intent.getStringExtra("infoid");
        keyuyue = intent.getStringExtra("keyuyue");
        kebanli = intent.getStringExtra("kebanli");
        from=intent.getStringExtra("from");
    }

    private void initData() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The spinner is hidden on any reply, success or failure.
                progressBar.setVisibility(View.GONE);
                if (msg.what == 111) {
                    entity = (BanshiJiBenEntity) msg.obj;
                    // The appointment, handling and id values come from the intent rather than the
                    // response, so they are set before the fragments receive the entity.
                    entity.setAppointment(keyuyue);
                    entity.setHandle(kebanli);
                    entity.setInfoid(infoid);
                    adapter = new BanshiArticleAdapter(getSupportFragmentManager(), titles, entity);
                    viewPager.setAdapter(adapter);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setupWithViewPager(viewPager);
                    // Keeps one page on each side of the current tab alive.
                    viewPager.setOffscreenPageLimit(1);
                } else {
                    list_nodata_layout.setVisibility(View.VISIBLE);
                }
            }
        };
        // The same BanshiBlf instance serves the content request and both collection calls.
        blf = new BanshiBlf(handler, this);
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userEntity is refreshed in onResume; null means no logged-in user, so the login
                // screen opens instead.
                if(userEntity!=null){
                    // from must be non-null here, since equals is called on it. A value of "1"
                    // adds the item, and any other value removes it. An item whose sxbm is the
                    // text "null" cannot be added.
                    if(from.equals("1")){
                        if(entity.getSxbm().equals("null")){
                            MyToast.getInstance().showToast("该事项不能被收藏",BanshiArticleActivity.this);
                        }else{
                            blf.addCollection(userEntity.getMobile(),entity.getSxbm());
                        }
                    }else{
                        blf.deleteCollection(userEntity.getMobile(),entity.getSxbm());
                    }
                }else{
                    Intent intent = new Intent();
                    intent.setClass(BanshiArticleActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The spinner stays visible until the handler receives a reply.
        progressBar.setVisibility(View.VISIBLE);
        entity = new BanshiJiBenEntity();
        blf.getBanshiContent(infoid);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a login done on another screen is picked up.
        loginBlf=new LoginBlf();
        userEntity=loginBlf.getuser();
    }
}
