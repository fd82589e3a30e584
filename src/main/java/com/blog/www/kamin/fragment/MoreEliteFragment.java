/*
 * Shows one module's topics as a paged list that supports pull-to-refresh, and opens a topic in a
 * web screen when it is tapped. onCreateView reads the module id and an optional topic filter from
 * the arguments. It binds an adapter to an empty list and starts the first load. Pulling down
 * reloads page 1 and pulling up fetches the next page. initData and its callback share the page
 * counter and the list field: a first-page result replaces the list, and a later page is appended
 * to it.
 */
package com.blog.www.kamin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.binioter.hybridge.extra.BrowserUtil;
import com.blog.www.kamin.R;
import com.blog.www.kamin.activity.FriendDetailActivity;
import com.blog.www.kamin.adapter.subauthoAdapter;
import com.blog.www.kamin.bean.SubModelInfo;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToastUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class MoreEliteFragment extends Fragment{
	private TextView mTextView;
	private PullToRefreshListView mRefreshListView;
	private subauthoAdapter mAdapter;
	private String context;
	private ArrayList<SubModelInfo.SubModelListBean> list;
	private AlertDialog myAlertDialog;
	/**
	 * Page number sent as "p". It starts at 1 and every pull-down resets it to 1.
	 */
	private int page = 1 ;
	private Context mContext;
	private String model_id = "";    //模块id
	private String topic_from = "";     //帖子体裁


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_authority, container, false);
		// Both values are used as given. Either can be null when the argument is missing, and
		// topic_from is sent only when it is non-empty.
		model_id = getArguments().getString("model");
		topic_from = getArguments().getString("topic_from");

		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.authority_listView);
		list = new ArrayList<>();
		mContext = getContext();
		mAdapter = new subauthoAdapter(mContext, list);
		mRefreshListView.setAdapter(mAdapter);

		// BOTH allows pulling down and pulling up. Pulling down calls initData(false) and pulling
		// up calls initData(true).
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				initData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				initData(true);
			}
		});
		// The first load runs as soon as the view is built, so the arguments and the stored user
		// id and token must already be available here.
		initData(false);

		/**
		 * 监听事件
		 */
		mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Positions include the pull-to-refresh header row, so the item index is position
				// minus one. For example, tapping the first topic gives position 1 and reads
				// list.get(0). The URL embeds the stored user id and the topic id, and the topic
				// id is also passed as a separate argument.
				if (list.get(position-1) != null) {
					BrowserUtil.startWebActivity(mContext, "http://www.forum.example/Topic/info/user_id/"+String.valueOf(PreferencesUtils.getInt(mContext,"id"))+ "/topic_id/" +list.get(position-1).getId() + ".html", FriendDetailActivity.class, "", list.get(position-1).getId());
				}
			}
		});

		return view;
	}

	/**
	 * true loads the next page and false restarts at page 1. For example, on page 2 a pull-up
	 * sends p=3 and a pull-down sends p=1.
	 */
	private void initData(Boolean isRefresh) {
		if (isRefresh) {
			page ++;
		}else {
			page = 1;
		}
		// Each call creates a new loading dialog, and every branch of the callback dismisses it.
		myAlertDialog = MyDialog.createDialog(getContext(),"正在加载... ");
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("user_id",String.valueOf(PreferencesUtils.getInt(mContext,"id")));
		params.addQueryStringParameter("token",PreferencesUtils.getString(mContext,"token"));
		params.addQueryStringParameter("p",String.valueOf(page));
		params.addQueryStringParameter("model_id",model_id);

		if (topic_from!=null && !topic_from.equals("")){
			params.addQueryStringParameter("topic_from",topic_from);
		}
		// "type" is "3" in this fragment. Everything else in the request matches the other list
		// fragments.
		params.addQueryStringParameter("type","3");
		params.addQueryStringParameter("s","/Article/modelTopic");
		// The request runs asynchronously. The callback runs later and uses the captured isRefresh
		// to decide between replacing and appending.
		httpUtils.send(HttpRequest.HttpMethod.POST,"https://www.forum.example/api.php?",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A body that does not start with "{" goes through onFailure. That path
						// shows the same toast, dismisses the dialog and rolls back the page.
						if (!responseInfo.result.trim().startsWith("{")) {
							onFailure(null, "");
							return;
						}
						Gson gson = new Gson();
						SubModelInfo sub_info = gson.fromJson(responseInfo.result,SubModelInfo.class);
						L.e("runtim",responseInfo.result);
						myAlertDialog.dismiss();
						// The code is compared in string form, so whatever type getCode returns, a
						// value of 1 matches.
						if ("1".equals(String.valueOf(sub_info.getCode()))){

							ArrayList<SubModelInfo.SubModelListBean> temp = sub_info.getList();

							if (temp != null) {
								// A first-page load swaps in the server's list object, so a new
								// adapter is built around it. Appending changes the existing list
								// in place and only notifies the adapter.
								if (!isRefresh) {
									list = temp;
									mAdapter = new subauthoAdapter(mContext, list);
									mRefreshListView.setAdapter(mAdapter);
									mRefreshListView.onRefreshComplete();
								} else {
									list.addAll(temp);
									mAdapter.notifyDataSetChanged();
									mRefreshListView.onRefreshComplete();
								}
							} else {
								// A success with no list leaves the shown items and the page
								// counter unchanged and only ends the refresh gesture.
								mRefreshListView.onRefreshComplete();
							}
						} else {
							myAlertDialog.dismiss();
							mRefreshListView.onRefreshComplete();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
						myAlertDialog.dismiss();
						mRefreshListView.onRefreshComplete();
						// Rolls back the page counter so that a retry asks for the same page. For
						// example, a pull-up from page 2 sends p=3, fails, and page returns to 2.
						// A failed page-1 load with nothing shown drops page to 0, so the next
						// pull-up asks for page 1 again.
						if (isRefresh || list.isEmpty()) page--;
					}
				});
	}
}
