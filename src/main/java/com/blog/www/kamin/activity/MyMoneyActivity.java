/*
 * Shows the logged-in user's small-change balance, with a withdraw button and a header link to the
 * change history. onCreate binds views, sets titles and click handlers, then initData fetches the
 * balance while a loading dialog is shown. The parsed response in mInfo is shared with the
 * withdraw handler, which uses it to decide whether to open the cash-out screen.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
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

public class MyMoneyActivity extends AutoLayoutActivity {
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.lingqian_value)
    TextView lingqian_value;
    @Bind(R.id.button)
    Button button;
    private Context mContext;

    /**
     * Null until a response parses; the withdraw handler reads it on every tap.
     */
    private MoneyInfo mInfo;
    private AlertDialog myAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }

    public void initView() {
        title_content.setText("我的钱包");
        submit.setVisibility(View.VISIBLE);
        submit.setText("零钱明细");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or failed load is reported as a network problem rather than opening
                // the next screen.
                if (mInfo == null || mInfo.getList() == null) {
                    ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                } else if (!mInfo.getList().getRealname_auth().equals("2")) {
                    ToastUtil.showMessage("您还没有实名认证，请先进行实名认证！");
                } else {
                    Intent intent = new Intent(mContext, MyMoneyCashActivity.class);
                    // The cash-out screen receives the whole list object from this load, so it
                    // sees the balance as it was at that time.
                    intent.putExtra("MoneyInfo", mInfo.getList());
                    mContext.startActivity(intent);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CashDetailActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 加载零钱余额
     */
    private void initData() {
        // The dialog is created before the request, and every callback path below dismisses it.
        myAlertDialog = MyDialog.createDialog(mContext, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/mySmallChange");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Non-JSON bodies go through onFailure, which shows the toast and closes the
                // dialog.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                mInfo = gson.fromJson(responseInfo.result, MoneyInfo.class);
                L.e("runtim", responseInfo.result);
                if ("1".equals(String.valueOf(mInfo.getCode()))) {
                    // Prefixes the currency sign to the raw value, e.g. small_change "12.50" shows
                    // as "￥12.50".
                    lingqian_value.setText("￥"+mInfo.getList().getSmall_change());
                } else {
                    ToastUtil.showMessage(mInfo.getMessage());
                    myAlertDialog.dismiss();
                }
                // Runs for both branches, so the dialog closes on success and on a server error.
                myAlertDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
            }
        });
    }
}
