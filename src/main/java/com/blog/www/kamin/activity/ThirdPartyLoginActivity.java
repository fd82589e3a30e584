/*
 * Binds a third-party platform login to an app account: it reads the platform record from HDHelper
 * and a "type" extra, lets the user request an SMS verification code behind a 60-second countdown,
 * and then sends the account, password, platform identity and profile fields to the server. On
 * success it builds a ClientUser from the returned voip credentials, stores the profile in
 * preferences and starts the chat SDK with a forced login. The SDK connect broadcast registered in
 * onCreate arrives in handleReceiver, which saves the account, loads contacts and opens
 * LauncherActivity. getBinder must have found a non-null platformDb before doNet reads it.
 */
package com.blog.www.kamin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.bean.checkbingInfo;
import com.blog.www.kamin.bean.userInfo;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.common.base.CCPFormInputView;
import com.blog.www.kamin.chat.common.dialog.ECProgressDialog;
import com.blog.www.kamin.chat.common.utils.ECPreferenceSettings;
import com.blog.www.kamin.chat.common.utils.ECPreferences;
import com.blog.www.kamin.chat.common.utils.FileAccessor;
import com.blog.www.kamin.chat.common.utils.PermissionUtils;
import com.blog.www.kamin.chat.core.ClientUser;
import com.blog.www.kamin.chat.core.ContactsCache;
import com.blog.www.kamin.chat.storage.ContactSqlManager;
import com.blog.www.kamin.chat.ui.ECSuperActivity;
import com.blog.www.kamin.chat.ui.LauncherActivity;
import com.blog.www.kamin.chat.ui.SDKCoreHelper;
import com.blog.www.kamin.chat.ui.contact.ContactLogic;
import com.blog.www.kamin.chat.ui.contact.ECContacts;
import com.blog.www.kamin.utils.FileUtil;
import com.blog.www.kamin.utils.HDHelper;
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
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class ThirdPartyLoginActivity extends ECSuperActivity {
    /**
     * Bind response parsed in doNet's success callback; its voip fields feed the ClientUser and
     * preferences.
     */
    private checkbingInfo info;
    Button loginbutton;
    AutoCompleteTextView username;
    private EditText invitationEditText;
    EditText password;
    private EditText verifyEditText;
    private EditText mobileEditText;
    private EditText passwordEditText;
    private int type;
    private CCPFormInputView mFormInputView;
    private CCPFormInputView mFormInputViewPassword;
    private TextView user_get_verify;
    private Dialog dialog2;
    private Bundle extras;
    private TextView wechat_bt;
    private TextView qq_bt;
    PlatformDb platformDb;
    Dialog dialog1;
    private PlatformDb pd;
    private userInfo u;
    private Context mContext;
    /**
     * True while the countdown runs; it blocks new code requests and silences the empty-phone
     * toast.
     */
    boolean TimeButtonIsUse;
    /**
     * Created in init; it receives the countdown ticks from the Timer thread and applies them on
     * the main thread, where the views may be touched.
     */
    Handler handler;
    private ECProgressDialog mPostingdialog;
    /** 登陆鉴权方式 */
    ECInitParams.LoginAuthType mLoginAuthType = ECInitParams.LoginAuthType.PASSWORD_AUTH;
    /**
     * Seconds left in the countdown. The first tick fires with no delay, so the label shows 59 at
     * once and reaches 0 about 59 seconds later; it is reset to 60 at 0.
     */
    int count = 60;
    /*
     * 申请权限处理
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        // Every request code falls to default and returns, so a granted permission triggers no
        // action here.
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                default:
                    return;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before any countdown starts, because the timer posts to handler. initView
        // must run before SetEvent, because the listeners attach to those views.
        super.onCreate(savedInstanceState);
        getTopBarView().setVisibility(View.GONE);
        mContext=this;
        init();
        initView();
        // finish() inside getBinder does not stop the rest of onCreate; the listeners and the
        // receiver are still registered.
        getBinder();
        SetEvent();
        // Connect results of the SDK login started in doNet arrive as this broadcast in
        // handleReceiver.
        registerReceiver(new String[] { SDKCoreHelper.ACTION_SDK_CONNECT });
        PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thridlogoin;
    }

    TimerTask timerTask;
    Timer timer;
    void init() {
        handler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what carries the remaining seconds set by the timer task.
                int time=msg.what;
                user_get_verify.setText("重新发送("+time+")");
                // At zero the task and timer are cancelled, the flag is cleared and count goes
                // back to 60, so the next timeStart counts from 60 again.
                if(time==0){
                    user_get_verify.setText("发送验证码");
                    timerTask.cancel();
                    timer.cancel();
                    TimeButtonIsUse=false;
                    count=60;
                }
            }
        };
    }
    void initView() {
        loginbutton= (Button) findViewById(R.id.loginButton);
        username= (AutoCompleteTextView) findViewById(R.id.usernameEditText);
        password= (EditText) findViewById(R.id.passwordEditText);
        invitationEditText= (EditText) findViewById(R.id.invitationEditText);
        mobileEditText= (EditText) findViewById(R.id.mobileEditText);
        verifyEditText= (EditText) findViewById(R.id.verifyEditText);
        user_get_verify= (TextView) findViewById(R.id.user_get_verify);
    }

    public void getBinder(){
        // -1 is the fallback when the extra is absent; a missing type and a missing platform
        // record both end the activity.
        type=getIntent().getIntExtra("type",-1);
        platformDb= HDHelper.getHdHelper().getPlatformDb();
        if(platformDb==null||type==-1){
            ToastUtil.showMessage("获取信息错误");
            finish();
        }
    }
    void SetEvent(){
        /**
         *  发送验证码按钮
         */
        user_get_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mobileEditText.getText().toString();
                // An empty phone number only gets a toast when no countdown is running; otherwise
                // the click does nothing.
                if (phone.equals("")){
                    if (!TimeButtonIsUse){
                        ToastUtil.showMessage("手机号不能为空！");
                    }
                }else{
                    boolean result = true;

                    if (result){
                        doSendCode(phone);
                    }else{
                        if (!TimeButtonIsUse){

                            ToastUtil.showMessage("手机号格式错误！");
                        }
                    }
                }
            }

        });
        loginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is trimmed but the password is sent as typed; an empty account stops
                // before any network call.
                hideInputMethod();
                String user=username.getText().toString().trim();
                String pass=password.getText().toString();
                if(user.equals("")){
                    ToastUtil.showMessage("请输入账号或者手机号！");
                }else{
                    /**
                     * 登陆开始
                     */
                    doNet(user,pass);

                }
            }
        });
    }
    /**
     * 时间的处理，发送验证码
     */
    private void timeStart(){
        // Does nothing while a countdown runs, so a repeated successful send never creates a
        // second timer.
        if (TimeButtonIsUse){

        }else{
            timer = new Timer();
            timerTask=new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread, so the label update is handed to handler as a
                    // message.
                    count--;
                    Message msg=handler.obtainMessage();
                    msg.what=count;
                    handler.sendMessage(msg);
                }
            };
            // First run immediately, then once every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
            TimeButtonIsUse =true;
        }
    }


    private void doSendCode(String phoneNunber) {
        // A request is only sent when no countdown is running.
        if (!TimeButtonIsUse) {
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("s", "/Public/bindAccountVerifyCode");
            params.addQueryStringParameter("mobile", phoneNunber);
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app.example/api.php?", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // A body that does not start with "{" is routed to onFailure with a null
                    // exception, so the user sees the same failure toast.
                    if (!responseInfo.result.trim().startsWith("{")) {
                        onFailure(null, "");
                        return;
                    }
                    Gson gson = new Gson();
                    CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                    L.e("runtim", responseInfo.result);
                    // Only code 1 starts the countdown, so a rejected send leaves the button
                    // usable at once.
                    if (info.getCode() == 1) {
                        ToastUtil.showMessage(info.getMessage());
                        timeStart();
                    } else {
                        ToastUtil.showMessage(info.getMessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showMessage("发送失败");
                }
            });
        }
        // Runs whether or not a request was sent, refilling the account autocomplete from saved
        // user names.
        if(getSavedUserNames()!=null) {
            username.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_item1, getSavedUserNames()));
        }
    }

    protected void hideInputMethod() {
        // Any exception, such as a missing window token, is logged and ignored.
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            L.e(e.toString());
        }
    }
    /**
     * Copies the stored user-name set into a list; it returns null when no set is stored, so the
     * caller can skip the adapter, and an empty set gives an empty list.
     */
    private ArrayList<String> getSavedUserNames(){
        ArrayList<String> array=new ArrayList<>();
        HashSet<String> set=PreferencesUtils.getUsers(this);
        if(set==null){
            return null;
        }
        Iterator<String> i=set.iterator();
        while (i.hasNext()){
            array.add(i.next());
        }
        return array;
    }
    /**
     * 类型转换
     * @param userGender
     * @return
     */
    private String ruleSex(String userGender) {
        // Maps the platform gender to the server code: "m" gives "1", "f" gives "2", and null or
        // anything else gives "3".
        if (userGender == null) {
            return "3";
        } else if (userGender.equals("m")) {
            return "1";
        } else if (userGender.equals("f")) {
            return "2";
        } else {
            return "3";
        }
    }
    /**
     *    HttpUtils发送网络请求
     */
    private void doNet(final String username, String password) {
        // dialog1 is dismissed in both the success and failure callbacks.
        dialog1 = MyDialog.createDialog(this, "正在登录..请稍后");
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = new RequestParams();
        params.addQueryStringParameter("s", "/Public/bindThreeAccount");
        params.addQueryStringParameter("nameormobile", username);
        params.addQueryStringParameter("password", password);
        // The platform record's "unionid" value is sent as tokens, and type is the launch extra.
        params.addQueryStringParameter("tokens", platformDb.get("unionid"));
        params.addQueryStringParameter("type", String.valueOf(type));
        params.addQueryStringParameter("three_gender", ruleSex(platformDb.getUserGender()));
        params.addQueryStringParameter("three_face_img", platformDb.getUserIcon());
        try {
            // Names longer than 6 characters are cut to 6 plus "…", so an 8-character name sends
            // its first 6 characters and "…". A null name throws in length(), and the catch then
            // adds the value as returned.
            if (platformDb.getUserName().length() > 6) {
                params.addQueryStringParameter("three_nickname", platformDb.getUserName().substring(0, 6) + "…");
            } else {
                params.addQueryStringParameter("three_nickname", platformDb.getUserName());
            }
        } catch (Exception e) {
            params.addQueryStringParameter("three_nickname", platformDb.getUserName());
        }
        // The mobile, verification code and invitation fields are read at click time and may be
        // empty.
        params.addQueryStringParameter("mobile", mobileEditText.getText().toString().trim());
        params.addQueryStringParameter("checkCode", verifyEditText.getText().toString().trim());
        params.addQueryStringParameter("invite_code", invitationEditText.getText().toString().trim());

        httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.app.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                info = gson.fromJson(responseInfo.result, checkbingInfo.class);
                L.e("runtim", info.getMobile());
                // the query carries the password, so only the base url is logged
                L.e("runtim", "sus url is:" + "https://www.app.example/api.php?");
                dialog1.dismiss();
                // Here the code is compared as the string "1", while the send-code response
                // compares it as an int.
                if (!info.getCode().equals("1")) {
                    ToastUtil.showMessage(info.getMessage());
                } else {
                    // The ClientUser is registered with CCPAppManager before SDKCoreHelper.init,
                    // so the forced login uses these voip credentials and FileAccessor's app key
                    // and token.
                    String appkey = FileAccessor.getAppKey();
                    String token = FileAccessor.getAppToken();
                    String pass = info.getVoip_pwd();
                    ClientUser clientUser = new ClientUser(info.getVoip_account());
                    clientUser.setAppKey(appkey);
                    clientUser.setAppToken(token);
                    clientUser.setLoginAuthType(mLoginAuthType);
                    clientUser.setPassword(pass);
                    CCPAppManager.setClientUser(clientUser);
                    /** 进入登陆界面 */
                    mPostingdialog = new ECProgressDialog(mContext, R.string.login_posting);
                    mPostingdialog.show();
                    // The login result comes back asynchronously as the ACTION_SDK_CONNECT
                    // broadcast in handleReceiver.
                    SDKCoreHelper.init(mContext, ECInitParams.LoginMode.FORCE_LOGIN);
                    FileUtil.createFile();
                    // Integer.parseInt throws NumberFormatException for a non-numeric id, after
                    // the SDK login has already been started.
                    PreferencesUtils.putInt(mContext,"id",Integer.parseInt(info.getId()));
                    L.e("login==>id:"+info.getId());
                    PreferencesUtils.putString(mContext, "token", info.getUser_token());
                    PreferencesUtils.putString(mContext, "password", info.getUser_token());
                    PreferencesUtils.putString(mContext, "mobile", info.getMobile());
                    PreferencesUtils.putString(mContext, "username", info.getUsername());
                    PreferencesUtils.putString(mContext, "face_pic", info.getFace_pic());
                    PreferencesUtils.putString(mContext, "username", info.getUsername());
                    // saveAccount reads "voip" and "voipwd" back once the SDK connects.
                    PreferencesUtils.putString(mContext, "voip", info.getVoip_account());
                    PreferencesUtils.putString(mContext, "voipwd", info.getVoip_pwd());
                    // Per-account keys append a suffix to the voip account; account "8001" gives
                    // the keys "8001name" and "8001face".
                    PreferencesUtils.putString(mContext, info.getVoip_account()+"name", info.getUsername());
                    PreferencesUtils.putString(mContext, info.getVoip_account()+"face", info.getFace_pic());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure and a non-JSON body both end here with the same toast.
                dialog1.dismiss();
                ToastUtil.showMessage("注册失败，请检查网络环境");
                L.e("runtim", "sus url is:" + "https://www.app.example/api.php?");
            }
        });
    }
    /**
     * Dismisses only a showing dialog and clears the reference, so later calls do nothing.
     */
    private void dismissPostingDialog() {
        if(mPostingdialog != null && mPostingdialog.isShowing()) {
            mPostingdialog.dismiss();
            mPostingdialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 42 opens the launcher whatever resultCode is.
        if(requestCode == 42) {
            doLauncherAction();
        }
    }

    /**
     * launcher_from 1 goes with the intent, and finish() removes this screen from the back stack;
     * exceptions are printed and swallowed.
     */
    private void doLauncherAction() {
        try {
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.putExtra("launcher_from", 1);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the ClientUser set in doNet, or creates one if none exists, from the stored voip
     * account and password. It then saves the auto-register preference with the user's string form
     * and inserts the initial contacts into the contact database.
     */
    private void saveAccount() throws InvalidClassException {
        String appKey = FileAccessor.getAppKey();
        String token = FileAccessor.getAppToken();
        String mobile = PreferencesUtils.getString(mContext, "voip");
        String voippass = PreferencesUtils.getString(mContext, "voipwd");
        ClientUser user = CCPAppManager.getClientUser();
        if (user == null) {
            user = new ClientUser(mobile);
        } else {
            user.setUserId(mobile);
        }

        user.setAppToken(token);
        user.setAppKey(appKey);
        user.setPassword(voippass);
        user.setLoginAuthType(mLoginAuthType);

        CCPAppManager.setClientUser(user);
        // InvalidClassException from the preference save propagates to handleReceiver, which
        // prints it and continues to the launcher.
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, user.toString(), true);

        ArrayList<ECContacts> objects = ContactLogic.initContacts();
        ContactSqlManager.insertContacts(ContactLogic.converContacts(objects));
    }
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // -1 is the fallback when the broadcast has no error extra.
        int error = intent.getIntExtra("error", -1);
        if(SDKCoreHelper.ACTION_SDK_CONNECT.equals(intent.getAction())) {
            // Success needs both the CONNECT_SUCCESS state and error 200; any other combination is
            // treated as not connected.
            if(SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS && error == 200) {
                dismissPostingDialog();
                try {
                    saveAccount();
                } catch (InvalidClassException e) {
                    e.printStackTrace();
                }
                ContactsCache.getInstance().load();
                doLauncherAction();
            } else {
                if(intent.hasExtra("error")) {
                    // Error 100 returns without a toast and without dismissing the progress
                    // dialog.
                    if(100 == error) {
                        return;
                    }

                    // -1 adds a toast about the login parameters; other codes dismiss the dialog.
                    // Both then show the failure toast with the code.
                    if(error == -1) {
                        com.blog.www.kamin.chat.common.utils.ToastUtil.showMessage("请检查登陆参数是否正确[" + error + "]");
                    } else {
                        dismissPostingDialog();
                    }

                    com.blog.www.kamin.chat.common.utils.ToastUtil.showMessage("登录失败，请稍后重试[" + error + "]");
                }

                // The dialog is dismissed on every non-success path except error 100.
                dismissPostingDialog();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
