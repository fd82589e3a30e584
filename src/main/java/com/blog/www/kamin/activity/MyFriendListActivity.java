/*
 * Shows the signed-in user's friends in a pull-to-refresh list and their friend requests in a
 * second list, both filled from one myFriends request sent as a POST with query parameters.
 * onCreate binds the views, stores the context in a static field, builds the adapters in initView
 * and then loads page 1. Pulling down reloads page 1, pulling up appends the next page, and
 * tapping a friend opens a chat. The lists and adapters are static and shared with refresh(),
 * which reloads both lists from outside once the activity has been created.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.myFriendRecordAdapter;
import com.blog.www.kamin.adapter.myFriendRequestAdapter;
import com.blog.www.kamin.bean.myFriendInfo;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.ui.chatting.ChattingActivity;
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
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class MyFriendListActivity extends AutoLayoutActivity {
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    /**
     * A new dialog is made by every initData call, and every response path dismisses it, including
     * a body that onSuccess sends on to onFailure.
     */
    private AlertDialog myAlertDialog;//显示加载页面
    /**
     * Last page requested: a pull-up raises it before sending, a failed pull-up lowers it again,
     * and a pull-down resets it to 1.
     */
    private int page = 1;
    /**
     * Static so that refresh() and the item click handler can reach them; initView creates both
     * lists, so they stay null until the first onCreate.
     */
    public static ArrayList<myFriendInfo.ListBeanX.FriendsListBean> mFriendListData;
    public static ArrayList<myFriendInfo.ListBeanX.FriendsRequestBean> mRequestData;
    public static myFriendRecordAdapter mAdapter;
    private static myFriendRequestAdapter mReuestAdapter;
    /**
     * Set in onCreate and read by refresh() for the stored user id and token; refresh() needs this
     * and the static lists and adapters to be set first.
     */
    private static Context mContext;
    @Bind(R.id.friend_request)
    ListView friend_request;
    @Bind(R.id.left)
    ImageView left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cach_detail);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        // Assigned before initView, because the adapters and the click handler's intent are built
        // from it.
        mContext = this;
        initView();
        initData(false);

    }

    public void initView() {
        title_content.setText("我的好友");
        // The back icon and the title both close the activity.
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
        /** 设置刷新模式**/
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down passes false, so page 1 is loaded again and replaces the list; pull-up passes
        // true, so the next page is fetched and appended.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(true);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(mContext, ChattingActivity.class);
                startActivity(mIntent);
                // Item positions here are one above list indexes, so position 1 reads
                // mFriendListData entry 0; that friend's voip_account and username are passed to
                // start the chat.
                CCPAppManager.startChattingAction(MyFriendListActivity.mContext, MyFriendListActivity.mFriendListData.get(position - 1).getVoip_account(),MyFriendListActivity.mFriendListData.get(position - 1).getUsername());
            }
        });
        // The adapters wrap these same list objects, so later clear/addAll calls followed by
        // notifyDataSetChanged update the views without setting the adapters again.
        mFriendListData = new ArrayList<>();
        mAdapter = new myFriendRecordAdapter(mContext, mFriendListData);
        listview.setAdapter(mAdapter);
        mRequestData = new ArrayList<>();
        mReuestAdapter = new myFriendRequestAdapter(mContext, mRequestData);
        friend_request.setAdapter(mReuestAdapter);
    }

    /**
     * Replaces both lists with the server's current data without sending a page number, showing a
     * dialog or stopping the pull indicator; page is left as it is.
     */
    public static void refresh() {
        /** xUtils网络请求获取**/
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/myFriends");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with '{' goes to onFailure with an empty message, so
                // the toast shows only the fixed text.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                myFriendInfo data = gson.fromJson(responseInfo.result, myFriendInfo.class);
                L.e("runtim", responseInfo.result);
                // The code is turned into a string before comparing, so a numeric 1 and a text "1"
                // both count; any other code leaves both lists as they are.
                if ("1".equals(String.valueOf(data.getCode()))) {
                    ArrayList<myFriendInfo.ListBeanX.FriendsListBean> temp = data.getList().getList();
                    ArrayList<myFriendInfo.ListBeanX.FriendsRequestBean> tempRequest = data.getList().getFriendsRequest();
                    // A list missing from the response leaves the current contents untouched.
                    if (tempRequest != null) {
                        mRequestData.clear();
                        mRequestData.addAll(tempRequest);
                        mReuestAdapter.notifyDataSetChanged();
                    }
                    if (temp != null) {
                        mFriendListData.clear();
                        mFriendListData.addAll(temp);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！" + s);
            }
        });
    }

    /**
     * isRefresh true means pull-up paging: page 2 becomes 3 and the results are appended; false
     * resets page to 1 and replaces the list.
     */
    private void initData(final Boolean isRefresh) {
        if (isRefresh) {
            page = page + 1;
        } else {
            page = 1;
        }

        myAlertDialog = MyDialog.createDialog(this, "正在加载... ");
        /** xUtils网络请求获取**/
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/myFriends");
        // Only this request sends p, so paging applies here and not in refresh().
        params.addQueryStringParameter("p", page + "");            //page
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                myFriendInfo data = gson.fromJson(responseInfo.result, myFriendInfo.class);
                L.e("runtim", responseInfo.result);
                if ("1".equals(String.valueOf(data.getCode()))) {
                    ArrayList<myFriendInfo.ListBeanX.FriendsListBean> temp = data.getList().getList();
                    ArrayList<myFriendInfo.ListBeanX.FriendsRequestBean> tempRequest = data.getList().getFriendsRequest();
                    // Friend requests are replaced on every page, even when the friends are being
                    // appended.
                    if (tempRequest != null) {
                        mRequestData.clear();
                        mRequestData.addAll(tempRequest);
                        mReuestAdapter.notifyDataSetChanged();
                    }
                    if (temp != null) {
                        // Page 1 replaces the friends and later pages append to them: 10 shown
                        // plus 10 returned gives 20 rows.
                        if (!isRefresh) {
                            mFriendListData.clear();
                            mFriendListData.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                        } else {
                            mFriendListData.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                        }
                    }
                    myAlertDialog.dismiss();
                } else {
                    // The increment is undone so the next pull-up asks for the same page again:
                    // sending page 3 and getting a code other than 1 sets page back to 2.
                    if (isRefresh) page = page - 1;
                    myAlertDialog.dismiss();
                    listview.onRefreshComplete();
                }
                // Stops the pull indicator on every path through onSuccess, including a success
                // with no friend list.
                listview.onRefreshComplete();
            }


            @Override
            public void onFailure(HttpException e, String s) {
                // Same rollback as for a code other than 1, and the toast adds the failure message
                // s to the fixed text.
                if (isRefresh) page = page - 1;
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！" + s);
                myAlertDialog.dismiss();
                listview.onRefreshComplete();
            }
        });
    }


}
