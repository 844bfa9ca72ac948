/*
 * Shows four bundled guide images in a swipeable pager and closes itself when the user tries to
 * swipe past the last one. onPageScrolled records whether the current drag produced any pixel
 * offset, and onPageScrollStateChanged checks that record when scrolling settles, then resets it
 * for the next gesture.
 */
package com.eldero.android.product.application.control.activity;

import android.support.v4.view.ViewPager;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.adapter.HelpGuidAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 引导页导航activity
 *
 */
@ContentView(R.layout.product_help_guid)
public class HelpGuidActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
	@ViewInject(R.id.guidePages)
	private ViewPager viewPager;

	/**
	 * Image paths handed to the adapter; the array length also sets the last page index, here 3.
	 */
	private String[] imgUrls = new String[] { "assets://feature_guide_0.png", "assets://feature_guide_1.png",
			"assets://feature_guide_2.png", "assets://feature_guide_3.png" };
	/**
	 * Stays 0 until a scroll in the current gesture reports a nonzero pixel offset, and is reset
	 * to 0 each time the pager goes idle.
	 */
	private int max = 0;
	
	@Override
	public void initWidget() {
		viewPager.setAdapter(new HelpGuidAdapter(HelpGuidActivity.this, imgUrls));
		viewPager.addOnPageChangeListener(this);
		super.initWidget();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// A drag that ends on the last page with no movement means the user pulled past the end,
		// so the guide closes.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// 停在最后一页且继续向后滑动时关闭引导页
			if(max == 0&&(viewPager.getCurrentItem() == (imgUrls.length - 1))){
				finish();
			}
			// Reset after every settle so each gesture is judged on its own.
			max=0;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only the first nonzero offset is recorded; a drag that cannot move the pager reports
		// offsets of 0, which leaves max at 0.
		if(max == 0)
			max = Math.max(max, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		
	}

}
