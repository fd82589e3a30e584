/*
 * Submits a report about a topic. The topic id and type come from the launching intent and the
 * user types the report text. Pressing the button sends a GET request signed with the stored user
 * id and token. A loading dialog stays up until the request succeeds or fails, and the outcome is
 * shown as a toast.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zhy.autolayout.AutoLayoutActivity;

public class ReportActivity extends AutoLayoutActivity {
    private RelativeLayout left_rel;
    private TextView title_content;
    private ImageView search;
    private ImageView more;
    private EditText report_edit;
    private Button button;
    private AlertDialog myAlertDialog;
    private Context mContext;
    private String type;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_report);
        // Both extras are read once here and sent unchanged by initReport.
        id=getIntent().getStringExtra("topic_id");
        type=getIntent().getStringExtra("type");
        mContext = this;
        initViews();
    }

    private void initViews() {
        title_content = (TextView) findViewById(R.id.title_content);
        search = (ImageView) findViewById(R.id.search);
        more = (ImageView) findViewById(R.id.more);
        report_edit= (EditText) findViewById(R.id.report_edit);
        button= (Button) findViewById(R.id.button);
        left_rel = (RelativeLayout) findViewById(R.id.left_rel);
        title_content.setText("举报");
        search.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        left_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initReport();
            }
        });
    }

    private void initReport() {
        // A new loading dialog is created for each press; both callbacks dismiss it.
        myAlertDialog = MyDialog.createDialog(this, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // user_id and token come from the preference keys "id" and "token", which RegisterActivity
        // writes after a successful registration.
        params.addQueryStringParameter("user_id",String.valueOf(   PreferencesUtils.getInt(mContext,"id")));
        params.addQueryStringParameter("token",    PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/Article/topicReport");
        params.addQueryStringParameter("topic_id", "" + id);
        params.addQueryStringParameter("content", report_edit.getText().toString());
        params.addQueryStringParameter("type" , type);

        httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.api-host.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A non-JSON body is treated as a failure, and onFailure also closes the dialog.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                myAlertDialog.dismiss();
                L.e("runtim", responseInfo.result);
                // Compares the code's string form with "1", so only code 1 shows the success
                // toast; any other code shows the server's message.
                if("1".equals(String.valueOf(info.getCode()))) {
                    ToastUtil.showMessage("举报成功，正在审核！");
                }else{
                    ToastUtil.showMessage(info.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
            }
        });
    }
}
