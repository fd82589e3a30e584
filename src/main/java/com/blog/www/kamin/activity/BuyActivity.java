/*
 * Screen for buying VIP membership. onCreate binds the views, then initView fills the header and
 * user details from stored preferences and sets up the click handlers. Last, initData sends one
 * GET request for the VIP page. Its callback decides whether the buy button works and fills in the
 * first plan's text and price. That callback also sets vip_id, which the button's click handler
 * later passes to PayActivity, so a click before the response arrives sends the default id.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.myAttentAdapter;
import com.blog.www.kamin.bean.attentionInfo;
import com.blog.www.kamin.bean.vipInfo;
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
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * @ 功能描述:购买VIP
 */
public class BuyActivity extends AutoLayoutActivity {
    private Context mContext;
    /**
     * Changed by initData but never sent with this screen's request.
     */
    private int page = 1;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.avatar)
    RoundedImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.level)
    TextView level;
    @Bind(R.id.money)
    TextView money;
    @Bind(R.id.text_vip)
    TextView text_vip;
    private myAttentAdapter mAdapter;
    private AlertDialog myAlertDialog;
    private attentionInfo mInfo;
    private ArrayList<attentionInfo.ListBean> mAttentListData;
    private String avatarPath = "";
    private String user_name = "";
    private String mLevel = "";
    /**
     * Plan id passed to PayActivity. It stays "1" until a response with a non-empty plan list
     * replaces it with the first plan's id.
     */
    private String vip_id = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);  //设置此界面使用的布局文件
        // The layout must be set before binding, and binding must happen before initView, because
        // initView dereferences the bound fields directly. mContext is also set before initView,
        // since the listeners and preference reads use it.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData(false);    //根据是否是刷新来判断是否是刷新操作。
    }

    /**
     * @ 方法描述: 初始化此页面（相关操作）
     * @ 参数说明:
     * @ 返回:void
     */
    public void initView() {

        title_content.setText("购买VIP");
        // The shared header's right-hand action has no use on this screen, so it is hidden.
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
        // The extra is added only when vip_id is neither null nor empty, so PayActivity can
        // receive an intent with no plan id.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PayActivity.class);
                if (vip_id != null && !vip_id.equals("")) {
                    intent.putExtra("vip_id", vip_id);
                }
                mContext.startActivity(intent);
            }
        });
        //用户数据
        avatarPath = PreferencesUtils.getString(mContext, "face_pic");
        user_name = PreferencesUtils.getString(mContext, "username");
        mLevel = PreferencesUtils.getString(mContext, "username");

        // A stored avatar path is appended to the site host and loaded with Picasso. Both a
        // missing path and an empty one fall back to the bundled default image.
        if (avatarPath != null && !avatarPath.equals("")) {
            //把图片进行裁剪繁居中
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(mContext).load("http://www.shop.example" + avatarPath).into(avatar);
        } else {
            avatar.setImageResource(R.mipmap.default_man);
        }
        name.setText(user_name);
    }

    /**
     * @ 方法描述: 初始化上面页面的所有的数据
     * @ 参数说明: isRefresh   是否为刷新操作
     * @ 返回:void
     */
    private void initData(Boolean isRefresh) {
        // Refresh moves to the next page, and a first load resets to page 1. The request below
        // does not carry the page.
        if (isRefresh) {
            page++;   //如果此时为刷新操作。则直接加载下一页的内容。
        } else {
            page = 1; //此时是第一次加载，只需要加载当前页面就可以了。
        }
        // A new loading dialog is created on every call. Each path through the callback dismisses
        // it.
        myAlertDialog = MyDialog.createDialog(this, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();  //开启一个get请求，
        RequestParams params = new RequestParams(); //此处需要传递的参数。
        // The user id and token saved at login identify the caller. The s parameter picks the
        // server route.
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/Pay/vipPage");
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.shop.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            //访问成功后所作的事情。
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // Any body that does not start with "{" is treated as a failed request. It goes
                // through onFailure with an empty message, so the toast shows no detail and the
                // dialog is still dismissed.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                //把请求到的数据进行GSON转换
                vipInfo info = gson.fromJson(responseInfo.result, vipInfo.class);
                L.e("runtim", responseInfo.result);
                // The code is compared as a string, so this matches whether getCode returns 1 as a
                // number or "1" as text. Any other code leaves the screen unchanged.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    vipInfo.VipListBean temp = info.getList(); //取得服务器发送过来的数据。
                    if (temp != null) {                         //如果数据不为空。
                        //判断是否已经是VIP用户。
                        if (temp.isIs_vip()) {
                            // An existing VIP cannot buy again. Otherwise buy_vip alone decides
                            // whether the button responds.
                            button.setClickable(false);
                            button.setText("您已是VIP用户");
                        } else {
                            if (temp.isBuy_vip()) {
                                button.setClickable(true);
                            } else {
                                button.setClickable(false);
                                button.setText("未开放购买权限，请联系客服");
                            }
                        }
                        // Only the first plan is shown and chosen. With an empty list, the text,
                        // the price and vip_id keep their earlier values.
                        if (!temp.getVip_list().isEmpty()) {
                            vip_id = temp.getVip_list().get(0).getId();
                            text_vip.setText(temp.getVip_list().get(0).getComment());
                            money.setText(temp.getVip_list().get(0).getPrice());
                        }
                    }
                } else {
                    myAlertDialog.dismiss(); //进度条消失。
                }
                myAlertDialog.dismiss(); //进度条消失。
            }

            @Override
            //访问失败
            public void onFailure(HttpException e, String s) {
                // s is appended to the toast, so an empty string gives just the base message.
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！" + s);
                myAlertDialog.dismiss(); //进度条消失。

            }
        });
    }

}
