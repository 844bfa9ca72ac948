/*
 * Asks the server for its latest version and compares it with BaseConfig.VERSION. If the server's
 * is newer, it offers a dialog whose confirm button downloads the APK and opens the system
 * installer. The from argument decides how much the user sees. From the about screen, the waiting
 * dialog is closed and every outcome gets a toast. From any other caller, only the update dialog
 * can appear and failures stay silent. One lazily created instance is shared through getInstance.
 */
package com.eldero.android.product.base.versionUpdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.File;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @类 功能 ：版本检测与更新
 */
public class CheckVersion {
    private static CheckVersion checkVersion;

    /**
     * The instance holds no state, so every call just starts a new request.
     */
    public static CheckVersion getInstance() {
        if (checkVersion == null) {
            checkVersion = new CheckVersion();
        }
        return checkVersion;
    }

    /**
     * from为"splash"时静默检测（md为null）；为"about"时md是正在显示的等待框，结束时关闭并提示
     */
    public void requestNewVersion(final String from, final Activity act, final MaterialDialog md) {
        String url = BaseRequestUrl.getInstance().getUpdateUrl();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws when version is missing, which lands in the catch and
                    // reports failure. url and content default to empty.
                    final String version = json.getString("version");
                    final String apkurl = json.optString("url", "");
                    String content = json.optString("content", "");
                    boolean isNew = isNewer(version, BaseConfig.VERSION);
                    // The waiting dialog is closed before any result is shown, so the two dialogs
                    // never stack. Any from value other than "about" skips it.
                    if (from.equals("about")) {
                        md.dismiss();
                    }
                    if (isNew) {
                        new MaterialDialog.Builder(act)
                                .theme(Theme.LIGHT)
                                .content("发现新版本 " + version + "\n" + content)
                                .positiveText(R.string.sure)
                                .negativeText(R.string.cancle)
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        dialog.dismiss();
                                        // version is passed on so that the saved file name carries
                                        // it.
                                        downloadApk(act, apkurl, version);
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else if (from.equals("about")) {
                        MyToast.getInstance().showToast("已是最新版本", act);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fail(from, act, md);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isOnCallback) {
                    fail(from, act, md);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Calls from outside the about screen fail silently; only the about flow has a dialog to close
     * and a toast to show.
     */
    private void fail(String from, Activity act, MaterialDialog md) {
        if (from.equals("about")) {
            md.dismiss();
            MyToast.getInstance().showToast("检查更新失败", act);
        }
    }

    /**
     * 按点分数字逐段比较，如"1.10"比"1.9"新
     */
    private boolean isNewer(String server, String local) {
        String[] s = server.split("\\.");
        String[] l = local.split("\\.");
        // Runs to the longer length and counts missing segments as 0. "1.0" against "1" compares
        // 1=1, then 0=0, and returns false. "1.10" against "1.9" is decided at the second segment,
        // where 10 > 9. A non-numeric segment throws NumberFormatException, which the caller's
        // catch reports as a failed check.
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? Integer.parseInt(s[i].trim()) : 0;
            int b = i < l.length ? Integer.parseInt(l[i].trim()) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    /**
     * 下载安装包到Constant.APP_UPDATEPATH，完成后打开安装界面
     */
    private void downloadApk(final Activity act, String apkurl, String version) {
        RequestParams params = new RequestParams(apkurl);
        // Saved under Constant.APP_UPDATEPATH with a name that includes the server version, so
        // each version gets its own file.
        params.setSaveFilePath(Constant.APP_UPDATEPATH + "eldero_" + version + ".apk");
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The package-archive MIME type sends ACTION_VIEW to the system installer.
                intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(intent);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Download errors always show a toast, whichever screen started the check.
                MyToast.getInstance().showToast("下载失败", act);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
