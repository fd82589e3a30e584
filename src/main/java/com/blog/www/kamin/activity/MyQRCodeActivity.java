/*
 * Shows the user's QR code, avatar, name and invite code. The QR image path comes from the qr_code
 * intent extra, and the avatar path, username and invite code come from stored preferences. Both
 * image paths are appended to the same server host and loaded by Picasso into the bound views.
 */
package com.blog.www.kamin.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLayoutActivity;

public class MyQRCodeActivity extends AutoLayoutActivity {

    private Context mContext;
    @Bind(R.id.erweima)
    ImageView erweima;
    @Bind(R.id.avatar)
    RoundedImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.yaoqingma_value)
    TextView yaoqingma_value;

    private String qr_code="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        mContext=this;
        // Binding has to happen before the lines below, which write into the bound views.
        ButterKnife.bind(this);

        qr_code=getIntent().getStringExtra("qr_code");
        Picasso.with(mContext).load("http://www.app-server.example"+qr_code).into(erweima);
        Picasso.with(mContext).load("http://www.app-server.example"+PreferencesUtils.getString(mContext,"face_pic")).into(avatar);
        name.setText(PreferencesUtils.getString(mContext,"username") );
        yaoqingma_value.setText(PreferencesUtils.getString(mContext,"invite_code") );
    }

}
