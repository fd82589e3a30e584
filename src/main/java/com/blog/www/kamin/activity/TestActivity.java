/*
 * Topic detail screen titled "朋友圈". It embeds the activity_detail layout into root_view and wires
 * the emoji panel toggle, a "more" menu that animates in, and a reward button. onCreate sets the
 * layout, binds the Butter Knife fields and then calls initView, which needs those bound views.
 * initWeb configures mWebView, treats the inherited mUrl as the topic id, loads the topic page and
 * creates the JavaScript prompt bridge that jsCallback forwards to. The BaseWebViewActivity hooks
 * at the end are empty or return null or false.
 */
package com.blog.www.kamin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.binioter.hybridge.core.BaseWebView;
import com.binioter.hybridge.core.JsPromptBridge;
import com.binioter.hybridge.core.OnJsPromptCallback;
import com.binioter.hybridge.extra.BaseWebViewActivity;
import com.blog.www.kamin.EmojiEdit.EmojiFragment;
import com.blog.www.kamin.EmojiEdit.EmojiTextView;
import com.blog.www.kamin.EmojiEdit.EmojiconEditText;
import com.blog.www.kamin.MyJsBridge;
import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.topicAdapter;
import com.blog.www.kamin.bean.FriendDetailInfo;
import com.blog.www.kamin.utils.AndroidBugsSolution;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class TestActivity extends BaseWebViewActivity implements AndroidBugsSolution.OnKeyboardListener {
    /**
     * mContext and mActivity both point to this activity; they are assigned in onCreate before
     * initView uses them.
     */
    private Context mContext;
    private Activity mActivity;
    protected BaseWebView mWebView = null;

    private ImageButton button_more;
    private RelativeLayout more_rel;

    private EmojiFragment emojiFragment;

    private JsPromptBridge jsBridge;

    // js成功返回结果的回调
    private OnJsPromptCallback jsCallback = new OnJsPromptCallback() {
        @Override
        public boolean onJsPrompt(String message, JsPromptResult result) {
            // Returns false until initWeb has created jsBridge; after that it returns whatever
            // parseJSON reports for the message.
            return jsBridge != null && jsBridge.parseJSON(message, result);
        }
    };
    private FrameLayout frame;
    private EmojiTextView friend_title;
    private TextView review_count;
    private TextView reply_count;
    private RoundedImageView avatar;
    private RoundedImageView avatar1;
    private TextView forum_details_item_name;
    private TextView sex_icon;
    private TextView forum_details_item_date;
    private Button attention;
    private topicAdapter mAdapter;
    private int page = 1;
    private ArrayList<FriendDetailInfo.FriendDetailBean.ReplyBaseBean> replyList;
    private ArrayList<FriendDetailInfo.FriendDetailBean.ReplyBaseBean> replyListData;
    private FriendDetailInfo.FriendDetailBean.ReplyBaseBean bean;
    private FriendDetailInfo.FriendDetailBean.ReplyBaseBean temp1;
    private static String parent = "";
    private ImageView expressionIv;
    /**
     * Static, so it always refers to the input box of the most recently created TestActivity.
     */
    private static EmojiconEditText contentEt;
    private Button sendBt;
    private static final int COLOR_INPUTING = 0xff23b9fa;
    private static final int COLOR_INPUT_EMPTY = 0xff8c9091;
    private boolean isAttend = false;
    private String cacheDirPath;
    private AlertDialog alertDialog;
    private AlertDialog myAlertDialog;
    private AlertDialog myAlertDialog1;
    private AlertDialog myAlertDialog2;
    private String authorID = "";
    private String user_id = "";
    private RelativeLayout jubao_rel;
    private TextView city;
    private RelativeLayout title;
    private RelativeLayout address_and_more;
    private RelativeLayout reply_rel;
    private LinearLayout rootView;
    private RelativeLayout mRelaDetail;
    private AnimationSet anima;
    private ImageButton reward_button;

    private GoogleApiClient client2;
    private String topic_id = "";
    private String topicTitle = "";

    /**
     * These fields are not private because the generated TestActivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.title_content) TextView title_content;
    @Bind(R.id.left) ImageView left;
    @Bind(R.id.more) ImageView more;
    private FriendDetailInfo.FriendDetailBean list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_test);
        mContext = this;
        mActivity = this;
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which dereferences title_content, left and more.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        title_content.setText("朋友圈");

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        more.setVisibility(View.VISIBLE);

        // Path of an "aikamao" subfolder inside the app's private files directory.
        cacheDirPath = mActivity.getFilesDir().getAbsolutePath() + "/aikamao/";

        // Inflated without a parent; it is attached later at index 1 of rootView, right after that
        // container's first child.
        View v = View.inflate(this, R.layout.activity_detail, null);

        mWebView = (BaseWebView) v.findViewById(R.id.friend_detail);

        title = (RelativeLayout) v.findViewById(R.id.title);
        more_rel = (RelativeLayout) v.findViewById(R.id.more_rel);
        button_more = (ImageButton) v.findViewById(R.id.button_more);
        address_and_more = (RelativeLayout) v.findViewById(R.id.address_and_more);
        reply_rel = (RelativeLayout) v.findViewById(R.id.reply_rel);
        jubao_rel = (RelativeLayout) v.findViewById(R.id.jubao_rel);
        reward_button = (ImageButton) v.findViewById(R.id.reward_button);
        city = (TextView) v.findViewById(R.id.city);//发表地址
        list = new FriendDetailInfo.FriendDetailBean();
        // The tag records the menu state as a string; it starts as "gone" and the more button sets
        // it to "visible".
        more_rel.setTag("gone");
        friend_title = (EmojiTextView) v.findViewById(R.id.friend_title);
        review_count = (TextView) v.findViewById(R.id.review_count);
        reply_count = (TextView) v.findViewById(R.id.reply_count);
        avatar1 = (RoundedImageView) v.findViewById(R.id.avatar1);
        avatar1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        forum_details_item_name = (TextView) v.findViewById(R.id.forum_details_item_name);
        sex_icon = (TextView) v.findViewById(R.id.sex_icon);
        forum_details_item_date = (TextView) v.findViewById(R.id.forum_details_item_date);
        attention = (Button) v.findViewById(R.id.attention);

        // The lookups from here on search the activity's own a_test layout, not the inflated v.
        rootView = (LinearLayout) this.findViewById(R.id.root_view);
        rootView.addView(v, 1);
        expressionIv = (ImageView) this.findViewById(R.id.forum_details_expression);
        contentEt = (EmojiconEditText) this.findViewById(R.id.forum_details_content);
        frame = (FrameLayout) findViewById(R.id.frame_layout);
        // The emoji panel starts hidden. The expression button shows or hides it and switches the
        // icon.
        frame.setVisibility(View.GONE);
        // The emoji fragment receives contentEt so the emoji it offers are entered into that input
        // box.
        emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentById(R.id.emoji_fragment);
        emojiFragment.setEditTextHolder(contentEt);
        sendBt = (Button) this.findViewById(R.id.forum_details_send);
        replyList = new ArrayList<FriendDetailInfo.FriendDetailBean.ReplyBaseBean>();
        replyListData = new ArrayList<FriendDetailInfo.FriendDetailBean.ReplyBaseBean>();
        // The adapter receives mUrl as it stands when initView runs, before initWeb copies it into
        // topic_id.
        mAdapter = new topicAdapter(mContext, replyListData, mUrl);


        expressionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false when the panel or any of its ancestors is hidden, so a hidden
                // panel is shown and the icon switches to the pressed image.
                if (frame.isShown()) {
                    frame.setVisibility(View.GONE);
                    expressionIv.setImageResource(R.mipmap.expression);
                } else {
                    frame.setVisibility(View.VISIBLE);
                    expressionIv.setImageResource(R.mipmap.expression_click);
                }
            }
        });

        button_more.setOnClickListener(new View.OnClickListener() {//更多操作点击监听
            @Override
            public void onClick(View v) {
                more_rel.setVisibility(View.VISIBLE);
                more_rel.setTag("visible");
                // anima is only created further down in initView, but a click can only arrive
                // after initView has returned, so it is already set.
                more_rel.startAnimation(anima);
            }
        });

        reward_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RewardActivity.class);
                // topic_id is empty unless initWeb has run and copied mUrl into it.
                intent.putExtra("topic_id", topic_id);
                intent.putExtra("author_uid", user_id);
                mContext.startActivity(intent);
            }
        });

        // true makes every animation in the set share the set's interpolator.
        anima = new AnimationSet(true);
        // Scales x from 0 to full width while y stays at 1, pivoting on the right edge (1.0
        // relative to self), so the menu grows leftward from its right side.
        ScaleAnimation sa = new ScaleAnimation(0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation alp = new AlphaAnimation(-0.5f, 1.0f);
        anima.addAnimation(sa);
        anima.addAnimation(alp);
        // 300 ms, and fillAfter keeps the final state once the animation ends.
        anima.setDuration(300);
        anima.setFillAfter(true);
        anima.setStartOffset(0);
        anima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void initWeb() {
        // Pages are always fetched from the network and laid out in a single column.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置WebView的图片下载属性
        mWebView.getSettings().setBlockNetworkImage(false);
        // 设置WebView的宽适应屏幕:设置大视图port:true
        mWebView.getSettings().setUseWideViewPort(true);
        // With wide viewport on, overview mode zooms out so the page width fits the screen.
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // js可以打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用webview对文件的操作
        mWebView.getSettings().setAllowFileAccess(true);
        // 启用数据库
        mWebView.getSettings().setDatabaseEnabled(true);
        // 启用DomStorage缓存
        mWebView.getSettings().setDomStorageEnabled(true);

        // 是否允许下载
        mWebView.setDownloadEnabled(true);

        // 设置是否支持缩放
        mWebView.getSettings().setSupportZoom(false);
        // 设置是否加载缩放按钮
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);

        // 设置HTML5数据库的存储路径
        mWebView.getSettings().setDatabasePath(
                getApplicationContext().getDir("databases",
                        Context.MODE_PRIVATE).getAbsolutePath());

        // 隐藏水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);

        // Starts the page at 100 percent scale.
        mWebView.setInitialScale(100);
        // 设置滚动条样式
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // mUrl is used as the topic id here; the reward button later passes it on as the
        // "topic_id" extra.
        topic_id = mUrl;
        // The page address combines the integer "id" stored in preferences with mUrl as the topic
        // id.
        mWebView.loadUrl("https://www.topic-server.example/Topic/info/user_id/" + String.valueOf(PreferencesUtils.getInt(mContext, "id")) + "/" +
                "topic_id/" + mUrl + ".html");

        // The JavaScript interface is added only when the inherited mEnableJs flag is set.
        if (mEnableJs) {
            addJavascriptInterface();
        }

        // Created after loadUrl is called; until this line runs, jsCallback returns false for
        // every prompt.
        jsBridge = new JsPromptBridge();
        jsBridge.addJSPromptInterface(new MyJsBridge(this));

        // Cookies are set up only when the inherited mNeedCookie flag is true.
        if (mNeedCookie) {
            initCookie();
        }

        // Builds a Google API client for the App Indexing API and keeps it in client2.
        client2 = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * BaseWebViewActivity hooks: on this screen they return null or false or do nothing, and the
     * web view is the mWebView found in the inflated layout.
     */
    @Override
    public View createWebView() {
        return null;
    }

    @Override
    public View getWebView() {
        return null;
    }

    @Override
    public void initWebView() {

    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void webViewDestory() {

    }

    @Override
    public boolean webViewGoBack() {
        return false;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {

    }

    @Override
    public void initCookie() {

    }

    @Override
    public void onReceivedError(int msg) {

    }

    /**
     * Keyboard state changes are received from AndroidBugsSolution but ignored.
     */
    @Override
    public void onKeyboardChanged(int state) {

    }
}
