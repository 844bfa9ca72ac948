/*
 * Supplies the pages of a ViewPager, one ImageView per entry of the URL array, with each image
 * loaded asynchronously by the Universal Image Loader singleton. instantiateItem builds and
 * attaches a page and returns the view as its key. isViewFromObject matches keys to views by
 * identity, and destroyItem detaches the page once the pager drops it.
 */
package com.eldero.android.product.application.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 引导页：每页一张全屏图片（"assets://..." 地址，由 ImageLoader 加载）
 */
public class HelpGuidAdapter extends PagerAdapter {

    private Context context;
    private String[] imgUrls;

    public HelpGuidAdapter(Context context, String[] imgUrls) {
        this.context = context;
        this.imgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        return imgUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to the page size without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(imgUrls[position], imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each visit creates a new ImageView, so without this removal the container would keep
        // every page ever shown.
        container.removeView((View) object);
    }
}
