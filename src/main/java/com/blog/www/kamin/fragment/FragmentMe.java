/*
 * Shows the signed-in user's profile page and the entry rows that lead to related screens.
 * onCreateView inflates the layout, binds views, wires listeners and starts a profile load.
 * initData sends the stored user id and token to the API. On success it parses the JSON with Gson,
 * fills the text fields and avatar, caches some values in preferences and stops the
 * pull-to-refresh spinner; each pull runs the same load again. userInfo, set by a successful load,
 * is what the personal-center row hands to the next activity. Unread message counts reach the
 * count badge through updateMainTabUnread.
 */
package com.blog.www.kamin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.activity.MyAttentionActivity;
import com.blog.www.kamin.activity.MyCollectActivity;
import com.blog.www.kamin.activity.MyFriendListActivity;
import com.blog.www.kamin.activity.MyPublishActivity;
import com.blog.www.kamin.activity.MyReplyActivity;
import com.blog.www.kamin.activity.MyTeamActivity;
import com.blog.www.kamin.activity.PersonalCenterActivity;
import com.blog.www.kamin.activity.PersonalInfoActivity;
import com.blog.www.kamin.bean.myInfo;
import com.blog.www.kamin.chat.common.CCPAccessibilityManager;
import com.blog.www.kamin.chat.common.base.CCPLauncherUITabView;
import com.blog.www.kamin.chat.common.dialog.ECProgressDialog;
import com.blog.www.kamin.chat.common.utils.ECPreferenceSettings;
import com.blog.www.kamin.chat.common.utils.ECPreferences;
import com.blog.www.kamin.chat.common.utils.LogUtil;
import com.blog.www.kamin.chat.ui.CCPListAdapter;
import com.blog.www.kamin.chat.ui.ConversationListActivity;
import com.blog.www.kamin.chat.ui.LauncherActivity;
import com.blog.www.kamin.chat.ui.SDKCoreHelper;
import com.blog.www.kamin.chat.ui.settings.SettingsActivity;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.InvalidClassException;

/**
 * Also acts as a list-adapter callback, forwarding that notification to mAttachListener when one
 * is set.
 */
public class FragmentMe extends Fragment implements CCPListAdapter.OnListAdapterCallBackListener {

    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.avatar)
    RoundedImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.member_id)
    TextView member_id;
    @Bind(R.id.jifen_value)
    TextView jifen_value;
    @Bind(R.id.xin_level_value)
    TextView xin_level_value;
    @Bind(R.id.money_value)
    TextView money_value;
    @Bind(R.id.level)
    TextView level;
    @Bind(R.id.yaoqingma_value)
    TextView yaoqingma_value;
    @Bind(R.id.rootScrollView)
    PullToRefreshScrollView rootScrollView;
    @Bind(R.id.my_lin)
    LinearLayout my_lin;
    @Bind(R.id.my_personal_layout)
    RelativeLayout my_personal_layout;
    @Bind(R.id.my_album_layout)
    RelativeLayout my_album_layout;
    @Bind(R.id.my_friend_layout)
    RelativeLayout my_friend_layout;
    @Bind(R.id.my_attend)
    RelativeLayout my_attend;
    @Bind(R.id.my_publish_layout)
    RelativeLayout my_publish_layout;
    @Bind(R.id.my_message)
    RelativeLayout my_message;
    @Bind(R.id.my_logout)
    RelativeLayout my_logout;
    @Bind(R.id.my_team)
    RelativeLayout my_team;
    @Bind(R.id.my_join_layout)
    RelativeLayout my_join_layout;
    @Bind(R.id.count)
    TextView count;
    /**
     * Taken from getContext in onCreateView and used for every intent, preference read and image
     * load. It is null before onCreateView runs.
     */
    private Context mContext;

    /**
     * Holds the last parsed response. It is replaced on every successful parse, whatever the code
     * value in that response.
     */
    private myInfo info;
    /**
     * The profile record inside info. It is null until the first response arrives with code 1.
     */
    private myInfo.MyListBean.InfoBean userInfo;
    private String context;

    private int mExitType = 0;
    private AlertDialog myAlertDialog;
    private TextView mTextView;

    /**
     * The order matters here. ButterKnife.bind must come before initView, which dereferences the
     * bound fields. mContext must be set before initData, which reads preferences through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        mContext = getContext();
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    /**
     * Hides the title bar's left icon, sets the page title and registers the refresh and row-click
     * listeners. Every row opens an activity through mContext.
     */
    private void initView() {
        left.setVisibility(View.GONE);
        title_content.setText("我的主页");

        // A pull-down reruns the full profile request. The spinner is stopped by onRefreshComplete
        // in both the success and the failure callbacks.
        rootScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }
        });


        my_publish_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyPublishActivity.class);
                mContext.startActivity(intent);
            }
        });

        my_attend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyAttentionActivity.class);
                mContext.startActivity(intent);
            }
        });


        my_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                mContext.startActivity(intent);
            }
        });


        my_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyTeamActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Passes userInfo as a Parcelable under the key "info". If no load has succeeded yet,
        // userInfo is null and the extra carries null.
        my_personal_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("info", userInfo);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        my_album_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyReplyActivity.class);
                mContext.startActivity(intent);
            }
        });

        my_friend_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyFriendListActivity.class);
                mContext.startActivity(intent);
            }
        });

        my_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ConversationListActivity.class);
                mContext.startActivity(intent);
            }
        });

        my_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SettingsActivity.class);
                mContext.startActivity(intent);
            }
        });

        my_join_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyCollectActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Chooses among three cases. A count above 99 shows the over-100 string resource, a count from
     * 1 to 99 shows the number itself, and zero or a negative count hides the badge. For example,
     * 5 displays "5", while 150 displays the resource string. Both visible cases go through
     * View.post, so their updates run on the UI thread.
     */
    public final void updateMainTabUnread(final int unreadCount) {
        LogUtil.d(LogUtil.getLogUtilsTag(CCPLauncherUITabView.class), "updateMainTabUnread unread count " + unreadCount);
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                count.post(new Runnable() {
                    @Override
                    public void run() {
                        count.setText(getResources().getString(R.string.unread_count_overt_100));
                        count.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                count.post(new Runnable() {
                    @Override
                    public void run() {
                        count.setText(unreadCount + "");
                        count.setVisibility(View.VISIBLE);
                        // Sets the badge's accessibility description from its own displayed text
                        // and the numeric count. This happens only in the 1 to 99 case.
                        CCPAccessibilityManager.getInstance().buildViewDesc(count, count.getText().toString(), count.getText().toString(), unreadCount);
                    }
                });
            }
        } else {
            count.setVisibility(View.GONE);
        }
    }

    public final void notifyChange() {
    }

    private meOnUpdateMsgUnreadCountsListener mAttachListener;

    /**
     * Callback type whose single method OnListAdapterCallBack invokes when the list adapter
     * reports a change.
     */
    public interface meOnUpdateMsgUnreadCountsListener {
        public void meOnUpdateMsgUnreadCounts();
    }


    private ECProgressDialog mPostingdialog;

    /**
     * 处理注销事件
     */
    private void handleLogout(boolean active) {
        // The SDK logout happens first, outside the try block, so it runs even if the preference
        // save below throws.
        SDKCoreHelper.logout(active);
        try {
            Intent outIntent = new Intent(mContext, LauncherActivity.class);
            outIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Turns on the SETTINGS_REGIST_AUTO preference before relaunching. If this save throws
            // InvalidClassException, startActivity is skipped and only the stack trace is printed.
            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, true, true);
            startActivity(outIntent);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }

    }


    /**
     * Both user_id and uid come from the stored integer "id", and the token from the stored
     * "token". The parameter s selects the /User/homePage route. A new HttpUtils is built on each
     * call, so repeated pulls share no client state.
     */
    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("uid", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("s", "/User/homePage");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with "{" after trimming is routed through onFailure
                // with a null exception. It therefore gets the same network-error toast and
                // spinner stop as a real failure.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                info = gson.fromJson(responseInfo.result, myInfo.class);
                L.e("runtim", responseInfo.result);
                // Comparing the String.valueOf form of the code with "1" accepts only code 1. Any
                // other code, including a missing one, shows the server's message instead.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    userInfo = info.getList().getInfo();
                    // The avatar path is relative and gets the host prefixed. Only a non-empty
                    // path is loaded and cached under "face_pic". Otherwise the default image is
                    // shown and the cached face_pic is left as it was.
                    if (userInfo.getFace_pic() != null && !userInfo.getFace_pic().equals("")) {
                        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Picasso.with(mContext).load("http://www.app-host.example" + userInfo.getFace_pic()).into(avatar);

                        PreferencesUtils.putString(mContext, "face_pic", userInfo.getFace_pic());
                    } else
                        avatar.setImageResource(R.mipmap.default_man);
                    // Username and level title are cached on every successful load, with or
                    // without an avatar.
                    PreferencesUtils.putString(mContext, "username", userInfo.getUsername());
                    PreferencesUtils.putString(mContext, "level", userInfo.getLevel_title());
                    name.setText(userInfo.getUsername());
                    member_id.setText(userInfo.getId());
                    jifen_value.setText(userInfo.getTotal_score());
                    xin_level_value.setText(userInfo.getUser_credit());
                    money_value.setText(userInfo.getSmall_change());
                    level.setText(userInfo.getLevel_title());
                    yaoqingma_value.setText(userInfo.getInvite_code());
                } else {
                    ToastUtil.showMessage(info.getMessage());
                }
                // Runs after either branch of the code check, so the refresh spinner always stops
                // once a JSON body has been parsed.
                rootScrollView.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                rootScrollView.onRefreshComplete();
            }
        });
    }

    /**
     * Forwards the adapter notification to mAttachListener. It does nothing while no listener is
     * set.
     */
    @Override
    public void OnListAdapterCallBack() {
        if (mAttachListener != null) {
            mAttachListener.meOnUpdateMsgUnreadCounts();
        }
    }
}
