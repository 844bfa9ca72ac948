/*
 * Search form for powers: the user picks a department from a drop-down filled by a data request,
 * picks one of ten fixed power types from a second drop-down, and types a keyword. The search
 * button then hands all three values to QLListActivity as intent extras. Department rows arrive
 * through the Handler built in initview, which replaces bumenlists and refreshes the department
 * adapter. Each drop-down is a PopupWindow built on first open and thrown away when its content is
 * touched, so the next open builds it again.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.BMQLTypeAdapter;
import com.eldero.android.product.application.control.adapter.BMZRBuMengAdapter;
import com.eldero.android.product.application.model.blf.BMQLBlf;
import com.eldero.android.product.application.model.entity.BanshiColumEntity;

import java.util.ArrayList;
import java.util.List;

public class QLQD_Search_Activity extends Activity implements View.OnClickListener {
	private RelativeLayout top_back;
	private RelativeLayout bumen_rel;
	private RelativeLayout type_rel;
	private TextView bumen_type;
	private TextView bumen_type1;
	private Button buttun_search;
	private EditText edit_key_text;
	private PopupWindow popupWindow, popupWindow1;
	private ListView bumenlist;
	private ListView typelist;
	private BMQLBlf blf;
	/**
	 * Department rows shown in the first drop-down. The handler replaces this list, and item
	 * clicks index into it by position, so it must stay the same list the adapter was last given.
	 */
	private List<BanshiColumEntity> bumenlists = new ArrayList<BanshiColumEntity>();
	private BMZRBuMengAdapter buMengAdapter;
	private BMQLTypeAdapter bmqlTypeAdapter;
	/**
	 * Width of the tapped row, captured in onClick before a drop-down is built so the popup
	 * matches it; a popup that already exists keeps the width it was created with.
	 */
	private int width;
	private Handler handler;
	/**
	 * Selected department id; sent as an empty string if no department was picked.
	 */
	private String department = "";
	private List<String> powerTypeNames = new ArrayList<String>();
	/**
	 * Selected power type as a 1-based position string; empty until a type is chosen.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qlqd_search_layout);
		// Must run after setContentView, since it looks up views in that layout.
		findViewById();
		// The order of these ten labels defines the numeric type code sent with the search.
		powerTypeNames.add("行政许可");
		powerTypeNames.add("行政处罚");
		powerTypeNames.add("行政强制");
		powerTypeNames.add("行政征收");
		powerTypeNames.add("行政给付");
		powerTypeNames.add("行政裁决");
		powerTypeNames.add("行政确认");
		powerTypeNames.add("行政奖励");
		powerTypeNames.add("行政征用");
		powerTypeNames.add("其他行政权力");

		// Creates blf, which the department drop-down needs before it makes its first request.
		initview();
	}

	public void findViewById() {
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		bumen_rel = (RelativeLayout) findViewById(R.id.bumen_rel);
		type_rel = (RelativeLayout) findViewById(R.id.type_rel);
		bumen_type = (TextView) findViewById(R.id.bumen_type);
		bumen_type1 = (TextView) findViewById(R.id.bumen_type1);
		buttun_search = (Button) findViewById(R.id.buttun_search);
		edit_key_text = (EditText) findViewById(R.id.edit_key_text);
		bumen_rel.setOnClickListener(this);
		type_rel.setOnClickListener(this);
		top_back.setOnClickListener(this);
		buttun_search.setOnClickListener(this);

	}

	public void initview() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 111: // 部门信息
					// The list is replaced, not appended to. The adapter already exists here
					// because initPopuptWindow creates it before it issues the request.
					bumenlists =  (List<BanshiColumEntity>) msg.obj;
					buMengAdapter.notifydatachange(bumenlists);
					break;

				default:
					break;

				}
			}
		};
		blf = new BMQLBlf(handler, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back: // 返回
			finish();
			break;
		case R.id.bumen_rel: // 部门
			// Captured before the popup is built so the new popup takes this width.
			width = v.getWidth();
			// On first open this builds the popup; if one still exists it is dismissed and then
			// shown again by the next line.
			getPopupWindow();
			popupWindow.showAsDropDown(v);
			break;
		case R.id.type_rel: // 权力类型
			width = v.getWidth();
			getPopupWindow1();
			popupWindow1.showAsDropDown(v);
			break;
		case R.id.buttun_search: // 搜索
			// An empty keyword is sent as it is.
			String keyword = edit_key_text.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("department", department);
			intent.putExtra("type", type);
			intent.putExtra("keyword", keyword);
			intent.setClass(this, QLListActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 第一步-部门
	 */
	private void getPopupWindow() {
		if (null != popupWindow) {
			popupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	protected void initPopuptWindow() {
		// 获取自定义布局文件popwindow_list.xml的视图
		View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindow_list, null, false);
		bumenlist = (ListView) popupWindow_view.findViewById(R.id.bumen_list);
		bumenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the bumenlists the handler stored last, so the position matches the row
				// shown.
				bumen_type.setText(bumenlists.get(position).getColumnname());
				department = bumenlists.get(position).getColumnid();
				// The popup field is non-null here, so this only dismisses it and keeps it for
				// reuse.
				getPopupWindow();
			}
		});
		// The adapter must exist before requestBuMenData runs, because the handler refreshes it
		// when the rows arrive.
		buMengAdapter = new BMZRBuMengAdapter(bumenlists, this);
		bumenlist.setAdapter(buMengAdapter);
		requestBuMenData();
		// Focusable popup with a fixed height argument of 500.
		popupWindow = new PopupWindow(popupWindow_view, width, 500, true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the content closes the popup and nulls the field, so the next tap on
				// the row rebuilds it and requests departments again.
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * 第二步－类型
	 */
	private void getPopupWindow1() {
		if (null != popupWindow1) {
			popupWindow1.dismiss();
		} else {
			initPopuptWindow1();
		}
	}

	protected void initPopuptWindow1() {
		// 获取自定义布局文件popwindow_list.xml的视图
		View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindow_list, null, false);
		typelist = (ListView) popupWindow_view.findViewById(R.id.bumen_list);
		typelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				bumen_type1.setText(powerTypeNames.get(position));
				// Types are 1-based: the first label gives "1" and the tenth gives "10".
				type = (position + 1) + "";
				getPopupWindow1();
			}
		});
		bmqlTypeAdapter = new BMQLTypeAdapter(powerTypeNames, this);
		typelist.setAdapter(bmqlTypeAdapter);
		// 创建PopupWindow实例
		popupWindow1 = new PopupWindow(popupWindow_view, width, 500, true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (null != popupWindow1 && popupWindow1.isShowing()) {
					popupWindow1.dismiss();
					popupWindow1 = null;
				}
				return false;
			}
		});
	}

	/**
	 * 获取部门数据
	 */
	private void requestBuMenData() {
		// Passes a fixed argument; the rows come back to the handler as message 111.
		blf.getBumenList("5");
	}
}
