/*
 * Shows another user's attention list as a paged list with pull-to-refresh, fetched over HTTP.
 * onCreate binds the views, reads the target user id from the intent, builds the list and its
 * adapter in initView, then loads page 1. Pull-down calls initData(false), which resets to page 1
 * and replaces the list. Pull-up calls initData(true), which moves to the next page and appends to
 * the list. All of this shares the page counter and the mAttentListData list that backs mAdapter,
 * and a failed load-more moves page back so the next pull-up asks for the same page again.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.myAttentAdapter;
import com.blog.www.kamin.bean.attentionInfo;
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

/**
 * 他的关注
 */
public class OtherAttentionActivity extends AutoLayoutActivity {

    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.authority_listView)
    PullToRefreshListView mRefreshListView;

    /**
     * Sent as "p". It goes up before each load-more request and back down when that request fails
     * or returns a code other than "1": on page 2 a pull-up sends 3, and a failure returns it to
     * 2.
     */
    private int page = 1;
    /**
     * Target user id, taken from the "uid" extra and sent as the "uid" query parameter.
     */
    private String UID = "";

    private AlertDialog myAlertDialog;//dialog
    private Context mContext;
    private attentionInfo mInfo;
    /**
     * The same instance is held by mAdapter, so it is changed in place with clear and addAll,
     * never reassigned, and notifyDataSetChanged follows each change.
     */
    private ArrayList<attentionInfo.ListBean> mAttentListData;//列表数据
    private myAttentAdapter mAdapter;//适配器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_learn);
        // Comes after setContentView so the bound views exist, and before initView, which uses
        // them.
        ButterKnife.bind(this);
        mContext = this;
        // Read before initData because the request sends it.
        UID = getIntent().getStringExtra("uid");
        initView();
        initData(false);
    }

    public void initView() {

        title_content.setText("他的关注");
        submit.setVisibility(View.GONE);
        // BOTH turns on pull-down and pull-up, which drive the two callbacks below.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        //设置适配器
        mAttentListData = new ArrayList<>();
        // The adapter gets the same list instance that initData fills later.
        mAdapter = new myAttentAdapter(mContext, mAttentListData);
        mRefreshListView.setAdapter(mAdapter);

        //设置下拉刷新和上拉加载，调用setOnRefreshListener方法
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                initData(false);

            }

            //加载更多，重写onPullUpToRefresh方法
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //当页面上拉加载时，需要向服务器请求下一个页面的数据，需要page++
                initData(true);
            }
        });
    }


    // 从后台拿数据请求，页码从1开始
    private void initData(Boolean isRefresh) {
        // true advances the page (3 becomes 4) to append; false starts again at 1.
        if (isRefresh) {
            page++;
        } else {
            page = 1;
        }
        // A new dialog is created on every call, and the callbacks dismiss whichever one
        // myAlertDialog points to when they run.
        myAlertDialog = MyDialog.createDialog(this, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The stored int id is turned into a string. The token comes from the same preferences.
        params.addQueryStringParameter("user_id", PreferencesUtils.getInt(mContext, "id") + "");
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/friendList");
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("uid", UID);
        params.addQueryStringParameter("p", page + "");
        // The request is asynchronous, and each callback keeps the isRefresh value of the call
        // that started it.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.service-host.example/api.php?", params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that is not a JSON object goes through onFailure with a null exception
                // and an empty message, so page is rolled back and the dialog is dismissed.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }

                Gson gson = new Gson();
                attentionInfo info = gson.fromJson(responseInfo.result, attentionInfo.class);

                L.e("runtim", responseInfo.result);

                // Counts as success only when the code reads "1" as a string.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    List<attentionInfo.ListBean> temp = info.getList();

                    // A null list leaves the data as it is, and page is not rolled back. An empty
                    // list appends nothing.
                    if (temp != null) {
                        if (!isRefresh) {
                            mAttentListData.clear();
                            mAttentListData.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            mRefreshListView.onRefreshComplete();
                        } else {
                            mAttentListData.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            mRefreshListView.onRefreshComplete();
                        }

                    }


                } else {
                    // Undoes the increment so the same page is asked for again.
                    if (isRefresh) page--;
                    myAlertDialog.dismiss();
                    mRefreshListView.onRefreshComplete();
                }
                // Runs on every parsed response, even after the else branch has already done the
                // same.
                myAlertDialog.dismiss();
                mRefreshListView.onRefreshComplete();

            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // The message is added to the toast, and it is empty when this is called from the
                // non-JSON check.
                if (isRefresh) page--;
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！" + message);
                myAlertDialog.dismiss();
                mRefreshListView.onRefreshComplete();
            }
        });
    }

}
