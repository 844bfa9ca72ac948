/*
 * Shows a stored evaluation for one case. It reads a user name and case number from the launching
 * Intent, asks PingjiaBlf to fetch the evaluation, and waits for the reply on a Handler. While the
 * request runs, the progress bar is shown and the content is hidden. The Handler then hides the
 * bar and either fills three text views and shows the content, or shows the no-data layout.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.model.blf.PingjiaBlf;
import com.eldero.android.product.application.model.entity.ShowPingjiaEntitiy;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.show_pingjia_actvity_layout)
public class ShowPingjiaActivity extends Activity implements View.OnClickListener{
    @ViewInject(R.id.top_back)
    private RelativeLayout top_back;

    @ViewInject(R.id.satisfied)
    private TextView satisfied;
    @ViewInject(R.id.isopen)
    private TextView isopen;
    @ViewInject(R.id.message)
    private TextView message;
    @ViewInject(R.id.classify_progressbar)
    private  ProgressBar classify_progressbar;
    @ViewInject(R.id.content)
    private  LinearLayout content;
    @ViewInject(R.id.list_nodata_layout)
    private LinearLayout list_nodata_layout;
    private Handler handler;

    private PingjiaBlf pingjiaBlf;

    private ShowPingjiaEntitiy entitiy;

    private String username = "";

    private String casebaseno = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // This must run before showPingjia so both keys hold the Intent values. getStringExtra
        // returns null for a missing extra, which replaces the empty-string defaults.
        prepareprams();
        entitiy = new ShowPingjiaEntitiy();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The bar is hidden for every reply, whether it succeeded or not.
                classify_progressbar.setVisibility(View.GONE);
                if (msg.what == 111) {
                    // Code 111 carries a ShowPingjiaEntitiy in obj, and its three strings fill the
                    // three text views.
                    entitiy = (ShowPingjiaEntitiy)msg.obj;
                    satisfied.setText(entitiy.getSatisfied());
                    isopen.setText(entitiy.getIsopen());
                    message.setText(entitiy.getMessage());
                    content.setVisibility(View.VISIBLE);
                }else if(msg.what == 123){
                    list_nodata_layout.setVisibility(View.VISIBLE);
                }else{
                    // Code 123 and any unknown code both end in the no-data layout, with the
                    // content left hidden.
                    list_nodata_layout.setVisibility(View.VISIBLE);
                }
            }
        };
        // Hiding the content and showing the bar happen before the request starts, so the screen
        // shows loading until the Handler answers.
        content.setVisibility(View.GONE);
        classify_progressbar.setVisibility(View.VISIBLE);
        // The Handler built above is passed in, so the Blf's reply messages can come back to
        // handleMessage.
        pingjiaBlf = new PingjiaBlf(this,handler);
        pingjiaBlf.showPingjia(username,casebaseno);
        top_back.setOnClickListener(this);
    }

    private void prepareprams(){
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        casebaseno = intent.getStringExtra("casebaseno");
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so finish is the only action.
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
        }
    }
}
