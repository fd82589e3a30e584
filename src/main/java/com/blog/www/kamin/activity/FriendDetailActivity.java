/*
 * Shows one forum topic: a WebView header with the author's details sits above a pull-to-refresh
 * list of replies, and a bottom bar takes reply text with emoji. onCreate binds views, builds the
 * header and input bar in initView, configures the WebView in initWeb, then loads page 1 through
 * initData; pulling up appends the next page through the shared page counter. Reply, follow,
 * share-points and collect actions each send the stored user id and token to one API endpoint and
 * treat code 1 in the JSON reply as success. The static parent and contentEt let setRelyItem pick
 * the reply that replyRequest answers.
 */
package com.blog.www.kamin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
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
 * Implements the keyboard listener so an opening keyboard closes the emoji panel, and the ShareSDK
 * listener so a finished share asks the server for share points.
 */
public class FriendDetailActivity extends BaseWebViewActivity implements AndroidBugsSolution.OnKeyboardListener, PlatformActionListener {

    protected BaseWebView mWebView = null;
    private JsPromptBridge jsBridge;
    /**
     * Hands JS prompt messages to jsBridge. It returns false while the bridge is still null, and
     * MyWebChromeClient.onJsPrompt then falls back to its own handling.
     */
    private OnJsPromptCallback jsCallback = new OnJsPromptCallback() {

        @Override
        public boolean onJsPrompt(String message, JsPromptResult result) {
            return jsBridge != null ? jsBridge.parseJSON(message, result) : false;
        }
    };
    /**
     * Created lazily by getBaseHandler and used only for delayed UI posts.
     */
    private Handler handler;
    private EmojiTextView friend_title;
    private TextView forum_details_item_name;
    private TextView forum_details_item_date;
    private ImageButton reward_button;
    private String shareURL = "";
    /**
     * Static so the static setRelyItem can reach it. It is assigned in initView, so it holds the
     * input field of the instance that most recently ran initView.
     */
    private static EmojiconEditText contentEt;
    private Button sendBt;
    /**
     * Id of the reply being answered; empty means a reply to the topic itself. Because it is
     * static it is reset in onCreate and after each successful reply.
     */
    private static String parent = "";
    private EmojiFragment emojiFragment;
    private LinearLayout rootView;
    private FrameLayout frame;
    /**
     * Replies from the latest response only; initData replaces it on every successful load.
     */
    private ArrayList<FriendDetailInfo.FriendDetailBean.ReplyBaseBean> replyList;
    private topicAdapter mAdapter;
    private ImageView expressionIv;
    /**
     * The list the adapter was built with, so it is cleared and appended in place and never
     * reassigned.
     */
    private ArrayList<FriendDetailInfo.FriendDetailBean.ReplyBaseBean> replyListData;
    private Context mContext;
    /**
     * Page of replies to request, starting at 1. Load-more raises it before the request and lowers
     * it again on failure, so a failed pull-up leaves it unchanged.
     */
    private int page = 1;
    private Activity mActivity;
    /**
     * A single row added when page 1 has no replies, so the list below the header is never empty.
     */
    private FriendDetailInfo.FriendDetailBean.ReplyBaseBean placeholderReply;
    private String topic_id = "";
    private TextView reply_count;
    private TextView review_count;
    private Button attention;
    /**
     * Follow state shown on the attention button; set from the topic response and flipped after
     * each successful follow request.
     */
    private boolean isAttend = false;
    private FriendDetailInfo.FriendDetailBean list;
    private RoundedImageView avatar1;
    private RoundedImageView avatar;
    private TextView city;
    private TextView sex_icon;
    private RelativeLayout title;
    private RelativeLayout more_rel;
    private ImageButton button_more;
    private RelativeLayout address_and_more;
    /**
     * Id taken from the topic's base record; it is placed into shareURL.
     */
    private String authorID = "";
    /**
     * Returned to the caller under the key "bean" by buildResult.
     */
    private FriendDetailInfo.FriendDetailBean.ReplyBaseBean bean;
    private RelativeLayout mRelaDetail;
    private AlertDialog alertDialog;
    private RelativeLayout reply_rel;
    private RelativeLayout jubao_rel;
    /**
     * The author's user id from the topic response; empty until the first load succeeds, and used
     * by follow, reward and the home-page menu.
     */
    private String user_id = "";
    private AlertDialog myAlertDialog;
    private AlertDialog myAlertDialogReply;
    private AlertDialog myAlertDialogAttention;
    private AlertDialog myAlertDialogShare;
    private AnimationSet anima;
    private String topicTitle = "";
    /**
     * Intent extra; the value "friend" shows the title text and selects the share URL variant with
     * the type segment.
     */
    private String from = "";
    private AlertDialog myAlertDialogCollent;
    /**
     * App Indexing client, built in initWeb and connected in onStart, so onCreate must finish
     * before onStart uses it.
     */
    private GoogleApiClient client2;
    /**
     * Send button text colours, grey for an empty field and blue once something is typed.
     */
    private static final int COLOR_INPUT_EMPTY = 0xff8c9091;
    private static final int COLOR_INPUTING = 0xff23b9fa;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    @Bind(R.id.title_content)
    TextView title_content;

    /**
     * 检测输入数据是否为空
     * 用来变更Send按钮文字颜色
     *
     * @param str 输入的内容
     */
    private void checkTextColor(String str) {
        if (str.length() <= 0) {
            sendBt.setTextColor(COLOR_INPUT_EMPTY);
        } else {
            sendBt.setTextColor(COLOR_INPUTING);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including setText("") after a successful reply, so the button
            // colour always matches the field.
            checkTextColor(s.toString());
        }
    };

    /**
     * Handler() takes the looper of the calling thread; every caller here runs on the UI thread,
     * so posts land on the UI thread.
     */
    protected Handler getBaseHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * The order matters: ButterKnife must fill listview and the title views before initView uses
     * them; initView creates mWebView before initWeb configures it; and initData comes last
     * because its callback writes the header views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        mContext = this;
        mActivity = this;
        ButterKnife.bind(this);
        ShareSDK.initSDK(mContext);
        // Both extras are read before initView, which checks from and passes topic_id to the
        // adapter.
        from = getIntent().getStringExtra("from");
        topic_id = getIntent().getStringExtra("topic_id");
        // parent is static and can still hold a reply id from an earlier screen, so it is cleared
        // before any send.
        parent = "";
        initView();
        initWeb();
        initData(false);
        // Lets the header's title container take focus ahead of its own children.
        title.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        // BOTH enables both gestures: pulling down reloads page 1 through initData(false), and
        // pulling up appends the next page through initData(true).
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
        // Opens the more menu with the pop-in animation; the tag records the menu state and starts
        // as "gone" in initView.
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
                // The menu animation keeps its end state (fillAfter), so it is cleared before GONE
                // takes the menu off screen.
                more_rel.clearAnimation();
                more_rel.setVisibility(View.GONE);
                contentEt.setFocusable(true);
                contentEt.requestFocus();
                // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, here by
                // hideInputMethod after a successful send.
                InputMethodManager inputMethodManager = (InputMethodManager) contentEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        });
        // Opens ReportActivity for this topic with type "1".
        jubao_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_rel.clearAnimation();
                more_rel.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("topic_id", topic_id);
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
        button_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_rel.setVisibility(View.VISIBLE);
                more_rel.setTag("visible");
                more_rel.startAnimation(anima);
            }
        });
    }

    @Bind(R.id.left)
    ImageView left;
    @Bind(R.id.more)
    ImageView more;
    CollectShareDialog shareDialog;

    /**
     * Builds the header from activity_detail, looks up its views and adds it to the list, then
     * wires the input bar, emoji panel, adapter, click listeners and menu animation. It needs the
     * bound views, so it runs after ButterKnife.bind and before initWeb.
     */
    public void initView() {
        // from is null when the extra was not passed; that case hides the title like any value
        // other than "friend".
        if (from != null && from.equals("friend")) {
            title_content.setText("朋友圈");
        } else {
            title_content.setVisibility(View.GONE);
        }
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShareAction();
            }
        });

        cacheDirPath = getFilesDir().getAbsolutePath() + "/aikamao/";
        View headerView = View.inflate(this, R.layout.activity_detail, null);
        mWebView = (BaseWebView) headerView.findViewById(R.id.friend_detail);
        title = (RelativeLayout) headerView.findViewById(R.id.title);
        more_rel = (RelativeLayout) headerView.findViewById(R.id.more_rel);
        button_more = (ImageButton) headerView.findViewById(R.id.button_more);
        address_and_more = (RelativeLayout) headerView.findViewById(R.id.address_and_more);
        reply_rel = (RelativeLayout) headerView.findViewById(R.id.reply_rel);
        jubao_rel = (RelativeLayout) headerView.findViewById(R.id.jubao_rel);
        reward_button = (ImageButton) headerView.findViewById(R.id.reward_button);
        city = (TextView) headerView.findViewById(R.id.city);
        // The header and the adapter go on the inner ListView, not on the pull-to-refresh wrapper.
        ListView mList = listview.getRefreshableView();
        // An empty bean until the first page-1 load replaces it.
        list = new FriendDetailInfo.FriendDetailBean();
        more_rel.setTag("gone");
        friend_title = (EmojiTextView) headerView.findViewById(R.id.friend_title);
        review_count = (TextView) headerView.findViewById(R.id.review_count);
        reply_count = (TextView) headerView.findViewById(R.id.reply_count);
        avatar1 = (RoundedImageView) headerView.findViewById(R.id.avatar1);
        avatar1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        forum_details_item_name = (TextView) headerView.findViewById(R.id.forum_details_item_name);
        sex_icon = (TextView) headerView.findViewById(R.id.sex_icon);
        forum_details_item_date = (TextView) headerView.findViewById(R.id.forum_details_item_date);
        attention = (Button) headerView.findViewById(R.id.attention);
        // Added before setAdapter below; older Android versions throw when a header is added after
        // the adapter is set.
        mList.addHeaderView(headerView);

        rootView = (LinearLayout) findViewById(R.id.root_view);
        expressionIv = (ImageView) findViewById(R.id.forum_details_expression);
        contentEt = (EmojiconEditText) findViewById(R.id.forum_details_content);
        contentEt.addTextChangedListener(mTextWatcher);
        // showSoftInput returns true when the keyboard is shown; the emoji panel is then closed so
        // the two never cover the screen together. Returning false lets the field still take the
        // touch for cursor placement.
        contentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isOpen = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(v, InputMethodManager.SHOW_FORCED);
                if (isOpen) {
                    frame.setVisibility(View.GONE);
                    expressionIv.setImageResource(R.mipmap.expression);
                }
                return false;
            }
        });
        // Assigned after the touch listener above, which reads it only when a touch happens later.
        frame = (FrameLayout) findViewById(R.id.frame_layout);
        frame.setVisibility(View.GONE);
        emojiFragment = (EmojiFragment) getSupportFragmentManager().findFragmentById(R.id.emoji_fragment);
        // Lets emoji picked in the fragment be written into contentEt.
        emojiFragment.setEditTextHolder(contentEt);
        sendBt = (Button) findViewById(R.id.forum_details_send);

        replyList = new ArrayList<FriendDetailInfo.FriendDetailBean.ReplyBaseBean>();
        replyListData = new ArrayList<FriendDetailInfo.FriendDetailBean.ReplyBaseBean>();
        // The adapter keeps replyListData, so initData changes that same list and then calls
        // notifyDataSetChanged.
        mAdapter = new topicAdapter(mContext, replyListData, topic_id);
        mList.setAdapter(mAdapter);

        // Hides the keyboard first. An open panel closes at once; a closed one opens after a 200
        // ms delay, so it does not show while the keyboard is still on screen.
        expressionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        button_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more_rel.setVisibility(View.VISIBLE);
                more_rel.setTag("visible");
                more_rel.startAnimation(anima);
            }
        });
        reward_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_id stays empty until initData succeeds, so a tap before the first load
                // sends an empty author_uid.
                Intent intent = new Intent(mContext, RewardActivity.class);
                intent.putExtra("topic_id", topic_id);
                intent.putExtra("author_uid", user_id);
                mContext.startActivity(intent);
            }
        });
        // Runs on every layout pass. The keyboard height is estimated as the decor view height
        // minus the visible frame height minus the status bar.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = getWindow().getDecorView().getHeight();
                        int softInputHeight = screenHeight - r.height() - getStatusBarHeight();
                        // Example: decor 1920 px, visible frame 1100 px and status bar 60 px give
                        // 760, which is over 100, so the emoji panel is resized; small gaps such
                        // as a navigation bar stay under the limit.
                        if (softInputHeight > 100) {
                            saveSoftInputH(softInputHeight);
                        }
                    }
                });
        sendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused; text made only of spaces is still sent.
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
        // The avatar menu opens only when the login check passes (see showSelectPhotoDialog).
        avatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPhotoDialog();
            }
        });

        // Scales X from 0 to 1 with Y fixed, pivoting on the view's right and bottom edge, so the
        // menu grows leftward while it fades in over 300 ms. fillAfter keeps the end state, which
        // is why the menu handlers call clearAnimation before hiding it.
        anima = new AnimationSet(true);
        ScaleAnimation sca = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,1.0f);
        AlphaAnimation alp = new AlphaAnimation(-0.5f,1.0f);
        anima.addAnimation(sca);
        anima.addAnimation(alp);
        anima.setDuration(300);//设置动画持续时间
        anima.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        anima.setStartOffset(0);//执行前的等待时间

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

    /**
     * Status 1 closes the emoji panel and resets its icon; for any other status the posted task is
     * empty, so nothing on screen changes.
     */
    @Override
    public void onKeyboardChanged(final int status) {
        if (status == 1) {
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
     * Sizes the emoji panel from the stored "keyboard" value when it is positive; otherwise it
     * uses 40% of the screen height, e.g. 1920 px gives 768 px.
     */
    private void saveSoftInputH(int softInputHeight) {
        int finalH = getIntValue("keyboard");
        if (finalH > 0) {
            emojiFragment.setFragmentHeight(finalH);
        } else {
            emojiFragment.setFragmentHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.4));
        }
    }

    /**
     * Reads the "setting_table" preferences and returns -1 when the key is missing, which
     * saveSoftInputH treats as no stored height.
     */
    public int getIntValue(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences("setting_table", Context.MODE_PRIVATE);
        return preferences.getInt(key, -1);
    }

    /**
     * Looks up the system status_bar_height dimension; if the id is not found it returns 0, and
     * the keyboard estimate then also counts the status bar.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Configures and loads the header WebView. mUrl, mEnableJs and mNeedCookie are not declared in
     * this class and come from BaseWebViewActivity. jsBridge is created only after loadUrl, so a
     * prompt that arrives earlier gets false through jsCallback's null check.
     */
    public void initWeb() {
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setDownloadEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(true);//设置出现缩放工具
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDatabasePath(getApplicationContext().getDir("databases", Context.MODE_PRIVATE).getAbsolutePath());
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        // 100 sets the initial zoom to 100 percent.
        mWebView.setInitialScale(100);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setDownloadListener(new WebViewDownLoadListener());
        MyWebChromeClient client = new MyWebChromeClient(this);
        client.setOnJsPromptCallback(jsCallback);
        mWebView.setWebChromeClient(client);
        mWebView.loadUrl(mUrl);
        if (mEnableJs) addJavascriptInterface();
        jsBridge = new JsPromptBridge();
        // MyJsBridge is registered on the prompt bridge, so page prompts reach it through
        // MyWebChromeClient and jsCallback.
        jsBridge.addJSPromptInterface(new MyJsBridge(this));
        if (mNeedCookie) initCookie();
        // Built here because onStart, which runs after onCreate, connects this client.
        client2 = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * The first back press only closes an open emoji panel. Otherwise the result is set and the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (frame.isShown()) {
            frame.setVisibility(View.GONE);
            expressionIv.setImageResource(R.mipmap.expression);
        } else {
            buildResult();
            super.onBackPressed();
        }
    }

    /**
     * Reuses the launching Intent, adds "bean" and sets result code 998; a caller reading this
     * result has to check for 998.
     */
    private void buildResult() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean); //Serializable
        intent.putExtras(bundle);
        setResult(998, intent);
    }

    /**
     * Hands the lifecycle name to callHiddenWebViewMethod in the base class, but only once a
     * WebView exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != getWebView()) {
            callHiddenWebViewMethod("onResume");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        callHiddenWebViewMethod("onPause");
    }

    /**
     * Null interfaces are ignored. jsBridge exists only after initWeb, so these add and remove
     * calls must come after it.
     */
    public void addJsPromptInterface(JsPromptInterface jsPromptInterface) {
        if (null != jsPromptInterface) {
            jsBridge.addJSPromptInterface(jsPromptInterface);
        }
    }

    public void removePromptInterface(JsPromptInterface jsPromptInterface) {
        if (null != jsPromptInterface) {
            jsBridge.removeJSPromptInterface(jsPromptInterface);
        }
    }

    /**
     * Both this and getWebView return the header WebView from initView; they return null before
     * initView runs.
     */
    @Override
    public View createWebView() {
        return mWebView;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (null != mWebView) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    @Override
    public View getWebView() {
        return mWebView;
    }

    @Override
    public void loadUrl(String url) {
        if (null != mWebView) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Drops every bridge interface and hides the WebView; the WebView object itself stays in the
     * header.
     */
    @Override
    public void webViewDestory() {
        if (null != jsBridge) {
            jsBridge.removeAllJSPromptInterface();
        }
        if (null != mWebView) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the WebView had history and went back, so a caller can fall back to
     * closing the screen.
     */
    @Override
    public boolean webViewGoBack() {
        boolean result = false;
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
            result = true;
        }
        return result;
    }

    @Override
    public void initCookie() {
        BrowserUtil.initCookie(getApplicationContext());
    }

    /**
     * Keeps the failing address in mUrl, stops loading, then switches the base class's views to
     * the no-data state.
     */
    @Override
    public void onReceivedError(int errorCode) {
        if (null != mWebView) {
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
     * Any Throwable is swallowed, so unregistering a receiver that was never registered does not
     * crash the activity.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Throwable e) { // receiver not registered
        }
    }

    private String cacheDirPath;

    /**
     * Builds the view action reported to App Indexing; onStart and onStop both build it, so start
     * and end describe the same page.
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

    /**
     * The client must be connected before the indexing start call, and onStop ends indexing before
     * it disconnects.
     */
    @Override
    public void onStart() {
        super.onStart();

        client2.connect();
        AppIndex.AppIndexApi.start(client2, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client2, getIndexApiAction());
        client2.disconnect();
    }

    /**
     * Runs for any completed share on any of the four platforms and asks the server for share
     * points.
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

    /**
     * Posts to the UI thread, so any thread may call it. The height is in density-independent
     * units plus 20; e.g. 500 at density 3 gives (500 + 20) × 3 = 1560 px, and the width is always
     * the full screen.
     */
    public void resize2(final int height) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) ((height + 20) * getResources().getDisplayMetrics().density)));
            }
        });
    }

    /**
     * Keeps mUrl set to the current page and keeps every link out of the header WebView: links
     * open elsewhere or trigger refresh.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebView.getSettings().setBlockNetworkImage(false);
            if (null != mWebView) {
                mUrl = url;
                // The title is filled only while it is empty, so the first page title is kept
                // across later loads.
                if (TextUtils.isEmpty(mUrlTitle))
                    mUrlTitle = mWebView.getTitle();
            }
        }

        @android.webkit.JavascriptInterface
        public void showToast(final String message) {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }

        /**
         * Shows the crash tip in the base class's view, then runs the activity's error handling so
         * the no-data view replaces the page.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (null != mWebView) {
                mWebView.stopLoading();
                mView.showCrashTip();
                FriendDetailActivity.this.onReceivedError(errorCode);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (null != mWebView) {
                mUrl = url;
                mView.startLoading();
            }
        }

        /**
         * An empty URL returns false and the WebView handles it itself. Every other URL is
         * consumed: links containing "/Topic/info/user_id/" call refresh(), and all other links
         * open in MyWebViewActivity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = true;
            if (TextUtils.isEmpty(url)) {
                result = false;
            } else {
                mUrl = url;
                if (mUrl.contains("/Topic/info/user_id/")) {
                    refresh();
                } else {
                    BrowserUtil.startWebActivity(mContext, mUrl, MyWebViewActivity.class);
                }
            }
            return result;
        }
    }

    /**
     * Static, so it holds the activity only through mActivity, which is also used to check whether
     * dialogs may be shown.
     */
    private static class MyWebChromeClient extends WebChromeClient {

        private BaseWebViewActivity mActivity;
        private OnJsPromptCallback callback;

        public MyWebChromeClient(BaseWebViewActivity activity) {
            mActivity = activity;
        }

        public void setOnJsPromptCallback(OnJsPromptCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                            long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize,
                    totalQuota, quotaUpdater);
            // Grants twice the estimated size, e.g. an estimate of 5 MB allows 10 MB.
            quotaUpdater.updateQuota(2 * estimatedDatabaseSize);
        }

        /**
         * An empty full-size frame is shown while a video loads.
         */
        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(mActivity);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT));
            return frameLayout;
        }

        /**
         * The alert, beforeunload and confirm handlers all confirm at once, so page scripts go on
         * as if the user pressed OK. They return true, meaning handled, when Utils.canShow says no
         * dialog may be shown, and otherwise return super's result.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return !Utils.canShow(mActivity) || super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return !Utils.canShow(mActivity) || super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return !Utils.canShow(mActivity) || super.onJsConfirm(view, url, message, result);
        }

        /**
         * The bridge gets the prompt first and a true result ends handling. Otherwise the result
         * is false only when dialogs can be shown and super returned false; for example canShow
         * false gives true with super never called.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (callback != null) {
                boolean withoutUrl = callback.onJsPrompt(message, result);
                if (withoutUrl)
                    return true;
            }
            return Utils.canShow(mActivity) && !super.onJsPrompt(view, url, message, defaultValue, result) ? false : true;
        }
    }

    /**
     * A download is handed to the system as an ACTION_VIEW intent for the URL; empty URLs are
     * ignored.
     */
    private class WebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }

    }

    /**
     * HIDE_NOT_ALWAYS passes the decor view's token, so no focused field is needed. Any exception
     * is only logged.
     */
    protected void hideInputMethod() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    /**
     * true fetches the next page and appends it; false reloads page 1 and replaces the list.
     * Example: on page 3, load-more asks for page 4, and a failure or error code sets page back to
     * 3.
     */
    private void initData(final Boolean isRefresh) {
        if (isRefresh) {
            page++;
        } else {
            page = 1;
        }
        // A new loading dialog is made on every call, and each success or failure path dismisses
        // it.
        myAlertDialog = MyDialog.createDialog(this, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        // The "s" value chooses the server route; every request in this class sends the stored
        // user id and token to the same endpoint.
        params.addQueryStringParameter("s", "/Article/showInfo");
        params.addQueryStringParameter("p", "" + page);
        params.addQueryStringParameter("topic_id", topic_id);
        //参数分别为请求方式，请求url，参数，请求结果的回调
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.forum-host.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A body that is not a JSON object is handled as a network failure, so the page
                // counter is rolled back there as well.
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                FriendDetailInfo info = gson.fromJson(responseInfo.result, FriendDetailInfo.class);
                L.e("runtim", responseInfo.result);
                // The code is compared as text, so a numeric 1 or a string "1" in the JSON both
                // count as success.
                if ("1".equals("" + info.getCode())) {
                    FriendDetailInfo.FriendDetailBean temp = info.getList();
                    if (temp != null) {
                        replyList = temp.getReplyList();
                        topicTitle = temp.getBase().getTitle();
                        friend_title.setText(topicTitle);
                        review_count.setText(temp.getBase().getView());
                        reply_count.setText(temp.getBase().getReply());
                        if (temp.getBase().getUsername() != null) {
                            forum_details_item_name.setText(temp.getBase().getUsername());
                        } else {
                            forum_details_item_name.setText("卡猫社区主编");
                            avatar1.setClickable(false);
                        }
                        sex_icon.setText(temp.getBase().getLevel_title());
                        forum_details_item_date.setText(ToOther.getAccurateTime(temp.getBase().getCreate_time(), "yyyy-MM-dd"));
                        // The avatar path is joined to the site host; a null or empty path shows
                        // the default image.
                        if (temp.getBase().getFace_pic() != null && !temp.getBase().getFace_pic().equals(""))
                            Picasso.with(mContext).load("http://www.forum-host.example" + temp.getBase().getFace_pic()).into(avatar1);
                        else
                            avatar1.setImageResource(R.mipmap.default_man);
                        // The city view is only ever made visible here; a missing location leaves
                        // it as it was.
                        if (temp.getBase().getLocation() != null) {
                            city.setVisibility(View.VISIBLE);
                            city.setText(temp.getBase().getLocation());
                        }
                        isAttend = temp.isIsAttend();
                        // Only the followed state changes the text here; a false value keeps the
                        // button's current text.
                        if (isAttend) {
                            attention.setText("已关注");
                        }
                        authorID = temp.getBase().getId();
                        // Coming from the "friend" screen adds the type segment to the share link;
                        // both variants embed authorID.
                        if (from != null && from.equals("friend")) {
                            shareURL = "http://www.forum-host.example/jinrongwx/index.php?s=/addon/Share/Share/pyq_detail/id/" + authorID + "/type/pyq/publicid/1.html";
                        } else {
                            shareURL = "http://www.forum-host.example/jinrongwx/index.php?s=/addon/Share/Share/pyq_detail/id/" + authorID + "/publicid/1.html";
                        }
                        user_id = temp.getBase().getUser_id();
                        // A page-1 load swaps the whole list and adds the placeholder row when it
                        // is empty; load-more only appends, and never adds a placeholder.
                        if (!isRefresh) {
                            list = temp;
                            replyListData.clear();
                            if (replyList.size() == 0) {
                                placeholderReply = new FriendDetailInfo.FriendDetailBean.ReplyBaseBean();
                                placeholderReply.setContent("这是好帖子@@@@！");
                                replyList.add(placeholderReply);
                            }
                            replyListData.addAll(replyList);
                            mAdapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                        } else {
                            replyListData.addAll(replyList);
                            mAdapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                        }
                    }
                } else {
                    // A non-1 code on load-more undoes the page increment so the next pull-up asks
                    // for the same page again.
                    if (isRefresh) page--;
                    myAlertDialog.dismiss();
                    listview.onRefreshComplete();
                }
                myAlertDialog.dismiss();
                listview.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isRefresh) page--;
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialog.dismiss();
                listview.onRefreshComplete();
            }
        });
    }

    /**
     * Sends the field text as a GET query value, and parent_id only when a reply is targeted. On
     * success it clears the field and parent, hides the keyboard and reloads page 1, so the new
     * reply shows.
     */
    private void replyRequest() {
        myAlertDialogReply = MyDialog.createDialog(this, "正在提交... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/Article/replyTopic");
        params.addQueryStringParameter("topic_id", topic_id);
        if (!parent.equals(""))
            params.addQueryStringParameter("parent_id", parent);
        params.addQueryStringParameter("content", contentEt.getText().toString());
        //参数分别为请求方式，请求url，参数，请求结果的回调
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.forum-host.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                if ("1".equals("" + info.getCode())) {
                    contentEt.setText("");
                    parent = "";
                    hideInputMethod();
                    initData(false);
                    ToastUtil.showMessage(info.getMessage());
                } else {
                    ToastUtil.showMessage(info.getMessage());
                    myAlertDialogReply.dismiss();
                }
                myAlertDialogReply.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialogReply.dismiss();
            }
        });
    }

    /**
     * Sends only the author's id as attend_uid, with no follow or unfollow flag. On success the
     * button text and isAttend flip; on failure they stay as they were.
     */
    private void attentionRequest() {
        myAlertDialogAttention = MyDialog.createDialog(this, "正在提交... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/attendUser");
        params.addQueryStringParameter("attend_uid", user_id);
        //参数分别为请求方式，请求url，参数，请求结果的回调
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://www.forum-host.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                if ("1".equals("" + info.getCode())) {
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
                    myAlertDialogAttention.dismiss();
                }
                myAlertDialogAttention.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showMessage("请求失败，请检查网络稍后重试！");
                myAlertDialogAttention.dismiss();
            }
        });
    }

    /**
     * Static entry that aims the next send at reply id; replyRequest sends it as parent_id. It
     * uses the static contentEt, so it acts on the most recently created screen.
     */
    public static void setRelyItem(String id) {
        parent = id;
        contentEt.setFocusable(true);
        contentEt.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) contentEt.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Offers two actions for the author. Item 0 opens MyHomeActivity with the author's uid, and
     * item 1 only shows a toast; the dialog closes after any choice or on cancel.
     */
    private void showSelectPhotoDialog() {
        if (MyUtils.Login.check(mContext)) {
            ArrayList<String> list = new ArrayList<String>();
            list.add("查看主页");
            list.add("只看作者");
            alertDialog = MyDialog.createListDialog(mContext, list, new MyDialog.OnClickSelectionListener() {
                @Override
                public void onItemClick(int postion) {
                    switch (postion) {
                        // 查看他的主页
                        case 0:
                            Intent intent = new Intent(mContext, MyHomeActivity.class);
                            intent.putExtra("uid", user_id);
                            startActivity(intent);
                            break;
                        case 1:
                            ToastUtil.showMessage("设置成功！");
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
     * A new share dialog is made on each tap. Positions 0 to 3 share the topic title and shareURL
     * to the platforms below, and position 4 collects the topic.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    shareToWeChat("爱卡猫", topicTitle, "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", shareURL);
                } else if (position == 1) {
                    shareToWeChatFriend("爱卡猫", topicTitle, "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", shareURL);
                } else if (position == 2) {
                    shareToQQ("爱卡猫", topicTitle, "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", shareURL);
                } else if (position == 3) {
                    shareToQQFriend("爱卡猫", topicTitle, "https://mmbiz.qlogo.cn/mmbiz_png/Iw1CqSUOBMEOiblP6Yk7Da4k2lk7MYat1mg5rTRyz9qua2rl7sF3UUNpbg5AEicKHeAeDE0rY6gtibQw239ZLwcBg/0?wx_fmt=png", shareURL);
                } else if (position == 4) {
                    CollentTopic();
                }
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Shares a web page card with a title, a description, an image and a link. Registering this
     * activity as the listener makes onComplete request share points.
     */
    private void shareToWeChat(String title, String descri, String imgUrl, String webUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(descri);
        sp.setImageUrl(imgUrl);
        sp.setUrl(webUrl);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行分享
        wechat.share(sp);
    }

    /**
     * Same card as shareToWeChat, but sent to the WechatMoments platform.
     */
    private void shareToWeChatFriend(String title, String descri, String imgUrl, String webUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(descri);
        sp.setImageUrl(imgUrl);
        sp.setUrl(webUrl);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行分享
        wechat.share(sp);
    }

    private void shareToQQ(String title, String descri, String imgUrl, String webUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(descri);
        sp.setImageUrl(imgUrl);
        sp.setUrl(webUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        // 执行分享
        qq.share(sp);
    }

    /**
     * Sends to QZone; it needs setTitleUrl as well as setUrl so the card title is a link.
     */
    private void shareToQQFriend(String title, String descri, String imgUrl, String webUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(descri);
        sp.setImageUrl(imgUrl);
        sp.setUrl(webUrl);
        sp.setTitleUrl(webUrl); //QQ空间设置分享标题的超链接
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this); // 设置分享事件回调
        // 执行分享
        qzone.share(sp);
    }

    /**
     * Tells the server that this topic was shared (type "1", article_id topic_id) and shows a
     * toast when code 1 comes back.
     */
    private void ShareGetSource() {
        myAlertDialogShare = MyDialog.createDialog(mContext, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/User/enjoyGetScore");
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("article_id", topic_id);
        //参数分别为请求方式，请求url，参数，请求结果的回调
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.forum-host.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                if ("1".equals("" + info.getCode())) {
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

    /**
     * Asks the server to collect this topic for the user and shows a toast on code 1; other codes
     * only close the dialog.
     */
    private void CollentTopic() {
        myAlertDialogCollent = MyDialog.createDialog(mContext, "正在加载... ");
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("user_id", String.valueOf(PreferencesUtils.getInt(mContext, "id")));
        params.addQueryStringParameter("token", PreferencesUtils.getString(mContext, "token"));
        params.addQueryStringParameter("s", "/Article/collectTopic");
        params.addQueryStringParameter("type", "1");
        params.addQueryStringParameter("topic_id", topic_id);
        //参数分别为请求方式，请求url，参数，请求结果的回调
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.forum-host.example/api.php?", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!responseInfo.result.trim().startsWith("{")) {
                    onFailure(null, "");
                    return;
                }
                Gson gson = new Gson();
                CodeAndMessage info = gson.fromJson(responseInfo.result, CodeAndMessage.class);
                L.e("runtim", responseInfo.result);
                if ("1".equals("" + info.getCode())) {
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
}
