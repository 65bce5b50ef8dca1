/*
 * Form for adding one live line by hand. Confirm checks that both fields hold text, builds a
 * ZhiBoInfoBean with a fixed source label, saves it to LiveStreamStore under channelName and
 * closes the screen, and the calling screen then reloads from the store.
 */
package com.cyralin.eastsports.schedulemodule.live_channel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.newsmodule.homepage.model.store.LiveStreamStore;
import com.cyralin.eastsports.schedulemodule.ResourceIds.IdRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.LayoutRes;

public class ManualAddActivity extends BaseAppActivity implements View.OnClickListener {

    private static final String MANUAL_ADD_TITLE = "手动添加";

    private EditText nameEdit;
    private EditText addressEdit;
    private TextView confirmButton;

    private String channelName;
    public static final String CHANNEL_NAME = "channel name";

    @Override
    protected int getLayoutId() {
        return LayoutRes.ac_manual_add;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        setTitleText(MANUAL_ADD_TITLE);

        nameEdit = (EditText) findViewById(IdRes.edit_line_name);
        addressEdit = (EditText) findViewById(IdRes.edit_line_address);
        confirmButton = (TextView) findViewById(IdRes.tv_make_sure);

        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Falls back to "CCTV5" when no channel name was passed.
        channelName = extras.getString(CHANNEL_NAME, "CCTV5");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == IdRes.tv_make_sure) {//确定
            // The name is checked before the address, so only one toast shows per tap; text made
            // only of spaces is not empty and passes.
            if(TextUtils.isEmpty(nameEdit.getText().toString())) {//线路名
                Toast.makeText(this, "线路名称不能为空", Toast.LENGTH_SHORT).show();
            } else if(TextUtils.isEmpty(addressEdit.getText().toString())) {//线路地址
                Toast.makeText(this, "线路地址不能为空", Toast.LENGTH_SHORT).show();
            } else {
                ZhiBoInfoBean liveLine = new ZhiBoInfoBean();
                liveLine.setComefrom("来自手动添加");
                liveLine.setTitle(nameEdit.getText().toString());
                liveLine.setUrl(addressEdit.getText().toString());

                // With an empty channel name nothing is saved, but the screen still closes.
                if(!TextUtils.isEmpty(channelName)) {
                    LiveStreamStore.saveLiveStream(channelName, liveLine);
                }

                onBackPressed();
            }
        }
    }
}
