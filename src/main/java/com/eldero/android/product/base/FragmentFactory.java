/*
 * Maps configuration entries, either a home-frame entry or a column entry, to a concrete support
 * Fragment with an arguments Bundle. Both entry methods turn their string type code into an int
 * and then call getByResourcetype. That method first checks special cases by resource id and
 * title, then switches on resource type and reads a sub-type string to pick among list and column
 * variants. The constructors only store the activity and, for the two-argument form, the handler.
 */
package com.eldero.android.product.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.eldero.android.product.application.control.fragment.HomeFragment;
import com.eldero.android.product.application.control.fragment.MineFragment;
import com.eldero.android.product.application.control.fragment.SverviceFragment;
import com.eldero.android.product.base.cardColumnWithInfoList.fragment.CardInfolistFragment;
import com.eldero.android.product.base.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.base.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragmentWithSelect;
import com.eldero.android.product.base.column.model.ColumnEntity;
import com.eldero.android.product.base.indexColumnWithInfoList.fragment.ColumnMultiWithInfoListFragment;
import com.eldero.android.product.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlideMainFragment;
import com.eldero.android.product.base.infoList.fragment.InfoListBannerFragment;
import com.eldero.android.product.base.infoList.fragment.InfoListFragment;
import com.eldero.android.product.base.infoList.fragment.InfoListStaggeredFragment;
import com.eldero.android.product.base.infoList.fragment.InfoListTwoColumnFragment;
import com.eldero.android.product.base.jssdk.CordovaNoTitleFragment;

/**
 * Fragment工厂方法
 * */
public class FragmentFactory {

	private Activity activity;
	private Handler handler;

	@SuppressLint("HandlerLeak")
	public FragmentFactory(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Instances built with the one-argument constructor keep handler as null.
	 */
	public FragmentFactory(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/*
	 * 根据首页框架实体获取fragment
	 */
	public Fragment getfromBaseFrame(IndexFrameEntity ientity ,String showtopbar) {
		// The method starts from a bare Fragment, so a type other than "0" or "1" returns an empty
		// fragment with no arguments.
		Fragment fragment = new Fragment();
		Bundle bundle = new Bundle();
		
		String type = ientity.getType();
		// A null or empty coltype leaves 0, which reaches the default branch of getByResourcetype
		// unless a special case matches first. A non-numeric value makes parseInt throw
		// NumberFormatException.
		int  coltype = 0;
		if(ientity.getColtype() !=null && !"".equals(ientity.getColtype())){
			coltype =  Integer.parseInt(ientity.getColtype());
		}
		String id = ientity.getId();
		String title = ientity.getName();
		// Type "0" is a channel entry: channeltype 1 selects the scrolling selectable column view
		// and 2 the level view.
		if ("0".equals(type)) {
			int channeltype = ientity.getChanneltype();
			if (channeltype==1) {
				fragment = new ColumnScrollFragmentWithSelect();
				bundle.putString("channelId", id);
				bundle.putString("showtopbar", showtopbar);
				bundle.putString("title", title);
			} else if (channeltype==2) {
				fragment = new ColumnLevelFragment();
				bundle.putString("channelId", id);
				// The level view is given an empty title rather than the entry name, unlike the
				// channeltype 1 branch.
				bundle.putString("title", "");
				bundle.putString("showtopbar", showtopbar);
			}
			
			// This runs for every channeltype, so an unmatched channeltype leaves the bare
			// Fragment holding an empty arguments Bundle.
			fragment.setArguments(bundle);
		} else if ("1".equals(type)) { // 栏目

			// Frame entries always pass iscomment as 0, and lightappurl is only used when coltype
			// is 3.
			fragment = getByResourcetype(coltype, id, title, ientity.getCommontype(), ientity.getBannerid(), ientity.getIssearch(), 0, ientity.getInventtype(), showtopbar, ientity.getLightappurl());
		}

		return fragment;
	}

	/*
	 * 根据资源类型获取fragment
	 */
	public Fragment getByResourcetype(int resourcetype, String resourceid, String title, String commontype, String bannerid, int issearch, int iscomment, String inventtype, String showtopbar, String lightappurl){
		Fragment fragment = new Fragment();
		Bundle bundle = new Bundle();
		// The order of checks matters. Resource id "61" wins before any title or type check, so id
		// "61" with resourcetype 3 still yields HomeFragment. Next come the titles 服务 and 我的, and
		// only then the resourcetype switch.
		if("61".equals(resourceid)){
			fragment = new HomeFragment();
			bundle.putString("resourceid", resourceid);
			fragment.setArguments(bundle);
		}else if ("服务".equals(title)) {
			fragment = new SverviceFragment();
			bundle.putString("resourceid", resourceid);
			fragment.setArguments(bundle);
		}else if ("我的".equals(title)) {
			// MineFragment is created without any arguments Bundle.
			fragment = new MineFragment();
		}else {
			switch (resourcetype) {
				case 1:// 栏目
					// A null or unrecognized inventtype falls to the final else, which builds the
					// same ColumnMultiFragment with the same arguments as inventtype "1".
					if ("1".equals(inventtype)) {
						fragment = new ColumnMultiFragment();
						bundle.putString("cateId", resourceid);
						bundle.putString("title", title);
						bundle.putString("showtopbar", showtopbar);
						fragment.setArguments(bundle);
					}else if ("2".equals(inventtype)) {
						fragment = new ColumnMultiWithInfoListFragment();
						bundle.putString("cateId", resourceid);
						bundle.putString("title", title);
						// Only the info-list variants ("2" and "3") receive iscomment;
						// ColumnMultiFragment does not.
						bundle.putInt("iscomment", iscomment);
						bundle.putString("showtopbar", showtopbar);
						fragment.setArguments(bundle);
					}else if ("3".equals(inventtype)) {
						fragment = new CardInfolistFragment();
						bundle.putString("cateId", resourceid);
						bundle.putString("title", title);
						bundle.putInt("iscomment", iscomment);
						bundle.putString("showtopbar", showtopbar);
						fragment.setArguments(bundle);
					}else {
						fragment = new ColumnMultiFragment();
						bundle.putString("cateId", resourceid);
						bundle.putString("title", title);
						bundle.putString("showtopbar", showtopbar);
						fragment.setArguments(bundle);
					}
					break;
				case 2:// 信息
					// Only the banner variant gets bannerid. Commontype "3" keeps the bare
					// Fragment from the start of the method, yet still receives the shared
					// arguments set below.
					if ("2".equals(commontype)) {// 轮播
						fragment = new InfoListBannerFragment();
						bundle.putString("bannerid", bannerid);
					} else if ("3".equals(commontype)) {
						// 保留默认Fragment
					} else if ("4".equals(commontype)) {// 瀑布流
						fragment = new InfoListStaggeredFragment();
					} else if ("5".equals(commontype)) {// 双列
						fragment = new InfoListTwoColumnFragment();
					}else{ // 普通
						fragment = new InfoListFragment();
					}
					bundle.putString("resourceid", resourceid);
					bundle.putString("title", title);
					bundle.putInt("issearch", issearch);
					bundle.putInt("iscomment", iscomment);
					bundle.putString("showtopbar", showtopbar);
					fragment.setArguments(bundle);
					break;
				case 3:// 网页
					fragment = new CordovaNoTitleFragment();
					// The web branch passes only the URL; title and showtopbar are not forwarded.
					bundle.putString("webviewurl", lightappurl);
					fragment.setArguments(bundle);
					break;
				default:
					// The default covers resourcetype 0, which comes from an empty type string.
					// SlideMainFragment gets no arguments.
					fragment = new SlideMainFragment();
					break;
			}
		}
		return fragment;
	}


	/*
	 * 根据栏目实体获取fragment
	 */
	public Fragment getfromClassify(ColumnEntity entity ,String showtopbar) {
		Fragment fragment = new Fragment();
		
		int resourcetype = 0;
		// The same parsing rule as coltype applies: null or empty gives 0, and non-numeric text
		// throws.
		if(entity.getResourceType() !=null && !"".equals(entity.getResourceType())){
			resourcetype =  Integer.parseInt(entity.getResourceType());
		}
		String id = entity.getResourceId();
		String title = entity.getResourceName();
		
		// The column entry's hudongUrl fills the lightappurl slot, so it only matters when
		// resourcetype is 3.
		fragment = getByResourcetype(resourcetype, id, title, entity.getCommonType(), entity.getBannerid(), entity.getIssearch(), entity.getIscomment(), entity.getInventtype(), showtopbar, entity.getHudongUrl());
	
		return fragment;
	}



}
