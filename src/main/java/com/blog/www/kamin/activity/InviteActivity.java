/*
 * Loads invitation text from the server and lets the user share an invitation link to WeChat or
 * QQ. onCreate binds the views, builds shareURL from the user id kept in preferences and wires the
 * click handlers. It then calls initData, which shows a loading dialog, posts the request and
 * fills the title labels from the reply. Both share buttons send a webpage card whose text is the
 * current text of name, so sharing before the reply arrives uses whatever that label held then.
 * Share results come back to this activity as PlatformActionListener.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.binioter.hybridge.extra.BrowserUtil;
import com.blog.www.kamin.MyWebViewActivity;
import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.inviteInfo;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;

public class InviteActivity extends AutoLayoutActivity implements PlatformActionListener {
    private Context mContext;


    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.left)
    ImageView left;

    private AlertDialog myAlertDialog;

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.name2)
    TextView name2;
    @Bind(R.id.name3)
    TextView name3;
    @Bind(R.id.my_qq_layout)
    RelativeLayout my_qq_layout;

    @Bind(R.id.weichat_rel)
    RelativeLayout weichat_rel;

    @Bind(R.id.avatar)
    RoundedImageView avatar;

    @Bind(R.id.detail)
    TextView detail;

    /**
     * Built once in onCreate from the id stored under the "id" preference at the time the screen
     * opens.
     */
    private String shareURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        mContext = this;
        shareURL="http://www.service-host.example/jinrongwx/index.php?s=/addon/Bind/Bind/register_invite/iuid/"+String.valueOf(PreferencesUtils.getInt(mContext,"id"))+"/publicid/1.html";
        initView();
        initData(false);
    }

    public void initView() {
        title_content.setText("邀请有奖");
        submit.setVisibility(View.GONE);
        // The back arrow and the title both close the screen.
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
        weichat_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat("爱卡猫", name.getText().toString(), "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png",shareURL);
            }
        });
        my_qq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ("爱卡猫", name.getText().toString(), "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png",shareURL);
            }
        });
        // Opens a fixed web page in MyWebViewActivity through BrowserUtil.
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtil.startWebActivity(mContext, "http://www.service-host.example/About/index/type/4.html", MyWebViewActivity.class);
            }
        });
        // CENTER_CROP fills the rounded avatar frame and trims any overflow instead of
        // letterboxing the image.
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }

    /**
     * Builds a webpage share from title, text, image and link. This activity is registered as the
     * listener before sharing, so the asynchronous outcome arrives in onComplete, onError or
     * onCancel.
     */
    private void shareToWeChat(String title, String text, String imgurl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        wechat.share(sp);
    }
    /**
     * Takes the same parameters as shareToWeChat and sends them to the QQ platform.
     */
    private void shareToQQ( String title, String text, String imgurl, String url)
    {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        qq.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        //分享成功回掉
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        //分享错误回调
    }

    @Override
    public void onCancel(Platform platform, int i) {
        //分享取消回掉
    }


    /**
     * The loading dialog is created before the request and is dismissed on every path: after a
     * success, after a non-success code and in onFailure.
     */
    private void initData(Boolean isRefresh) {
        myAlertDialog = MyDialog.createDialog(this, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("s", "/Public/getInviteTextInfo");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.service-host.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A trimmed body not starting with "{" goes to onFailure, so the dialog closes and
                // the error toast shows with an empty detail string.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                inviteInfo info = gson.fromJson(responseInfo.result, inviteInfo.class);
                L.e("runtim", responseInfo.result);
                // The code is compared through its string form, so it matches whenever it prints
                // as "1".
                if ("1".equals(String.valueOf(info.getCode()))) {
                    // The labels change only when the list and its title are present; the
                    // description is copied alongside without a check of its own.
                    if (info.getList() != null && info.getList().getTitle() != null) {
                        name.setText(info.getList().getTitle());
                        name2.setText(info.getList().getDescription());
                    }
                } else {
                    // A non-success reply shows the server message, and the labels keep their
                    // layout text.
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialog.dismiss();
                }
                myAlertDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The library's detail string s is appended to the message; it is empty when
                // onFailure is called from onSuccess.
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！" + s);
                myAlertDialog.dismiss();
            }
        });
    }
}
