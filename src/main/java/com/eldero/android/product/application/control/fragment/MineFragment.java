/*
 * Builds the user profile page: a logged-in panel or a login prompt, plus rows that each open
 * another activity. initWidget runs once from onActivityCreated. It binds the views, registers
 * this fragment as the click listener for all of them and creates LoginBlf. onResume then asks
 * LoginBlf for the current user each time the page comes back into view, so a login or role change
 * made in another activity shows on return. The user read there is kept in entity, and onClick
 * attaches it to every launch as the "user" extra.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.activity.LoginActivity;
import com.eldero.android.product.application.control.activity.MineBanjianActivity;
import com.eldero.android.product.application.control.activity.MinePingjiaActivity;
import com.eldero.android.product.application.control.activity.MineSettingActivity;
import com.eldero.android.product.application.control.activity.MineYuyueActivity;
import com.eldero.android.product.application.control.activity.MyCollectionActivity;
import com.eldero.android.product.application.control.activity.RenZhengActivity;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.application.model.entity.UserEntity;

public class MineFragment extends Fragment implements View.OnClickListener {

    private View root;
    private RelativeLayout collection_rel;
    private RelativeLayout banjian_rel;
    private RelativeLayout yuyue_rel;
    private RelativeLayout pingjia_rel;
    private RelativeLayout setting_rel;
    private LoginBlf blf;
    private Button gologin;
    private LinearLayout loginning_lin, unlogin_lin;
    private TextView userid;
    private UserEntity entity;
    private ImageView imageView;
    private String role;
    private ImageView next_white;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept so that initWidget can find every view through it after
        // onActivityCreated.
        root = inflater.inflate(R.layout.mine_fragment_layout, null);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is read again on every resume rather than once. This is what switches the
        // panels after returning from LoginActivity. blf is created in initWidget, which has
        // already run from onActivityCreated.
        entity = blf.getuser();
        if (entity == null) {
            unlogin_lin.setVisibility(View.VISIBLE);
            loginning_lin.setVisibility(View.GONE);
        } else {
            unlogin_lin.setVisibility(View.GONE);
            loginning_lin.setVisibility(View.VISIBLE);
            role = entity.getRole();
            // Role "0" or empty shows the mobile number and the regular icon, keeps the icon
            // clickable so onClick can open RenZhengActivity, and shows the arrow. Role "1" shows
            // the idname with the VIP icon, disables the icon click and hides the arrow. Any other
            // role leaves the text, icon and arrow as they were.
            if (role.equals("0") || role.equals("")) {
                userid.setText(entity.getMobile());
                imageView.setImageResource(R.drawable.people_user);
                imageView.setClickable(true);
                next_white.setVisibility(View.VISIBLE);
            } else if (role.equals("1")) {
                userid.setText(entity.getIdname());
                imageView.setImageResource(R.drawable.vip_people);
                imageView.setClickable(false);
                next_white.setVisibility(View.GONE);
            }
        }
    }

    public void initWidget() {
        next_white = (ImageView) root.findViewById(R.id.next_white);
        imageView = (ImageView) root.findViewById(R.id.usertype_image);
        userid = (TextView) root.findViewById(R.id.userid);
        gologin = (Button) root.findViewById(R.id.gologin);
        loginning_lin = (LinearLayout) root.findViewById(R.id.loginning_lin);
        unlogin_lin = (LinearLayout) root.findViewById(R.id.unlogin_lin);
        collection_rel = (RelativeLayout) root.findViewById(R.id.collection_rel);
        banjian_rel = (RelativeLayout) root.findViewById(R.id.banjian_rel);
        yuyue_rel = (RelativeLayout) root.findViewById(R.id.yuyue_rel);
        pingjia_rel = (RelativeLayout) root.findViewById(R.id.pingjia_rel);
        setting_rel = (RelativeLayout) root.findViewById(R.id.setting_rel);
        collection_rel.setOnClickListener(this);
        banjian_rel.setOnClickListener(this);
        yuyue_rel.setOnClickListener(this);
        pingjia_rel.setOnClickListener(this);
        setting_rel.setOnClickListener(this);
        gologin.setOnClickListener(this);
        // Created here, before any onResume call, because onResume reads the user through it.
        blf = new LoginBlf();
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent serves every clickable view; only its target class depends on the clicked
        // view's id.
        Intent intent = new Intent();
        // With no logged-in user the intent carries no "user" extra, so a target activity finds
        // that extra absent.
        if (entity != null) {
            intent.putExtra("user", entity);
        }
        // gologin opens LoginActivity and usertype_image opens RenZhengActivity. Each row opens
        // its own activity: collection, banjian, yuyue, pingjia or setting.
        switch (v.getId()) {
            case R.id.gologin:
                intent.setClass(getActivity(), LoginActivity.class);
                break;
            case R.id.usertype_image:
                intent.setClass(getActivity(), RenZhengActivity.class);
                break;
            case R.id.collection_rel:
                intent.setClass(getActivity(), MyCollectionActivity.class);
                break;
            case R.id.banjian_rel:
                intent.setClass(getActivity(), MineBanjianActivity.class);
                break;
            case R.id.yuyue_rel:
                intent.setClass(getActivity(), MineYuyueActivity.class);
                break;
            case R.id.pingjia_rel:
                intent.setClass(getActivity(), MinePingjiaActivity.class);
                break;
            case R.id.setting_rel:
                intent.setClass(getActivity(), MineSettingActivity.class);
                break;
        }
        startActivity(intent);
    }


}
