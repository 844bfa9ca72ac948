/*
 * Lets a user book an appointment. Name, phone and ID number come from a UserEntity passed in the
 * Intent, and the user picks a day no earlier than today plus a morning or afternoon slot. Commit
 * then sends everything through YuyueBlf. A please-wait dialog is shown before that call. The
 * Handler given to YuyueBlf dismisses the dialog on any message, clears the chosen date on codes
 * 500, 111 and 123, and closes the screen only on 111.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.blf.YuyueBlf;
import com.eldero.android.product.application.model.entity.UserEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.yuyuecommit)
public class YuyueCommitActivity extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener{
    @ViewInject(R.id.top_back)
    private RelativeLayout top_back;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.phone)
    private TextView phone;
    @ViewInject(R.id.crednum)
    private TextView crednum;
    @ViewInject(R.id.restimes)
    private Spinner spinner;

    private DatePickerDialog dlg;
    @ViewInject(R.id.time)
    private TextView time;

    @ViewInject(R.id.commit)
    private Button commit;

    private Handler handler;

    private MaterialDialog materialDialog;

    private YuyueBlf blf;

    /**
     * Slot code passed to onLineYuyue: 0 when the spinner shows 上午, 1 for any other choice.
     */
    private String restime = "";

    private String infoid = "";

    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Runs after inject because it writes into the injected text views. It also fills
        // userEntity, which commit later reads.
        preparePrmas();
        time.setOnClickListener(this);
        commit.setOnClickListener(this);
        // Today's date seeds the picker. Calendar months are zero-based, which is what
        // DatePickerDialog expects.
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        Date date = new Date(System.currentTimeMillis());
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);
        dlg = new DatePickerDialog(this, this, year, month, day);
        dlg.setCancelable(true);
        dlg.setTitle("请选择日期");
        // The minimum is the current instant, so days before today cannot be picked.
        dlg.getDatePicker().setMinDate(date.getTime());
        dlg.setCanceledOnTouchOutside(false);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Relies on commit having built materialDialog, which is the only place it is
                // created, right before onLineYuyue runs.
                materialDialog.dismiss();
                if (msg.what == 500) {
                    time.setText("");
                }else  if(msg.what == 111){
                    // On 111 the booking went through, so the screen closes after the date is
                    // cleared.
                    time.setText("");
                    YuyueCommitActivity.this.finish();
                }else if(msg.what == 123){
                    time.setText("");
                }
            }
        };
        blf = new YuyueBlf(this,handler);
        top_back.setOnClickListener(this);
    }

    public void preparePrmas(){
        Intent intent = getIntent();
        infoid = intent.getStringExtra("infoid");
        userEntity = (UserEntity)intent.getSerializableExtra("user");
        name.setText(userEntity.getIdname());
        phone.setText(userEntity.getMobile());
        crednum.setText(userEntity.getIdno());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.commit:
                // An empty date text blocks the request with a toast. Only onDateSet fills that
                // text.
                if(time.getText().equals("")){
                    MyToast.getInstance().showToast("请选择日期", this);
                }else{
                    if(spinner.getSelectedItem().toString().equals("上午")){
                        restime = "0";
                    }else{
                        restime = "1";
                    }
                    // The dialog is shown before the request, so the Handler has a dialog to
                    // dismiss when the reply arrives.
                    materialDialog = new MaterialDialog.Builder(this)
                            .theme(Theme.LIGHT)
                            .content(R.string.please_wait)
                            .progress(true, 0)
                            .progressIndeterminateStyle(false).show();
                    // The second argument is the fixed string 0. The date is sent as the displayed
                    // text, in the year-month-day form set by onDateSet.
                    blf.onLineYuyue(infoid,"0",userEntity.getUser_id(),
                            userEntity.getIdname(),
                            userEntity.getMobile(),
                            userEntity.getIdno(),
                            time.getText().toString(),
                            restime);
                }
                break;
            case R.id.time:
                // The same dialog is reused on each tap, so it opens on the last picked date.
                dlg.show();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so picking the fifth day of the third month gives monthOfYear
        // 2 and text ending in -3-5. No zero padding is added.
        time.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }
}
