/*
 * Lists topics from friends, fetched page by page from the forum API's /Article/friendTopic route,
 * in a pull-to-refresh list, and opens a tapped entry in a web detail screen tagged "friend".
 * onCreateView attaches an empty adapter and starts the first load. Pull-down runs
 * initData(false), which goes back to page 1 and installs a new list and adapter. Pull-up runs
 * initData(true), which fetches the next page and adds it to the end. The listeners and the HTTP
 * callbacks share list, mAdapter and page, and the adapter must always render the object held in
 * list.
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
import com.blog.www.kamin.adapter.friendAdapter;
import com.blog.www.kamin.bean.FriendInfo;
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

public class ForumFriendFragment extends Fragment {
    private Context mContext;
    private PullToRefreshListView mRefreshListView;
    private TextView mTextView;
    private String context;
    private friendAdapter mAdapter;
    private ArrayList<FriendInfo.ListFriendBean> list;
    private AlertDialog myAlertDialog;
    /**
     * Value sent as the p parameter; it begins at 1 and is changed only inside initData.
     */
    private int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend,container,false);
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.friend_listView);
        // An empty list lets the adapter be attached before any data has arrived.
        list = new ArrayList<>();
        mContext = getContext();
        mAdapter = new friendAdapter(mContext, list);
        mRefreshListView.setAdapter(mAdapter);
        // Enabling both directions gives pull-down for reload and pull-up for the next page.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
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
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refresh header takes row 0, so a click at position n refers to list index
                // n-1.
                if (list.get(position - 1) != null) {
                    // Opens the detail page for the tapped entry, built from the stored user id
                    // and the entry's id, with the "friend" tag and the id passed along.
                    BrowserUtil.startWebActivity(mContext, "http://www.community-forum.example/Topic/info/user_id/"+String.valueOf(PreferencesUtils.getInt(mContext, "id"))+"/topic_id/"+list.get(position-1).getId()+".html", FriendDetailActivity.class, "friend", list.get(position-1).getId());
                }
            }
        });

        initData(false);
        return view;
    }

    /**
     * Moves page forward for load-more or back to 1 for reload before sending; isRefresh is
     * captured by the callback to decide between appending and replacing. Example: with three
     * pages shown, a pull-up asks for p=4 and a pull-down asks for p=1.
     */
    private void initData(Boolean isRefresh) {
        if(isRefresh){
            page ++;
        }else{
            page=1;
        }
        // Stored in the field because the callbacks dismiss it when the request finishes.
        myAlertDialog = MyDialog.createDialog(getContext(), "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Credentials are read from preferences on every call, and s names the route on the common
        // endpoint.
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("p", page + "");
        params.addQueryStringParameter("s", "/Article/friendTopic");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.community-forum.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A reply that does not begin with a JSON object goes through onFailure, so it
                // shares the failure toast, dialog close and page rollback.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                FriendInfo info = gson.fromJson(responseInfo.result, FriendInfo.class);

                L.e("runtim",responseInfo.result);
                // The code is compared as text; when it is not 1, the refresh just stops and the
                // shown rows stay.
                if("1".equals(String.valueOf(info.getCode()))) {
                    ArrayList<FriendInfo.ListFriendBean> temp = info.getList();
                    // With no list in the reply, the refresh ends and both the rows and the page
                    // number are left as they are.
                    if(temp!=null){
                        if(!isRefresh){
                            // The reloaded rows become a new list object, so the adapter is
                            // rebuilt on it to keep list and mAdapter pointing at the same data
                            // that clicks and appends use.
                            list = temp;
                            mAdapter = new friendAdapter(mContext, list);
                            mRefreshListView.setAdapter(mAdapter);
                            mRefreshListView.onRefreshComplete();
                        }else{
                            // Appending to the adapter's own list and notifying shows the next
                            // page without rebuilding anything.
                            list.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            mRefreshListView.onRefreshComplete();
                        }

                    }else{
                        mRefreshListView.onRefreshComplete();
                    }
                } else {
                    myAlertDialog.dismiss();
                    mRefreshListView.onRefreshComplete();
                }
                myAlertDialog.dismiss();
            }
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
                mRefreshListView.onRefreshComplete();
                // Lowers page so the page that failed is fetched again. Example: a pull-up for p=2
                // fails, page goes back to 1, and the next pull-up asks for 2 again. With nothing
                // loaded yet, a failed first load takes page from 1 to 0, so a pull-up then
                // fetches page 1.
                if(isRefresh || list.isEmpty()) page--;
            }
        });
    }

}
