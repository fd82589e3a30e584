/*
 * Shows a paged, pull-to-refresh list of topics for one model. Pulling down reloads page 1 and
 * swaps in a new adapter, while pulling up requests the next page and appends it. initData and its
 * callbacks share page, list and mAdapter: the page number is changed before the request is sent
 * and rolled back on failure. Tapping a row opens that topic's web page with the stored user id
 * and the topic id.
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

public class MoreAllFragment extends Fragment {

    private Context mContext;
    private TextView mTextView;

    private PullToRefreshListView mRefreshListView;
    private AlertDialog myAlertDialog;
    private String context;
    private subauthoAdapter mAdapter;
    private ArrayList<SubModelInfo.SubModelListBean> list;

    /**
     * The number of the last page requested; it is changed before each request is sent, not after
     * it succeeds.
     */
    private int page = 1;
    private String model_id = "";
    private String topic_from = "";
    private boolean isFirst = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authority, container, false);
        // Both arguments are read unconditionally, so the fragment must be created with a Bundle
        // holding "model", and "topic_from" may be absent or empty.
        model_id = getArguments().getString("model");
        topic_from = getArguments().getString("topic_from");
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.authority_listView);

        list = new ArrayList<>();

        mContext = getContext();
        mAdapter = new subauthoAdapter(mContext, list);
        mRefreshListView.setAdapter(mAdapter);

        // BOTH enables pull-down (reload) and pull-up (next page), which the listener maps to
        // initData(false) and initData(true).
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        initData(false);
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(true);
            }
        });
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one ahead of list indices, so position 1 maps to list entry 0;
                // the field list is read at click time, so it always reflects the latest reload or
                // append.
                if (list.get(position - 1) != null) {
                    BrowserUtil.startWebActivity(mContext, "http://www.shop.example/Topic/info/user_id/" + String.valueOf(PreferencesUtils.getInt(mContext, "id")) + "/topic_id/" + list.get(position - 1).getId() + ".html", FriendDetailActivity.class, "", list.get(position - 1).getId());
                }
            }
        });
        return view;
    }

    private void initData(final Boolean isRefresh) {
        // A pull-up after page 2 requests page 3, while a pull-down always restarts at page 1
        // whatever page was reached.
        if (isRefresh) {
            page = page + 1;
        } else {
            page = 1;
        }
        // A new loading dialog is created for every request, and each callback path dismisses the
        // one referenced by the field.
        myAlertDialog = MyDialog.createDialog(getContext(), "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("p", String.valueOf(page));
        params.addQueryStringParameter("model_id", model_id);
        // topic_from is sent only when it is non-null and non-empty; model_id is always sent.
        if (topic_from != null && !topic_from.equals("")) {
            params.addQueryStringParameter("topic_from", topic_from);
        }
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("s", "/Article/modelTopic");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not begin with '{' goes through onFailure with a null
                // exception, so the page rollback and the refresh completion happen there.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                //得到服务器返回的具体值
                Gson gson = new Gson();
                SubModelInfo info = gson.fromJson(responseInfo.result, SubModelInfo.class);
                L.e("runtim", responseInfo.result);
                // The dialog is closed before the code is checked, so it closes whichever branch
                // runs.
                myAlertDialog.dismiss();
                isFirst = true;
                if ("1".equals(String.valueOf(info.getCode()))) {
                    ArrayList<SubModelInfo.SubModelListBean> temp = info.getList();
                    if (temp != null) {
                        // A reload replaces both list and adapter, so earlier pages are dropped
                        // and the field list now refers to the new data.
                        if (!isRefresh) {
                            list = temp;
                            mAdapter = new subauthoAdapter(mContext, list);
                            mRefreshListView.setAdapter(mAdapter);
                            mRefreshListView.onRefreshComplete();

                        } else {
                            // A load-more appends to the existing list and notifies the current
                            // adapter, which was built on that same list.
                            list.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            mRefreshListView.onRefreshComplete();
                        }
                    } else {
                        // A null list ends the refresh animation without touching the data, and
                        // the already advanced page number is kept.
                        mRefreshListView.onRefreshComplete();
                    }
                } else {
                    if (isFirst) {
                        // isFirst is set just above, so the server's message is shown for any code
                        // other than "1".
                        ToastUtil.showMessage(info.getMessage());
                    }
                    myAlertDialog.dismiss();
                    mRefreshListView.onRefreshComplete();
                }
            }

            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
                mRefreshListView.onRefreshComplete();
                // Undoes the page change. A failed load-more from page 2 goes 3 back to 2. A
                // failed reload with an empty list goes 1 to 0, so the next pull-up requests page
                // 1 again; a failed reload with a non-empty list keeps page at 1.
                if (isRefresh || list.isEmpty()) page--;

            }
        });
    }
}
