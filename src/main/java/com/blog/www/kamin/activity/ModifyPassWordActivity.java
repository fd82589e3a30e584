/*
 * Screen for changing the signed-in user's password. onCreate inflates the layout, binds the views
 * and calls initView, which sets the title, hides the submit view and wires up the back icon and
 * the button. The button calls modifyPassword, which shows a progress dialog and posts the three
 * text fields to the server along with the stored user id and token. The callback parses a
 * code-and-message reply, opens LoginActivity when the code is 1, shows the server's message and
 * dismisses the dialog. Any non-JSON reply or transport error takes the failure path instead.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CodeAndMessage;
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

public class ModifyPassWordActivity extends AutoLayoutActivity implements
        View.OnClickListener {
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.mobileEditText)
    EditText mobileEditText;
    @Bind(R.id.passwordEditText)
    EditText passwordEditText;
    @Bind(R.id.repeatEditText)
    EditText repeatEditText;
    @Bind(R.id.loginButton)
    Button loginButton;

    /**
     * Set to this activity in onCreate; used for the preference reads and to start LoginActivity
     * from the callback.
     */
    private Context mContext;
    private CodeAndMessage info;
    /**
     * Created for each submission and dismissed on every outcome of that request's callback.
     */
    private AlertDialog myAlertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    public void initView() {
        title_content.setText("修改密码");
        submit.setVisibility(View.GONE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPassword();
            }
        });
    }
    /**
     * Nothing is checked locally, so empty or mismatched fields are sent as they are and any
     * rejection comes back through the reply code.
     */
    public void modifyPassword() {

        //创建对话框
        myAlertDialog = MyDialog.createDialog(ModifyPassWordActivity.this, "正在提交... ");

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("s", "/User/updateUserPwd");
        // The user id is read from preferences as an int and sent as its decimal text; the token
        // is read as a string.
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token",PreferencesUtils.getString(mContext,"token"));
        // The text of mobileEditText is sent as the old password, passwordEditText as the new one
        // and repeatEditText as the confirmation.
        params.addQueryStringParameter("old_pwd", mobileEditText.getText().toString());
        params.addQueryStringParameter("new_pwd", passwordEditText.getText().toString());
        params.addQueryStringParameter("check_pwd", repeatEditText.getText().toString());

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not begin with a brace goes to onFailure with a null exception,
                // so the user sees the network-failure toast and the dialog still closes.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                // Code 1 is the success case; any other code keeps the user on this screen with
                // the server's message shown.
                if (info.getCode() == 1) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                // The server's message is shown for both success and rejection, and the dialog is
                // closed in either case.
                ToastUtil.showMessage(info.getMessage());
                myAlertDialog.dismiss();

            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtil.showMessage("重置密码失败，请检查网络环境");
                myAlertDialog.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {

    }
}
