/*
 * Shows one forum topic as a pull-to-refresh list whose header, inflated from a second layout,
 * holds a WebView, the author's name, avatar, counts and follow and reward buttons, while a bottom
 * bar takes replies and offers an emoji panel. onCreate binds views, then initView wires listeners
 * and the adapter, initWeb configures and loads the WebView, and initData fetches the topic to
 * fill the header. Every server call follows one pattern: query parameters carrying the stored
 * user id and token, an xUtils request, a Gson parse, and code 1 treated as success. The static
 * parent and contentEt let setRelyItem aim the next reply at a chosen id.
 */
package com.blog.www.kamin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.binioter.hybridge.core.BaseWebView;
import com.binioter.hybridge.core.JsPromptBridge;
import com.binioter.hybridge.core.JsPromptInterface;
import com.binioter.hybridge.core.OnJsPromptCallback;
import com.binioter.hybridge.extra.BaseWebViewActivity;
import com.binioter.hybridge.extra.BrowserUtil;
import com.binioter.hybridge.extra.Utils;
import com.blog.www.kamin.EmojiEdit.EmojiFragment;
import com.blog.www.kamin.EmojiEdit.EmojiTextView;
import com.blog.www.kamin.EmojiEdit.EmojiconEditText;
import com.blog.www.kamin.MyJsBridge;
import com.blog.www.kamin.MyWebViewActivity;
import com.blog.www.kamin.R;
import com.blog.www.kamin.adapter.topicAdapter;
import com.blog.www.kamin.bean.CodeAndMessage;
import com.blog.www.kamin.bean.FriendDetailInfo;
import com.blog.www.kamin.chat.ui.settings.CollectShareDialog;
import com.blog.www.kamin.utils.AndroidBugsSolution;
import com.blog.www.kamin.utils.L;
import com.blog.www.kamin.utils.MyDialog;
import com.blog.www.kamin.utils.MyUtils;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToOther;
import com.blog.www.kamin.utils.ToastUtil;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

/**
 * 文章详情
 */
public class TopicDetailActivity extends BaseWebViewActivity implements AndroidBugsSolution.OnKeyboardListener, PlatformActionListener {

    /**
     * The pull-to-refresh wrapper, whose inner ListView carries the header view and the reply
     * adapter.
     */
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    private LinearLayout rootView;
    private Context mContext;
    private String topic_id;
    /**
     * Created from the header layout in initView rather than by the base class, so initWeb must
     * run after initView.
     */
    protected BaseWebView mWebView = null;
    /**
     * One loading dialog per request kind, each created when its request starts and dismissed from
     * that request's callbacks.
     */
    private AlertDialog myAlertDialog, myAlertDialog1, myAlertDialog2, myAlertDialogCollent, myAlertDialogShare;
    private topicAdapter mAdapter;

    private RoundedImageView avatar, avatar1;
    private ImageButton reward_button;
    /**
     * replyListData is the list the adapter was built with, so it is only cleared and appended to,
     * never replaced; replyList collects one response's rows before they are copied over.
     */
    private ArrayList<FriendDetailInfo.FriendDetailBean.ReplyBaseBean> replyList, replyListData;
    private Activity mActivity;
    private Button attention, sendBt;
    private ImageView expressionIv;

    private EmojiFragment emojiFragment;
    private FrameLayout frame;
    /**
     * Static so that the static setRelyItem can reach it; it holds the field set by the most
     * recent initView.
     */
    private static EmojiconEditText contentEt;
    @Bind(R.id.bot_view)
    LinearLayout bot_view;

    /**
     * ARGB send-button colours: the first while text is present, the second when the input is
     * empty.
     */
    private static final int COLOR_INPUTING = 0xff23b9fa;
    private static final int COLOR_INPUT_EMPTY = 0xff8c9091;

    private Handler handler;
    /**
     * Returned to the caller under the key bean by buildResult when the screen is left.
     */
    private FriendDetailInfo.FriendDetailBean.ReplyBaseBean bean;

    /**
     * Creates the Handler lazily on first use; its callers all run on the main thread, so posted
     * work runs there too.
     */
    protected Handler getBaseHandler() {
        if (handler == null)
            handler = new Handler();
        return handler;
    }

    /**
     * Routes JS prompts to jsBridge; before initWeb creates the bridge it returns false, so the
     * chrome client falls back to its own checks.
     */
    private OnJsPromptCallback jsCallback = new OnJsPromptCallback() {
        @Override
        public boolean onJsPrompt(String url, JsPromptResult result) {
            return jsBridge != null ? jsBridge.parseJSON(url, result) : false;
        }
    };

    /**
     * Id of the reply being answered; empty means a top-level reply, so replyRequest adds
     * parent_id only when it is set, and a successful reply resets it.
     */
    private static String parent = "";

    private EmojiTextView friend_title;
    private TextView review_count, reply_count, forum_details_item_date, forum_details_item_name, sex_icon;
    /**
     * 1-based page number for initData: pull-down resets it to 1, and pull-up increments it before
     * the request.
     */
    private int page = 1;
    private FriendDetailInfo.FriendDetailBean list;
    private boolean isAttend = false;
    /**
     * Set from the loaded topic's base id; replyRequest sends it as topic_id and the share links
     * embed it.
     */
    private String authorID = "";
    /**
     * Filled by initData from the topic; the follow, reward and home-page actions send it, so they
     * carry an empty id until the first load succeeds.
     */
    private String user_id = "";//作者id
    /**
     * Topic title, reused as the text of every share.
     */
    private String topicTitle = "";

    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.title_content)
    TextView title_content;
    private String cacheDirPath;
    private RelativeLayout title, address_and_more, reply_rel, jubao_rel, more_rel;
    private ImageButton button_more;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Appending to an empty string turns the Editable into a String before its length is
            // checked.
            checkTextColor(s + "");
        }
    };

    private void checkTextColor(String text) {
        if (text.length() <= 0) {
            sendBt.setTextColor(COLOR_INPUT_EMPTY);
        } else {
            sendBt.setTextColor(COLOR_INPUTING);
        }
    }


    /**
     * Order matters: the layout must exist before ButterKnife.bind, bound fields are used by
     * initView, initView creates mWebView for initWeb, and initData writes into header views that
     * initView found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        mContext = TopicDetailActivity.this;
        mActivity = this;
        ButterKnife.bind(this);
        // Topic id from the launching Intent; the detail, report, reward, collect and share-points
        // requests reuse it.
        topic_id = getIntent().getStringExtra("topic_id");
        initView();
        initWeb();
        initData(false);
        // The header title takes focus itself before its children, and it is made focusable in
        // touch mode so it can keep that focus.
        title.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        // BOTH enables the two pull directions handled below: down reloads from page 1, and up
        // asks for the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(false);


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData(true);
            }
        });
        // Opens the action panel with the grow-and-fade animation built in initView and tags it as
        // visible.
        address_and_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_rel.setVisibility(View.VISIBLE);
                more_rel.setTag("visible");
                more_rel.startAnimation(anima);
            }
        });
        reply_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // anima has fillAfter set, so the animation stays attached to the panel; clearing
                // it first lets the GONE visibility take effect.
                more_rel.clearAnimation();
                more_rel.setVisibility(View.GONE);
                // Focuses the reply box and toggles the soft keyboard so typing can start at once.
                contentEt.setFocusable(true);
                contentEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) contentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        jubao_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_rel.clearAnimation();
                more_rel.setVisibility(View.GONE);
                // Opens the report screen for this topic with type 1.
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("topic_id", topic_id);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        button_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_rel.clearAnimation();
                more_rel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Wires the title bar, builds the list header and bottom input bar, and creates the adapter
     * and the panel animation; it must run before initWeb because it assigns mWebView.
     */
    public void initView() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShareAction();
            }
        });
        // The bar's title text stays hidden; the topic title is shown in the header instead.
        title_content.setVisibility(View.GONE);
        cacheDirPath = getFilesDir().getAbsolutePath() + "/xiaoluntan/";
        // The header comes from a separate layout inflated without a parent, so its views are
        // found through view rather than through the activity.
        View view = View.inflate(this, R.layout.activity_detail, null);
        mWebView = (BaseWebView) view.findViewById(R.id.friend_detail);
        title = (RelativeLayout) view.findViewById(R.id.title);
        more_rel = (RelativeLayout) view.findViewById(R.id.more_rel);
        button_more = (ImageButton) view.findViewById(R.id.button_more);
        address_and_more = (RelativeLayout) view.findViewById(R.id.address_and_more);
        reply_rel = (RelativeLayout) view.findViewById(R.id.reply_rel);
        jubao_rel = (RelativeLayout) view.findViewById(R.id.jubao_rel);
        attention = (Button) view.findViewById(R.id.attention);
        reward_button = (ImageButton) view.findViewById(R.id.reward_button);
        // getRefreshableView returns the plain ListView inside the pull-to-refresh wrapper.
        final ListView mList = listview.getRefreshableView();
        list = new FriendDetailInfo.FriendDetailBean();
        // Starts tagged gone, the counterpart of the visible tag set when the panel opens.
        more_rel.setTag("gone");

        friend_title = (EmojiTextView) view.findViewById(R.id.friend_title);
        review_count = (TextView) view.findViewById(R.id.review_count);
        reply_count = (TextView) view.findViewById(R.id.reply_count);
        avatar1 = (RoundedImageView) view.findViewById(R.id.avatar1);
        avatar1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        forum_details_item_name = (TextView) view.findViewById(R.id.forum_details_item_name);
        sex_icon = (TextView) view.findViewById(R.id.sex_icon);
        forum_details_item_date = (TextView) view.findViewById(R.id.forum_details_item_date);
        // The header is added before setAdapter below, because older platform releases refuse
        // headers added after an adapter is set.
        mList.addHeaderView(view);//添加头
        rootView = (LinearLayout) findViewById(R.id.root_view);
        bot_view.setVisibility(View.GONE);

        expressionIv = (ImageView) findViewById(R.id.forum_details_expression);
        contentEt = (EmojiconEditText) findViewById(R.id.forum_details_content);
        contentEt.addTextChangedListener(mTextWatcher);

        frame = (FrameLayout) findViewById(R.id.frame_layout);
        // The emoji panel starts hidden and is toggled by the expression icon, the back key and
        // keyboard changes.
        frame.setVisibility(View.GONE);

        emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentById(R.id.emoji_fragment);
        // Emoji picks are written into the reply box.
        emojiFragment.setEditTextHolder(contentEt);

        sendBt = (Button) findViewById(R.id.forum_details_send);
        replyList = new ArrayList<>();
        replyListData = new ArrayList<>();
        // The adapter gets the shared replyListData list and mUrl as it stands before initWeb
        // loads anything.
        mAdapter = new topicAdapter(mContext, replyListData, mUrl);
        mList.setAdapter(mAdapter);
        expressionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first. Opening the panel is then delayed 200 ms so the
                // keyboard can close before the panel appears, while closing the panel happens at
                // once.
                hideInputMethod();
                if (frame.isShown()) {
                    frame.setVisibility(View.GONE);
                    expressionIv.setImageResource(R.mipmap.expression);
                } else {

                    getBaseHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame.setVisibility(View.VISIBLE);
                            expressionIv.setImageResource(R.mipmap.expression_click);
                        }
                    }, 200);
                }
            }
        });
        avatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPhotoDialog();
            }
        });
        reward_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reward screen with this topic and the author's user id from the last
                // load.
                Intent intent = new Intent(mContext, RewardActivity.class);
                intent.putExtra("topic_id", topic_id);
                intent.putExtra("author_uid", user_id);
                mContext.startActivity(intent);
            }
        });
        // Runs on every layout pass. diff is the decor height minus the visible frame height minus
        // the status bar, e.g. 1920 - 1100 - 60 = 760 px, and anything over 100 px is taken as an
        // open keyboard.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int diff = getWindow().getDecorView().getHeight() - rect.height() - getStatusBarHeight();
                if (diff > 100) {//监听键盘高度
                    saveSoftInputH(diff);
                }
            }
        });
        // Registers this activity as the keyboard listener whose onKeyboardChanged appears below.
        AndroidBugsSolution.assistActivity(this, this);
        sendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input sends nothing.
                if (!contentEt.getText().toString().equals("")) {
                    replyRequest();
                }
            }
        });
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionRequest();
            }
        });
        // Panel entrance animation: x scales from 0 to 1 around the right edge while y stays 1, so
        // the panel grows leftward. Alpha runs from -0.5 to 1 and reaches 0 a third of the way in,
        // about 100 ms of the 300 ms run; fillAfter keeps the final state.
        anima = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 1, ScaleAnimation.RELATIVE_TO_SELF, 1);
        AlphaAnimation alpha = new AlphaAnimation(-.5f, 1);
        anima.addAnimation(scaleAnimation);
        anima.addAnimation(alpha);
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

    private AnimationSet anima;


    /**
     * State 1 hides the emoji panel and resets its icon, so the panel and the keyboard are not
     * open together.
     */
    @Override
    public void onKeyboardChanged(int state) {
        if (state == 1) {
            frame.setVisibility(View.GONE);
            expressionIv.setImageResource(R.mipmap.expression);
        } else {
            getBaseHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 300);
        }
    }

    /**
     * Sizes the emoji panel from the stored keyboard value. When that value is missing
     * (getIntValue returns -1) or not positive, 40% of the screen height is used instead, e.g. 0.4
     * * 1920 = 768 px.
     */
    private void saveSoftInputH(int h) {
        int finalH = getIntValue("keyboard");

        if (finalH > 0) {
            emojiFragment.setFragmentHeight(finalH);
        } else {
            //没有获取到，使用屏幕高度的40%
            emojiFragment.setFragmentHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.4));
        }
    }

    /**
     * Returns -1 when the key has never been stored in setting_table.
     */
    public int getIntValue(String key) {
        return mContext.getSharedPreferences("setting_table", Context.MODE_PRIVATE).getInt(key, -1);
    }

    private FriendDetailInfo.FriendDetailBean.ReplyBaseBean temp1;

    /**
     * Reads the platform's status_bar_height dimension in pixels, or returns 0 when the resource
     * id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Configures and loads the WebView created in initView; settings are applied before loadUrl so
     * the first page uses them.
     */
    public void initWeb() {
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE fetches every page from the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBlockNetworkImage(false);//显示网络图片
        mWebView.getSettings().setUseWideViewPort(true);//扩大比例的缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);//自适应屏幕
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setDownloadEnabled(true);
        //不支持缩放
        mWebView.getSettings().setSupportZoom(false);
        //设置出现缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        //扩大比例的缩放
        mWebView.getSettings().setUseWideViewPort(true);
        // Database storage goes in the app's private databases directory.
        mWebView.getSettings().setDatabasePath(getApplicationContext().getDir("databases", Context.MODE_PRIVATE).getAbsolutePath());
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebView.setInitialScale(100);
        mWebView.setScrollBarStyle(android.webkit.WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setDownloadListener(new WebViewDownLoadListener());
        MyWebChromeClient mWebChromeClient = new MyWebChromeClient(this);
        // The chrome client consults jsCallback first for every JS prompt.
        mWebChromeClient.setOnJsPromptCallback(jsCallback);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.loadUrl(mUrl);
        if (mEnableJs) {
            addJavascriptInterface();
        }
        // Created after loadUrl; prompts that arrive earlier fall through jsCallback's null check
        // to the default handling.
        jsBridge = new JsPromptBridge();
        jsBridge.addJSPromptInterface(new MyJsBridge(this));
        if (mNeedCookie) {
            initCookie();
        }
        // Built here, connected in onStart and disconnected in onStop; onStart runs after
        // onCreate, so client2 exists by then.
        client2 = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Back first closes an open emoji panel. With the panel closed, the result is recorded and the
     * activity leaves through the default back handling.
     */
    @Override
    public void onBackPressed() {
        //显示表情时 退出隐藏表情
        if (frame.isShown()) {
            frame.setVisibility(View.GONE);
            expressionIv.setImageResource(R.mipmap.expression);
        } else {
            buildResult();
            super.onBackPressed();
        }
    }

    /**
     * Reuses the launching Intent to return bean with result code 998.
     */
    private void buildResult() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        setResult(998, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getWebView() != null)
            callHiddenWebViewMethod("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        callHiddenWebViewMethod("onPause");
    }

    private JsPromptBridge jsBridge;

    /**
     * Null interfaces are ignored; jsBridge must already exist, so this can only be used after
     * initWeb.
     */
    public void addJsPromptInterface(JsPromptInterface jsInterface) {
        if (jsInterface != null) {
            jsBridge.addJSPromptInterface(jsInterface);
        }
    }

    public void removePromptInterface(JsPromptInterface jsInterface) {
        if (jsInterface != null) {
            jsBridge.removeJSPromptInterface(jsInterface);
        }
    }

    /**
     * Hands the header's WebView to the base class instead of creating a new one.
     */
    @Override
    public View createWebView() {
        return mWebView;
    }

    @Override
    public void addJavascriptInterface(Object jsInterface, String interfaceName) {
        if (mWebView != null)
            mWebView.addJavascriptInterface(jsInterface, interfaceName);
    }

    @Override
    public View getWebView() {
        return mWebView;
    }


    @Override
    public void loadUrl(String url) {
        if (mWebView != null)
            mWebView.loadUrl(url);
    }

    /**
     * Drops all prompt interfaces and hides the WebView; the view itself stays in the header.
     */
    @Override
    public void webViewDestory() {
        if (jsBridge != null)
            jsBridge.removeAllJSPromptInterface();
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the WebView had history to step back through.
     */
    @Override
    public boolean webViewGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void initCookie() {
        BrowserUtil.initCookie(getApplicationContext());
    }

    /**
     * Keeps mUrl in step with navigation and sends each link tap either to an in-place refresh or
     * to a separate web screen.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mWebView != null) {
                mUrl = url;
                // mView comes from the base class; its loading state restarts with each page.
                mView.startLoading();
            }
        }

        /**
         * An empty URL returns false so the WebView handles it itself. Any other URL is stored in
         * mUrl and consumed: URLs containing /Topic/info/user_id/ reload through refresh(), and
         * all others open MyWebViewActivity, so this WebView never navigates by itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            } else {
                mUrl = url;
                if (mUrl.contains("/Topic/info/user_id/")) {
                    refresh();
                } else {
                    BrowserUtil.startWebActivity(mContext, mUrl, MyWebViewActivity.class);

                }
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.getSettings().setBlockNetworkImage(false);
            if (mWebView != null) {
                mUrl = url;
                // Only the first page title is kept; later pages do not overwrite a non-empty
                // mUrlTitle.
                if (TextUtils.isEmpty(mUrlTitle)) {
                    mUrlTitle = mWebView.getTitle();
                }
            }
        }

        @android.webkit.JavascriptInterface
        public void showToast(String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }

        /**
         * Stops the load, shows the base view's error tip and passes the code on to the activity's
         * onReceivedError.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mWebView != null) {
                mWebView.stopLoading();
                mView.showCrashTip();
                TopicDetailActivity.this.onReceivedError(errorCode);
            }
        }
    }

    /**
     * Records the URL the WebView was on, stops it, and swaps the progress bar for the no-data
     * view.
     */
    @Override
    public void onReceivedError(int errorCode) {
        if (mWebView != null) {
            mUrl = mWebView.getUrl();
            mWebView.stopLoading();
        }
        hideProgressBar();
        showNoDataView();
    }

    @Override
    public void initWebView() {
        Log.d("initwebview", "initwebview");
    }

    /**
     * Static, so it holds only the activity passed to its constructor.
     */
    private static class MyWebChromeClient extends WebChromeClient {

        private BaseWebViewActivity mActivity;
        private OnJsPromptCallback callback;

        public MyWebChromeClient(BaseWebViewActivity activity) {

            this.mActivity = activity;
        }

        public void setOnJsPromptCallback(OnJsPromptCallback callback) {
            this.callback = callback;
        }

        /**
         * Grants twice the estimated size, e.g. an estimate of 5 MB yields a 10 MB quota.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
            quotaUpdater.updateQuota(2 * estimatedSize);
        }


        @Override
        public View getVideoLoadingProgressView() {
            // Supplies an empty full-size frame as the video loading view.
            FrameLayout frameLayout = new FrameLayout(mActivity);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        /**
         * The result is confirmed before anything else, so the page script is never left waiting.
         * When Utils.canShow rejects the activity, the call is reported as handled and no dialog
         * appears.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            if (!Utils.canShow(mActivity)) {
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            // Same confirm-then-check pattern as onJsAlert.
            result.confirm();
            if (!Utils.canShow(mActivity)) {
                return true;
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.confirm();
            if (!Utils.canShow(mActivity)) {
                return true;
            }
            return super.onJsConfirm(view, url, message, result);
        }


        /**
         * Bridge messages come first, and a prompt the callback consumes returns true; the rest
         * get the same canShow check as the other dialogs.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (callback != null) {
                boolean dealMessage = callback.onJsPrompt(message, result);
                if (dealMessage) {
                    return true;
                }
            }
            if (!Utils.canShow(mActivity)) {
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    /**
     * Nothing is downloaded here; a non-empty URL is handed to whatever app handles ACTION_VIEW.
     */
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Swallows any Throwable, so unregistering a receiver that is not registered does not crash
     * the activity.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Throwable e) {
        }
    }


    private GoogleApiClient client2;

    /**
     * Builds the App Indexing view action that is started in onStart and ended in onStop; each
     * call creates a new Action.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("FriendDetail Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the indexing action that uses it is started.
        client2.connect();
        AppIndex.AppIndexApi.start(client2, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The action is ended while the client is still connected, and only then does the client
        // disconnect.
        AppIndex.AppIndexApi.end(client2, getIndexApiAction());
        client2.disconnect();
    }

    CollectShareDialog shareDialog;

    /**
     * A completed share is reported to the server through ShareGetSource, while errors and cancels
     * are ignored.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ShareGetSource();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    // 动态自定义webview 高度

    public void resize2(int size) {
        // Layout changes must run on the UI thread. The height in px is (size + 20) times density,
        // e.g. size 300 at density 3 gives 960 px, and the width is the full screen width.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) ((size + 20) * getResources().getDisplayMetrics().density)));
            }
        });
    }

    /**
     * Hides the keyboard for the whole window; any exception is logged rather than thrown.
     */
    protected void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    /***
     * 文章详情
     */
    private void initData(final Boolean isRefresh) {
        // true asks for the next page, false restarts at page 1; e.g. two pull-ups after a load
        // request pages 2 and then 3. A null argument would throw when unboxed.
        if (isRefresh) {
            page++;
        } else {
            page = 1;
        }
        // Each call opens a new loading dialog into myAlertDialog, and the callbacks dismiss
        // whatever dialog the field holds when they run.
        myAlertDialog = MyDialog.createDialog(this, "正在加载... ");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        // The s parameter picks the server route; every request in this class goes to the same
        // api.php endpoint.
        params.addQueryStringParameter("s", "/Article/showInfo");
        params.addQueryStringParameter("p", page + "");
        params.addQueryStringParameter("topic_id", topic_id);

        http.send(HttpRequest.HttpMethod.POST, "https://www.forum.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that is not a JSON object, such as an HTML error page, is handled as a
                // network failure.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                FriendDetailInfo info = gson.fromJson(responseInfo.result, FriendDetailInfo.class);
                L.e("runtim", responseInfo.result);
                // The code is compared as text, so it matches whether the bean stores it as a
                // number or as a string.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    FriendDetailInfo.FriendDetailBean temp = info.getList();
                    if (temp != null) {
                        replyList = new ArrayList<>();
                        topicTitle = temp.getBase().getTitle();
                        friend_title.setText(topicTitle);
                        review_count.setText(temp.getBase().getView());
                        reply_count.setText(temp.getBase().getReply());
                        // A missing username falls back to a fixed label.
                        if (temp.getBase().getUsername() != null) {
                            forum_details_item_name.setText(temp.getBase().getUsername());
                        } else {
                            forum_details_item_name.setText("社区主编");
                        }
                        sex_icon.setText(temp.getBase().getLevel_title());
                        forum_details_item_date.setText(ToOther.getAccurateTime(temp.getBase().getCreate_time(), "yyyy-MM-dd"));
                        // face_pic holds a path that is appended to the site host; an empty or
                        // missing one shows the default avatar.
                        if (temp.getBase().getFace_pic() != null && !temp.getBase().getFace_pic().equals("")) {
                            Picasso.with(mContext).load("http://www.forum.example" + temp.getBase().getFace_pic()).into(avatar1);
                        } else {
                            avatar1.setImageResource(R.mipmap.default_man);
                        }
                        // Only the followed state changes the button text here; otherwise the
                        // button keeps its current label.
                        isAttend = temp.isIsAttend();
                        if (isAttend) {
                            attention.setText("已关注");
                        }
                        authorID = temp.getBase().getId();
                        user_id = temp.getBase().getUser_id();
                        // A first-page load replaces the list contents with a single row built
                        // locally with fixed text. The list is cleared in place because the
                        // adapter still holds replyListData.
                        if (!isRefresh) {
                            list = temp;
                            replyListData.clear();
                            temp1 = new FriendDetailInfo.FriendDetailBean.ReplyBaseBean();
                            temp1.setContent("这是好帖子@@@@！");
                            replyList.add(temp1);
                            replyListData.addAll(replyList);
                            mAdapter.notifyDataSetChanged();//初始化数据
                            listview.onRefreshComplete();//数据加载完成
                        } else {
                            replyListData.addAll(replyList);
                            mAdapter.notifyDataSetChanged();//初始化数据
                            listview.onRefreshComplete();//数据加载完成
                        }
                    }
                } else {
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialog.dismiss();
                    listview.onRefreshComplete();//数据加载完成
                }
                // These run after every parsed response, including a successful one whose list is
                // null, so the dialog and the pull indicator always close.
                myAlertDialog.dismiss();
                listview.onRefreshComplete();//数据加载完成
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
                listview.onRefreshComplete();//数据加载完成
            }
        });
    }

    /**
     * Sends the reply text to the topic id taken from the last load, as an answer to parent when
     * setRelyItem chose one.
     */
    private void replyRequest() {
        myAlertDialog1 = MyDialog.createDialog(this, "正在提交... ");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/Article/replyTopic");
        params.addQueryStringParameter("topic_id", authorID);
        // A chosen reply target is sent as parent_id; otherwise the reply goes to the topic
        // itself.
        if (!parent.equals("")) {
            params.addQueryStringParameter("parent_id", parent);
        }
        params.addQueryStringParameter("content", contentEt.getText().toString());

        http.send(HttpRequest.HttpMethod.GET, "https://www.forum.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                // On success the input and the reply target are cleared, the keyboard closes, and
                // the topic reloads from page 1, which opens its own loading dialog.
                if ("1".equals(String.valueOf(info.getCode()))) {
                    contentEt.setText("");
                    parent = "";
                    hideInputMethod();
                    initData(false);
                    ToastUtil.showMessage("回复成功！");
                } else {
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialog1.dismiss();
                }
                myAlertDialog1.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog1.dismiss();
            }
        });
    }

    /**
     * Sends the same request whatever the current state. On success the local flag and the button
     * label flip, e.g. a followed author turns back to the plain follow label.
     */
    private void attentionRequest() {
        myAlertDialog2 = MyDialog.createDialog(this, "正在提交... ");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/attendUser");
        params.addQueryStringParameter("attend_uid", user_id);

        http.send(HttpRequest.HttpMethod.GET, "https://www.forum.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                if ("1".equals(String.valueOf(info.getCode()))) {
                    if (isAttend) {
                        attention.setText("关注");
                        isAttend = false;
                    } else {
                        attention.setText("已关注");
                        isAttend = true;
                    }
                    ToastUtil.showMessage(info.getMessage());
                } else {
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialog2.dismiss();
                }
                myAlertDialog2.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog2.dismiss();
            }
        });
    }

    /**
     * Static entry for choosing a reply target: it stores the id for replyRequest, focuses the
     * reply box of the activity that last ran initView, and toggles the keyboard.
     */
    public static void setRelyItem(String id) {
        parent = id;
        contentEt.setFocusable(true);
        contentEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private AlertDialog alertDialog;

    /**
     * 头像点击后的选项框
     */

    private void showSelectPhotoDialog() {
        // The avatar menu appears only when MyUtils.Login.check passes. Item 0 opens the author's
        // home page with user_id, and item 1 only closes the dialog.
        if (MyUtils.Login.check(mContext)) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("查看主页");
            arrayList.add("只看作者");
            alertDialog = MyDialog.createListDialog(mContext, arrayList, new MyDialog.OnClickSelectionListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(mContext, MyHomeActivity.class);
                            intent.putExtra("uid", user_id);
                            startActivity(intent);
                            break;
                        case 1:
                            break;
                    }
                    alertDialog.dismiss();
                }

                @Override
                public void onCancleClick() {
                    alertDialog.dismiss();
                }
            }, "no_title");
        }
    }

    /**
     * Share sheet positions: 0 is WeChat, 1 is Moments, 2 is QQ, 3 is QZone through
     * shareToQQFriend, and 4 collects the topic; the dialog closes after any item.
     */
    private void startShareAction() {
        shareDialog = new CollectShareDialog(mContext);
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                {

                    // Every share uses the same title, image URL and link with authorID embedded,
                    // so a load must have completed first; only the platform differs.
                    shareToWeChat("小论坛", topicTitle, "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", "http://www.forum.example/jinrongwx/index.php?s=/addon/Forum/Forum/pyq_detail/id/" + authorID + "/type/pyq/publicid/1.html");


                } else if (position == 1)
                {

                    shareToWeChatFriend("小论坛", topicTitle, "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", "http://www.forum.example/jinrongwx/index.php?s=/addon/Forum/Forum/pyq_detail/id/" + authorID + "/type/pyq/publicid/1.html");

                } else if (position == 2)
                {

                    shareToQQ("小论坛", topicTitle, "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", "http://www.forum.example/jinrongwx/index.php?s=/addon/Forum/Forum/pyq_detail/id/" + authorID + "/type/pyq/publicid/1.html");

                } else if (position == 3)
                {

                    shareToQQFriend("小论坛", topicTitle, "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", "http://www.forum.example/jinrongwx/index.php?s=/addon/Forum/Forum/pyq_detail/id/" + authorID + "/type/pyq/publicid/1.html");

                } else if (position == 4)//收藏
                {

                    CollentTopic();

                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Collects the topic using topic_id from the launching Intent with type 1; only success shows
     * a message, and other codes just close the dialog.
     */
    private void CollentTopic() {
        myAlertDialogCollent = MyDialog.createDialog(mContext, "正在加载... ");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/Article/collectTopic");
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("topic_id", topic_id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.forum.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                if ("1".equals(info.getCode() + "")) {
                    ToastUtil.showMessage("收藏成功!");
                } else {
                    myAlertDialogCollent.dismiss();
                }
                myAlertDialogCollent.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialogCollent.dismiss();
            }
        });
    }

    /**
     * 分享
     */
    private void shareToWeChat(String title, String content, String thumbData, String url) {
        // Every share method registers this activity as the platform listener, so a completed
        // share reaches onComplete and then ShareGetSource.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setUrl(url);

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);//回调
        wechat.share(shareParams);
    }

    private void shareToWeChatFriend(String title, String content, String thumbData, String url) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        shareParams.setTitle(title);
        shareParams.setText(content);
        // thumbData becomes the image URL of the Moments card.
        shareParams.setImageUrl(thumbData);
        shareParams.setUrl(url);

        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(this);//回调
        moments.share(shareParams);
    }

    private void shareToQQ(String title, String content, String thumbData, String url) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setImageUrl(thumbData);
        shareParams.setUrl(url);


        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);//回调
        qq.share(shareParams);
    }

    private void shareToQQFriend(String title, String content, String thumbData, String url) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);

        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setImageUrl(thumbData);
        shareParams.setUrl(url);
        // QZone also takes the link as the title URL.
        shareParams.setTitleUrl(url);


        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);//回调
        qzone.share(shareParams);
    }

    /**
     * Reports a completed share to earn points, sending topic_id as article_id with type 1; the
     * success toast appears only for code 1.
     */
    private void ShareGetSource() {
        myAlertDialogShare = MyDialog.createDialog(mContext, "正在加载... ");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/enjoyGetScore");
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("article_id", topic_id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.forum.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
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
