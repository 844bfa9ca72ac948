/*
 * Share screen that sends a fixed title and text to QQ, QZone, WeChat or WeChat Moments through
 * ShareSDK. While the views are set up, saveDefaultShareImage writes the app icon as a PNG and
 * stores its path, which the QQ and WeChat shares attach. Each tap initialises the SDK, fills new
 * ShareParams for the chosen platform, attaches a listener that shows a toast for the result, and
 * calls share. Tapping relativeLayout1 closes the screen.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 分享页面
 */
public class ShareActivity extends Activity implements View.OnClickListener {
	private RelativeLayout sinashare, qqshare, qzoneshare, wchatshare,
			wchatpengyoushare, relativeLayout1;
	
	/**
	 * Set by saveDefaultShareImage during setup, before any click can read it.
	 */
	private String defaultImgPath;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_layout);
		findViewById();

	}

	private void findViewById() {

		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		sinashare = (RelativeLayout) findViewById(R.id.sinashare);
		qqshare = (RelativeLayout) findViewById(R.id.qqshare);
		qzoneshare = (RelativeLayout) findViewById(R.id.qzoneshare);
		wchatshare = (RelativeLayout) findViewById(R.id.wchatshare);
		wchatpengyoushare = (RelativeLayout) findViewById(R.id.wchatpengyoushare);
		
		sinashare.setOnClickListener(this);
		qqshare.setOnClickListener(this);
		qzoneshare.setOnClickListener(this);
		wchatshare.setOnClickListener(this);
		wchatpengyoushare.setOnClickListener(this);
		relativeLayout1.setOnClickListener(this);
		// Runs from onCreate, so the path is set before the first share.
		saveDefaultShareImage();

	}

	@Override
	public void onClick(View v) {
		// Initialised on every tap before any platform is fetched; the same call also runs for the
		// close tap.
		ShareSDK.initSDK(this);
		// A fresh params object per tap, so values set for one platform never carry into the next
		// share.
		Platform.ShareParams sp = new Platform.ShareParams();

		switch (v.getId()) {
		
		case R.id.relativeLayout1:
			finish();
			break;
		case R.id.qqshare:
			sp.setTitle("示例市政务服务网移动客户端");
			sp.setTitleUrl("http://service-portal.example/ewmzwfw/index.html "); // 标题的超链接
			sp.setText("我在“示例市政务服务网”发现了喜欢的内容，快下载一起看吧！");
			sp.setImagePath(defaultImgPath);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			// For QQ, only failure and cancel show a toast; success is silent.
			qq.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> res) {
				}

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					MyToast.getInstance().showToast("分享失败", ShareActivity.this);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					MyToast.getInstance().showToast("分享取消", ShareActivity.this);
				}
			});
			// share only starts the send; the outcome comes back later through the listener above.
			qq.share(sp);// 执行图文分享
			break;

		case R.id.qzoneshare:
			// QZone gets a title, link, site and text, but no image path.
			sp.setTitle("示例市政务服务网移动客户端");
			sp.setTitleUrl("http://service-portal.example/ewmzwfw/index.html "); // 标题的超链接
			sp.setSite("示例市政务服务网");// QZone分享完后返回应用时提示框上显示的名称
			sp.setText("我在“示例市政务服务网客户端”发现了喜欢的内容，快下载一起看吧！");
			sp.setSiteUrl("http://service-portal.example/ewmzwfw/index.html ");// QZone分享参数
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> res) {
					MyToast.getInstance().showToast("分享成功", ShareActivity.this);
				}

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					MyToast.getInstance().showToast("分享失败", ShareActivity.this);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					MyToast.getInstance().showToast("分享取消", ShareActivity.this);
				}
			});
			qzone.share(sp);// 执行图文分享
			break;

		case R.id.wchatshare:
			// WeChat shares as an image type, with both the saved icon path and an image URL set.
			sp.setShareType(Platform.SHARE_IMAGE);
			sp.setTitle("示例市政务服务网移动客户端");
			sp.setImagePath(defaultImgPath);
			sp.setImageUrl("http://service-portal.example/ewmzwfw/index.html ");
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat
					.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
							MyToast.getInstance().showToast("分享成功", ShareActivity.this);
						}

						@Override
						public void onError(Platform platform, int action,
								Throwable throwable) {
							MyToast.getInstance().showToast("分享失败", ShareActivity.this);
						}

						@Override
						public void onCancel(Platform platform, int action) {
							MyToast.getInstance().showToast("分享取消", ShareActivity.this);

						}
					});
			wechat.share(sp);

			break;

		case R.id.wchatpengyoushare:
			// Same parameters as the WeChat case, sent to the Moments platform instead.
			sp.setShareType(Platform.SHARE_IMAGE);
			sp.setTitle("示例市政务服务网移动客户端");
			sp.setImagePath(defaultImgPath);
			sp.setImageUrl("http://service-portal.example/ewmzwfw/index.html ");
			Platform wechatMoments = ShareSDK
					.getPlatform(WechatMoments.NAME);
			wechatMoments
					.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
							MyToast.getInstance().showToast("分享成功", ShareActivity.this);
						}

						@Override
						public void onError(Platform platform, int action,
								Throwable throwable) {
							MyToast.getInstance().showToast("分享失败", ShareActivity.this);
						}

						@Override
						public void onCancel(Platform platform, int action) {
							MyToast.getInstance().showToast("分享取消", ShareActivity.this);
						}
					});
			wechatMoments.share(sp);
			break;

		default:
			break;
		}

	}
	
	private void saveDefaultShareImage() {
		try {
			// The folder named by SYSTEM_SHAREIMG must already exist; otherwise createNewFile
			// throws and the catch below takes over.
			defaultImgPath=MyApplication.SYSTEM_SHAREIMG + "/default.png";
			File file = new File(defaultImgPath);
			// The icon is written only when no file exists. A file left from an earlier run is
			// reused as is; a failed write removes its file.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
				FileOutputStream fos = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		}catch (Throwable t) {
            t.printStackTrace();
            // A file left half written would be reused as is next time.
            new File(defaultImgPath).delete();
      }
	}
}
