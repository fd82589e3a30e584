/*
 * Shows the current user's replies in a pull-to-refresh list, loaded one page at a time from the
 * forum API. onCreate binds the views, builds the list and adapter in initView, then loads the
 * first page. Pulling down reloads page 1 and replaces the list; pulling up asks for the next page
 * and appends to it. The page counter and the list backing the adapter are shared between initData
 * and its asynchronous callbacks. Tapping a row opens the reply's topic in a web activity, chosen
 * by the row's topic_from value.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.binioter.hybridge.extra.BrowserUtil;
import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.replyAdapter;
import com.blog.www.kamin.bean.myReplyInfo;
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

public class MyReplyActivity extends AutoLayoutActivity {


    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.listview)
    PullToRefreshListView listview;

    /**
     * This is the 1-based page sent as "p". It is raised before a pull-up request and lowered
     * again if that request fails or the server code is not "1", so the next pull-up asks for the
     * same page. For example, with page 3 loaded, a pull-up sends 4; if that fails, page returns
     * to 3.
     */
    private int page = 1;

    /**
     * Set from the "uid" intent extra, which may be null when the extra is absent. In that case,
     * or when it is empty, no uid parameter is sent.
     */
    private String UID = "";

    private Context mContext;

    /**
     * The adapter holds this same list instance, so the callbacks change it in place and then call
     * notifyDataSetChanged instead of replacing it.
     */
    private ArrayList<myReplyInfo.ReplyListBean> mReplyListData;
    private replyAdapter mAdapter;


    private AlertDialog myAlertDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cach_detail);
        // Binding must come before initView, because every bound field is null until this runs.
        ButterKnife.bind(this);
        mContext = this;
        UID=getIntent().getStringExtra("uid");
        initView();
        // Runs after initView because the response callback writes into mReplyListData and
        // mAdapter, which initView creates.
        initData(false);
    }


    public void initView() {

        // BOTH turns on pull-down and pull-up together; the listener below maps them to reload and
        // next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        title_content.setText("我的回复");

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // With OnRefreshListener2 each direction gets its own callback. initData's flag is false
        // for a pull-down reload and true for a pull-up append.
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
                // the pull-to-refresh header shifts item positions by one
                if(mReplyListData.get(position-1).getTopic_from().equals("1")){
                    // topic_from "1" opens FriendDetailActivity with the tag "friend", "2" opens
                    // TopicDetailActivity, and any other value opens FriendDetailActivity with an
                    // empty tag. In every case the URL is built from the stored user id and the
                    // row's id, and the same id is passed along.
                    BrowserUtil.startWebActivity(mContext, "http://www.forum.example/Topic/info/user_id/"+PreferencesUtils.getInt(mContext,"id")+"/topic_id/"+(mReplyListData.get(position-1).getId())+".html", FriendDetailActivity.class, "friend", mReplyListData.get(position-1).getId());
                }else if(mReplyListData.get(position-1).getTopic_from().equals("2")){
                    BrowserUtil.startWebActivity(mContext, "http://www.forum.example/Topic/info/user_id/"+PreferencesUtils.getInt(mContext,"id")+"/topic_id/"+(mReplyListData.get(position-1).getId())+".html", TopicDetailActivity.class, "", mReplyListData.get(position-1).getId());
                }else{
                    BrowserUtil.startWebActivity(mContext, "http://www.forum.example/Topic/info/user_id/"+PreferencesUtils.getInt(mContext,"id")+"/topic_id/"+(mReplyListData.get(position-1).getId())+".html", FriendDetailActivity.class, "", mReplyListData.get(position-1).getId());
                }
            }
        });

        // Created after the listeners but before any data arrives, so the first response always
        // has a list and adapter to fill.
        mReplyListData = new ArrayList<>();
        mAdapter = new replyAdapter(mContext, mReplyListData);
        listview.setAdapter(mAdapter);

    }


    /**
     * Sets the page from the flag, shows a loading dialog and posts the request. The callback then
     * replaces or extends the list, or rolls back the page. Every path ends by dismissing the
     * dialog and stopping the pull indicator.
     */
    private void initData(final Boolean isRefresh) {


        if (isRefresh) {
            page++;
        } else {
            page = 1;
        }
        // Each call creates a new dialog and keeps it in myAlertDialog; the callbacks dismiss
        // whichever dialog that field holds when they run.
        myAlertDialog = MyDialog.createDialog(MyReplyActivity.this, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The user id and token come from stored preferences, and "s" selects the API route.
        params.addQueryStringParameter("user_id",String.valueOf(PreferencesUtils.getInt(mContext,"id")));
        params.addQueryStringParameter("token",PreferencesUtils.getString(mContext,"token"));
        params.addQueryStringParameter("s","/User/myReply");
        if(UID != null && !UID.equals(""))
            params.addQueryStringParameter("uid",UID);
        params.addQueryStringParameter("p",page+"");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.forum.example/api.php?", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A body that does not start with "{" is not parsed. It is passed to
                        // onFailure with a null exception and an empty message, which rolls back
                        // the page and shows the network toast.
                        if (!responseInfo.result.trim().startsWith("{")) {
                            onFailure(null, "");
                            return;
                        }
                        Gson gson = new Gson();
                        myReplyInfo info = gson.fromJson(responseInfo.result, myReplyInfo.class);
                        L.e("runtim", responseInfo.result);
                        // The code is compared as a string, so a numeric 1 and a string "1" both
                        // give "1" and count as success.
                        if ("1".equals(String.valueOf(info.getCode()))) {
                            ArrayList<myReplyInfo.ReplyListBean> temp = info.getList();
                            // A null list leaves the current rows unchanged; the dialog is still
                            // dismissed further down.
                            if (temp != null) {
                                // A pull-down or first load clears the list first, so page 1
                                // replaces the old rows; a pull-up keeps them and adds the new
                                // page at the end.
                                if (!isRefresh) {
                                    mReplyListData.clear();
                                    mReplyListData.addAll(temp);
                                    mAdapter.notifyDataSetChanged();
                                    listview.onRefreshComplete();
                                } else {
                                    mReplyListData.addAll(temp);
                                    mAdapter.notifyDataSetChanged();
                                    listview.onRefreshComplete();
                                }
                            }
                        } else {
                            if (isRefresh) page--;
                            myAlertDialog.dismiss();
                            listview.onRefreshComplete();
                        }
                        // These run on every path that reaches here, including after the branches
                        // that already call them.
                        myAlertDialog.dismiss();
                        listview.onRefreshComplete();
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        // This undoes the increment from initData, so a failed pull-up can be
                        // retried for the same page.
                        if (isRefresh) page--;
                        ToastUtil.showMessage("请求失败，请检查网络稍后重试！" + s);
                        myAlertDialog.dismiss();
                        listview.onRefreshComplete();
                    }
                });
    }


}
