/*
 * Lets the user give points to a topic's author. On creation it binds the views, reads topic_id
 * and author_uid from the launching intent and wires the clicks. It then asks the server for the
 * three offered amounts and the user's point and credit totals, which fill the screen. Tapping one
 * of the three tier rows marks it and copies its shown amount into score. The button sends that
 * score, the note in report_edit and the slip state to the reward route and closes the activity on
 * success; both requests carry the stored user id and token and show a loading dialog while they
 * run.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.bean.rewardInfo;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToastUtil;
import com.blog.www.kamin.view.SlipButton;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 打赏
 */

public class RewardActivity extends AutoLayoutActivity implements View.OnClickListener {
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.button)
    Button button;
    @Bind(R.id.jifen3_rel)
    RelativeLayout jifen3_rel;
    @Bind(R.id.jifen2_rel)
    RelativeLayout jifen2_rel;
    @Bind(R.id.jifen1_rel)
    RelativeLayout jifen1_rel;
    @Bind(R.id.jifen3_imge)
    ImageView jifen3_imge;
    @Bind(R.id.jifen2_imge)
    ImageView jifen2_imge;
    @Bind(R.id.jifen1_imge)
    ImageView jifen1_imge;
    @Bind(R.id.jifen3)
    TextView jifen3;
    @Bind(R.id.jifen2)
    TextView jifen2;
    @Bind(R.id.jifen1)
    TextView jifen1;
    @Bind(R.id.jifen)
    TextView jifen;
    @Bind(R.id.xinyong)
    TextView xinyong;

    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.report_edit)
    EditText report_edit;
    @Bind(R.id.slip)
    SlipButton slip;
    @Bind(R.id.reward_info)
    TextView reward_info;
    @Bind(R.id.getReward_info)
    TextView getReward_info;

    private Context mContext;
    private String topic_id = "";
    private String author_uid = "";
    /**
     * The amount sent by replyRequest. It stays empty until a tier row is tapped, then holds the
     * text of that row's label, so pressing the button first sends an empty score.
     */
    private String score = "";//分数
    private rewardInfo mInfo;
    private AlertDialog myAlertDialog;
    /**
     * myAlertDialog belongs to the load request and myAlertDialog1 to the submit request, so each
     * callback dismisses only its own dialog.
     */
    private AlertDialog myAlertDialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        mContext = this;
        // getStringExtra returns null when the extra is absent, which replaces the empty-string
        // defaults of these fields; replyRequest sends both values as they are.
        topic_id = getIntent().getStringExtra("topic_id");
        author_uid = getIntent().getStringExtra("author_uid");
        // initView must follow ButterKnife.bind because it dereferences the bound fields, and
        // initData comes after it so the views exist when the response fills them.
        initView();
        initData();
    }

    public void initView() {
        title_content.setText("打赏");
        submit.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyRequest();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the title closes the screen, just like the left arrow.
        title_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The three tier rows share this activity's onClick, which tells them apart by view id.
        jifen3_rel.setOnClickListener(this);
        jifen2_rel.setOnClickListener(this);
        jifen1_rel.setOnClickListener(this);
    }

    //获取打赏分值和积分信息
    private void initData() {
        // The dialog is created before sending and dismissed on every callback path, including the
        // non-JSON case routed to onFailure.
        myAlertDialog = MyDialog.createDialog(mContext, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/startReward");
        // The route travels as the s query parameter on a fixed api.php URL; replyRequest
        // addresses its route the same way.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with a brace after trimming is handled as a failure,
                // so the user gets the same network toast and the dialog closes.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                mInfo = gson.fromJson(responseInfo.result, rewardInfo.class);
                L.e("runtim", responseInfo.result);
                // The code is compared through String.valueOf, so the check holds whether it
                // parses as a number or a string. Only 1 fills the screen; any other code shows
                // the server's message.
                if ("1".equals(String.valueOf(mInfo.getCode()))) {
                    // socreList must hold at least three entries: index 0 feeds jifen1, 1 feeds
                    // jifen2 and 2 feeds jifen3, and these texts later become score. Appending an
                    // empty string turns a number into text, so 5 shows as "5".
                    jifen1.setText(mInfo.getList().getSocreList().get(0).getScore() + "");
                    jifen2.setText(mInfo.getList().getSocreList().get(1).getScore() + "");
                    jifen3.setText(mInfo.getList().getSocreList().get(2).getScore() + "");
                    reward_info.setText("每人每日最高打赏" + mInfo.getList().getDay_score() + "分，打赏的人数不受限制！");
                    getReward_info.setText("送人玫瑰手有余香！累积打赏" + mInfo.getList().getRewardScore() + "个，增加" + mInfo.getList().getGetCredit() + "个信用值");
                    jifen.setText(mInfo.getList().getTotal_score());
                    xinyong.setText(mInfo.getList().getUser_credit());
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

    //提交打赏
    private void replyRequest() {
        // Reads report_edit, score and slip at the moment of the tap, so the tier chosen last is
        // the one sent.
        myAlertDialog1 = MyDialog.createDialog(this, "正在提交... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/userReward");
        params.addQueryStringParameter("topic_id", topic_id);
        params.addQueryStringParameter("author_uid", author_uid);
        params.addQueryStringParameter("reason", report_edit.getText().toString());
        params.addQueryStringParameter("score", score);
        // send_msg is "2" when slip reports isEnabled() true, and "1" otherwise.
        if (slip.isEnabled()) {
            params.addQueryStringParameter("send_msg", "2");
        } else {
            params.addQueryStringParameter("send_msg", "1");
        }
        // Unlike initData, this call uses GET, so every parameter, including the typed reason,
        // travels in the URL query.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                // On code 1 the note is cleared and the keyboard hidden before finish, and the
                // server message is still shown. Any other code keeps the screen open with the
                // server message, so the user can change the choice and retry.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    report_edit.setText("");
                    hideInputMethod();
                    finish();
                    ToastUtil.showMessage(info.getMessage());
                } else {
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialog1.dismiss();
                }
                myAlertDialog1.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog1.dismiss();
            }
        });
    }

    /**
     * Hides the soft keyboard through the decor view's window token, so it does not depend on
     * which field has focus. Any exception is only logged, so closing the screen never fails
     * because of this step.
     */
    protected void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Exactly one check image is visible at a time: each case shows its own image, hides the
        // other two, then takes score from the matching label. For example, if initData put 20
        // into jifen2, tapping jifen2_rel sets score to "20". Clicks from any other id change
        // nothing.
        switch (v.getId()) {
            case R.id.jifen3_rel:
                jifen3_imge.setVisibility(View.VISIBLE);
                jifen2_imge.setVisibility(View.GONE);
                jifen1_imge.setVisibility(View.GONE);
                score = jifen3.getText().toString();
                break;
            case R.id.jifen2_rel:
                jifen3_imge.setVisibility(View.GONE);
                jifen2_imge.setVisibility(View.VISIBLE);
                jifen1_imge.setVisibility(View.GONE);
                score = jifen2.getText().toString();

                break;
            case R.id.jifen1_rel:
                jifen3_imge.setVisibility(View.GONE);
                jifen2_imge.setVisibility(View.GONE);
                jifen1_imge.setVisibility(View.VISIBLE);
                score = jifen1.getText().toString();
                break;
        }
    }
}
