/*
 * A compose screen for publishing a topic: the user types a title and content, attaches photos
 * from the camera or a gallery picker, optionally picks a location, and the screen sends it all as
 * one multipart POST. onCreate reads the "topic_from" and "model" extras, binds the views, then
 * starts a reverse geocode of the stored coordinates whose answer fills the location label.
 * Selected images live in the static BimpList, which the grid adapter displays and publishRequest
 * uploads; onDestroy empties it. The location label's text doubles as state: while it shows the
 * placeholder, no location is sent.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.GridViewAdapter;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.utils.FileUtil;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.MyUtils;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToOther;
import com.blog.www.kamin.utils.ToastUtil;
import com.blog.www.kamin.view.NoScrollGridView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.yongchun.library.utils.BimpList;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PublishActivity extends AutoLayoutActivity implements OnGetGeoCoderResultListener {

    /**
     * Public and static, so it outlives this activity; it is replaced by the POI list of each
     * successful reverse geocode.
     */
    public static ArrayList<PoiInfo> infolist;
    private Context mContext;
    @Bind(R.id.new_message_iv)
    NoScrollGridView new_message_iv;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.right_text)
    TextView right_text;
    @Bind(R.id.topic_title)
    EditText topic_title;
    @Bind(R.id.send_topic_et)
    EditText send_topic_et;
    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.selectLocationButton)
    RelativeLayout selectLocationButton;
    @Bind(R.id.publishNewLocationTv)
    TextView publishNewLocationTv;
    private GridViewAdapter adapter;
    private AlertDialog alertDialog;
    private AlertDialog myAlertDialog;
    /**
     * Overwritten in onCreate by getStringExtra. publishRequest calls equals on it, so the
     * launching Intent must supply "topic_from".
     */
    private String topic_from = "";
    private String model_id = "";
    /**
     * title and content are re-read from the edit texts on each publish tap. path holds the file
     * of the latest camera capture, set in openCamera and read when the camera result returns.
     */
    private String title, content, path;
    /**
     * CASE_CAMERA is the request code openCamera sends and onActivityResult matches.
     */
    public static final int CASE_VIDEO = 1;
    public static final int CASE_CAMERA = 2;
    public static final int CASE_USER_PIC = 3;
    GeoCoder mSearch = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        mContext = this;
        topic_from = getIntent().getStringExtra("topic_from");
        model_id = getIntent().getStringExtra("model");
        initView();
        initData();
        initClickView();
    }

    /**
     * The reverse-geocode answer arrives asynchronously in onGetReverseGeoCodeResult. Any
     * exception is swallowed, so a geocoder failure just leaves the location label unchanged.
     */
    private void initData() {

        try {
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(this);
            // Coordinates come from the "lat" and "lng" preferences, so this is only as current as
            // whatever last saved them.
            LatLng ptCenter = new LatLng(
                    PreferencesUtils.getDouble(this, "lat"),
                    PreferencesUtils.getDouble(this, "lng"));
            //根据参数反向的获取到	相应的位置信息  反地址编码
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        } catch (Exception e) {
        }
    }

    public void initView() {

        // Must run before any bound field is touched; it fills them through the generated
        // ViewBinder.
        ButterKnife.bind(this);
        title_content.setText("发布");
        right_text.setText("发布");
        right_text.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        adapter = new GridViewAdapter(mContext, 1);
        // Called again in onRestart, so the grid picks up images added while another activity was
        // in front.
        adapter.update();
        new_message_iv.setAdapter(adapter);
        //关闭
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //选择位置跳转
        selectLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with request code 1001. The outcome is told apart by result codes 1001
                // (clear) and 1002 (chosen place) in onActivityResult.
                startActivityForResult(new Intent(mContext, SelectLocationActivity.class), 1001);
            }
        });
    }

    public void initClickView() {

        //发布话题
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title = topic_title.getText().toString();
                content = send_topic_et.getText().toString();
                // Both fields must be non-empty. Whitespace-only text still passes, because
                // nothing is trimmed.
                if (!title.equals("") && !content.equals("")) {
                    publishRequest();
                } else {
                    ToastUtil.showMessage("请输入标题和内容！");
                }
            }
        });
        new_message_iv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                // Only a tap at the position equal to the selected-image count opens the picker.
                // For example, with two images, position 2 opens it and positions 0–1 do nothing
                // here.
                if (position == BimpList.bimapList.size()) {
                    showSelectPhotoDialog();
                    hideInputMethod();
                }
            }
        });
    }

    protected void hideInputMethod() {
        try {
            InputMethodManager mCManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open. Failures are only
            // logged.
            mCManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            L.e(e.toString());
        }

    }

    private void showSelectPhotoDialog() {
        // The dialog appears only when the login check passes; otherwise the tap has no effect
        // here.
        if (MyUtils.Login.check(mContext)) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("拍照");
            arrayList.add("我的相册");

            // Position 0 opens the camera and 1 opens the gallery picker; either way the dialog is
            // dismissed afterwards. The alertDialog field is assigned before any click can run, so
            // the listener can dismiss it.
            alertDialog = MyDialog.createListDialog(mContext, arrayList, new MyDialog.OnClickSelectionListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            openCamera();
                            break;
                        case 1:
                            ImageSelectorActivity.start(PublishActivity.this, 9, 1, false, true, true);
                            break;
                    }
                    alertDialog.dismiss();
                }

                @Override
                public void onCancleClick() {
                    alertDialog.dismiss();
                }
            }, "no_title");
        }
    }

    //调用系统相机
    private void openCamera() {
        //确保相片目录存在
        if (!new File(FileUtil.getPhotoPath()).exists()) {
            new File(FileUtil.getPhotoPath()).mkdirs();
        }
        //临时相片路径
        path = ToOther.getDiskCacheDir(mContext) + "/mypicture" + System.currentTimeMillis() + ".jpeg";
        //相片文件
        File file = new File(path);
        try {
            if (!file.exists()) {
                // An IOException is only printed, and the camera is launched anyway.
                file.createNewFile();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        //调用系统相机
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file, which is why the result
        // branch uses path rather than the returned intent.
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        //调用回调事件
        startActivityForResult(getImageByCamera, CASE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //调用相册
        if (resultCode == RESULT_OK && requestCode == 66) {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            for (String i : images) {
                BimpList.setBimapList(i);
            }
            L.e(images.get(0));
        }
        //处理相机回调结果
        else if (requestCode == CASE_CAMERA && resultCode == RESULT_OK) {
            BimpList.setBimapList(path);
        } else if (resultCode == 1001) {
            location = null;
            publishNewLocationTv.setText("显示我的位置");
        } else if (resultCode == 1002) {

            location = data.getStringExtra("data");
            publishNewLocationTv.setText(location);
        }
    }

    /**
     * Mirrors the chosen place, but publishRequest reads the label text, not this field.
     */
    String location = null;

    @Override
    protected void onRestart() {
        super.onRestart();
        BimpList.compressVar = 1000;
        adapter.update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BimpList.compressVar = 1000;
        // BimpList is static, so it is cleared here or the next publish screen would start with
        // these images.
        BimpList.bimapList.clear();
    }

    /**
     * Ensures onResume swaps in a fresh GeoCoder with the same listener only on the first resume
     * after creation; later resumes leave mSearch alone.
     */
    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isFirst) {
                isFirst = false;
                mSearch = GeoCoder.newInstance();
                mSearch.setOnGetGeoCodeResultListener(this);
            }
        } catch (Exception e) {
        }
    }

    private void publishRequest() {
        // Kept in a field because both network callbacks dismiss it.
        myAlertDialog = MyDialog.createDialog(this, "正在提交... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // User id and token come from preferences, and the "s" parameter selects the server route.
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/Article/sendTopic");
        params.addQueryStringParameter("title", title);
        params.addQueryStringParameter("topic_from", topic_from);
        params.addQueryStringParameter("content", content);
        // topic_model is sent only when topic_from is "3" or "4".
        if (topic_from.equals("3") || topic_from.equals("4")) {
            params.addQueryStringParameter("topic_model", model_id);
        }
        // While the label still shows the placeholder, show_location=2 is sent and no location.
        // Otherwise the label text, geocoded or chosen, is sent as "location".
        if (publishNewLocationTv.getText().toString().equals("显示我的位置")) {
            params.addQueryStringParameter("show_location", "2");
        } else {
            params.addQueryStringParameter("location", publishNewLocationTv.getText().toString());
        }
        // Files are numbered from 1, so three paths become body1, body2 and body3. The gate checks
        // bimapList, but the loop walks BimpList.strPath.
        int j = 1;
        if (BimpList.bimapList.size() > 0) {
            for (String temp : BimpList.strPath) {
                File f = new File(temp);
                params.addBodyParameter("body" + String.valueOf(j), f);
                j++;
            }
        }
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://www.app-server.example/api.php?",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A reply that does not start with "{" after trimming is treated like a
                        // network failure, so the user sees the same toast and the dialog closes.
                        if (!responseInfo.result.trim().startsWith("{")) {
                            onFailure(null, "");
                            return;
                        }
                        Gson gson = new Gson();
                        CodeAndMessage info = gson.fromJson(
                                responseInfo.result, CodeAndMessage.class);
                        L.e("runtim", responseInfo.result);
                        // The code is compared as a string, so any numeric type from
                        // CodeAndMessage works. Only "1" counts as success and closes the screen;
                        // otherwise the server's message is shown.
                        if (("1").equals(String.valueOf(info.getCode()))) {
                            ToastUtil.showMessage("发布成功！");
                            finish();
                        } else {
                            ToastUtil.showMessage(info.getMessage());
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

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // On a null or failed result, a long toast appears and the label keeps its previous text.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(PublishActivity.this, "抱歉，未能找到结果",
                    Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // An exception from the cast or list access is swallowed, and the address below is
            // still shown.
            infolist = (ArrayList<PoiInfo>) result.getPoiList();
            for (int i = 0; i < result.getPoiList().size(); i++) {
            }
        } catch (Exception e) {
        }
        // This address becomes the "location" sent by publishRequest unless the user changes or
        // clears it.
        publishNewLocationTv.setText(result.getAddress());
    }
}
