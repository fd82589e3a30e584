/*
 * Registers a new account. The user asks for an SMS verification code, waits out a 60-second
 * resend countdown, then posts the form. On a success code, the response's VoIP account becomes
 * the current ClientUser, the SDK is started in force-login mode, and the profile fields are
 * written to preferences. handleReceiver gets the connection result, and on success it saves the
 * account and contacts and opens LoginActivity. A Timer thread drives the countdown and posts the
 * remaining seconds to a UI-thread Handler; onDestroy saves that state into SaveSth.CountTime and
 * SaveSth.Count, and getCount restores it in the next onCreate.
 */
package com.blog.www.kamin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.bean.userInfo;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.common.dialog.ECProgressDialog;
import com.blog.www.kamin.chat.common.utils.ECPreferenceSettings;
import com.blog.www.kamin.chat.common.utils.ECPreferences;
import com.blog.www.kamin.chat.common.utils.FileAccessor;
import com.blog.www.kamin.chat.core.ClientUser;
import com.blog.www.kamin.chat.core.ContactsCache;
import com.blog.www.kamin.chat.storage.ContactSqlManager;
import com.blog.www.kamin.chat.ui.ECSuperActivity;
import com.blog.www.kamin.chat.ui.LauncherActivity;
import com.blog.www.kamin.chat.ui.SDKCoreHelper;
import com.blog.www.kamin.chat.ui.contact.ContactLogic;
import com.blog.www.kamin.chat.ui.contact.ECContacts;
import com.blog.www.kamin.utils.ActivityManager;
import com.blog.www.kamin.utils.FileUtil;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.SaveSth;
import com.blog.www.kamin.utils.ToOther;
import com.blog.www.kamin.utils.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.File;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends ECSuperActivity implements View.OnClickListener {
    Timer timer;
    Handler handler;
    TimerTask timerTask;
    EditText phoneNumberEt, codeEt, invitationCodeEt;
    ImageView back;
    Button continueRegisterButton;
    TextView sendCodeButton;
    TextView agreement, agreement2;
    Toast toast;
    /**
     * Seconds left before another code may be requested; it is set back to 60 when the countdown
     * ends or when a restored value turns out negative.
     */
    int count = 60;
    /**
     * True while a countdown Timer is running; timeStart and doSendCode check it so that only one
     * timer runs and no new code request is sent during the countdown.
     */
    boolean TimeButtonIsUse;
    /**
     * Parsed registration response, set in the success callback; saveAccount reads it, so it must
     * run after a successful registration.
     */
    private userInfo info;
    ECInitParams.LoginAuthType mLoginAuthType = ECInitParams.LoginAuthType.PASSWORD_AUTH;
    private AutoCompleteTextView usernameEditText;
    private EditText mobileEditText, verifyEditText, passwordEditText, repeatEditText, invitationEditText;
    private ECProgressDialog mPostingdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before SetEvent because the listeners are attached to the looked-up
        // views, and init must come before getCount because getCount may call timeStart, whose
        // task posts to handler.
        super.onCreate(savedInstanceState);
        getTopBarView().setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        ActivityManager.getInstance().addOne(this);
        initView();
        SetEvent();
        init();
        getCount();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
    /**
     * Resumes a countdown left running by an earlier instance. Example: Count 45 saved 20 s ago
     * gives newCount 20 and count 25, and the timer restarts; 70 s ago gives newCount 70, which is
     * not below 60, so count stays 60 with no timer.
     */
    private void getCount(){
        long now = System.currentTimeMillis();
        int newCount;
        if (SaveSth.CountTime > 0) {
            newCount = (int) (now - SaveSth.CountTime) / 1000;
            if (newCount < 60) {
                count = SaveSth.Count - newCount;
                // Example: Count 10 saved 30 s ago gives -20, so the countdown is dropped and
                // count goes back to 60 without starting a timer.
                if (count < 0) {
                    count = 60;
                } else {
                    timeStart();
                }
            }
        }
    }
    void init() {
        // The Handler is built on the UI thread in onCreate, so handleMessage may touch
        // sendCodeButton; msg.what carries the remaining seconds posted by the timer task.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int s = msg.what;
                sendCodeButton.setText("重新发送(" + s + ")");
                // At zero the task and timer are cancelled, the flag is cleared and count is
                // reset, so the next successful send starts a fresh 60-second countdown.
                if (s == 0) {
                    sendCodeButton.setText("发送验证码");
                    timerTask.cancel();
                    timer.cancel();
                    TimeButtonIsUse = false;
                    count = 60;
                }
            }

        };
    }
    void initView() {
        continueRegisterButton = (Button) findViewById(R.id.loginButton);
        back = (ImageView) findViewById(R.id.left);
        sendCodeButton = (TextView) findViewById(R.id.user_get_verify);

        usernameEditText = (AutoCompleteTextView) findViewById(R.id.usernameEditText);
        mobileEditText = (EditText) findViewById(R.id.mobileEditText);
        verifyEditText = (EditText) findViewById(R.id.verifyEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        repeatEditText = (EditText) findViewById(R.id.repeatEditText);
        invitationEditText = (EditText) findViewById(R.id.invitationEditText);
    }
    void SetEvent() {
        continueRegisterButton.setOnClickListener(this);
        back.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.user_get_verify:
                String phone = mobileEditText.getText().toString();
                if (phone.equals("")) {
                    // The empty-number toast is suppressed while a countdown is running.
                    if (!TimeButtonIsUse) {
                        makeToast("手机号不能为空！");
                    }
                } else {
                    boolean isValid = true;
                    if (isValid)
                    {
                        doSendCode(phone);
                    }
                    else {
                        if (!TimeButtonIsUse) {
                            makeToast("手机号格式错误！");
                        }
                    }
                }
                break;
            case R.id.loginButton:

                // The API route goes in the "s" query parameter and the form fields go in the POST
                // body; the callback runs after the request completes.
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addQueryStringParameter("s", "/Public/register");
                params.addBodyParameter("username", usernameEditText.getText().toString());
                params.addBodyParameter("mobile", mobileEditText.getText().toString());
                params.addBodyParameter("code", verifyEditText.getText().toString());
                params.addBodyParameter("password", passwordEditText.getText().toString());
                params.addBodyParameter("repeat_pwd", repeatEditText.getText().toString());
                params.addBodyParameter("invite_code", invitationEditText.getText().toString());
                httpUtils.send(HttpRequest.HttpMethod.POST,
                        "https://www.api-host.example/api.php?",
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                
                                // A body that does not start with "{" is not parsed; it goes
                                // straight to onFailure with a null exception, showing the
                                // network-failure toast.
                                if (!responseInfo.result.trim().startsWith("{")) {
                                    onFailure(null, "");
                                    return;
                                }
                                Gson gson = new Gson();
                                info = gson.fromJson(responseInfo.result, userInfo.class);
                                L.e("runtim", info.getMobile());
                                L.e("runtim", "sus url is:" + ToOther.getUrl("https://www.api-host.example/api.php?", params));
                                // Any code other than 1 shows the server's message and stores
                                // nothing.
                                if (info.getCode() != 1) {
                                    ToastUtil.showMessage(info.getMessage());
                                } else {
                                    intent.setClass(RegisterActivity.this, LauncherActivity.class);
                                    startActivity(intent);
                                    ToastUtil.showMessage("注册成功，正在登陆！");
                                    FileUtil.createFile();
                                    // The ClientUser, built from the response's VoIP account and
                                    // password plus the app key and token from FileAccessor, must
                                    // be registered in CCPAppManager before SDKCoreHelper.init
                                    // logs in with it; the login result arrives later in
                                    // handleReceiver.
                                    String appkey = FileAccessor.getAppKey();
                                    String token = FileAccessor.getAppToken();
                                    String pass = info.getVoip_pwd();
                                    ClientUser ungPasswdClientUser = new ClientUser(info.getVoip_account());
                                    ungPasswdClientUser.setAppKey(appkey);
                                    ungPasswdClientUser.setAppToken(token);
                                    ungPasswdClientUser.setLoginAuthType(mLoginAuthType);
                                    ungPasswdClientUser.setPassword(pass);
                                    CCPAppManager.setClientUser(ungPasswdClientUser);
                                    // The progress dialog stays up until handleReceiver calls
                                    // dismissPostingDialog.
                                    mPostingdialog = new ECProgressDialog(RegisterActivity.this, R.string.login_posting);
                                    mPostingdialog.show();
                                    SDKCoreHelper.init(RegisterActivity.this, ECInitParams.LoginMode.FORCE_LOGIN);

                                    FileUtil.createFile();

                                    // Stores the response's profile fields under fixed keys;
                                    // ReportActivity reads "id" and "token" back to sign its
                                    // requests.
                                    PreferencesUtils.putInt(RegisterActivity.this, "code", info.getCode());
                                    PreferencesUtils.putInt(RegisterActivity.this, "id", info.getId());
                                    PreferencesUtils.putString(RegisterActivity.this, "token", info.getToken());
                                    PreferencesUtils.putString(RegisterActivity.this, "password", info.getToken());
                                    PreferencesUtils.putString(RegisterActivity.this, "username", info.getUsername());
                                    PreferencesUtils.putString(RegisterActivity.this, "face_pic", info.getFace_pic());
                                    PreferencesUtils.putInt(RegisterActivity.this, "gender", info.getSex());
                                    PreferencesUtils.putString(RegisterActivity.this, "username", info.getUsername());
                                    PreferencesUtils.putString(RegisterActivity.this, "invite_code", info.getInvite_code());
                                    PreferencesUtils.putString(RegisterActivity.this, "credit", info.getCredit());
                                    // The avatar is also stored under a key prefixed by the VoIP
                                    // account, so each account has its own entry.
                                    PreferencesUtils.putString(RegisterActivity.this, info.getVoip_account()+"face", info.getFace_pic());
                                    PreferencesUtils.putString(RegisterActivity.this, "mobile", info.getMobile());
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                ToastUtil.showMessage("注册失败，请检查网络环境");
                                L.e("runtim", "sus url is:" + ToOther.getUrl("https://www.api-host.example/api.php?", params));
                            }
                        });
                break;
            default:
                break;

        }
    }
    /**
     * Downloads the avatar URL stored under "face_pic" to a fixed file on external storage; both
     * callbacks are empty, so the outcome is not reported.
     */
    public void downHead() {
        HttpUtils http = new HttpUtils();
        http.download(PreferencesUtils.getString(this, "face_pic"),
                Environment.getExternalStorageDirectory().getPath() + "/aikamao/photo.png",
                new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }
    /**
     * One Toast is reused, so a new message replaces the text on screen instead of queuing behind
     * the previous toast.
     */
    void makeToast(String s) {
        if (toast == null)
            toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
        else
            toast.setText(s);
        toast.show();
    }
    /**
     * The task runs on the Timer's thread, so it only decrements count and hands the value to
     * handler. Its first run has zero delay, so starting from 60 the button shows 59 at once.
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
    /**
     * Skipped while a countdown is running. All parameters go in the query string, and the
     * countdown starts only when the server answers with code 1.
     */
    private void doSendCode(String phoneNunber) {
        if (!TimeButtonIsUse) {
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("s", "/Public/sendVerifyCode");
            params.addQueryStringParameter("mobile", phoneNunber);
            params.addQueryStringParameter("flag", String.valueOf(1));
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    "https://www.api-host.example/api.php?",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Non-JSON bodies are routed to onFailure, as in the registration
                            // callback.
                            if (!responseInfo.result.trim().startsWith("{")) {
                                onFailure(null, "");
                                return;
                            }
                            Gson gson = new Gson();
                            CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                            L.e("runtim", responseInfo.result);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is saved only if it is running, and the timer is then cancelled so its
        // thread stops posting to this activity's handler.
        if(TimeButtonIsUse){
            SaveCount();
        }
        if (timer != null)
            timer.cancel();
    }
    /**
     * Records when the countdown was saved and how many seconds were left; getCount subtracts the
     * elapsed seconds from these values.
     */
    private void SaveCount(){
        SaveSth.CountTime = System.currentTimeMillis();
        SaveSth.Count = count;
    }

    private void dismissPostingDialog() {
        // The field is cleared after dismissal, so later calls from several handleReceiver
        // branches do nothing.
        if (mPostingdialog != null && mPostingdialog.isShowing()) {
            mPostingdialog.dismiss();
            mPostingdialog = null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 42 goes to the login screen, the same as a successful connect.
        if (requestCode == 42) {
            doLauncherAction();
        }
    }
    /**
     * 打开登录页面并关闭当前页面
     */
    private void doLauncherAction() {
        // Opens LoginActivity with launcher_from set to 1 and closes this screen; exceptions are
        // printed and not rethrown.
        try {
            final Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("launcher_from", 1);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存账号
     */
    private void saveAccount() throws InvalidClassException {
        // Uses the VoIP account and password from the registration response. An existing
        // ClientUser is updated in place with the new user id; otherwise a new one is created.
        String appKey = FileAccessor.getAppKey();
        String token = FileAccessor.getAppToken();
        String mobile = info.getVoip_account();
        String voippass = info.getVoip_pwd();
        ClientUser user = CCPAppManager.getClientUser();
        if(user == null) {
            user = new ClientUser(mobile);
        } else {
            user.setUserId(mobile);
        }
        user.setAppToken(token);
        user.setAppKey(appKey);
        user.setPassword(voippass);
        user.setLoginAuthType(mLoginAuthType);
        CCPAppManager.setClientUser(user);
        // Persists the user's string form under SETTINGS_REGIST_AUTO, then converts the initial
        // contact list and inserts it into the contact database.
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, user.toString(), true);
        ArrayList<ECContacts> objects = ContactLogic.initContacts();
        // 保存用户联系人
        ContactSqlManager.insertContacts(ContactLogic.converContacts(objects));
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // error is -1 when the intent carries no "error" extra.
        int error = intent.getIntExtra("error", -1);
        if(SDKCoreHelper.ACTION_SDK_CONNECT.equals(intent.getAction())) {
            // Success needs both the SDK's CONNECT_SUCCESS state and error 200; the account is
            // then saved, contacts are loaded into the cache, and LoginActivity is opened.
            if(ECDevice.ECConnectState.CONNECT_SUCCESS == SDKCoreHelper.getConnectState() && error == 200) {
                dismissPostingDialog();

                try {
                    saveAccount();
                } catch (InvalidClassException e) {
                    e.printStackTrace();
                }
                ContactsCache.getInstance().load();
                doLauncherAction();
                return ;
            }
            
            if(intent.hasExtra("error")) {
                // Error 100 returns early and leaves the progress dialog showing.
                if(100 == error) {
                    return;
                }
                // With -1 two toasts are shown, the parameter one and then the general failure
                // one; other codes dismiss the dialog first.
                if(error == -1) {
                    com.blog.www.kamin.chat.common.utils.ToastUtil.showMessage("请检查登陆参数是否正确["+error+"]");
                } else {
                    dismissPostingDialog();
                }
                com.blog.www.kamin.chat.common.utils.ToastUtil.showMessage("登录失败，请稍后重试["+error+"]");
            }
            // Reached by every non-returning path of a connect broadcast, including one without an
            // "error" extra, so the dialog is closed.
            dismissPostingDialog();
        }
    }
}
