/*
 * Shows the user's profile screen from a parcelable "info" extra and sends taps on it to other
 * screens. onCreate binds the views and reads mInfo, then initView sets the title and fills
 * avatar, name and level when mInfo is present. It also adds the listeners: the title and the left
 * arrow close the activity, four rows start other activities, and the album row opens a web page
 * through BrowserUtil. This class makes no network request itself, and its profile data comes only
 * from the intent.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.binioter.hybridge.extra.BrowserUtil;
import com.blog.www.kamin.MyWebViewActivity;
import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.myInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Description:我的
 */
public class PersonalCenterActivity extends AutoLayoutActivity {

    /**
     * Set to this activity in onCreate, and used for Picasso and for the intents.
     */
    private Context mContext;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.left)
    ImageView left;//左边标题（用来返回）

    @Bind(R.id.avatar)
    RoundedImageView avatar;//头像
    @Bind(R.id.name)
    TextView name;//姓名
    @Bind(R.id.level)
    TextView level;//等级


    @Bind(R.id.my_information_layout)
    RelativeLayout my_information_layout;//个人信息
    @Bind(R.id.my_order_layout)
    RelativeLayout my_order_layout;//我的资产
    @Bind(R.id.my_activity_layout)
    RelativeLayout my_activity_layout;//活动优惠
    @Bind(R.id.my_modify_layout)
    RelativeLayout my_modify_layout;//密码修改
    @Bind(R.id.my_album_layout)
    RelativeLayout my_album_layout;


    private AlertDialog myAlertDialog1;//创建dialog
    private AlertDialog myAlertDialog;//创建dialog
    private String realname_auth = "1";

    /**
     * Null when no "info" extra was passed. initView then leaves avatar, name and level unset.
     */
    private myInfo.MyListBean.InfoBean mInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // Must follow setContentView so the ids resolve.
        ButterKnife.bind(this);
        mContext = this;
        // Read before initView, which uses it.
        mInfo = getIntent().getParcelableExtra("info");
        initView();
    }


    public void initView() {
        title_content.setText("个人中心");
        // Tapping the title closes the screen, just as the left arrow does.
        title_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setVisibility(View.GONE);
        // Set before any image is loaded so both the remote and the default avatar are cropped to
        // fill the view.
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (mInfo != null) {

            // A null or empty face_pic falls back to the default image. Otherwise face_pic is
            // appended directly to the host string, which has no trailing slash.
            if (mInfo.getFace_pic() != null && !mInfo.getFace_pic().equals("")) {
                Picasso.with(mContext)
                        .load("http://www.service-host.example" + mInfo.getFace_pic()).into(avatar);//加载网络头像
            } else {
                avatar.setImageResource(R.mipmap.default_man);//默认头像
            }

            // Runs only when mInfo is present.
            name.setText(mInfo.getUsername());
            level.setText(mInfo.getLevel_title());

        }

        my_information_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu rows start their targets through mContext, which is this activity, with
                // no extras added.
                Intent intent = new Intent(mContext, MySourceInfoActivity.class);
                mContext.startActivity(intent);
            }
        });
        my_order_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyMoneyActivity.class);
                mContext.startActivity(intent);
            }
        });
        my_activity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InviteActivity.class);
                mContext.startActivity(intent);
            }
        });
        my_modify_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ModifyPassWordActivity.class);
                mContext.startActivity(intent);
            }
        });
        my_album_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed page in MyWebViewActivity, and passes nothing from mInfo.
                BrowserUtil.startWebActivity(mContext,
                        "http://www.service-host.example/About/index/type/2.html", MyWebViewActivity.class);

            }
        });


    }
}
