/*
 * Shows and edits the logged-in user's profile. On creation the activity binds its views, sets
 * click handlers and posts a load request; the JSON reply fills the avatar, the QR image, the text
 * fields and the real-name status. Saving posts the edited fields. A new avatar comes from the
 * camera (through a crop screen) or from an image picker; it arrives in onActivityResult, is
 * registered in the static BimpList and is uploaded. A successful save or upload calls initData
 * again to reload the page. All three requests send the stored user id and token, and each one
 * keeps its own dialog field so that its callbacks dismiss only that dialog.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.BaseInfo;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.utils.FileUtil;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.MyUtils;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToOther;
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
import com.yongchun.library.utils.BimpList;
import com.yongchun.library.view.ImageCropActivity;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PersonalInfoActivity extends AutoLayoutActivity {
    @Bind(R.id.avatar)
    RoundedImageView avatar;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.sex)
    EditText sex;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.qr_code)
    ImageView qr_code;
    @Bind(R.id.real_name)
    EditText real_name;
    @Bind(R.id.id)
    EditText id;
    @Bind(R.id.zhifubao)
    EditText zhifubao;
    @Bind(R.id.mobile)
    EditText mobile;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.auth)
    TextView auth;
    @Bind(R.id.my_qr)
    RelativeLayout my_qr;
    @Bind(R.id.left)
    ImageView left;
    /**
     * These three dialogs belong to initData, replyRequest and upLoadUserImg in that order. Each
     * one is replaced whenever its request starts again.
     */
    private AlertDialog myAlertDialog;
    private AlertDialog myAlertDialog1;
    private AlertDialog myAlertDialog2;
    private Context mContext;
    private BaseInfo mInfo;
    /**
     * Stays null until the first successful load, so a click on my_qr does nothing before then.
     */
    private BaseInfo.BaseListBean list;
    /**
     * Starts as "1", so a save made before any load includes the real-name fields. A successful
     * load overwrites it with the server's value.
     */
    private String realname_auth = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Binding has to come before initView, because initView uses the bound fields at once.
        ButterKnife.bind(this);
        // Set before initData, which reads the user id and token from preferences through this
        // context.
        mContext = this;
        initView();
        initData();
    }

    public void initView() {
        title_content.setText("个人信息");
        submit.setVisibility(View.VISIBLE);
        submit.setText("保存");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyRequest();
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPhotoDialog();
            }
        });
        my_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.getBase_info() != null) {
                    Intent intent = new Intent(mContext, MyQRCodeActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes only the QR path as the server sent it; the next screen receives it
                    // under the key "qr_code".
                    bundle.putString("qr_code", list.getBase_info().getQr_code());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInfoActivity.this.finish();
            }
        });
        title_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInfoActivity.this.finish();
            }
        });

    }

    /**
     * 加载基本信息
     */
    private void initData() {
        myAlertDialog = MyDialog.createDialog(mContext, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The user id and token come from preferences. The "s" parameter selects the server route,
        // which here loads the base info.
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/showMyBaseInfo");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with "{" is not parsed. It goes to onFailure instead,
                // which shows the network-error toast and dismisses the dialog.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                mInfo = gson.fromJson(responseInfo.result, BaseInfo.class);
                L.e("runtim", responseInfo.result);
                // The code is compared in its string form with "1". Any other code shows the
                // server's message and changes none of the fields.
                if (("1").equals(String.valueOf(mInfo.getCode()))) {
                    list = mInfo.getList();
                    if (list.getBase_info() != null) {
                        // The server returns a relative path, and the host is put in front of it
                        // before Picasso loads it. A null or empty path shows the default image
                        // instead.
                        if (list.getBase_info().getFace_pic() != null && !list.getBase_info().getFace_pic().equals("")) {
                            Picasso.with(mContext).load("http://www.app-server.example" + list.getBase_info().getFace_pic()).into(avatar);
                        } else {
                            avatar.setImageResource(R.mipmap.default_man);
                        }
                        if (list.getBase_info().getQr_code() != null && !list.getBase_info().getQr_code().equals("")) {
                            Picasso.with(mContext).load("http://www.app-server.example" + list.getBase_info().getQr_code()).into(qr_code);
                        }
                        name.setText(list.getBase_info().getUsername());
                        // "2" shows 女 and every other value shows 男. replyRequest maps this back,
                        // so 女 is sent as "2" and anything else as "1".
                        if (list.getBase_info().getGender().equals("2")) {
                            sex.setText("女");
                        } else {
                            sex.setText("男");
                        }
                        email.setText(list.getBase_info().getEmail());
                        realname_auth = list.getBase_info().getRealname_auth();
                        // "1" shows a notice asking the user to submit and wait for review, and
                        // "2" hides the label. Any other value leaves the label as it is.
                        if (realname_auth.equals("1")) {
                            auth.setText("请提交信息，耐心等待审核!");
                        } else if (realname_auth.equals("2")) {
                            auth.setVisibility(View.GONE);
                        }
                    }
                    // The auth info is filled whether or not base info was present.
                    if (list.getAuth_info() != null) {
                        real_name.setText(list.getAuth_info().getReal_name());
                        id.setText(list.getAuth_info().getId_card());
                        zhifubao.setText(list.getAuth_info().getAlipay_account());
                        mobile.setText(list.getAuth_info().getMobile());
                    }
                } else {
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

    /**
     * 提交个人信息
     */
    private void replyRequest() {
        myAlertDialog1 = MyDialog.createDialog(this, "正在提交... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/updateUserInfo");
        params.addQueryStringParameter("username", name.getText().toString());
        // The sex field is free text, so any input other than 女 is sent as "1".
        params.addQueryStringParameter("gender", sex.getText().toString().equals("女") ? "2" : "1");
        params.addQueryStringParameter("email", email.getText().toString());
        // The four real-name fields are left out once realname_auth is "2". Saves made after that
        // change only the name, gender and email.
        if (!realname_auth.equals("2")) {
            params.addQueryStringParameter("realname", real_name.getText().toString());
            params.addQueryStringParameter("id_card", id.getText().toString());
            params.addQueryStringParameter("alipay", zhifubao.getText().toString());
            params.addQueryStringParameter("mobile", mobile.getText().toString());
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    // Unlike initData, this passes the network-error text itself, because this
                    // onFailure shows whatever string it receives.
                    onFailure(null, "请求失败，请检查网络稍后重试！");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                if (("1").equals(String.valueOf(info.getCode()))) {
                    // A successful save reloads the page through initData, which opens its own
                    // dialog. This request's dialog is still dismissed below.
                    initData();
                    ToastUtil.showMessage(info.getMessage());
                } else {
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialog1.dismiss();
                }
                myAlertDialog1.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows s unchanged, so a failure raised by the library shows whatever message the
                // library passes in.
                ToastUtil.showMessage(s);
                myAlertDialog1.dismiss();
            }
        });
    }

    /**
     * 选择照片
     */
    private AlertDialog alertDialog;

    private void showSelectPhotoDialog() {
        // Does nothing unless MyUtils.Login.check returns true. List position 0 opens the camera
        // and position 1 opens the image picker.
        if (MyUtils.Login.check(mContext)) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("拍照");
            arrayList.add("我的相册");
            alertDialog = MyDialog.createListDialog(mContext, arrayList, new MyDialog.OnClickSelectionListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            openCamera();
                            break;
                        case 1:
                            ImageSelectorActivity.start(PersonalInfoActivity.this, 1, 2, false, true, true); // 选择图片
                            break;
                    }
                    // The dialog closes after either choice. The listener reaches it through the
                    // alertDialog field, which is assigned before any click can happen.
                    alertDialog.dismiss();
                }

                @Override
                public void onCancleClick() {
                    alertDialog.dismiss();
                }
            }, "no_title");
        }
    }

    /**
     * 拍照
     */
    public static final int CASE_CAMERA = 2;
    /**
     * Kept as a field so that the camera result can pass the same file to the crop screen.
     */
    private String path;

    private void openCamera() {
        if (!new File(FileUtil.getPhotoPath()).exists()) {
            new File(FileUtil.getPhotoPath()).mkdirs();
        }
        // The file name is fixed, so every capture overwrites the same file in the disk cache
        // directory.
        path = ToOther.getDiskCacheDir(mContext) + "/mypicture.png";
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // An IOException is only printed, and the camera is started anyway.
            e.printStackTrace();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, CASE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch reads the "outputList" extra, sets compressVar to 1000, registers every
        // returned path with BimpList, logs the first path and starts the upload.
        if (resultCode == RESULT_OK && requestCode == 66) {
            BimpList.compressVar = 1000;
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            for (String i : images) {
                BimpList.setBimapList(i);
            }
            L.e(images.get(0));
            upLoadUserImg();
        } else if (requestCode == CASE_CAMERA && resultCode == RESULT_OK) {
            // A camera result does not upload anything yet. The photo path is sent to the crop
            // screen, and its result comes back through a later branch.
            ImageCropActivity.startCrop(this, path);
        } else if (requestCode == 69 && data != null) {
            String path = data.getStringExtra("outputPath");
            BimpList.setBimapList(path);
            upLoadUserImg();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The static BimpList state is reset, so selections from an earlier visit are not uploaded
        // with the next avatar.
        BimpList.compressVar = 1000;
        BimpList.bimapList.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same reset runs on destroy, because BimpList outlives this activity.
        BimpList.compressVar = 1000;
        BimpList.bimapList.clear();
    }

    /**
     * 上传头像
     */
    private void upLoadUserImg() {
        myAlertDialog2 = MyDialog.createDialog(this, "正在提交... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/uploadUserImg");
        // Each entry of BimpList.strPath is attached as a numbered file part; for example, two
        // paths become body1 and body2. No file is attached when bimapList is empty.
        if (BimpList.bimapList.size() > 0) {
            int j = 1;
            for (String temp : BimpList.strPath) {
                File f = new File(temp);
                params.addBodyParameter("body" + String.valueOf(j), f);
                j++;
            }
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    // An empty message is passed, but this onFailure ignores it and shows the
                    // network-error toast.
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                if (("1").equals(String.valueOf(info.getCode()))) {
                    initData();
                    ToastUtil.showMessage("上传成功！");
                    // The list is cleared only on success. After a failed upload its entries stay
                    // until the next restart or destroy.
                    BimpList.bimapList.clear();
                } else {
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialog2.dismiss();
                }
                myAlertDialog2.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog2.dismiss();
            }
        });


    }

}
