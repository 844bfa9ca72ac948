/*
 * Runs the launch screen. It checks for a new version, shows the first cached splash picture with
 * its text, and after a countdown opens the home screen named by BaseConfig.HOME_PACKAGE_URL.
 * SplashBlf supplies the cached picture paths and entries and, when the network is up, downloads
 * images with this activity's Handler; message 123 reloads the cache, while 456 only starts the
 * countdown. Two Timers share the countdown: one opens home, the other fills the round progress
 * ring. stopTimer cancels and nulls both, which every scheduling call checks, and isShow, set by
 * onResume and onPause, gates the jump.
 */
package com.eldero.android.product.application.control.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.BitmapUtil;
import com.eldero.android.platform.utils.FileUtil;
import com.eldero.android.platform.utils.NetStateUtil;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.base.splash.SplashBlf;
import com.eldero.android.product.base.splash.SplashEntity;
import com.eldero.android.product.base.versionUpdate.CheckVersion;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.view.roundprogress.RoundTasksCompletedView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 启动页面activity
 */
@ContentView(R.layout.product_splash)
public class SplashActivity extends BaseActivity {
    @ViewInject(R.id.splash_bgimg)
    private ImageView splash_bg;
    @ViewInject(R.id.splash_downimg)
    private ImageView splash_down;
    @ViewInject(R.id.splash_title_txt)
    private TextView splash_title;
    @ViewInject(R.id.splash_jump_txt)
    private TextView splash_jump;
    @ViewInject(R.id.splash_bottomimg)
    private ImageView splash_bottom;

    /**
     * Drives task, which opens home. It is null once stopTimer has run.
     */
    private Timer timer;
    /**
     * Drives task2, which moves the progress ring. It is stopped together with timer.
     */
    private Timer timer2;
    private boolean isShow = true;
    // 简单的缓存实现
    private List<SplashEntity> splashList = null;
    /**
     * File paths of cached splash pictures from SplashBlf. Only index 0 is ever shown or saved.
     */
    private List<String> LocalPics = null;
    /**
     * True only when LocalPics was non-empty at its last load. When saving, it selects the cached
     * file over the bundled splash_bg drawable.
     */
    private boolean isFromLocal = false;

    @ViewInject(R.id.roundProgressBar)
    private RoundTasksCompletedView roundProgressBar;
    /**
     * Starting value of the ring. Only task2 changes it.
     */
    private int progress = 10;

    private Handler handler;
    private Runnable runable;
    private TimerTask task;
    private TimerTask task2;

    private SplashBlf splashService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkVersion();
    }

    @Override
    public void initData() {
        super.initData();
        initView();
        splashService = new SplashBlf(this);
        // The cache is loaded before the runnable is first posted, so its first run can already
        // show a picture.
        LocalPics = splashService.getsplashImages();
        // A null or empty list means no cached pictures, so splashList is not queried and
        // splash_bg keeps the image it already has.
        if (LocalPics != null && LocalPics.size() > 0) {
            splashList = splashService.queryList();
            isFromLocal = true;
        } else {
            isFromLocal = false;
        }

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 123) {
                    // Re-reads the cache, so pictures saved since the first load are picked up.
                    LocalPics = splashService.getsplashImages();
                    if (LocalPics != null && LocalPics.size() > 0) {
                        splashList = splashService.queryList();
                        isFromLocal = true;
                    } else {
                        isFromLocal = false;
                    }
                    // Re-posts itself every 3000 ms, redrawing the first cached picture and its
                    // text when both the pictures and their entries are there.
                    runable = new Runnable() {
                        @Override
                        public void run() {
                            if (isFromLocal && splashList != null && splashList.size() > 0) {
                                splash_bg.setImageURI(Uri.parse(LocalPics.get
                                        (0)));
                                splash_title.setText(splashList.get(0)
                                        .getText());
                            }
                            // Each run posts whatever runnable is stored in runable at that
                            // moment, so reassigning the field changes what the next post
                            // schedules.
                            handler.postDelayed(runable, 3000);
                        }
                    };
                    handler.post(runable);
                    if (timer != null) {
                        // The timers are null once stopTimer has run, as after a jump to home, so
                        // nothing is scheduled then. task2 starts after 1 ms and repeats every 100
                        // ms, adding 3 each time. Over the 3000 ms before task first runs that is
                        // about 30 ticks, taking 10 to roughly 100.
                        timer2.schedule(task2, 1, 100);
                        timer.schedule(task, 3000, 1000);
                    }
                } else if (msg.what == 456) {
                    // Message 456 skips the cache reload and only starts the countdown and the
                    // ring.
                    if (timer != null) {
                        timer2.schedule(task2, 1, 100);
                        timer.schedule(task, 3000, 1000);
                    }
                }
                super.handleMessage(msg);
            }

        };

        // Shows the cached picture as soon as it is posted, then again every 3000 ms. The log line
        // prints the path it used.
        runable = new Runnable() {
            @Override
            public void run() {
                if (isFromLocal && splashList != null && splashList.size() >
                        0) {
                    splash_bg.setImageURI(Uri.parse(LocalPics.get(0)));
                    Log.i("fpp123","LocalPics.get(0)=="+LocalPics.get(0));
                    splash_title.setText(splashList.get(0).getText());
                }
                handler.postDelayed(runable, 3000);
            }
        };

        handler.post(runable);//1、直接显示本地缓存图片 2、下载并设置图片

        // Without a network nothing is downloaded, so the countdown starts here. Otherwise it
        // starts from the Handler's 123 or 456 branch.
        if (!NetStateUtil.NetworkIsAvailable(Constant.context)) { // 无网络情况
            MyToast.getInstance().showToast(getString(R.string.bad_net), this);
            // timer is null if initWidget has not created it yet or stopTimer has run, and then no
            // countdown is scheduled.
            if (timer != null) {
                timer2.schedule(task2, 1, 100);
                timer.schedule(task, 3000, 1000);
            }

        } else {
            splashService.downloadImages(handler);
        }
    }

    public void initView() {
        // Drawable alpha runs from 0 to 255, so 60 leaves the skip button's background about a
        // quarter opaque.
        splash_jump.getBackground().setAlpha(60);
    }

    private void checkVersion() {
        CheckVersion checkVersion = CheckVersion.getInstance();
        checkVersion.requestNewVersion("splash", this, null);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Both Timers and both tasks are built here. initData and the Handler only schedule them,
        // and only when timer is non-null.
        timer = new Timer();
        timer2 = new Timer();
        // Runs on the Timer's background thread after 3000 ms, then every second until it opens
        // home. It opens home only while isShow is true, meaning the screen is not paused.
        task = new TimerTask() {
            @Override
            public void run() {
                if (isShow) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(getPackageName(), 
                            BaseConfig.HOME_PACKAGE_URL));
                    startActivity(intent);
                    stopTimer();
                    finish();
                }

            }
        };
        // Runs on timer2's background thread and never ends by itself; only stopTimer stops it.
        task2 = new TimerTask() {

            @Override
            public void run() {
                progress = progress + 3;
                roundProgressBar.setProgress(progress);
            }
        };
    }
    /**
     * 立即体验按钮
     *
     * @param view
     */
    @Event(R.id.splash_jump_txt)
    private void splash_jumpClick(View view) {
        // The skip button opens home at once. stopTimer then keeps task from opening home a second
        // time.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getPackageName(), 
                BaseConfig.HOME_PACKAGE_URL));
        startActivity(intent);
        stopTimer();
        finish();
    }

    @Event(R.id.splash_bgimg)
    private void splash_bgimgClick(View view) {
        if (ScreenOperationUtil.isFastDoubleClick()) {
            return;
        }
    }

    @Event(R.id.splash_downimg)
    private void splash_downimgClick(View view) {
        // The timestamp, in year-month-day_hour-minute-second form, becomes the saved file's name,
        // so saves made in different seconds get different names.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        boolean isDownload;
        // A cached picture is copied as a file. Without one, the bundled splash_bg drawable is
        // decoded and written as a bitmap.
        if (isFromLocal) {
            File file = new File(LocalPics.get(0));
            isDownload = FileUtil.copyFile(file, Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/", dateFormat.format(new Date()));
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash_bg);
            isDownload = BitmapUtil.saveBitmapToSDCard(bitmap, Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/", dateFormat.format(new Date()));
        }

        // Both helpers return whether the file was written, and the gallery is asked to rescan
        // only then.
        if (isDownload) {
            Toast.makeText(this, "图片已保存", Toast.LENGTH_SHORT).show();
            // A failed broadcast is only logged, because the picture is already saved and the
            // toast already shown.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //通知媒体库扫描保存目录
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/jmportal/"));
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);

                } else {
                    //更新文件夹，这里无法区分具体子文件，全部扫
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Each of the four is cancelled and nulled, so repeated calls do nothing more, and later
     * schedule calls see a null timer and skip.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        if (task2 != null) {
            task2.cancel();
            task2 = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in front, the task may open home again.
        isShow = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the pending task does not open home.
        isShow = false;

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Removes the pending 3000 ms repeat, which would otherwise keep re-posting itself, and
        // stops the countdown and the progress ring.
        handler.removeCallbacks(runable);
        stopTimer();
        super.onDestroy();
    }
}
