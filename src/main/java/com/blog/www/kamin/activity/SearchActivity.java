/*
 * Searches topics by the text typed in sh and shows the results one page at a time in a
 * pull-to-refresh list. Every non-empty edit and every pull down requests page 1 and replaces both
 * the list and the adapter. A pull up requests the next page and appends to the same list. page,
 * list and mAdapter are shared between the listeners and the response callback, and page is rolled
 * back when a next-page request fails. Tapping a result passes a URL built from the user id and
 * the topic id to BrowserUtil together with FriendDetailActivity.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.binioter.hybridge.extra.BrowserUtil;
import com.blog.www.kamin.R;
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
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

/**
 * 搜索
 */

public class SearchActivity extends AutoLayoutActivity implements View.OnClickListener {
    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.sh)
    EditText sh;
    @Bind(R.id.title_content)
    TextView title_content;
    @Bind(R.id.authority_listView)
    PullToRefreshListView mRefreshListView;
    private Context mContext;
    private subauthoAdapter mAdapter;
    /**
     * Holds every row shown so far. It is null until the first successful response carrying a
     * list, and the adapter wraps this same instance, so appended rows appear after
     * notifyDataSetChanged.
     */
    private ArrayList<SubModelInfo.SubModelListBean> list;
    /**
     * Number of the page last requested; it is 1 for a fresh search.
     */
    private int page = 1;
    private AlertDialog myAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mContext = this;
        title_content.setText("搜索");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // BOTH enables pull down and pull up, which map to the two callbacks below.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 下拉刷新第一页，上拉加载下一页
        mRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        initData(false);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Passing list != null means a pull up made before any result has arrived
                        // starts a fresh page-1 search instead of appending to a null list.
                        initData(list != null);
                    }
                });
        mRefreshListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // position runs one ahead of the indices of list, so position - 1 picks
                        // the tapped bean; a tap at position 1 opens list.get(0).
                        if (list.get(position - 1) != null) {
                            BrowserUtil.startWebActivity(mContext, "http://www.app-server.example/Topic/info/user_id/" + PreferencesUtils.getInt(mContext, "id") + "/topic_id/" + list.get(position - 1).getId() + ".html", FriendDetailActivity.class, "", list.get(position - 1).getId());
                        }
                    }
                });
        sh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit that leaves non-empty text starts a new page-1 search; clearing the
                // field sends nothing and leaves the old results on screen.
                if (s.toString() != null && !"".equals(s.toString())) {
                    initData(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Required by the interface; no view in this activity registers it as its click listener.
     */
    @Override
    public void onClick(View v) {

    }

    //按关键字分页搜索
    private void initData(final Boolean isRefresh) {
        // isRefresh true means load the next page, and false resets to page 1. For example, after
        // pages 1 and 2 are shown, a pull up raises page to 3 before sending.
        if (isRefresh) {
            page++;
        } else {
            page = 1;
        }
        myAlertDialog = MyDialog.createDialog(mContext, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("p", String.valueOf(page));
        // keywords is left out when the field is empty, which happens on a pull made before any
        // typing.
        if (sh.getText().toString() != null && !sh.getText().toString().equals("")) {
            params.addQueryStringParameter("keywords", sh.getText().toString());
        }
        params.addQueryStringParameter("s", "/AppIndex/appSearch");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/api.php?", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with a brace is handled exactly like a network
                // failure, including the page rollback.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                SubModelInfo info = gson.fromJson(responseInfo.result, SubModelInfo.class);
                L.e("runtim", responseInfo.result);
                // The dialog is dismissed up front, so every later path leaves it closed.
                myAlertDialog.dismiss();
                if ("1".equals(String.valueOf(info.getCode()))) {
                    ArrayList<SubModelInfo.SubModelListBean> temp = info.getList();
                    if (temp != null) {
                        // A fresh search builds a new adapter around the new list and discards
                        // earlier rows; a load-more appends in place and only notifies the
                        // adapter.
                        if (!isRefresh) {//刷新
                            list = temp;
                            mAdapter = new subauthoAdapter(mContext, list);
                            mRefreshListView.setAdapter(mAdapter);
                            mRefreshListView.onRefreshComplete();
                        } else {//加载
                            list.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            mRefreshListView.onRefreshComplete();
                        }
                    }
                } else {
                    // On an error code a load-more undoes its increment. If page 3 is requested
                    // and rejected, page goes back to 2, and the next pull up asks for 3 again.
                    if (isRefresh) page--;
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialog.dismiss();
                    mRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The same rollback applies to transport failures and non-JSON bodies, and
                // onRefreshComplete stops the pull indicator on this path too.
                if (isRefresh) page--;
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
                mRefreshListView.onRefreshComplete();
            }
        });
    }
}
