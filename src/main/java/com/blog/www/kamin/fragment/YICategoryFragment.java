/*
 * Shows one category's items, fetched from the server, in a pull-to-refresh list. The category id
 * arrives through the arguments set by newInstance and is read in onCreate, before onCreateView
 * starts the first load. Each load shows a loading dialog and posts the stored user id, token and
 * category id. It then parses the JSON reply with Gson and either replaces the list with a new
 * adapter or appends to the current one. Every path through the callback stops the refresh
 * spinner, so the list can be pulled again.
 */
package com.blog.www.kamin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.yiCateAdapter;
import com.blog.www.kamin.bean.YiTiCateInfo;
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
 * 一体机各个分类
 */
public class YICategoryFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the category id for onCreate to read back.
     */
    private static final String ARG_CATEGORY_ID = "param1";

    private String mCategoryId; //分类id

    private Context mContext;

    private PullToRefreshListView mRefreshListView;

    private yiCateAdapter mAdapter;

    private List<YiTiCateInfo.ListBean> list;

    /**
     * Page counter, reset to 1 on a fresh load and raised by one for each appending load.
     */
    private int page = 1;

    private AlertDialog myAlertDialog;
    private TextView mTextView;
    private String context;

    /**
     * Puts the category id into the arguments, so the id survives the system recreating the
     * fragment.
     */
    public static YICategoryFragment newInstance(String categoryId) {
        YICategoryFragment fragment = new YICategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public YICategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCategoryId stays null.
        if (getArguments() != null) {
            mCategoryId = getArguments().getString(ARG_CATEGORY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authority, container, false);
        mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.authority_listView);
        list = new ArrayList<>();
        mContext = this.getContext();


        //定义模式，从那个方向下拉
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //定义上下拉的刷新监听器
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down reloads from page 1 and replaces the list.
                initData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passes true, so the result is appended to the current list instead of replacing
                // it.
                initData(true);
            }
        });
        // The first load runs as soon as the view exists, and list was created just above.
        initData(false);

        return view;
    }

    //初始化数据
    private void initData(final Boolean isRefresh) {
        if (isRefresh) {
            page += 1;
        } else {
            page = 1;
        }

        // A new dialog is created on every call and the field keeps only the latest one, which the
        // callback dismisses.
        myAlertDialog = MyDialog.createDialog(getContext(), "正在加载... ");

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The user id is read from preferences as an int and sent as its decimal string.
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("category_id", mCategoryId);
        params.addQueryStringParameter("s", "/IntegMach/getModelInfo");

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.api-server.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with a JSON object goes to onFailure with a null
                // exception, which shows the network toast and closes the dialog.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                YiTiCateInfo info = gson.fromJson(responseInfo.result, YiTiCateInfo.class);

                L.e("runtim", responseInfo.result);

                myAlertDialog.dismiss();

                // Comparing the string form accepts a code given as a number or as text: both 1
                // and "1" become "1".
                if ("1".equals(String.valueOf(info.getCode()))) {

                    final List<YiTiCateInfo.ListBean> temp = info.getList();

                    // A successful reply with no list keeps the current items and only stops the
                    // spinner.
                    if(temp == null){
                        mRefreshListView.onRefreshComplete();
                        return;
                    }
                    if (!isRefresh) {
                        // The parsed list itself becomes the backing list, so later appends add to
                        // it.
                        list = temp;
                        mAdapter = new yiCateAdapter(mContext, list);
                        mRefreshListView.setAdapter(mAdapter);
                        mRefreshListView.onRefreshComplete();
                    } else {
                        // Appends in place; the adapter was built on this same list object, so
                        // notifyDataSetChanged is enough to show the new rows.
                        list.addAll(temp);
                        mAdapter.notifyDataSetChanged();
                        mRefreshListView.onRefreshComplete();
                    }

                } else {
                    // Any code other than 1 closes the dialog and stops the spinner without a
                    // message.
                    myAlertDialog.dismiss();
                    mRefreshListView.onRefreshComplete();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Also reached from onSuccess with a null exception when the body is not JSON.
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
                mRefreshListView.onRefreshComplete();
            }
        });
    }

}
