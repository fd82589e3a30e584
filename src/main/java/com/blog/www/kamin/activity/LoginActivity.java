/*
 * Handles sign-in to the app's account server, by username or mobile number plus password, or
 * through a WeChat or QQ authorization followed by a bind check on the server. Both paths build a
 * ClientUser from the server's voip account and password, store it in CCPAppManager, start the
 * messaging SDK with a forced login, and copy the profile into PreferencesUtils. On the password
 * path, nothing moves on until the SDK broadcasts its connect result to handleReceiver; that step
 * saves the account, pushes the profile and opens LauncherActivity. The third-party path, once the
 * account is found to be bound, opens LauncherActivity itself without waiting for that broadcast.
 * The field type links the platform button the user pressed to the bind request and to the binding
 * screen.
 */
package com.blog.www.kamin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blog.www.kamin.R;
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
import com.blog.www.kamin.chat.ui.chatting.IMChattingHelper;
import com.blog.www.kamin.chat.ui.contact.ContactLogic;
import com.blog.www.kamin.chat.ui.contact.ECContacts;
import com.blog.www.kamin.utils.FileUtil;
import com.blog.www.kamin.utils.HDHelper;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ThirdPartyLoginHelper;
import com.blog.www.kamin.utils.ToastUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.PersonInfo;

import java.io.File;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/*
*用户登录
*/
public class LoginActivity extends ECSuperActivity {
    Button loginbutton;
    AutoCompleteTextView username;
    EditText password;
    TextView forgetTextView, registerTextView;
    Dialog  loginDialog;
    private Dialog loadingDialog;

    /**
     * Last parsed response of the password login. It is overwritten by every successful request
     * that returns JSON.
     */
    private userInfo info;
    private userInfo u;
    private Bundle extras;

    /**
     * Never reassigned in this class, so every ClientUser built here uses password authentication.
     */
    ECInitParams.LoginAuthType mLoginAuthType = ECInitParams.LoginAuthType.PASSWORD_AUTH;
    private CCPFormInputView mFormInputView;
    private CCPFormInputView mFormInputViewPassword;
    /**
     * Progress dialog that stays up from SDK start until the connect broadcast or the person-info
     * callback dismisses it through dismissPostingDialog.
     */
    private ECProgressDialog mPostingdialog;
    private TextView wechat_bt;
    private TextView qq_bt;
    /**
     * Set to 1 by the WeChat button and 2 by the QQ button. checkBind sends it to the server and
     * bind passes it to the binding screen, so it must match the platform whose data is in pd.
     */
    int type;
    /**
     * Data of the platform that was last authorized. merge sets it, and checkBind and bind read it
     * afterwards, so both depend on merge running first.
     */
    private PlatformDb pd;

    /**
     * The top bar is hidden, the views are bound before SetEvent attaches listeners to them, and
     * the SDK connect action is subscribed here so that handleReceiver can finish a password
     * login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBarView().setVisibility(View.GONE);
        initView();
        SetEvent();
        registerReceiver(
                new String[]{
                        "com.yuntongxun.Intent_Action_SDK_CONNECT"
                });
        // Results of this permission request arrive in mPermissionGrant.
        PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /*
    *初始化控件
    */
    void initView() {
        wechat_bt = (TextView) findViewById(R.id.wechat_bt);
        qq_bt = (TextView) findViewById(R.id.qq_bt);
        loginbutton = (Button) findViewById(R.id.loginButton);
        username = (AutoCompleteTextView) findViewById(R.id.usernameEditText);
        password = (EditText) findViewById(R.id.passwordEditText);
        forgetTextView = (TextView) findViewById(R.id.forget_textview);
        registerTextView = (TextView) findViewById(R.id.registerButton);
    }

    /*
    * 设置绑定监听事件
    */
    void SetEvent() {
        registerTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        /*
        * 点击登录
        */
        loginbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the soft keyboard before the blocking login dialog appears.
                hideInputMethod();
                String user = username.getText().toString().trim();
                // The account is trimmed but the password is sent exactly as typed. An empty
                // password is still sent.
                String pass = password.getText().toString();
                // Only a blank account is rejected locally; every other check is left to the
                // server.
                if(user.equals("")) {
                    ToastUtil.showMessage("请输入账号或者手机号！");
                } else {
                    doNet(user,pass);
                }
            }
        });
        forgetTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, ForgetActivity.class);
                startActivity(intent);
            }
        });
        // type is assigned after thirdPartyLogin returns, so the authorization callback that later
        // reads it must run asynchronously to see the new value.
        wechat_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdPartyLogin(Wechat.NAME);
                type = 1;
            }
        });
        qq_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thirdPartyLogin(QQ.NAME);
                type = 2;
            }
        });
        // getSavedUserNames builds a new list on each call. When no users are stored it returns
        // null, and the field then gets no suggestions.
        if(getSavedUserNames() != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.simple_item1,
                    getSavedUserNames());
            username.setAdapter(adapter);
        }
    }

    /**
     * Any failure from the input manager is logged and swallowed, so the login attempt carries on.
     */
    protected void hideInputMethod() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e) {
            L.e(e.toString());
        }
    }

    /**
     * Copies the stored user set into a list for the autocomplete adapter. The order follows
     * HashSet iteration, which is unspecified. It returns null rather than an empty list when
     * PreferencesUtils has no set.
     */
    private ArrayList<String> getSavedUserNames(){

        ArrayList<String> array = new ArrayList<>();
        HashSet<String> set  =  PreferencesUtils.getUsers(this);
        if(set == null) {
            array = null;
        } else {
            Iterator<String> i = set.iterator();
            while (i.hasNext()) {
                array.add(i.next());
            }
        }
        return array;
    }
    /*
    * 账号密码登录请求
    */
    private void doNet(String user, String pass) {
        // Each login builds a new dialog. Both callbacks dismiss it, so it has to exist before the
        // request is sent.
        loginDialog = MyDialog.createDialog(LoginActivity.this,
                "正在登录..请稍后");

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("s", "/Public/login");
        params.addQueryStringParameter("nameormobile", user);
        params.addQueryStringParameter("password", pass);
        // Credentials travel as query-string parameters of a GET request, and the s parameter
        // selects the server action.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "https://api.example/api.php?",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A body that does not start with a brace is passed to onFailure with a
                        // null exception, so HTML or error pages get the same toast as a network
                        // error.
                        if (!responseInfo.result.trim().startsWith("{")) {
                            onFailure(null, "");
                            return;
                        }
                        Gson gson = new Gson();
                        info = gson.fromJson(responseInfo.result, userInfo.class);
                        L.e("runtim", info.getMobile());
                        L.e("runtim", "sus url is:" + "https://api.example/api.php?");
                        loginDialog.dismiss();
                        // Only code 1 counts as success. Any other code shows the server's
                        // message, and the user stays on this screen.
                        if (info.getCode() != 1) {
                            ToastUtil.showMessage(info.getMessage());
                        } else {
                            String appkey = FileAccessor.getAppKey();
                            String token = FileAccessor.getAppToken();
                            String pass = info.getVoip_pwd();
                            // The SDK logs in as the voip account from the response, not as the
                            // typed name. The app key and token come from FileAccessor.
                            com.blog.www.kamin.chat.core.ClientUser clientUser = new com.blog.www.kamin.chat.core.ClientUser(info.getVoip_account());
                            clientUser.setAppKey(appkey);
                            clientUser.setAppToken(token);
                            clientUser.setLoginAuthType(mLoginAuthType);
                            clientUser.setPassword(pass);
                            CCPAppManager.setClientUser(clientUser);
                            mPostingdialog = new ECProgressDialog(LoginActivity.this, R.string.login_posting);
                            mPostingdialog.show();
                            // The SDK connects asynchronously. The result comes back as the
                            // connect broadcast handled in handleReceiver, which later reads the
                            // voip and voipwd keys written below.
                            SDKCoreHelper.init(LoginActivity.this, ECInitParams.LoginMode.FORCE_LOGIN);
                            FileUtil.createFile();
                            //保存用户信息到本地
                            PreferencesUtils.putInt(LoginActivity.this, "code", info.getCode());
                            PreferencesUtils.putInt(LoginActivity.this, "id", info.getId());
                            PreferencesUtils.putString(LoginActivity.this, "token", info.getToken());
                            PreferencesUtils.putString(LoginActivity.this, "password", info.getToken());
                            PreferencesUtils.putString(LoginActivity.this, "username", info.getUsername());
                            PreferencesUtils.putString(LoginActivity.this, "face_pic", info.getFace_pic());
                            PreferencesUtils.putInt(LoginActivity.this, "gender", info.getSex());
                            PreferencesUtils.putString(LoginActivity.this, "username", info.getUsername());
                            PreferencesUtils.putString(LoginActivity.this, "invite_code", info.getInvite_code());
                            PreferencesUtils.putString(LoginActivity.this, "credit", info.getCredit());
                            PreferencesUtils.putString(LoginActivity.this,"voip",info.getVoip_account());
                            PreferencesUtils.putString(LoginActivity.this, "voipwd", info.getVoip_pwd());
                            // These keys are prefixed with the voip account, so name and face
                            // lookups are stored per account, for example "<account>name".
                            PreferencesUtils.putString(LoginActivity.this, info.getVoip_account() + "name", info.getUsername());
                            PreferencesUtils.putString(LoginActivity.this, info.getVoip_account() + "face", info.getFace_pic());
                            PreferencesUtils.putString(LoginActivity.this, "mobile", info.getMobile());
                            PreferencesUtils.putString(LoginActivity.this, "level", info.getLevel());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showMessage("注册失败，请检查网络环境");
                        loginDialog.dismiss();
                        L.e("runtim", "sus url is:" + "https://api.example/api.php?");
                    }
                });
    }

    /**
     * 隐藏加载对话框
     */
    private void dismissPostingDialog() {
        // Setting the field to null makes later calls do nothing. handleReceiver and the
        // person-info callback can both reach this on the same login.
        if (mPostingdialog != null && mPostingdialog.isShowing()) {
            mPostingdialog.dismiss();
            mPostingdialog = null;
        }
    }

    /**
     * Only request code 42 opens the launcher. Every other result is passed to the superclass
     * alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 42) {
            doLauncherAction();
        }
    }

    /**
     * 界面跳转
     */
    private void doLauncherAction() {
        // LauncherActivity is told it was opened from here through launcher_from = 1, and this
        // activity finishes so the back button does not return to it. Exceptions are printed and
        // the user stays on this screen.
        try {
            Intent intent = new Intent(LoginActivity.this, LauncherActivity.class);
            intent.putExtra("launcher_from", 1);
            startActivity(intent);
            LoginActivity.this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored username to the SDK as nickname, with a fixed male sex and the stored
     * face_pic path as the sign. It does nothing when the chat manager is not ready yet.
     */
    private void handlePersionInfo() {
        if (SDKCoreHelper.getECChatManager() != null) {

            String nickname = PreferencesUtils.getString(LoginActivity.this, "username");
            final PersonInfo.Sex clientSex = PersonInfo.Sex.MALE;
            PersonInfo info = new PersonInfo();
            info.setNickName(nickname);
            info.setSex(clientSex);
            info.setSign(PreferencesUtils.getString(LoginActivity.this, "face_pic"));
            ECDevice.setPersonInfo(info, new ECDevice.OnSetPersonInfoListener() {

                @Override
                public void onSetPersonInfoComplete(ECError error, int pv) {
                    // The profile version from the SDK is recorded even when the call fails.
                    IMChattingHelper.getInstance().mServicePersonVersion = pv;
                    dismissPostingDialog();
                    // Error code 200 is treated as success. On success the local ClientUser and
                    // contact row are updated, and this activity returns RESULT_OK and finishes.
                    if (200 == error.errorCode) {
                        try {
                            ClientUser clientUser = CCPAppManager.getClientUser();
                            if (clientUser != null) {
                                clientUser.setUserName(PreferencesUtils.getString(LoginActivity.this, "username"));
                                // Stores the enum's ordinal plus one as the sex value, and the
                                // contact insert below reuses that value.
                                clientUser.setSex(clientSex.ordinal() + 1);
                                clientUser.setpVersion(pv);
                                CCPAppManager.setClientUser(clientUser);
                                ECContacts contact = new ECContacts();
                                contact.setClientUser(clientUser);
                                // Saving the serialized user under the auto-login setting is what
                                // can throw InvalidClassException. When it does, the trace is
                                // printed and this activity does not finish.
                                ECPreferences.savePreference(
                                        ECPreferenceSettings.SETTINGS_REGIST_AUTO, clientUser.toString(), true);
                                ContactSqlManager.insertContact(contact, clientUser.getSex());
                            }
                            LoginActivity.this.setResult(RESULT_OK);
                            LoginActivity.this.finish();
                        } catch (InvalidClassException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showMessage("设置失败,请稍后重试");
                    }
                }


            });
        }
    }

    /**
     * Rebuilds the ClientUser from the voip and voipwd preferences written at login, reusing the
     * one already in CCPAppManager when present, and saves it for auto-login. It then writes the
     * initial contacts to the database and pushes the profile through handlePersionInfo.
     */
    private void saveAccount() throws InvalidClassException {

        String appKey = FileAccessor.getAppKey();
        String token = FileAccessor.getAppToken();
        String mobile = PreferencesUtils.getString(this, "voip");
        String voippass = PreferencesUtils.getString(this, "voipwd");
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
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, user.toString(), true);

        // initContacts output is converted and inserted in one batch, after the account is saved.
        ArrayList<ECContacts> contactsRecord = ContactLogic.initContacts();
        ContactSqlManager.insertContacts(ContactLogic.converContacts(contactsRecord));

        handlePersionInfo();

    }

    /**
     * SDK通知的Action处理
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // A missing error extra defaults to -1. Because of that, the hasExtra check below tells a
        // missing code apart from an explicit -1.
        int error = intent.getIntExtra("error", -1);
        if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
            // Both the SDK's connect state and error 200 must hold. Then the account is saved, the
            // contact cache is loaded and the launcher opens, and this method returns.
            if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS && error == 200) {
                dismissPostingDialog();
                try {
                    saveAccount();
                } catch (InvalidClassException e) {
                    e.printStackTrace();
                }
                ContactsCache.getInstance().load();
                doLauncherAction();
                return;
            }

            // An intent with no error extra skips every toast and only has the dialog dismissed at
            // the end.
            if (intent.hasExtra("error")) {
                // 100: 正在连接，等待后续通知
                if (100 == error) {
                    return;
                }
                // An explicit -1 shows the parameter hint and then the generic failure toast as
                // well, two messages in all. Any other code except 100 dismisses the dialog first
                // and shows only the failure toast.
                if (error == -1) {
                    com.blog.www.kamin.chat.common.utils.ToastUtil.showMessage("请检查登陆参数是否正确[" + error + "]");
                } else {
                    dismissPostingDialog();
                }
                com.blog.www.kamin.chat.common.utils.ToastUtil.showMessage("登录失败，请稍后重试[" + error + "]");
            }
            // Runs for every connect broadcast that is not a success and not code 100. Because
            // dismissPostingDialog checks for null, calling it twice does no harm.
            dismissPostingDialog();
        }
    }

    /**
     * Downloads the stored face_pic path, resolved against the server host, to a fixed file in
     * external storage, replacing the same file each time. Both result callbacks are empty, so the
     * result is never reported.
     */
    public void downHead() {
        HttpUtils http = new HttpUtils();
        String path = "http://api.example" + PreferencesUtils.getString(this, "face_pic");
        http.download(path,
                Environment.getExternalStorageDirectory().getPath() + "/aikamao/photo.png",
                new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }

    /**
     * Receives the results of the permission request from onCreate. Every request code falls to
     * the default branch, so a grant changes nothing here.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    /*
    *平台登录方式
    */
    private void thirdPartyLogin(String platform) {

        // The loading dialog stays up until one of platformActionListener's three callbacks
        // dismisses it.
        showLoadingDialog();
        ThirdPartyLoginHelper helper = new ThirdPartyLoginHelper(platformActionListener,platform);
        helper.getPlatformInfo();
    }
    /**
     * Replaces loadingDialog each time, so only the newest dialog is dismissed by the callbacks.
     */
    protected void showLoadingDialog( ) {
        loadingDialog = MyDialog.createDialog(this, "正在加载..请稍后");
    }

    /**
     * 授权回调
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        // Hands the platform to merge, which starts the bind check, and then hides the loading
        // dialog. The server request is already running by then.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            L.e(platform.getName() + "授权成功");
            merge(platform);
            loadingDialog.dismiss();

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            L.e(platform.getName() + "授权失败," + "原因：" + throwable.toString() + ",错误代码:" + i);
            ToastUtil.showMessage("授权失败，请重试");
            // The stored authorization is cleared on error, so the next attempt asks the platform
            // again.
            platform.removeAccount();

            loadingDialog.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {

            L.e(platform.getName()+"取消登录");
            ToastUtil.showMessage("取消授权");
            loadingDialog.dismiss();
        }
    };


    /**
     * 合并信息
     */
    private void merge(Platform platform) {

        // The platform's db holds the user id, name, gender, expiry and unionid. The unionid is
        // what checkBind sends to the server.
        pd = platform.getDb(); // 获取数据库
        L.e("obtain info from:"+platform.getName()+"\nuserId is:"+pd.getUserId()+"\nuserName is:"+pd.getUserName()+
        "\nuser sex is:"+pd.getUserGender()+"\nuser time is:"+pd.getExpiresIn()+"unionid is "+pd.get("unionid"));
        checkBind(); //检查第三方账号是否已绑定
    }

    /**
     * 跳转绑定页面
     */
    private void bind() {

        // The platform db goes to ThirdPartyLoginActivity through the HDHelper singleton, not in
        // the intent. Only the type travels as an extra.
        Intent intent = new Intent(LoginActivity.this, ThirdPartyLoginActivity.class);
        intent.putExtra("type",type);
        HDHelper.getHdHelper().setPlatformDb(pd);
        startActivity(intent);
    }

    /**
     * Sends the platform's unionid and the type code to the server. With code 1, an unbound
     * account goes to bind, and a bound account goes to login unless its id is null or "0".
     */
    private void checkBind(){

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("tokens",pd.get("unionid"));
        params.addQueryStringParameter("type",String.valueOf(type));
        params.addQueryStringParameter("s", "/Public/checkThreeAccount");
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "https://api.example/api.php?",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (!responseInfo.result.trim().startsWith("{")) {
                            onFailure(null, "");
                            return;
                        }
                        Gson gson = new Gson();
                        checkbingInfo info = gson.fromJson(responseInfo.result,checkbingInfo.class);
                        L.e("checkbingInfo!",responseInfo.result);
                        // The code is compared as text, so both a number and a string 1 in the
                        // JSON pass.
                        if("1".equals(String.valueOf(info.getCode()))) {
                            // getList must be present in the response. The bind flag sits in that
                            // nested object, not at the top level.
                            if(!info.getList().isBind()) {
                                bind();
                            } else {
                                // A bound account whose id is null or "0" gets no further action
                                // and no message.
                                if(info.getId() != null && !info.getId().equals("0")) {
                                    login(info);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });

    }

    /**
     * Logs in a bound third-party account with the voip credentials from the bind check and copies
     * its profile into preferences. Integer.parseInt on the id throws on a non-numeric value;
     * checkBind only screens out null and "0".
     */
    private void login(checkbingInfo user) {

        // Adds the current text of the username field to the saved-user list. After a third-party
        // login this is whatever the user typed, possibly empty.
        PreferencesUtils.saveUser(this,username.getText().toString());
        String appkey = FileAccessor.getAppKey();
        String token = FileAccessor.getAppToken();
        String pass = user.getVoip_pwd();
        ClientUser clientUser = new ClientUser(user.getVoip_account());
        clientUser.setAppKey(appkey);
        clientUser.setAppToken(token);
        clientUser.setLoginAuthType(mLoginAuthType);
        clientUser.setPassword(pass);
        CCPAppManager.setClientUser(clientUser);
        mPostingdialog = new ECProgressDialog(LoginActivity.this, R.string.login_posting);
        mPostingdialog.show();
        // The SDK connect result still arrives by broadcast. This method opens LauncherActivity
        // and finishes without waiting for it, and without the launcher_from extra that
        // doLauncherAction sets.
        SDKCoreHelper.init(LoginActivity.this, ECInitParams.LoginMode.FORCE_LOGIN);
        //保存用户信息到本地

        PreferencesUtils.putInt(LoginActivity.this, "id", Integer.parseInt(user.getId()));
        L.e("login==>id:"+user.getId());
        PreferencesUtils.putString(LoginActivity.this, "token", user.getUser_token());
        PreferencesUtils.putString(LoginActivity.this, "password", user.getUser_token());
        PreferencesUtils.putString(LoginActivity.this,"mobile",user.getMobile());
        PreferencesUtils.putString(LoginActivity.this, "username", user.getUsername());
        PreferencesUtils.putString(LoginActivity.this, "face_pic", user.getFace_pic());
        PreferencesUtils.putString(LoginActivity.this, "username", user.getUsername());
        PreferencesUtils.putString(LoginActivity.this, "voip", user.getVoip_account());
        PreferencesUtils.putString(LoginActivity.this, "voipwd", user.getVoip_pwd());
        PreferencesUtils.putString(LoginActivity.this, user.getVoip_account()+ "name", user.getUsername());
        PreferencesUtils.putString(LoginActivity.this, user.getVoip_account() + "face", user.getFace_pic());
        FileUtil.createFile();
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, LauncherActivity.class);
        startActivity(intent);
        finish();
    }
}
