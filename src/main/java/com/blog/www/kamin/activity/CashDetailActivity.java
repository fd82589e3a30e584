/*
 * Small-change detail screen: a pull-to-refresh list of cash records, loaded page by page from the
 * server. initView creates the backing list, hands it to cashAdapter and registers both pull
 * directions. Each pull goes to initData: pulling down reloads page 1 and replaces the rows, while
 * pulling up asks for the next page and appends it. The callbacks edit the same list the adapter
 * was given and then call notifyDataSetChanged. The page counter is rolled back when a load-more
 * request fails, so the same page is asked for again next time.
 */
package com.blog.www.kamin.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.cashAdapter;
import com.blog.www.kamin.bean.CashDetailInfo;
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
 * @ 功能描述:零钱明细
 */
public class CashDetailActivity extends AutoLayoutActivity {
    private Context mContext;
    /**
     * Last page requested. It starts at 1, is reset to 1 on every pull-down, and goes up by one on
     * each pull-up unless that request fails.
     */
    private int page = 1;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_content)
    TextView title_content;
    private cashAdapter mAdapter;
    private AlertDialog myAlertDialog;
    private ArrayList<CashDetailInfo.CashListBean> mCashListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cach_detail);  //设置此界面使用的布局文件
        // Binding must follow setContentView, and initView must run before initData, because the
        // response callback uses mAdapter and listview.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData(false);    //根据是否是刷新来判断是否是刷新操作。
    }

    /**
     * @ 方法描述: 初始化此页面（相关操作）
     * @ 参数说明:
     * @ 返回:void
     */
    public void initView() {
        // BOTH enables pull-down and pull-up, which call initData(false) and initData(true)
        // respectively.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            //下啦刷新的相关操作
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(false);    //根据刷新类型是否去进行刷新操作。
            }

            @Override
            //上啦刷新的相关操作
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(true);    //根据刷新类型是否去进行刷新操作。
            }
        });
        // This list is created once and then only cleared or extended, never replaced, so the
        // adapter keeps seeing the rows it was given.
        mCashListData = new ArrayList<>();  //实例化用于存放数据的集合。

            mAdapter = new cashAdapter(mContext, mCashListData);    //实例化Adapter 把数据传递给它
            listview.setAdapter(mAdapter); //为ListView设置适配器。

    }


    /**
     * @ 方法描述: 初始化上面页面的所有的数据
     * @ 参数说明: isRefresh   是否为刷新操作
     * @ 返回:void
     */
    private void initData(Boolean isRefresh) {
        if (isRefresh) {
            page++;   //如果此时为刷新操作。则直接加载下一页的内容。
        } else {
            page = 1; //此时是第一次加载，只需要加载当前页面就可以了。
        }
        // Each request opens its own loading dialog, and the callback dismisses it on every path.
        myAlertDialog = MyDialog.createDialog(this, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();  //开启一个post请求，
        RequestParams params = new RequestParams(); //此处需要传递的参数。
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/mySmallChangeInfo");
        // The page number is sent as text. For example, the second pull-up after a fresh load
        // sends p=3.
        params.addQueryStringParameter("p", "" + page);
        // The method is POST, but every parameter above is added to the query string.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shop.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            //访问成功后所作的事情。
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // A body that does not start with "{" is routed through onFailure. On a load-more
                // request, that also rolls the page back.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                //把请求到的数据进行GSON转换
                CashDetailInfo info = gson.fromJson(responseInfo.result, CashDetailInfo.class);
                L.e("runtim", responseInfo.result);
                // The string comparison accepts the code 1 whether it parses as a number or as
                // text. If the list is null, the rows stay as they were and only the dialog and
                // the refresh indicator are closed.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    ArrayList<CashDetailInfo.CashListBean> temp = info.getList(); //取得服务器发送过来的数据。

                    if (temp != null) {                         //如果数据不为空。
                        // On a reload, clearing first drops old pages, so page 1 is not shown
                        // twice after a pull-down.
                        if (!isRefresh) {

                            mCashListData.clear();
                            mCashListData.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                        } else {
                            // On load-more, the new page goes after the rows already shown.
                            mCashListData.addAll(temp);
                            mAdapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                        }
                    }
                } else {
                    // An unsuccessful code on load-more undoes the increment. For example, page 3
                    // drops back to 2, so the next pull-up asks for page 3 again.
                    if (isRefresh) page--;
                    myAlertDialog.dismiss(); //进度条消失。
                    listview.onRefreshComplete(); //刷新完毕

                }
                myAlertDialog.dismiss(); //进度条消失。
                listview.onRefreshComplete(); //刷新完毕

            }

            @Override
            //访问失败
            public void onFailure(HttpException e, String s) {
                // Same rollback as for an unsuccessful code. A network error on load-more leaves
                // page where it was before the pull.
                if (isRefresh) page--;
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！" + s);
                myAlertDialog.dismiss(); //进度条消失。
                listview.onRefreshComplete(); //刷新完毕

            }
        });
    }


}
