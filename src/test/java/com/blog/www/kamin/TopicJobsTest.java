/*
 * Exercises the topic detail screens end to end. Each test seeds users, topics and replies through
 * Backend, stores a login in the app, and opens FriendDetailActivity or TopicDetailActivity the
 * way the lists do. It then drives clicks, dialogs and web view callbacks and checks toasts, texts
 * and the resulting server state read back through Backend. The private helpers build the page URL
 * from the stored user id, wait for asynchronous loads through AppDriver, and read reply rows by
 * rendering every adapter position. A login must be stored before url() or open() runs, because
 * the URL embeds the preference id read at call time.
 */
package com.blog.www.kamin;

import static com.blog.www.kamin.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.binioter.hybridge.extra.BaseWebViewActivity;
import com.binioter.hybridge.extra.BrowserUtil;
import com.blog.www.kamin.activity.FriendDetailActivity;
import com.blog.www.kamin.activity.LoginActivity;
import com.blog.www.kamin.activity.MyHomeActivity;
import com.blog.www.kamin.activity.ReportActivity;
import com.blog.www.kamin.activity.TestActivity;
import com.blog.www.kamin.activity.TopicDetailActivity;
import com.blog.www.kamin.activity.VideoActivity2;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 35-43 (a topic: read, reply, follow, report, share, collect, author, links) and 68 (a post's pictures full screen). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicJobsTest {
    /**
     * Base of every topic page URL; url() appends the user id and topic id path segments to it.
     */
    private static final String HOST = "http://www.community-forum.example";
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void settle() {
        AppDriver.settle();
    }

    /** The author posts a topic; answers its id. */
    private static String post(JsonObject author, String from, String title) throws Exception {
        // The new topic's id is read back as the first entry of the author's own topic list, so
        // this assumes that list puts the newest topic first. The content is the title plus a
        // fixed suffix, which the reading test later looks for in the served page.
        Backend.as(author, "/Article/sendTopic", "title", title, "content", title + "的正文", "topic_from", from);
        return Backend.as(author, "/User/myTopic").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    private String url(String id) {
        // The id is read from preferences on every call. With stored id 7 and topic 12 the result
        // is HOST followed by /Topic/info/user_id/7/topic_id/12.html, and tests compare this exact
        // string with the web view's last loaded URL.
        return HOST + "/Topic/info/user_id/" + PreferencesUtils.getInt(app, "id") + "/topic_id/" + id + ".html";
    }

    /** Opens a detail screen as the lists do and waits for its header. */
    private BaseWebViewActivity open(Class<? extends BaseWebViewActivity> c, String from, String id) {
        BrowserUtil.startWebActivity(app, url(id), c, from, id);
        // The launch is picked up with followNext. The header title becoming non-empty is then
        // taken as the sign that the topic data has arrived.
        BaseWebViewActivity a = (BaseWebViewActivity) AppDriver.followNext(5000);
        assertTrue(AppDriver.waitFor(() -> text(a, R.id.friend_title).length() > 0, 5000));
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // A short idle after every click lets the main looper run the work the click posted before
        // the caller asserts.
        AppDriver.idle(50);
    }

    private static boolean toast(String s) {
        // Only the most recent toast is compared, polled for up to 5000 ms, so a matching toast
        // that has since been replaced does not count.
        return AppDriver.waitFor(() -> s.equals(AppDriver.lastToast()), 5000);
    }

    private static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.friend_detail);
    }

    private static ListView list(Activity a) {
        // The layout id holds the pull-to-refresh wrapper; the ListView carrying the header views
        // is the one inside it.
        return ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
    }

    /** The texts of the reply rows, as scrolling through the list shows them. */
    private static List<String> rows(Activity a) {
        ListView l = list(a);
        List<String> out = new ArrayList<>();
        // Rows are built fresh through the adapter from the first non-header position rather than
        // read from laid-out children, so replies beyond the visible area are included too.
        for (int i = l.getHeaderViewsCount(); i < l.getAdapter().getCount(); i++) out.addAll(AppDriver.texts(l.getAdapter().getView(i, null, l)));
        return out;
    }

    /** Types into the reply bar and sends. */
    private static void reply(Activity a, String s) {
        ((EditText) a.findViewById(R.id.forum_details_content)).setText(s);
        click(a, R.id.forum_details_send);
    }

    private static void chooseInDialog(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The share menus and the avatar menu use different list ids, so whichever one the latest
        // dialog contains is used.
        AdapterView<?> l = (AdapterView<?>) (d.findViewById(R.id.chat_share_list) != null
                ? d.findViewById(R.id.chat_share_list) : d.findViewById(R.id.pop_select_kelometer_lv));
        // With a null view, the position doubles as the item id.
        l.performItemClick(null, position, position);
        AppDriver.idle(50);
    }

    private static boolean listed(JsonObject u, String route, String key, String value) throws Exception {
        // Matches on the string form of each list element's key. An empty list, or no match, gives
        // false.
        for (JsonElement e : Backend.as(u, route).getAsJsonArray("list"))
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return true;
        return false;
    }

    @Test
    public void readATopicShowsItsHeaderRepliesAndPage() throws Exception {
        // One user posts and another replies, so the reader who opens the screen is a third
        // account with nothing of its own on the topic.
        JsonObject author = Backend.newUser("author"), other = Backend.newUser("other");
        String id = post(author, "1", "读帖测试");
        Backend.as(other, "/Article/replyTopic", "topic_id", id, "content", "第一条回复");
        Backend.loggedIn(app, "reader");

        Activity a = open(FriendDetailActivity.class, "friend", id);
        assertEquals("朋友圈", text(a, R.id.title_content));
        assertEquals("读帖测试", text(a, R.id.friend_title));
        assertEquals(author.get("username").getAsString(), text(a, R.id.forum_details_item_name));
        assertEquals("1", text(a, R.id.review_count));
        assertEquals("1", text(a, R.id.reply_count));
        assertTrue(AppDriver.waitFor(() -> rows(a).contains("第一条回复"), 3000));
        assertEquals(url(id), shadowOf(web(a)).getLastLoadedUrl());
        String page = Backend.get(url(id));
        // The served page must carry the body, the reply and the resize message that the prompt
        // call below imitates.
        assertTrue(page.contains("读帖测试的正文") && page.contains("第一条回复") && page.contains("msg: \"resize\""));

        // the page reports its height through prompt(); the screen sizes its web view to it
        shadowOf(web(a)).getWebChromeClient().onJsPrompt(web(a), url(id), "{\"msg\":\"resize\",\"args\":300}", "", new JsPromptResult(r -> { }));
        // With args 300, the expected height is 320 times the display density, for example 640
        // pixels at density 2.0.
        assertEquals((int) (320 * a.getResources().getDisplayMetrics().density), web(a).getLayoutParams().height);

        Activity t = open(TopicDetailActivity.class, "", id);
        assertEquals("读帖测试", text(t, R.id.friend_title));
        // The view count was 1 on the first opening and is 2 on this second one, so each opening
        // of the topic is counted.
        assertEquals("2", text(t, R.id.review_count));
        assertEquals(url(id), shadowOf(web(t)).getLastLoadedUrl());
        // The idle lets the page settle before the screenshot is taken.
        AppDriver.idle(1000);
        System.out.println("Screenshot: " + AppDriver.screenshot(t, "topic"));
    }

    @Test
    public void aFailedPullUpSkipsNoPageOfReplies() throws Exception {
        JsonObject other = Backend.newUser("other");
        String id = post(Backend.newUser("author"), "1", "翻页测试");
        // Eleven replies are one more than the first load is expected to show (10), so a second
        // page is needed to reach the last one.
        for (int i = 0; i < 11; i++) Backend.as(other, "/Article/replyTopic", "topic_id", id, "content", "回复" + i);
        Backend.loggedIn(app, "reader");
        ListView l = list(open(FriendDetailActivity.class, "friend", id));
        assertTrue(AppDriver.waitFor(() -> l.getCount() - l.getHeaderViewsCount() == 10, 5000));
        // The helper gets the wrapper, the reply route and the expected total of 11, and answers
        // whether paging after a failed pull-up still reaches every reply.
        assertTrue(AppDriver.nextPageAfterAFailure((PullToRefreshListView) l.getParent(), "/Article/showInfo", 11));
    }

    @Test
    public void replyToATopicWithAnEmojiAndNotWhenEmpty() throws Exception {
        String id = post(Backend.newUser("author"), "1", "回帖测试");
        Backend.loggedIn(app, "replier");
        FragmentActivity a = (FragmentActivity) open(FriendDetailActivity.class, "friend", id);
        reply(a, "");
        AppDriver.idle(500);
        // An empty reply must never reach the server, so the expected result is no toast at all.
        assertNull("an empty reply is not sent", AppDriver.lastToast());

        EditText input = (EditText) a.findViewById(R.id.forum_details_content);
        input.setText("好帖");
        // The cursor is placed after the two characters so the emoji is appended at the end.
        input.setSelection(2);
        click(a, R.id.forum_details_expression);
        // The looper is advanced 200 ms so the emoji panel's showing has run before its visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(a.findViewById(R.id.frame_layout).isShown());
        AdapterView<?> emoji = (AdapterView<?>) a.getSupportFragmentManager().findFragmentById(R.id.emoji_fragment).getView();
        // Position 21 of the emoji grid is expected to insert 👍 at the cursor.
        emoji.performItemClick(emoji.getChildAt(21), 21, 21);
        assertEquals("好帖👍", text(a, R.id.forum_details_content));
        click(a, R.id.forum_details_send);
        assertTrue(toast("回复成功"));
        // A successful send clears the input field.
        assertEquals("", text(a, R.id.forum_details_content));
        assertTrue(AppDriver.waitFor(() -> rows(a).contains("好帖👍"), 3000));
        assertEquals("1", text(a, R.id.reply_count));

        Activity t = open(TopicDetailActivity.class, "", id);
        reply(t, "主题页回复");
        // TopicDetailActivity's success toast ends with a full-width exclamation mark, unlike
        // FriendDetailActivity's, so each screen is matched with its own exact text.
        assertTrue(toast("回复成功！"));
        assertTrue(AppDriver.waitFor(() -> "2".equals(text(t, R.id.reply_count)), 3000));
        String page = Backend.get(url(id));
        assertTrue(page.contains("好帖👍") && page.contains("主题页回复"));
    }

    @Test
    public void replyToAReply() throws Exception {
        JsonObject other = Backend.newUser("other");
        String id = post(Backend.newUser("author"), "1", "楼中楼测试");
        Backend.as(other, "/Article/replyTopic", "topic_id", id, "content", "楼主说得对");
        Backend.loggedIn(app, "replier");
        Activity a = open(FriendDetailActivity.class, "friend", id);
        ListView l = list(a);
        View row = l.getAdapter().getView(l.getHeaderViewsCount(), null, l);
        // Opening the row's more panel and then tapping its reply entry makes the next send a
        // reply to that reply.
        row.findViewById(R.id.moreImage).performClick();
        assertTrue(row.findViewById(R.id.more_rel).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.reply_rel).performClick();
        reply(a, "同意");
        assertTrue(toast("回复成功"));
        assertTrue(AppDriver.waitFor(() -> rows(a).contains("同意"), 3000));
        // The new row sits right after the replied one and carries the replied user's name and
        // text along with its own.
        List<String> mine = AppDriver.texts(l.getAdapter().getView(l.getHeaderViewsCount() + 1, null, l));
        assertTrue(mine.contains("同意") && mine.contains(other.get("username").getAsString()) && mine.contains("楼主说得对"));

        reply(a, "顶");
        assertTrue(AppDriver.waitFor(() -> rows(a).contains("顶"), 3000));
        // After one targeted send the target is cleared, so the third row must not quote the first
        // reply.
        assertFalse("the next reply is to the topic", AppDriver.texts(l.getAdapter().getView(l.getHeaderViewsCount() + 2, null, l)).contains("楼主说得对"));
    }

    @Test
    public void aReplyChosenButNotSentStaysInItsTopic() throws Exception {
        JsonObject author = Backend.newUser("author");
        String id = post(author, "1", "甲帖"), id2 = post(author, "1", "乙帖");
        Backend.as(Backend.newUser("other"), "/Article/replyTopic", "topic_id", id, "content", "甲帖的回复");
        Backend.loggedIn(app, "replier");
        ListView l = list(open(FriendDetailActivity.class, "friend", id));
        // A reply target is chosen in the first topic but never used. The send from the second
        // topic must still succeed, so the choice must not carry over to another screen.
        l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(R.id.reply_rel).performClick();
        Activity b = open(FriendDetailActivity.class, "friend", id2);
        reply(b, "乙帖的回复");
        assertTrue(toast("回复成功"));
    }

    @Test
    public void theTopicPageKeepsOneRowThroughReloads() throws Exception {
        String id = post(Backend.newUser("author"), "2", "重载测试");
        Backend.loggedIn(app, "reader");
        Activity t = open(TopicDetailActivity.class, "", id);
        ListView l = list(t);
        View pull = t.findViewById(R.id.listview);
        // A press at y 50 and a release at y 600, with no moves in between, are dispatched to
        // trigger a pull-down refresh. The header child turning GONE marks the refresh as
        // finished.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 600, 0));
        assertTrue(AppDriver.waitFor(() -> ((ViewGroup) pull).getChildAt(0).getVisibility() == View.GONE, 5000));
        reply(t, "再来一条");
        assertTrue(toast("回复成功！"));
        assertTrue(AppDriver.waitFor(() -> "1".equals(text(t, R.id.reply_count)), 3000));
        // After the reload and one reply the list must hold exactly one row, not the same reply
        // twice.
        assertEquals(1, l.getAdapter().getCount() - l.getHeaderViewsCount());
    }

    @Test
    public void theTestScreenShowsTheDetailAndTheEmojiPanelOpens() throws Exception {
        Backend.loggedIn(app, "tester");
        Activity a = AppDriver.start(TestActivity.class);
        assertTrue(a.findViewById(R.id.friend_detail).isShown() && a.findViewById(R.id.button_more).isShown());
        // The expression button toggles the emoji frame: the first click shows it and the second
        // hides it.
        click(a, R.id.forum_details_expression);
        assertTrue(a.findViewById(R.id.frame_layout).isShown());
        click(a, R.id.forum_details_expression);
        assertFalse(a.findViewById(R.id.frame_layout).isShown());
    }

    @Test
    public void followAndUnfollowTheAuthor() throws Exception {
        JsonObject author = Backend.newUser("author");
        String id = post(author, "2", "关注测试"), uid = author.get("id").getAsString();
        JsonObject me = Backend.loggedIn(app, "fan");
        Activity t = open(TopicDetailActivity.class, "", id);
        assertEquals("关注", text(t, R.id.attention));
        // The button text flips between the follow and followed labels, and the server's attend
        // list is checked after each change.
        click(t, R.id.attention);
        assertTrue(toast("关注成功"));
        assertEquals("已关注", text(t, R.id.attention));
        assertTrue(listed(me, "/User/myAttend", "id", uid));

        Activity f = open(FriendDetailActivity.class, "", id);
        // A FriendDetailActivity opened afterwards for the same topic already shows the followed
        // state.
        assertEquals("已关注", text(f, R.id.attention));
        click(f, R.id.attention);
        assertTrue(toast("已取消关注"));
        assertEquals("关注", text(f, R.id.attention));
        assertFalse(listed(me, "/User/myAttend", "id", uid));
    }

    @Test
    public void reportATopic() throws Exception {
        String id = post(Backend.newUser("author"), "1", "举报测试");
        Backend.loggedIn(app, "reporter");
        Activity f = open(FriendDetailActivity.class, "friend", id);
        // The more button reveals a panel whose report entry starts ReportActivity with the topic
        // id as an extra.
        click(f, R.id.address_and_more);
        assertTrue(f.findViewById(R.id.more_rel).isShown());
        click(f, R.id.jubao_rel);
        Activity r = AppDriver.followNext(3000);
        assertTrue(r instanceof ReportActivity);
        assertEquals(id, r.getIntent().getStringExtra("topic_id"));
        assertEquals("举报", text(r, R.id.title_content));
        // Sending with the field empty still goes out, and the text shown is the server's refusal.
        click(r, R.id.button);
        assertTrue("the server's message is shown", toast("请填写举报内容"));
        ((EditText) r.findViewById(R.id.report_edit)).setText("广告");
        click(r, R.id.button);
        assertTrue(toast("举报成功，正在审核！"));
    }

    @Test
    public void aReportAnsweredWithAnErrorPageShowsTheFailure() throws Exception {
        Backend.loggedIn(app, "reporter");
        Activity r = AppDriver.start(new Intent(app, ReportActivity.class).putExtra("topic_id", "1").putExtra("type", "1"));
        ((EditText) r.findViewById(R.id.report_edit)).setText("广告");
        // The report route is armed to fail before the click, so only the send below meets the
        // failure.
        Backend.fail("/Article/topicReport", 200, 1);
        click(r, R.id.button);
        assertTrue(toast("请求失败，请检查网络稍后重试！"));
        // The loading dialog must be dismissed on the failure path as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareATopicToEachPlatformEarnsPoints() throws Exception {
        JsonObject author = Backend.newUser("author");
        JsonObject me = Backend.loggedIn(app, "sharer");
        // Positions 0 to 3 of the share dialog are tried, each on a fresh topic. Every share must
        // add exactly 2 to total_score, so 10 before gives 12 after.
        for (int i = 0; i < 4; i++) {
            String id = post(author, "2", "分享测试" + i);
            int before = score(me);
            Activity t = open(TopicDetailActivity.class, "", id);
            click(t, R.id.more);
            chooseInDialog(i);
            assertTrue(toast("分享成功，获取积分!"));
            assertEquals(before + 2, score(me));
            // Resetting toasts keeps the next round from matching this round's toast.
            ShadowToast.reset();
        }
    }

    private static int score(JsonObject u) throws Exception {
        // The score is read from the list object of the user's info response.
        return Backend.as(u, "/User/myInfo").getAsJsonObject("list").get("total_score").getAsInt();
    }

    @Test
    public void collectATopic() throws Exception {
        String id = post(Backend.newUser("author"), "1", "收藏测试");
        JsonObject me = Backend.loggedIn(app, "collector");
        Activity f = open(FriendDetailActivity.class, "friend", id);
        click(f, R.id.more);
        // Position 4 of the same menu collects the topic.
        chooseInDialog(4);
        assertTrue(toast("收藏成功!"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(listed(me, "/User/myCollect", "id", id));
        click(f, R.id.more);
        // Tapping collect again on an already collected topic must not remove it from the user's
        // collection.
        chooseInDialog(4);
        AppDriver.idle(500);
        assertTrue("a second tap keeps it collected", listed(me, "/User/myCollect", "id", id));
    }

    @Test
    public void theAuthorsAvatarOpensHisHomePage() throws Exception {
        JsonObject author = Backend.newUser("author");
        String id = post(author, "1", "主页测试");
        Backend.loggedIn(app, "visitor");
        Activity f = open(FriendDetailActivity.class, "friend", id);
        click(f, R.id.avatar1);
        // Position 0 of the avatar menu opens the author's home page. The intent is checked first
        // and then started by hand.
        chooseInDialog(0);
        Intent i = AppDriver.nextStarted();
        assertEquals(MyHomeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(author.get("id").getAsString(), i.getStringExtra("uid"));
        Activity h = AppDriver.start(i);
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(h.getWindow().getDecorView()).contains(author.get("username").getAsString()), 5000));

        // With the token emptied, the same avatar tap asks for a login and starts LoginActivity
        // instead.
        PreferencesUtils.putString(app, "token", "");
        click(f, R.id.avatar1);
        assertTrue(toast("请先登录"));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLinkInThePageOpensTheWebScreenAndATopicLinkReloads() throws Exception {
        JsonObject author = Backend.newUser("author");
        String id = post(author, "2", "链接测试"), id2 = post(author, "2", "另一帖");
        Backend.loggedIn(app, "clicker");
        Activity t = open(TopicDetailActivity.class, "", id);
        WebView w = web(t);
        String link = "http://www.app.example/About/index/type/3.html";
        // True means the screen handled the link itself; a link that is not a topic link opens
        // MyWebViewActivity.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, link));
        Activity page = AppDriver.followNext(3000);
        assertTrue(page instanceof MyWebViewActivity);
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(Backend.get(link).contains("关于我们"));

        // A link with the topic URL shape is loaded in the same web view, so no activity is
        // started.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url(id2)));
        AppDriver.idle(200);
        assertNull("a topic link stays in the screen", AppDriver.nextStarted());
        assertEquals(url(id2), shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        JsonObject me = Backend.loggedIn(app, "self");
        String id = post(me, "2", "错误测试");
        // An id with no topic is launched directly to get the server's not-found message.
        BrowserUtil.startWebActivity(app, url("99999999"), TopicDetailActivity.class, "", "99999999");
        AppDriver.followNext(3000);
        assertTrue(toast("帖子不存在"));

        Activity t = open(TopicDetailActivity.class, "", id);
        // Following oneself is refused, and the button keeps its label.
        click(t, R.id.attention);
        assertTrue(toast("不能关注自己"));
        assertEquals("关注", text(t, R.id.attention));
        // A token the server does not know makes the reply fail with the expired-login message.
        PreferencesUtils.putString(app, "token", "stale");
        reply(t, "过期回复");
        assertTrue(toast("登录已失效，请重新登录"));
    }

    @Test
    public void aThumbnailInTheFriendFeedOpensThePictureFullScreen() throws Exception {
        JsonObject me = Backend.loggedIn(app, "pics");
        RequestParams p = new RequestParams();
        p.addQueryStringParameter("user_id", me.get("id").getAsString());
        p.addQueryStringParameter("token", me.get("token").getAsString());
        // The topic is posted through xUtils directly. user_id, token and the route s go in the
        // query string, and each PNG is a body part named body1 to body3.
        p.addQueryStringParameter("s", "/Article/sendTopic");
        p.addBodyParameter("title", "三张图");
        p.addBodyParameter("content", "看图");
        p.addBodyParameter("topic_from", "1");
        for (int i = 1; i <= 3; i++) {
            File f = new File(app.getCacheDir(), "pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // A tiny 16 by 16 bitmap is enough for a real PNG file to upload.
                Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            p.addBodyParameter("body" + i, f);
        }
        // A one-element array lets the anonymous callback hand back either the result or the
        // failure message; only non-null is awaited.
        String[] answer = new String[1];
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.forum.example/api.php?", p, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                answer[0] = info.result;
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                answer[0] = msg;
            }
        });
        assertTrue(AppDriver.waitFor(() -> answer[0] != null, 5000));
        JsonArray mine = Backend.as(me, "/User/myTopic").getAsJsonArray("list");
        // attachments_big is comma-separated, so three uploaded files give three entries.
        String[] big = mine.get(0).getAsJsonObject().get("attachments_big").getAsString().split(",");
        assertEquals(3, big.length);

        Activity main = AppDriver.start(MainActivity.class);
        // The re_look tap is expected to show the friend feed list.
        click(main, R.id.re_look);
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.friend_listView)).getRefreshableView();
        assertTrue(AppDriver.waitFor(() -> feed.getChildCount() > feed.getHeaderViewsCount()
                && AppDriver.texts(feed.getChildAt(feed.getHeaderViewsCount())).contains("三张图"), 5000));
        ViewGroup grid = (ViewGroup) feed.getChildAt(feed.getHeaderViewsCount()).findViewById(R.id.layout_nine_grid);
        assertEquals(3, grid.getChildCount());
        // The second thumbnail, at index 1, is tapped. The viewer must therefore open on page 2 of
        // 3, with pager item 1 and the full list of big picture URLs.
        grid.getChildAt(1).performClick();
        Activity viewer = AppDriver.followNext(3000);
        assertTrue(viewer instanceof VideoActivity2);
        assertEquals(Arrays.asList(big), viewer.getIntent().getStringArrayListExtra("uri"));
        assertEquals("2/3", text(viewer, R.id.page_count));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.moreImagePager)).getCurrentItem());
    }

    @Test
    public void aPictureThatFailsAfterItsProgressClosesTheLoadingDialog() throws Exception {
        // The single uri is a page path rather than a picture.
        AppDriver.start(new Intent(app, VideoActivity2.class).putExtra("flag", 2).putExtra("positon", 0)
                .putStringArrayListExtra("uri", new ArrayList<>(Arrays.asList("/About/index/type/3.html"))));
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000));
        // All requests finishing is awaited before the dialog is checked, and a short idle then
        // lets its dismissal run.
        assertTrue(AppDriver.requestsDone());
        AppDriver.idle(200);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
