/*
 * Turns a tapped list item into navigation keyed by its infoType code. intentActivity builds an
 * Intent for WrapFragmentActivity that carries a "bundle" extra plus an int "type" extra selecting
 * the hosted screen. getFragmentByInfotype builds the matching fragment directly for embedding.
 * Both use the same latitude and longitude parsing for map items, and both can return null, so
 * callers must check the result.
 */
package com.eldero.android.product.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragmentWithSelect;
import com.eldero.android.product.base.infoList.fragment.InfoListFragment;
import com.eldero.android.product.base.infoList.model.InfoListEntity;
import com.eldero.android.product.base.jssdk.CordovaTitleFragment;
import com.eldero.android.product.base.traffic.lbsMap.LBSMapFragment;
import com.eldero.android.product.base.traffic.lbsStreet.LBSStreetFragment;
import com.eldero.android.product.config.BaseConfig;

/**
 * List点击进行跳转的方法
 */
public class ListIntentMethod {

	/**
	 * 根据不同的类型跳转到不同的界面
	 * */
	public static Intent intentActivity(Context context, InfoListEntity infoListEntity, String from, String tragetName, int iscomment){
		Intent intent = null;
		// When the global BaseConfig.CanCliclk flag is false, the method returns null before
		// reading the entity, so callers must null-check before starting an activity.
		if (!BaseConfig.CanCliclk) {
			return null;
		}
		intent = new Intent();
		// The infoType codes map to type extras as follows: "4"→13, "5"→9, "6"→14, "7"→11 or 10,
		// "8"→4, "9"→1, and anything else (including null)→5.
		String infotype = infoListEntity.getInfoType();
		if("4".equals(infotype)){
			Bundle bundle = new Bundle();
			bundle.putString("resourceid", infoListEntity.getResourceId());
			bundle.putString("titleid", infoListEntity.getInfoId());
			bundle.putSerializable("infoListEntity", infoListEntity);
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			bundle.putInt("iscomment", iscomment);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 13);
			intent.setClass(context, WrapFragmentActivity.class);
		}else if("5".equals(infotype)){// URL
			Bundle bundle = new Bundle();
			bundle.putSerializable("listEntity", infoListEntity);
			bundle.putString("hudongurl", infoListEntity.getUrl());
			bundle.putString("title", infoListEntity.getInfotitle());
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			bundle.putInt("iscomment", iscomment);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 9);
			intent.setClass(context, WrapFragmentActivity.class);
		}else if("6".equals(infotype)){
			// 视频跳转
			String videourl = infoListEntity.getUrl() ;
			String videoimgurl = infoListEntity.getImageurl();
			// A missing video URL shows a toast and returns null instead of an Intent.
			if (videourl==null || "".equals(videourl)) {
				MyToast.getInstance().showToast("没有视频地址", context);
				return null;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("listEntity", infoListEntity);
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			bundle.putString("videourl", videourl);
			bundle.putString("videoimgurl", videoimgurl);
			bundle.putInt("iscomment", iscomment);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 14);
			intent.setClass(context,  WrapFragmentActivity.class);
		}else if("7".equals(infotype)){
			// 地图
			String poilocation = infoListEntity.getPoiLocation();
			String poitype=infoListEntity.getPoitype();
			// Poitype "3" scales the "lat,lng" degrees to integer millionths, truncated toward
			// zero. For example, "30.5,114.25" becomes 30500000 and 114250000. Other poitypes pass
			// the two parts on as raw strings together with the address.
			if ("3".equals(poitype)) {  
				if (poilocation!=null && !"".equals(poilocation)) {
					// A poilocation without a comma makes result[1] throw
					// ArrayIndexOutOfBoundsException, and non-numeric text makes parseDouble throw
					// NumberFormatException.
					String [] result = poilocation.split(",");
					int latitude =(int) (Double.parseDouble(result[0])*1000000); 
					int longitude = (int) (Double.parseDouble(result[1])*1000000); 
					
					Bundle bundle = new Bundle();
					bundle.putInt("latitude", latitude);
					bundle.putInt("longitude", longitude);
					bundle.putSerializable("listEntity", infoListEntity);
					bundle.putString("tragetName", tragetName);
					bundle.putInt("iscomment", iscomment);
					intent.putExtra("bundle", bundle);
					intent.putExtra("type", 11);
					intent.setClass(context,  WrapFragmentActivity.class);
				}
			}else {
				// When poilocation is null or empty, both map branches skip their block, and the
				// method returns the Intent with no component and no extras.
				if (poilocation!=null && !"".equals(poilocation)) {
					String [] result = poilocation.split(",");
					String latitude = result[0]; 
					String longitude = result[1]; 
					
					Bundle bundle = new Bundle();
					bundle.putString("latitude", latitude);
					bundle.putString("longitude", longitude);
					bundle.putString("address", infoListEntity.getAddress());
					bundle.putSerializable("listEntity", infoListEntity);
					bundle.putString("tragetName", tragetName);
					bundle.putInt("iscomment", iscomment);
					intent.putExtra("bundle", bundle);
					intent.putExtra("type", 10);
					intent.setClass(context,  WrapFragmentActivity.class);
				}
			}
		}else if ("8".equals(infotype)) { // 专题
			Bundle bundle = new Bundle();
			// Topic and channel items both read ztid and zname. A topic passes ztid under
			// "resourceid", while a channel passes it under "channelId". Both force showtopbar to
			// "show".
			bundle.putString("resourceid", infoListEntity.getZtid());
			bundle.putString("title", infoListEntity.getZname());
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			bundle.putString("showtopbar", "show");
			bundle.putInt("iscomment", iscomment);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 4);
			intent.setClass(context,  WrapFragmentActivity.class);
		} else if("9".equals(infotype)){ // 频道
			Bundle bundle = new Bundle();
			bundle.putString("channelId", infoListEntity.getZtid());
			bundle.putString("title", infoListEntity.getZname());
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			bundle.putString("showtopbar", "show");
			bundle.putInt("iscomment", iscomment);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 1);
			intent.setClass(context,  WrapFragmentActivity.class);
		} else{
			// 默认跳转
			Bundle bundle = new Bundle();
			bundle.putSerializable("listEntity", infoListEntity);
			bundle.putString("from", from);
			bundle.putString("tragetName", tragetName);
			bundle.putInt("iscomment", iscomment);
			intent.putExtra("bundle", bundle);
			intent.putExtra("type", 5);
			intent.setClass(context,  WrapFragmentActivity.class);
		}
		return intent;
	}
	
	/**
	 * 根据不同的InfoType跳转到不同的Fragment
	 * */
	public static Fragment getFragmentByInfotype(Context context, InfoListEntity infoListEntity, String from, String tragetName){
		// Null is returned for "6", "4", any unmatched type, and map items whose poilocation is
		// empty.
		Fragment fragment = null;
		String infotype = infoListEntity.getInfoType();
		if("5".equals(infotype)){ // URL
			fragment = new CordovaTitleFragment();
			Bundle bundle = new Bundle();
			bundle.putString("webviewurl", infoListEntity.getUrl());
			// The page title goes under "cordovawebviewtitle", not under "title" as in the Intent
			// version.
			bundle.putString("cordovawebviewtitle", infoListEntity.getInfotitle());
			fragment.setArguments(bundle);
		}else if("6".equals(infotype)){
			// 视频无对应Fragment
		}else if("7".equals(infotype)){
			// 地图
			String poilocation = infoListEntity.getPoiLocation();
			String poitype=infoListEntity.getPoitype();
			if ("3".equals(poitype)) {  
				if (poilocation!=null && !"".equals(poilocation)) {
					String [] result = poilocation.split(",");
					// This uses the same scaling to millionths as the Intent path, so
					// "30.5,114.25" again yields 30500000 and 114250000. The same exceptions occur
					// for malformed input.
					int latitude =(int) (Double.parseDouble(result[0])*1000000); 
					int longitude = (int) (Double.parseDouble(result[1])*1000000); 
					
					Bundle bundle = new Bundle();
					bundle.putInt("latitude", latitude);
					bundle.putInt("longitude", longitude);
					bundle.putSerializable("listEntity", infoListEntity);
					bundle.putString("tragetName", tragetName);
					fragment = new LBSStreetFragment();
					fragment.setArguments(bundle);
				}
			}else {
				if (poilocation!=null && !"".equals(poilocation)) {
					String [] result = poilocation.split(",");
					String latitude = result[0]; 
					String longitude = result[1]; 
					
					Bundle bundle = new Bundle();
					bundle.putString("latitude", latitude);
					bundle.putString("longitude", longitude);
					bundle.putString("address", infoListEntity.getAddress());
					bundle.putSerializable("listEntity", infoListEntity);
					bundle.putString("tragetName", tragetName);
					fragment = new LBSMapFragment();
					fragment.setArguments(bundle);
				}
			}
		}
		else if ("8".equals(infotype)) {
			 // 专题  
			fragment = new InfoListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("resourceid", infoListEntity.getZtid());
			bundle.putString("title", infoListEntity.getZname());
			bundle.putString("tragetName", tragetName);
			fragment.setArguments(bundle);
		}
		else if ("9".equals(infotype)) {
			 // 频道 
			fragment = new ColumnScrollFragmentWithSelect();
			Bundle bundle = new Bundle();
			bundle.putString("channelId", infoListEntity.getZtid());
			bundle.putString("title", infoListEntity.getZname());
			bundle.putString("tragetName", tragetName);
			fragment.setArguments(bundle);
		}
		return fragment;
	}
	
}
