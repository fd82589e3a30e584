/*
 * Fetches the forum's topic models once, when the view is created, and shows them in a
 * pinned-header list. onCreateView inflates the layout, keeps the context and the list view, then
 * calls initData. initData shows a loading dialog and posts a request carrying the stored user id
 * and token. The callback parses the JSON body into ModelInfo, gives its list to a
 * TestSectionedAdapter on success, and closes the dialog on every path.
 */
package com.blog.www.kamin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.TestSectionedAdapter;
import com.blog.www.kamin.bean.ModelInfo;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToastUtil;
import com.blog.www.kamin.view.PinnedHeaderListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 论坛 - 更多
 */
public class ForumMoreFragment extends Fragment {
    private Context mContext;
    /**
     * Holds the sections from the last successful response; it is only set inside the network
     * callback.
     */
    private ArrayList<ModelInfo.ModelListBean> list;
    private PinnedHeaderListView listView;
    private AlertDialog myAlertDialog;
    private String context;
    private TextView mTextView;
    public ForumMoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Must be set before initData runs, because initData reads the user id and token from
        // preferences through this context.
        mContext = getContext();
        listView = (PinnedHeaderListView) view.findViewById(R.id.pinnedListView);
        LayoutInflater minflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) minflater.inflate(R.layout.list_item, null);

        initData();

        return view;
    }

    private void initData() {
        myAlertDialog = MyDialog.createDialog(getContext(), "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The id is stored as an int and sent as text; the "s" parameter added below picks the
        // server route on the shared endpoint.
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/Article/getTopicModel");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.forum-service.example/api.php?" , params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that is not a JSON object goes through onFailure, so the user sees the
                // same network error toast and the dialog is closed.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                ModelInfo mModelInfo = gson.fromJson(responseInfo.result, ModelInfo.class);
                L.e("runtim", responseInfo.result);
                // String.valueOf lets this match "1" whether getCode returns a number or a string;
                // any other code leaves the list view without an adapter.
                if("1".equals(String.valueOf(mModelInfo.getCode()))) {
                    list = mModelInfo.getList();
                    // Each successful response builds a new adapter instead of updating an
                    // existing one.
                    TestSectionedAdapter adapter = new TestSectionedAdapter(getContext(), list);
                    listView.setAdapter(adapter);
                } else {
                    myAlertDialog.dismiss();
                }
                myAlertDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
            }
        });

    }

}
