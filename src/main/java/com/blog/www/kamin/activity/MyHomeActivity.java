/*
 * Shows another user's home page, identified by the "uid" intent extra, and offers follow,
 * add-friend, chat and links to that user's lists. onCreate binds views, installs a
 * pull-to-refresh that reruns initData, wires clicks and then loads the profile. Every request
 * goes to the same api.php endpoint, with the route chosen by the "s" parameter, plus the stored
 * "id" and "token" where a login is needed. A successful profile load sets profile, which chat
 * depends on, and starts getNickname to cache the name and face under the user's VoIP account.
 * Callbacks run back on the activity and touch its views directly.
 */
package com.blog.www.kamin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.bean.myInfo;
import com.blog.www.kamin.bean.voipInfo;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.ui.chatting.ChattingActivity;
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
import com.zhy.autolayout.AutoLayoutActivity;

public class MyHomeActivity extends AutoLayoutActivity implements View.OnClickListener {

	private Context mContext;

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
	@Bind(R.id.level)
	TextView level;
	@Bind(R.id.rootScrollView)
	PullToRefreshScrollView rootScrollView;
	@Bind(R.id.attention_bottom)
	TextView attention_bottom;
	@Bind(R.id.bottom_friend)
	TextView bottom_friend;
	@Bind(R.id.my_attend)
	RelativeLayout my_attend;
	@Bind(R.id.my_publish_layout)
	RelativeLayout my_publish_layout;
	@Bind(R.id.my_album_layout)
	RelativeLayout my_album_layout;
	@Bind(R.id.chat)
	TextView chat;


	/**
	 * Last parsed profile response; replaced on every load or refresh.
	 */
	private myInfo info;
	private CodeAndMessage addinfo;
	/**
	 * Null until the first load with code 1; onClick's chat case relies on that to ignore taps
	 * before data arrives.
	 */
	private myInfo.MyListBean.InfoBean profile;

	/**
	 * Overwritten in onCreate by the "uid" extra, which is null if the caller did not supply it;
	 * that value is then sent as uid, attend_uid and friend_uid.
	 */
	private String UID = "";
	/**
	 * Local follow state used only to flip the follow button's label; initData does not set it
	 * from the server's attendBtn.
	 */
	private boolean isAttend = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage);
		// Must run before any bound field is used; initView and the refresh listener both touch
		// those fields.
		ButterKnife.bind(this);
		mContext = this;
		UID = getIntent().getStringExtra("uid");
		// Pull-down refresh simply reissues the profile request; both initData callbacks call
		// onRefreshComplete so the spinner always stops.
		rootScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				initData();
			}
		});
		initView();
		initData();
	}

	private void initView() {
		my_attend.setOnClickListener(this);
		my_publish_layout.setOnClickListener(this);
		my_album_layout.setOnClickListener(this);
		bottom_friend.setOnClickListener(this);
		attention_bottom.setOnClickListener(this);
		chat.setOnClickListener(this);
	}

	/**
	 * 加载用户主页信息
	 */
	private void initData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
		params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
		// uid is the profile being viewed, while user_id and token identify the logged-in account
		// read from preferences.
		params.addQueryStringParameter("uid", UID);
		params.addQueryStringParameter("s", "/User/homePage");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A body that is not a JSON object is treated as a network failure. onFailure is
				// called with a null exception so the toast is shown and the refresh is finished.
				if (!responseInfo.result.trim().startsWith("{")) {
					onFailure(null, "");
					return;
				}
				Gson gson = new Gson();
				info = gson.fromJson(responseInfo.result, myInfo.class);
				L.e("runtim", responseInfo.result);
				// String.valueOf makes the check the same whether getCode returns a number or a
				// string; e.g. 1 or "1" both become "1".
				if ("1".equals(String.valueOf(info.getCode()))) {
					profile = info.getList().getInfo();
					// face_pic is a server-relative path appended to the host; a null or empty
					// path shows the bundled default avatar instead.
					if (profile.getFace_pic() != null && !profile.getFace_pic().equals("")) {
						Picasso.with(mContext).load("http://www.app-server.example" + profile.getFace_pic()).into(avatar);
					} else {
						avatar.setImageResource(R.mipmap.default_man);
					}
					name.setText(profile.getUsername());
					member_id.setText(profile.getId());
					jifen_value.setText(profile.getTotal_score());
					xin_level_value.setText(profile.getUser_credit());
					level.setText(profile.getLevel_title());

					// Fire-and-forget: its result only fills preferences and does not change this
					// screen.
					getNickname(profile.getVoip_id(), profile);


					// Only the exact string "false" disables the button and relabels it as
					// followed. Any other value, including null, leaves it clickable with its
					// current text. The friend button below follows the same rule.
					if (!"false".equals(info.getList().getAttendBtn())) {
						attention_bottom.setClickable(true);
					} else {
						attention_bottom.setClickable(false);
						attention_bottom.setText("已关注");
					}
					if (!"false".equals(info.getList().getShowFriendBtn())) {
						bottom_friend.setClickable(true);
					} else {
						bottom_friend.setClickable(false);
						bottom_friend.setText("已加好友");
					}

				} else {
					// On a non-1 code the views keep whatever the previous load put in them.
					ToastUtil.showMessage(info.getMessage());
				}
				rootScrollView.onRefreshComplete();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
				rootScrollView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.my_attend:
				Intent intent = new Intent(mContext, MyAttentionActivity.class);
				intent.putExtra("uid", UID);
				mContext.startActivity(intent);
				break;
			case R.id.my_publish_layout:
				Intent intentPub = new Intent(mContext, MyPublishActivity.class);
				intentPub.putExtra("uid", UID);
				mContext.startActivity(intentPub);
				break;
			case R.id.my_album_layout:
				Intent intentReply = new Intent(mContext, MyReplyActivity.class);
				intentReply.putExtra("uid", UID);
				mContext.startActivity(intentReply);
				break;
			case R.id.bottom_friend:
				addFriend();
				break;
			case R.id.attention_bottom:

				attentionRequest();
				break;
			case R.id.chat:
				// profile is null until a load succeeds, so a tap on chat before then does
				// nothing.
				if (profile == null) {
					break;
				}
				// Opens ChattingActivity directly and then also hands the VoIP id and username to
				// CCPAppManager.startChattingAction.
				Intent chatIntent = new Intent(mContext, ChattingActivity.class);
				startActivity(chatIntent);
				CCPAppManager.startChattingAction(mContext, profile.getVoip_id(),profile.getUsername());
				break;
			default:
				break;
		}
	}

	/**
	 * 关注该用户
	 */
	private void attentionRequest() {


		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
		params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
		params.addQueryStringParameter("s", "/User/attendUser");
		params.addQueryStringParameter("attend_uid", UID);
		// The same attendUser call is sent for both follow and unfollow. The label change on
		// success depends only on isAttend, not on anything in the response.
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (!responseInfo.result.trim().startsWith("{")) {
					onFailure(null, "");
					return;
				}
				Gson gson = new Gson();
				// This local shadows the info field, so a follow response never replaces the
				// loaded profile.
				CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
				L.e("runtim", responseInfo.result);
				if ("1".equals(String.valueOf(info.getCode()))) {

					// Toggle trace: isAttend false, success, label becomes 已关注 and isAttend
					// becomes true; the next success sets it back to 关注 and false.
					if (isAttend) {
						attention_bottom.setText("关注");
						isAttend = false;
					} else {
						attention_bottom.setText("已关注");
						isAttend = true;
					}
					ToastUtil.showMessage(info.getMessage());
				} else {
					ToastUtil.showMessage(info.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
			}
		});
	}

	/**
	 * 添加好友
	 */
	private void addFriend() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
		params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
		params.addQueryStringParameter("friend_uid", UID);
		params.addQueryStringParameter("s", "/User/addFriend");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (!responseInfo.result.trim().startsWith("{")) {
					onFailure(null, "");
					return;
				}
				Gson gson = new Gson();
				// Both branches just show the server's message, so the button's state and label
				// are unchanged here whatever the outcome.
				addinfo = gson.fromJson(responseInfo.result, CodeAndMessage.class);
				L.e("runtim", responseInfo.result);
				if ("1".equals(String.valueOf(addinfo.getCode()))) {
					ToastUtil.showMessage(addinfo.getMessage());
				} else {
					ToastUtil.showMessage(addinfo.getMessage());
				}
				// Called even though no refresh was started by this request.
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
	 * 按 VoIP 账号缓存该用户的昵称和头像
	 */
	public void getNickname(final String voip_id, final myInfo.MyListBean.InfoBean user) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("s", "/Public/getUserInfoByVoipAccount");
		params.addQueryStringParameter("voip_account", voip_id);
		httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (!responseInfo.result.trim().startsWith("{")) {
					onFailure(null, "");
					return;
				}
				Gson gson = new Gson();
				voipInfo info = gson.fromJson(responseInfo.result, voipInfo.class);
				L.e("runtim", responseInfo.result);
				if ("1".equals(String.valueOf(info.getCode()))) {
					PreferencesUtils.putString(mContext, voip_id + "name", user.getUsername());
					PreferencesUtils.putString(mContext, voip_id + "face", user.getFace_pic());
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}
}
