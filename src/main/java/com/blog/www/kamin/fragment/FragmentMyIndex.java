/*
 * Home-screen fragment that fetches one index payload from the server, parses it with Gson into
 * IndexInfo and spreads it across a banner carousel, an article list, a topic label, a scrolling
 * tip view and a member counter. Pull-to-refresh re-runs the same load, and each successful load
 * replaces the shared IndexData field that the banner, topic and counter handlers read later. The
 * share button opens a dialog that sends a webpage share to one of four ShareSDK platforms with
 * this fragment as listener. A completed share then triggers a second request. The counter also
 * grows by one for each message the Handler receives from run().
 */
package com.blog.www.kamin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.binioter.hybridge.extra.BrowserUtil;
import com.blog.www.kamin.MyWebViewActivity;
import com.blog.www.kamin.R;
import com.blog.www.kamin.activity.BuyActivity;
import com.blog.www.kamin.activity.FriendDetailActivity;
import com.blog.www.kamin.activity.PersonalInfoActivity;
import com.blog.www.kamin.activity.PlateActivity;
import com.blog.www.kamin.activity.SearchActivity;
import com.blog.www.kamin.adapter.KouziAdapter;
import com.blog.www.kamin.bean.ActiveInfo;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.bean.IndexInfo;
import com.blog.www.kamin.chat.ui.settings.ShareDialog;
import com.blog.www.kamin.utils.ADInfo;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToOther;
import com.blog.www.kamin.utils.ToastUtil;
import com.blog.www.kamin.utils.ViewFactory;
import com.blog.www.kamin.view.CustomListView;
import com.blog.www.kamin.view.CycleViewPager;
import com.blog.www.kamin.view.TipView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Runnable so run() can feed the once-per-second counter ticks, and
 * PlatformActionListener so every ShareSDK share made here reports back to onComplete, onError or
 * onCancel.
 */
public class FragmentMyIndex extends Fragment implements Runnable, PlatformActionListener {
    private static final String TIP_PREFIX = "张先生成功加入会员\n李女士获得1亿奖励";
    private AlertDialog myAlertDialog;
    private AlertDialog myAlertDialogShare;
    private Context mContext;
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private CycleViewPager cycleViewPager;
    private List<ImageView> views = new ArrayList<ImageView>();
    private String[] imgPatchs;

    private PullToRefreshScrollView rootScrollView;
    private TextView mTextView;
    private CustomListView kouzi_from_forum;
    private List<IndexInfo.ListBean.ArticleListBean> mKouziList = new ArrayList<IndexInfo.ListBean.ArticleListBean>();
    private IndexInfo.ListBean.ArticleListBean mKouziItem;
    private KouziAdapter mKouziAdapter;
    private RoundedImageView avatar;
    private TextView index_more;
    private TipView tipView;
    private TextView vip_member;
    /**
     * Latest successful index payload; null until the first load succeeds, which is why the topic
     * handler and refresh() check it before use.
     */
    private IndexInfo.ListBean IndexData;
    private String context;
    private ImageView search;
    private TextView vip;
    private ImageButton share;
    private LinearLayout about_us;
    private ImageView topic_icon;
    private TextView topic_name;
    private RelativeLayout index_topic;
    private ImageView index_more_imge;
    private TextView index_more_text;
    private ActiveInfo data;
    private List<IndexInfo.ListBean.BannerBean> mBanner;
    /**
     * Carousel click handler shared with CycleViewPager through setData.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // The click position is looked up in the current IndexData banner list, so it relies
            // on infos having been built from that same list in the same order.
            BrowserUtil.startWebActivity(mContext, IndexData.getBanner().get(position).getUrl(), MyWebViewActivity.class);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        // Cached context reused by the listeners and callbacks below; it is taken once here and
        // not refreshed if the fragment is reattached.
        mContext = getContext();
        // The carousel is a child fragment declared in the layout, so it is found through the
        // child fragment manager rather than findViewById.
        cycleViewPager = (CycleViewPager) getChildFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

        kouzi_from_forum = (CustomListView) view.findViewById(R.id.index_from_activity);
        rootScrollView = (PullToRefreshScrollView) view.findViewById(R.id.rootScrollView);
        // Letting the scroll container take focus before its children presumably keeps the
        // embedded list from grabbing focus and jumping the scroll position on load.
        rootScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        rootScrollView.setFocusable(true);
        rootScrollView.setFocusableInTouchMode(true);

        avatar = (RoundedImageView) view.findViewById(R.id.avatar);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        index_more = (TextView) view.findViewById(R.id.index_more);
        tipView = (TipView) view.findViewById(R.id.txt_content);
        vip_member = (TextView) view.findViewById(R.id.vip_member);
        search = (ImageView) view.findViewById(R.id.search);
        vip = (TextView) view.findViewById(R.id.vip);
        share = (ImageButton) view.findViewById(R.id.share);
        about_us = (LinearLayout) view.findViewById(R.id.about_us);
        topic_icon = (ImageView) view.findViewById(R.id.topic_icon);
        topic_name = (TextView) view.findViewById(R.id.topic_name);
        index_topic = (RelativeLayout) view.findViewById(R.id.index_topic);
        index_more_imge = (ImageView) view.findViewById(R.id.index_more_imge);

        // Starts with the empty list so the list view has an adapter before data arrives;
        // initKouZi later swaps in a new adapter.
        mKouziAdapter = new KouziAdapter(getContext(), mKouziList);
        kouzi_from_forum.setAdapter(mKouziAdapter);

        //获取本地头像
        if (ToOther.isLogin()) {
            // The stored face_pic is a server-relative path: a non-empty value is prefixed with
            // the site host, while null or empty falls back to the bundled head drawable. When not
            // logged in the avatar keeps whatever the layout defines.
            if (PreferencesUtils.getString(mContext, "face_pic") != null && !PreferencesUtils.getString(mContext, "face_pic").equals("")) {
                String avatarUrl = PreferencesUtils.getString(mContext, "face_pic");
                Picasso.with(mContext).load("http://www.app.example" + avatarUrl).into(avatar);
            } else {
                Picasso.with(mContext).load(R.drawable.head).into(avatar);
            }

        }
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        index_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful load there is no model id to pass, so the tap is
                // ignored.
                if (IndexData == null) return;
                startActivity(new Intent(getActivity(), PlateActivity.class)
                        .putExtra("topic_from", "3")
                        .putExtra("model", IndexData.getModel_info().getId())
                );
            }
        });
        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserUtil.startWebActivity(mContext, "http://www.app.example/About/index/type/3.html", MyWebViewActivity.class);
            }
        });
        vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BuyActivity.class));
            }
        });
        vip_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BuyActivity.class));
            }
        });
        //加载数据
        initData();

        // The SDK is initialised here, before the share button listener can run, so the platforms
        // exist when a share is started.
        ShareSDK.initSDK(getContext());
        rootScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
                // Refresh reuses the full load; the spinner is cleared by initKouZi on success or
                // by onFailure and the non-success branch otherwise.
                initData();
            }
        });


        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalInfoActivity.class);
                mContext.startActivity(intent);
            }
        });
        index_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the topic header, the "more" text and image always open PlateActivity
                // with a fixed model value, independent of loaded data.
                startActivity(new Intent(getActivity(), PlateActivity.class)
                        .putExtra("topic_from", "3")
                        .putExtra("model", "1")
                );
            }
        });
        index_more_imge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PlateActivity.class)
                        .putExtra("topic_from", "3")
                        .putExtra("model", "1")
                );
            }
        });

        // The invite link embeds the user id stored when the view is created; a later login or
        // account change is not reflected until onCreateView runs again.
        shareURL = "http://www.app.example/jinrongwx/index.php?s=/addon/Bind/Bind/register_invite/iuid/" + String.valueOf(PreferencesUtils.getInt(mContext, "id")) + "/publicid/1.html";
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShareAction();
            }
        });
        return view;
    }

    ShareDialog shareDialog;
    private String shareURL = "";

    /**
     * Builds a fresh ShareDialog on every tap and attaches the cancel and item handlers; the
     * chosen row decides the target platform, and the dialog is dismissed after any row.
     */
    private void startShareAction() {
        shareDialog = new ShareDialog(getContext());
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position 0 goes to Wechat and 1 to WechatMoments; the QQ and QZone branches
                // are selected by the row id values 2 and 3.
                if (position == 0) {
                    shareToWeChat("爱卡猫", "打造最大最全最直接的金融信息交流平台，为您一站解决所有金融信息需求！", "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", shareURL);
                } else if (position == 1) {
                    shareToWeChatFriend("爱卡猫", "打造最大最全最直接的金融信息交流平台，为您一站解决所有金融信息需求！", "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", shareURL);
                } else if (id == 2) {
                    shareToQQ("爱卡猫", "打造最大最全最直接的金融信息交流平台，为您一站解决所有金融信息需求！", "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", shareURL);
                } else if (id == 3) {
                    shareToQQFriend("爱卡猫", "打造最大最全最直接的金融信息交流平台，为您一站解决所有金融信息需求！", "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", shareURL);
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Each share helper fills Platform.ShareParams as a webpage share with title, text, image and
     * link, then registers this fragment as the listener before calling share so the result
     * reaches onComplete, onError or onCancel.
     */
    private void shareToWeChat(String title, String text, String imgurl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);
    }

    private void shareToWeChatFriend(String title, String text, String imgurl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);
        // Same parameters as shareToWeChat, but sent to the WechatMoments platform.
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        wechat.share(sp);
    }

    private void shareToQQ(String title, String text, String imgurl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    /**
     * Targets QZone and also sets the title link to the same URL, which the other helpers do not
     * set.
     */
    private void shareToQQFriend(String title, String text, String imgurl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setUrl(url);
        sp.setTitleUrl(url);
        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    /**
     * Collects the content of each broadcast entry in server order; an empty broadcast list yields
     * an empty tip list. It needs IndexData set, so it is only called from the success path.
     */
    private List<String> generateTips() {
        List<String> tips = new ArrayList<>();

        for (int i = 0; i < IndexData.getBroadcast().size(); i++) {
            tips.add(IndexData.getBroadcast().get(i).getContent());
        }
        return tips;
    }

    /**
     * Posts user_id, token and the route value s as query parameters; the same method serves the
     * first load and every pull-to-refresh.
     */
    private void initData() {
        // A new dialog object is created per call and stored in the shared field, so the callback
        // dismisses the dialog of the most recent request.
        myAlertDialog = MyDialog.createDialog(getContext(), "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/AppIndex/appIndex");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that does not start with "{" after trimming is treated like a network
                // failure, so the same toast, dialog dismissal and refresh completion run instead
                // of Gson failing on it.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                IndexInfo info = gson.fromJson(responseInfo.result, IndexInfo.class);
                L.e("runtim", responseInfo.result);
                // Only code "1" replaces IndexData and redraws the sections. The order matters:
                // IndexData must be assigned first because every init method and generateTips read
                // it.
                if ("1".equals(info.getCode())) {
                    IndexData = null;
                    IndexData = info.getList();
                    initBannerImages();
                    initKouZi();
                    initTopic();
                    tipView.setTipList(generateTips());
                    // Shows the server member count; refresh() later raises this same value in
                    // place.
                    vip_member.setText("已有" + IndexData.getVip_user_counts() + "人加入");

                } else {
                    // On a non-"1" code the old IndexData and views stay as they were, and only
                    // the dialog and pull spinner are cleared.
                    myAlertDialog.dismiss();
                    rootScrollView.onRefreshComplete();
                }
                myAlertDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
                rootScrollView.onRefreshComplete();
            }
        });
    }

    private void initTopic() {
        topic_name.setText(IndexData.getModel_info().getModel_name());
    }

    private void initKouZi() {
        // Replaces the list reference and adapter rather than updating the old ones. The item
        // click handler reads mKouziList at click time, so it always resolves against the latest
        // list.
        mKouziList = IndexData.getArticleList();
        mKouziAdapter = new KouziAdapter(getContext(), mKouziList);
        kouzi_from_forum.setAdapter(mKouziAdapter);
        // This is where the pull-to-refresh spinner ends on a successful load.
        rootScrollView.onRefreshComplete();
        kouzi_from_forum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A tapped row opens FriendDetailActivity with a topic page built from the stored
                // user id and the article id; the article id is also passed separately.
                if (mKouziList.get(position) != null) {
                    BrowserUtil.startWebActivity(mContext, "http://www.app.example/Topic/info/user_id/" + String.valueOf(PreferencesUtils.getInt(mContext, "id")) + "/topic_id/" + mKouziList.get(position).getId() + ".html", FriendDetailActivity.class, "", mKouziList.get(position).getId());
                }
            }
        });
    }

    /**
     * Builds one ADInfo per banner with the host-prefixed image path. A null or empty banner list
     * leaves the carousel as it was.
     */
    private void initBannerImages() {
        mBanner = IndexData.getBanner();
        if (mBanner != null && !mBanner.isEmpty()) {
            infos = new ArrayList<ADInfo>();
            for (int i = 0; i < mBanner.size(); i++) {
                ADInfo info = new ADInfo();
                info.setUrl("http://www.app.example" + mBanner.get(i).getImg_path());
                info.setContent("图片-->" + i);
                infos.add(info);
            }
            // 将最后一个ImageView添加进来
            views = new ArrayList<ImageView>();
            // The view list gets the last image at the front and the first image at the end so the
            // pager can wrap around. With banners A, B, C, views become C, A, B, C, A: five views
            // for three infos.
            views.add(ViewFactory.getImageView(mContext, infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(mContext, infos.get(i).getUrl()));
            }
            // 将第一个ImageView添加进来

            views.add(ViewFactory.getImageView(mContext, infos.get(0).getUrl()));
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            // A single banner still gets three views (A, A, A), but automatic rotation is turned
            // off because there is nothing to rotate to.
            if (infos.size() == 1) {
                cycleViewPager.setWheel(false);
            } else {
                cycleViewPager.setWheel(true);
            }
            //设置轮播时间
            cycleViewPager.setTime(2000);
            //设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();
        }
    }

    /**
     * Repeats the avatar logic from onCreateView so a face_pic changed in another screen shows
     * when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ToOther.isLogin()) {
            //获取本地头像
            if (PreferencesUtils.getString(mContext, "face_pic") != null && !PreferencesUtils.getString(mContext, "face_pic").equals("")) {
                String avatarUrl = PreferencesUtils.getString(mContext, "face_pic");
                Picasso.with(mContext).load("http://www.app.example" + avatarUrl).into(avatar);
            } else {
                Picasso.with(mContext).load(R.drawable.head).into(avatar);
            }
        }
    }

    /**
     * Created on the thread that builds the fragment, normally the main thread, so refresh() can
     * touch vip_member even when messages come from the background loop in run().
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            refresh();

        }
    };

    /**
     * Adds one to the member count held in IndexData and redraws it. For example, with 100 from
     * the server, three ticks show 103. It does nothing until a load has succeeded, and a reload
     * resets the value to the server count.
     */
    public void refresh() {
        if (IndexData != null) {
            IndexData.setVip_user_counts(IndexData.getVip_user_counts() + 1);
            vip_member.setText("已有" + IndexData.getVip_user_counts() + "人加入");
        }
    }

    /**
     * Sends one empty message per second for as long as the thread lives. An interrupt is caught
     * and printed, and the loop carries on, so interruption does not stop it.
     */
    public void run() {
        while (true) {
            try {
                Thread.sleep(1000);
                handler.sendMessage(handler.obtainMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any platform reporting a completed share triggers the score request.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        shareGetScore();
    }

    /**
     * The error message comes straight from the SDK throwable and is appended to the toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.showMessage("分享失败！" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.showMessage("分享取消，请检查网络稍后重试！");
    }

    /**
     * Uses the same user_id and token parameters as initData, with a different route and a fixed
     * type value, and its own dialog field so it does not interfere with a page load in progress.
     */
    private void shareGetScore() {

        myAlertDialogShare = MyDialog.createDialog(getContext(), "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/enjoyGetScore");
        params.addQueryStringParameter("type", "2");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A non-JSON body is routed to onFailure so the user sees the network toast and
                // the dialog is closed.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                // The code goes through String.valueOf before the comparison, so it matches "1"
                // whatever type CodeAndMessage uses for it. Only that value shows the score toast;
                // other codes close the dialog without a message.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    ToastUtil.showMessage("分享成功，获取积分!");
                } else {
                    myAlertDialogShare.dismiss();
                }
                myAlertDialogShare.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialogShare.dismiss();
            }
        });
    }
}
