/*
 * Lists the current user's team members in a pull-to-refresh list that loads one page at a time.
 * onCreate binds the views, builds the list and adapter in initView, then loads page 1. Pulling
 * down reloads and replaces the list; pulling up fetches the next page and appends it. The page
 * counter and the list are shared between initData and its asynchronous callbacks.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.myTeamAdapter;
import com.blog.www.kamin.bean.myTeamInfo;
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

public class MyTeamActivity extends AutoLayoutActivity {


    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    @Bind(R.id.left)
    ImageView left;

    /**
     * This is the 1-based page sent as "p". A pull-up raises it before the request and a failed
     * pull-up lowers it again. For example, page 2 loaded, pull-up sends 3, and a failure brings
     * it back to 2.
     */
    private int page = 1;

    private Context mContext;

    /**
     * Being static, one list is shared by all instances and stays reachable from outside the
     * activity. Each initView replaces it with a new empty list, which becomes the one this
     * instance's adapter holds.
     */
    public static ArrayList<myTeamInfo.ListBean> mTeamListData;
    private myTeamAdapter mAdapter;


    private AlertDialog myAlertDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteam);
        ButterKnife.bind(this);
        mContext = this;
        initView();
        // Runs after initView, since the callback fills mTeamListData and notifies mAdapter, both
        // created there.
        initData(false);
    }


    public void initView() {

        title_content.setText("我的团队");

        // Tapping the title also closes the screen, the same as the back image.
        title_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // BOTH enables both gestures: pull-down maps to initData(false) and pull-up to
        // initData(true).
        listview.setMode(PullToRefreshBase.Mode.BOTH);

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

        // The adapter keeps this instance; the callbacks mutate it in place and then notify.
        mTeamListData = new ArrayList<>();
        mAdapter = new myTeamAdapter(mContext, mTeamListData);
        listview.setAdapter(mAdapter);

    }


    /**
     * Picks the page from the flag, shows a loading dialog and posts the request. The callback
     * merges rows or rolls back the page, then dismisses the dialog and stops the pull indicator.
     */
    private void initData(final Boolean isRefresh) {


        if (isRefresh) {
            page++;
        } else {
            page = 1;
        }
        myAlertDialog = MyDialog.createDialog(MyTeamActivity.this, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id",String.valueOf(PreferencesUtils.getInt(mContext,"id")));
        params.addQueryStringParameter("token",PreferencesUtils.getString(mContext,"token"));
        // Unlike the reply screen, no uid is sent, so the request is always for the stored user.
        params.addQueryStringParameter("s","/User/myGroup");
        params.addQueryStringParameter("p",page+"");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.forum.example/api.php?", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A body that does not start with "{" is treated as a failure: the page is
                        // rolled back and a toast is shown.
                        if (!responseInfo.result.trim().startsWith("{")) {
                            onFailure(null, "");
                            return;
                        }
                        Gson gson = new Gson();
                        myTeamInfo info = gson.fromJson(responseInfo.result, myTeamInfo.class);
                        L.e("runtim", responseInfo.result);
                        // String comparison accepts both a numeric and a string code of 1.
                        if ("1".equals(String.valueOf(info.getCode()))) {
                            ArrayList<myTeamInfo.ListBean> temp = info.getList();
                            // A null list leaves the rows unchanged, but the dialog and indicator
                            // are still cleared below.
                            if (temp != null) {
                                // A reload clears the list before adding page 1; a pull-up keeps
                                // the existing rows and appends.
                                if (!isRefresh) {
                                    mTeamListData.clear();
                                    mTeamListData.addAll(temp);
                                    mAdapter.notifyDataSetChanged();
                                    listview.onRefreshComplete();
                                } else {
                                    mTeamListData.addAll(temp);
                                    mAdapter.notifyDataSetChanged();
                                    listview.onRefreshComplete();
                                }
                            }
                        } else {
                            if (isRefresh) page--;
                            // On a non-success code the server's own message is shown, and the
                            // page is rolled back for a pull-up.
                            ToastUtil.showMessage(info.getMessage());
                            myAlertDialog.dismiss();
                            listview.onRefreshComplete();
                        }
                        // Reached from both branches, so the dismiss and complete calls above
                        // repeat here.
                        myAlertDialog.dismiss();
                        listview.onRefreshComplete();
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Undoes initData's increment so the next pull-up asks for the same page
                        // again.
                        if (isRefresh) page--;
                        ToastUtil.showMessage("请求失败，请检查网络稍后重试！" + s);
                        myAlertDialog.dismiss();
                        listview.onRefreshComplete();
                    }
                });
    }


}
