/*
 * Lists topics published by the current user, or by another user when a uid extra is given, in a
 * pull-to-refresh list that pages through the server's results. onCreate binds the views, reads
 * the uid and starts the first load. initView creates the adapter over mPublishListData, which
 * initData's callback later fills. Pulling down reloads page one and replaces the list, and
 * pulling up requests the next page and appends it. Tapping a row opens the topic in a web view
 * activity chosen by the row's topic_from value.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.binioter.hybridge.extra.BrowserUtil;
import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.publishAdadpter;
import com.blog.www.kamin.bean.attentionInfo;
import com.blog.www.kamin.bean.publishInfo;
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
import java.util.List;

public class MyPublishActivity extends AutoLayoutActivity {
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;

    @Bind(R.id.authority_listView)
    PullToRefreshListView mRefreshListView;

    private AlertDialog myAlertDialog;
    /**
     * Number of the last requested page. initData resets it to 1 or advances it before each
     * request.
     */
    private int page = 1;
    private Context mContext;
    private attentionInfo mInfo;
    private publishAdadpter mAdapter;
    /**
     * Backing list shared with the adapter. It is assigned once and then changed in place, so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<publishInfo.ListBean> mPublishListData;

    private String UID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_learn);
        ButterKnife.bind(this);
        mContext=this;

        // May be null or empty, in which case initData sends no uid parameter.
        UID=getIntent().getStringExtra("uid");


        initView();
        initData(false);
    }

    public void initView() {
        title_content.setText("我的发布");
        submit.setVisibility(View.GONE);
        // BOTH enables the pull-down and pull-up gestures, which the refresh listener below maps
        // to reload and load-more.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPublishListData = new ArrayList<>();
        mAdapter = new publishAdadpter(mContext, mPublishListData);
        mRefreshListView.setAdapter(mAdapter);

        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                initData(false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                initData(true);

            }

        });

        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // All three branches open the same topic URL, built from the stored user id and the
            // row's id. topic_from "1" opens FriendDetailActivity with the "friend" tag, "2" opens
            // TopicDetailActivity, and any other value opens FriendDetailActivity with an empty
            // tag.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so list data is offset by one
                if (mPublishListData.get(position - 1).getTopic_from().equals("1")) {
                    BrowserUtil.startWebActivity(mContext, "http://www.app-server.example/Topic/info/user_id/" + String.valueOf(PreferencesUtils.getInt(mContext, "id")) + "/topic_id/" + mPublishListData.get(position - 1).getId() + ".html", FriendDetailActivity.class, "friend", mPublishListData.get(position - 1).getId());

                } else if (mPublishListData.get(position - 1).getTopic_from().equals("2")) {
                    BrowserUtil.startWebActivity(mContext, "http://www.app-server.example/Topic/info/user_id/" + String.valueOf(PreferencesUtils.getInt(mContext, "id")) + "/topic_id/" + mPublishListData.get(position - 1).getId() + ".html", TopicDetailActivity.class, "", mPublishListData.get(position - 1).getId());
                } else {
                    BrowserUtil.startWebActivity(mContext, "http://www.app-server.example/Topic/info/user_id/" + String.valueOf(PreferencesUtils.getInt(mContext, "id")) + "/topic_id/" + mPublishListData.get(position - 1).getId() + ".html", FriendDetailActivity.class, "", mPublishListData.get(position - 1).getId());
                }
            }
        });
    }


    /**
     * An isRefresh of true means load more: the page number advances and the results are appended.
     * false resets to page 1 and replaces the list. For example, after the first load page is 1,
     * two pull-ups request pages 2 and 3, and a pull-down goes back to page 1.
     */
    private void initData(final Boolean isRefresh) {

        if (isRefresh) {
            page++;
        } else {
            page = 1;
        }

        // A new loading dialog is created for each call and stored in the field that the callbacks
        // dismiss.
        myAlertDialog = MyDialog.createDialog(this, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/myTopic");
        if (UID!=null && !UID.equals("")){
            params.addQueryStringParameter("uid", UID);
        }
        params.addQueryStringParameter("p", "" + page);
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with a brace goes through onFailure with an empty
                // detail. That shows the generic network toast and ends the refresh animation.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                publishInfo info = gson.fromJson(responseInfo.result, publishInfo.class);
                L.e("runtim", responseInfo.result);
                // The code is compared as text, so a numeric or a string code both match "1". A
                // null list leaves the current rows unchanged.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    List<publishInfo.ListBean> temp = info.getList();

                    if (temp != null) {
                        if (!isRefresh) {
                            mPublishListData.clear();
                            mPublishListData.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            mRefreshListView.onRefreshComplete();
                        } else {
                            mPublishListData.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            mRefreshListView.onRefreshComplete();
                        }
                    }

                } else {
                    myAlertDialog.dismiss();
                    mRefreshListView.onRefreshComplete();
                }
                // Runs after both branches, so the dialog is dismissed and the refresh indicator
                // is stopped whatever the code was.
                myAlertDialog.dismiss();
                mRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！" + s);
                myAlertDialog.dismiss();
                mRefreshListView.onRefreshComplete();
            }
        });
    }

}
