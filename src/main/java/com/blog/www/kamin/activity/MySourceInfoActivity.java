/*
 * Loads the current user's profile summary once and fills four text views with it. onCreate binds
 * the views, sets the title and hides submit, then posts one request. The success callback parses
 * the JSON into mInfo and, when the code is "1", copies four values from its list object into the
 * texts. Any other outcome only shows a toast. There is no refresh, so the values stay as first
 * loaded until the activity is recreated.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.SourceInfo;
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

public class MySourceInfoActivity extends AutoLayoutActivity {


    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.jifen)
    TextView jifen;
    @Bind(R.id.xinyong)
    TextView xinyong;
    @Bind(R.id.user_level)
    TextView user_level;
    @Bind(R.id.today_jifen)
    TextView today_jifen;

    private Context mContext;
    /**
     * Holds the last parsed response; it is written only by the success callback.
     */
    private SourceInfo mInfo;


    private AlertDialog myAlertDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actitivity_source);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }


    public void initView() {
        title_content.setText("我的资料");
        // This screen has no action, so the shared title bar's submit text is hidden.
        submit.setVisibility(View.GONE);
    }


    private void initData() {

        // The dialog is dismissed on every callback path, whether the request succeeds or fails.
        myAlertDialog = MyDialog.createDialog(mContext, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id",String.valueOf(PreferencesUtils.getInt(mContext,"id")));
        params.addQueryStringParameter("token",PreferencesUtils.getString(mContext,"token"));
        // The user id and token come from preferences, and "s" picks the profile route.
        params.addQueryStringParameter("s","/User/myInfo");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.forum.example/api.php?", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A body that does not start with "{" skips parsing and is handled by
                        // onFailure with a null exception.
                        if (!responseInfo.result.trim().startsWith("{")) {
                            onFailure(null, "");
                            return;
                        }
                        Gson gson = new Gson();
                        mInfo = gson.fromJson(responseInfo.result, SourceInfo.class);
                        L.e("runtim", responseInfo.result);
                        // The code is turned into a string, so 1 and "1" both count as success.
                        if ("1".equals(String.valueOf(mInfo.getCode()))) {
                            jifen.setText(mInfo.getList().getTotal_score());
                            xinyong.setText(mInfo.getList().getUser_credit());
                            user_level.setText(mInfo.getList().getLevel_title());
                            // Appending "" makes the argument a String whatever the getter
                            // returns. Were it an int passed directly, setText would use its
                            // resource-id overload.
                            today_jifen.setText(mInfo.getList().getSingle_totle_credit()+"");
                        } else {
                            // On a non-success code the server's message is shown; the four texts
                            // keep their layout defaults.
                            ToastUtil.showMessage(mInfo.getMessage());
                            myAlertDialog.dismiss();
                        }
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
