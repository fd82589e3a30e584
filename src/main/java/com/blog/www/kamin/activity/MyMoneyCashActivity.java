/*
 * Screen for withdrawing small change to an Alipay account. onCreate binds the views and reads a
 * MoneyInfo.MoneyListBean from the launching intent, and initView fills in the balance and account
 * from it and wires the two buttons. The withdraw button sends a GET request through cashRequest
 * only after a status check, and the result comes back as a toast. The title button opens
 * CashDetailActivity. The loading dialog field is shared between cashRequest and its callbacks.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.bean.MoneyInfo;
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

public class MyMoneyCashActivity extends AutoLayoutActivity {

    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.cash_sum_et)
    EditText cash_sum_et;
    @Bind(R.id.cash_bt)
    Button cash_bt;
    @Bind(R.id.alipay)
    TextView alipay;
    @Bind(R.id.cash_max)
    TextView cash_max;

    /**
     * Reassigned on every submission and dismissed by the callbacks, so it refers to the most
     * recently created dialog.
     */
    private AlertDialog myAlertDialog;
    private MoneyInfo mInfo;
    private Context mContext;
    private MoneyInfo.MoneyListBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        mContext = this;
        // Must be read before initView, which dereferences info for the balance, the account and
        // the status check.
        info = (MoneyInfo.MoneyListBean) getIntent().getSerializableExtra("MoneyInfo");

        initView();

    }

    public void initView() {
        title_content.setText("我的钱包");

        submit.setVisibility(View.VISIBLE);
        submit.setText("零钱明细");
        // Concatenating with an empty string turns the value into text, so setText receives a
        // CharSequence whatever type the getter returns.
        cash_max.setText("" + info.getSmall_change());
        cash_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only when getRealname_auth() equals "2". Any other value
                // just shows the toast.
                if (!info.getRealname_auth().equals("2")) {
                    ToastUtil.showMessage("您还没有实名认证，请先进行实名认证！");
                } else {
                    cashRequest();
                }
            }
        });

        alipay.setText(info.getAlipay_account());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CashDetailActivity.class);
                MyMoneyCashActivity.this.startActivity(intent);
            }
        });

    }

    /**
     * 零钱提现申请提交
     */
    private void cashRequest() {
        myAlertDialog = MyDialog.createDialog(MyMoneyCashActivity.this, "正在提交... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The query carries the stored user id and token, plus the account and amount exactly as
        // they appear on screen when the button is tapped, including an empty amount.
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "User/applySmallChangeCash");
        params.addQueryStringParameter("alipay_account", alipay.getText().toString());
        params.addQueryStringParameter("amount", cash_sum_et.getText().toString());
        params.addQueryStringParameter("s", "User/applySmallChangeCash");
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with a brace is treated as a failure and sent through
                // onFailure, which shows the message and dismisses the dialog.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "请求失败，请检查网络稍后重试！");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                // Comparing through String.valueOf matches whether getCode returns a number or a
                // string. Both branches show the server's message, and the dialog is dismissed
                // afterwards either way.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    ToastUtil.showMessage(info.getMessage());
                } else {
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialog.dismiss();
                }
                myAlertDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage(s);
                myAlertDialog.dismiss();
            }
        });
    }

}
