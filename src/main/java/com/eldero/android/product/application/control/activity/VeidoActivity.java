/*
 * Plays one video from a fixed URL in a JCVideoPlayerStandard with a default thumbnail. onResume
 * sizes the player to the screen width minus 16dp at a 16:9 ratio, with 8dp margins on each side.
 * The close icon and the back key both open HomeActivity and finish, and onDestroy releases all
 * players.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.android.R;
import com.eldero.android.platform.utils.Complat_DensityUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频播放页面
 */

public class VeidoActivity extends Activity {
    private ImageView close;
    private JCVideoPlayerStandard infolist_item_video1;
    private int width, hight;
    private String url = "http://media.example/xcsp/xcsp.mp4";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vedioactivity);
        findviewById();
    }

    public void findviewById(){
        close = (ImageView) findViewById(R.id.close_image);
        infolist_item_video1 = (JCVideoPlayerStandard) findViewById(R.id.infolist_item_video1);
        // Sets up the player with an empty title in the normal, inline layout.
        infolist_item_video1.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        infolist_item_video1.thumbImageView.setImageResource(R.drawable.vedio_defult);
        infolist_item_video1.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume. The 16dp subtracted leaves room for the 8dp left and right
        // margins set below. Example: if dip2px turns 16dp into 48px, a 1080px screen gives a
        // width of 1032 and a height of 1032*9/16 = 580, because integer division drops the .5.
        width = getWindowManager().getDefaultDisplay().getWidth()-Complat_DensityUtils.dip2px(this,16);
        hight=width*9/16;
        LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(width,hight); //创建LinearLayout.LayoutParams 对象
        linearParams.setMargins(Complat_DensityUtils.dip2px(this,8), Complat_DensityUtils.dip2px(this,8), Complat_DensityUtils.dip2px(this,8), Complat_DensityUtils.dip2px(this,8));//（int left, int top, int right, int bottom）
        infolist_item_video1.setLayoutParams(linearParams);//使控件按照设置的layoutParams参数布局

    }

    public void closeActivity(){
        Intent intent = new Intent();
        // Goes to HomeActivity explicitly instead of returning to whatever screen launched this
        // one.
        intent.setClass(this,HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the playback held by the player library when this screen is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            // The back key takes the same route as the close icon.
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
