/*
 * Loads study models from the server into a pull-to-refresh list, under a title bar set to the
 * page name. onCreateView sets up the list's refresh listener and starts the first load. initData
 * shows a loading dialog, posts the stored user id and token, and parses the JSON reply into
 * learnInfo. A false argument replaces the list and the adapter, while true appends to the
 * existing list. Every path ends the refresh spinner so the list can be pulled again.
 */
package com.blog.www.kamin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.learnAdapter;
import com.blog.www.kamin.bean.learnInfo;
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
import java.util.List;

/**
 * 学习页面
 */
public class FragmentLearn extends Fragment {
    private Context mContext;

    private PullToRefreshListView mRefreshListView;

    /**
     * Starts empty so an append before the first reply cannot hit null; each full load replaces it
     * with the server list.
     */
    private List<learnInfo.ListBean> list;

    private AlertDialog myAlertDialog;

    /**
     * Only a full load creates this adapter, and the append path reuses it, so a full load must
     * have succeeded first.
     */
    private learnAdapter mAdapter;

    private String context;

    private TextView mTextView;
    private TextView title_content;
    private ImageView left;
    public FragmentLearn() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learn, container, false);
        mRefreshListView = (PullToRefreshListView)view.findViewById(R.id.authority_listView);
        title_content = (TextView) view.findViewById(R.id.title_content);
        left = (ImageView) view.findViewById(R.id.left);

        title_content.setText("学习");
        left.setVisibility(View.GONE);

        list = new ArrayList<>();
        mContext = getContext();
        // Only pulling from the top of the list is enabled, and that calls onPullDownToRefresh,
        // which does a full reload.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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
        initData(false);

        return view;
    }
    /**
     * A full load resets this to 1 and each append load adds one, so two appends after the first
     * load leave it at 3.
     */
    private int page = 1;
    /**
     * The parameter is unboxed in the if below, so it must not be null; both callers pass
     * literals.
     */
    private void initData(final Boolean isRefresh) {
        if(isRefresh) {
            page++;
        } else {
            page = 1;
        }
        myAlertDialog = MyDialog.createDialog(getContext(), "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/Study/getModels");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.forum-service.example/api.php?" , params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Non-JSON bodies take the failure path, which shows the error toast, dismisses
                // the dialog and stops the refresh.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                learnInfo item = gson.fromJson(responseInfo.result, learnInfo.class);
                L.e("runtim", responseInfo.result);
                myAlertDialog.dismiss();
                // A code other than "1" only stops the refresh and keeps the current items. The
                // check compares the string form, so a numeric code and a text code both work.
                if(!"1".equals(String.valueOf(item.getCode()))) {
                    myAlertDialog.dismiss();
                    mRefreshListView.onRefreshComplete();
                } else {
                    List<learnInfo.ListBean> temp = item.getList();
                    if(temp != null) {
                        // A full load swaps in the server list and a fresh adapter. An append adds
                        // to the list the adapter already holds and then notifies it, so the
                        // adapter and this field must refer to the same list object.
                        if(!isRefresh) {
                            list = temp;
                            mAdapter = new learnAdapter(mContext, list);
                            mRefreshListView.setAdapter(mAdapter);
                            mRefreshListView.onRefreshComplete();
                        } else {
                            list.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            mRefreshListView.onRefreshComplete();
                        }
                    } else {
                        // A null list with code "1" leaves the shown items unchanged.
                        mRefreshListView.onRefreshComplete();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
                mRefreshListView.onRefreshComplete();

            }
        });
    }

}
