/*
 * Collects a satisfaction rating and a message for the PingjiaEntity passed in the intent and
 * submits them through PingjiaBlf. The radio group sets satisfied to "0" through "3", and
 * radioButton5 toggles whether the review is public. Commit checks that both a rating and a
 * message are present, shows a progress dialog and calls the blf. The blf replies to the handler,
 * which dismisses the dialog. On code 111 it returns the caller's postion with result code 1000
 * and closes.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.blf.PingjiaBlf;
import com.eldero.android.product.application.model.entity.PingjiaEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 服务评价
 */
@ContentView(R.layout.commit_pingjia_activity_layout)
public class CommitPingjiaActivity extends Activity implements View.OnClickListener {

	@ViewInject(R.id.top_back)
	private RelativeLayout top_back;
	@ViewInject(R.id.commit)
	private Button commit;

	@ViewInject(R.id.radio5)
	private RadioButton radioButton5;

	private PingjiaBlf blf;
	@ViewInject(R.id.group)
	private RadioGroup group;
	@ViewInject(R.id.message)
	private EditText message;
	/**
	 * Empty until a rating is picked; commit refuses to submit while it is empty.
	 */
	private String satisfied = "";// 满意度
	/**
	 * "1" by default, "0" while radioButton5 is checked.
	 */
	private String isopen = "1";
	private String editemessage = "";
	@ViewInject(R.id.radio1)
	private RadioButton radioButton1;
	@ViewInject(R.id.radio2)
	private RadioButton radioButton2;
	@ViewInject(R.id.radio3)
	private RadioButton radioButton3;
	@ViewInject(R.id.radio4)
	private RadioButton radioButton4;

	private MaterialDialog materialDialog;
	private String username = "";
	private PingjiaEntity entity;

	private Handler handler;
	private int postion = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		preparePrams();

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// radio1 to radio4 map to "0" to "3"; any other id leaves the previous value.
				if (checkedId == radioButton1.getId()) {
					satisfied = "0";
				} else if (checkedId == radioButton2.getId()) {
					satisfied = "1";
				} else if (checkedId == radioButton3.getId()) {
					satisfied = "2";
				} else if (checkedId == radioButton4.getId()) {
					satisfied = "3";
				}
			}
		});
		radioButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles by hand on each click: the first click checks the button and sets "0",
				// the next unchecks it and sets "1".
				if ("1".equals(isopen)) {
					radioButton5.setChecked(true);
					isopen = "0";
				} else {
					radioButton5.setChecked(false);
					isopen = "1";
				}
			}
		});

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// materialDialog is only created in the commit branch, so this assumes a
				// submission is in flight.
				materialDialog.dismiss();
				// On any other code the dialog closes and the screen stays open so the user can
				// try again.
				if (msg.what == 111) {
					message.setText("");
					radioButton5.setChecked(false);
					Intent intent = new Intent();
					intent.putExtra("postion", postion);
					// The caller gets postion back with result code 1000 so it can tell which item
					// was reviewed.
					setResult(1000, intent);
					finish();
				}
			}
		};

		// Built after the handler, since results are posted to it.
		blf = new PingjiaBlf(CommitPingjiaActivity.this, handler);

		commit.setOnClickListener(this);
		top_back.setOnClickListener(this);
	}

	private void preparePrams() {
		Intent intent = this.getIntent();
		username = intent.getStringExtra("username");
		entity = (PingjiaEntity) intent.getSerializableExtra("entity");
		postion = intent.getIntExtra("postion",0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.commit:
			editemessage = message.getText().toString();
			// Recomputed from the checked state at submit time, so the sent value matches what the
			// box shows.
			if (radioButton5.isChecked()) {
				isopen = "0";
			} else {
				isopen = "1";
			}
			if (satisfied.equals("")) {
				MyToast.getInstance().showToast("请选择满意度",
						CommitPingjiaActivity.this);
			} else if (editemessage.equals("")) {
				MyToast.getInstance().showToast("请填写评价内容",
						CommitPingjiaActivity.this);
			} else {
				materialDialog = new MaterialDialog.Builder(CommitPingjiaActivity.this)
						.theme(Theme.LIGHT).content(R.string.please_wait)
						.progress(true, 0)
						.progressIndeterminateStyle(false)
						.show();
				// The entity from the intent must be non-null here; its fields identify the item
				// under review.
				blf.commitPingjia(username, "0",
						isopen, satisfied, editemessage,
						entity.getSbh(), entity.getResource(),
						entity.getItemid(), entity.getItemname());
			}

			break;

		default:
			break;
		}

	}

}
