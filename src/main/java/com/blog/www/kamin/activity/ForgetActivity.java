/*
 * Lets the user reset a forgotten password by phone verification. Tapping the verify label posts a
 * send-code request, and a success reply starts a 60-second countdown. A Timer drives the
 * countdown and hands each tick to a main-thread Handler, which rewrites the label and, at zero,
 * stops the timer and allows sending again. TimeButtonIsUse and count are the shared countdown
 * state, and init must build the Handler before getCount can start the timer. The reset button
 * checks that both passwords match, then posts the mobile number, code and new password.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.SaveSth;
import com.blog.www.kamin.utils.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetActivity extends AutoLayoutActivity implements View.OnClickListener {

    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.user_get_verify)
    TextView user_get_verify;
    @Bind(R.id.mobileEditText)
    EditText mobileEditText;
    @Bind(R.id.verifyEditText)
    EditText verifyEditText;
    @Bind(R.id.loginButton)
    Button loginButton;
    @Bind(R.id.passwordEditText)
    EditText passwordEditText;
    @Bind(R.id.repeatEditText)
    EditText repeatEditText;

    private Context mContext;
    /**
     * Holds the last decoded reset-password reply; the send-code callback declares its own local
     * variable of the same name instead.
     */
    private CodeAndMessage info;
    /**
     * True while a countdown runs; timeStart sets it and the Handler clears it at zero, and
     * doSendCode and the empty-number warning both check it.
     */
    boolean TimeButtonIsUse;
    Handler handler;
    Timer timer;
    TimerTask timerTask;
    Toast toast;

    private AlertDialog myAlertDialog;

    /**
     * Seconds left in the countdown; the TimerTask decrements it before each message, so starting
     * from 60 the label first shows 59 and the countdown ends when it shows 0.
     */
    int count = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        init();
        getCount();
    }

    void init() {
        // Created on the main thread in onCreate, so handleMessage runs there and may update
        // views; msg.what carries the remaining seconds.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int i = msg.what;
                user_get_verify.setText("重新发送(" + i + ")");
                // At zero the task and the timer are both cancelled, and count goes back to 60; a
                // cancelled Timer cannot be rescheduled, so timeStart builds new ones each time.
                if (i == 0) {
                    user_get_verify.setText("发送验证码");
                    timerTask.cancel();
                    timer.cancel();
                    TimeButtonIsUse = false;
                    count = 60;
                }
            }
        };
    }

    /**
     * Resumes an earlier countdown from SaveSth.CountTime (compared with currentTimeMillis, only
     * when positive) and SaveSth.Count. Example: started 25 s ago with Count 40 gives timelong 25
     * and count 15, and the timer restarts from 15. With Count 10 the result is -15, so count
     * returns to 60 with no timer. If 60 s or more have passed, count stays 60.
     */
    private void getCount() {
        long nowtime = System.currentTimeMillis();
        if (SaveSth.CountTime > 0) {
            int timelong = (int) (nowtime - SaveSth.CountTime) / 1000;
            if (timelong < 60) {
                count = SaveSth.Count - timelong;
                if (count < 0)
                    count = 60;
                else
                    timeStart();
            }
        }
    }

    /**
     * The flag keeps a second Timer from running alongside the first; a delay of 0 and a period of
     * 1000 ms give one tick at once and then one per second.
     */
    private void timeStart() {
        if (!TimeButtonIsUse) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    count--;
                    Message msg = handler.obtainMessage();
                    msg.what = count;
                    handler.sendMessage(msg);
                }
            };
            timer.schedule(timerTask, 0, 1000);
            TimeButtonIsUse = true;
        }
    }

    public void initView() {
        title_content.setText("忘记密码");
        submit.setVisibility(View.GONE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_get_verify.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * Does nothing while a countdown runs, so repeated taps cannot request several codes.
     */
    private void doSendCode(String phoneNunber) {
        if (!TimeButtonIsUse) {
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("s", "/Public/sendVerifyCode");
            params.addQueryStringParameter("mobile", phoneNunber);
            params.addQueryStringParameter("flag", String.valueOf(2));
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.service-host.example/api.php?", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // A body that does not begin with "{" after trimming is handed straight to
                    // onFailure, so Gson never parses HTML or plain-text replies.
                    if (!responseInfo.result.trim().startsWith("{")) {
                        onFailure(null, "");
                        return;
                    }
                    Gson gson = new Gson();
                    CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                    L.e("runtim", responseInfo.result);
                    // Only code 1 starts the countdown; any other code just shows the server
                    // message, leaving the user free to ask again at once.
                    if (info.getCode() == 1) {
                        makeToast(info.getMessage());
                        timeStart();
                    } else {
                        makeToast(info.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showMessage("发送失败");
                }
            });
        }
    }


    /**
     * One Toast is kept and its text replaced, so quick repeated messages update the visible toast
     * instead of queuing.
     */
    void makeToast(String content) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_get_verify:
                String phone = mobileEditText.getText().toString();
                // The empty-number warning appears only when no countdown is running.
                if (phone.equals("")) {
                    if (!TimeButtonIsUse) {
                        makeToast("手机号不能为空！");
                    }
                } else {
                    // the phone number format is always accepted
                    boolean result = true;
                    if (result) {
                        doSendCode(phone);
                    } else {
                        if (!TimeButtonIsUse) {
                            makeToast("手机号格式错误！");
                        }
                    }
                }
                break;
            case R.id.loginButton:
                // A mismatch stops here with no request; all other fields, even empty ones, are
                // sent as typed.
                if (!passwordEditText.getText().toString().equals(repeatEditText.getText().toString())) {
                    makeToast("两次输入的密码不一致");
                    break;
                }
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addQueryStringParameter("s", "/Public/forgetPassword");
                params.addQueryStringParameter("new_password", passwordEditText.getText().toString());
                params.addQueryStringParameter("mobile", mobileEditText.getText().toString());
                params.addQueryStringParameter("code", verifyEditText.getText().toString());
                httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.service-host.example/api.php?", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (!responseInfo.result.trim().startsWith("{")) {
                            onFailure(null, "");
                            return;
                        }
                        Gson gson = new Gson();
                        info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                        // Code 1 opens LoginActivity; the server message is shown whether or not
                        // the reset succeeded.
                        if (info.getCode() == 1) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                        ToastUtil.showMessage(info.getMessage());
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showMessage("重置密码失败，请检查网络环境");
                    }
                });
                break;
        }
    }
}
