/*
 * Drives the app's screens under Robolectric against a running server, reached through Backend.
 * Each test creates fresh users directly over HTTP, stores one of them as the app's login, and
 * starts an activity. It then checks what the screen shows (texts, list rows, toasts, the loading
 * dialog) and also reads the server's state back with Backend.as. Failure cases arm Backend.fail
 * for a route before the screen calls it, so its next answer is an error page. Because screens
 * load asynchronously, the helpers row, toast, home, rows and wallet poll through
 * AppDriver.waitFor for up to WAIT milliseconds, and an @After hook settles AppDriver between
 * tests.
 */
package com.blog.www.kamin;

import static com.blog.www.kamin.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.blog.www.kamin.activity.BuyActivity;
import com.blog.www.kamin.activity.CashDetailActivity;
import com.blog.www.kamin.activity.FriendDetailActivity;
import com.blog.www.kamin.activity.InviteActivity;
import com.blog.www.kamin.activity.MyAttentionActivity;
import com.blog.www.kamin.activity.MyCollectActivity;
import com.blog.www.kamin.activity.MyFriendListActivity;
import com.blog.www.kamin.activity.MyHomeActivity;
import com.blog.www.kamin.activity.MyMoneyActivity;
import com.blog.www.kamin.activity.MyMoneyCashActivity;
import com.blog.www.kamin.activity.MyPublishActivity;
import com.blog.www.kamin.activity.MyReplyActivity;
import com.blog.www.kamin.activity.MySourceInfoActivity;
import com.blog.www.kamin.activity.MyTeamActivity;
import com.blog.www.kamin.activity.OtherAttentionActivity;
import com.blog.www.kamin.activity.PayActivity;
import com.blog.www.kamin.activity.RewardActivity;
import com.blog.www.kamin.activity.SearchActivity;
import com.blog.www.kamin.activity.TopicDetailActivity;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.binioter.hybridge.extra.BrowserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 44-58: friends, attention, team, wallet, cash-out, VIP, reward and invite, as two new users would do them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendsMoneyJobsTest {

    /**
     * Upper bound in milliseconds for every AppDriver.waitFor and followNext call in this class.
     */
    private static final long WAIT = 5000;

    @After
    public void settle() {
        // Runs after every test, so work left over from one test's screens does not leak into the
        // next.
        AppDriver.settle();
    }

    private static Context app() {
        // The Robolectric application context; storeLogin and PreferencesUtils write to it, and
        // the started screens read the login from there.
        return RuntimeEnvironment.getApplication();
    }

    private static String id(JsonObject u) {
        // getAsString renders the numeric id as decimal text, which is what the screens display
        // and what "uid" extras carry.
        return u.get("id").getAsString();
    }

    private static String name(JsonObject u) {
        return u.get("username").getAsString();
    }

    private static ListView list(Activity a, int id) {
        View v = a.findViewById(id);
        // Some layouts wrap the list in a PullToRefreshListView and others hold a plain ListView;
        // both resolve to the inner ListView. A view of any other type throws ClassCastException,
        // and a missing id yields null.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The shown row of a list that holds the text, once the list shows it. */
    private static View row(ListView list, String text) {
        // A one-slot array lets the lambda hand the matched view back out. The assignment inside
        // the lambda compares non-null and so ends the wait as soon as a row matches.
        View[] found = new View[1];
        AppDriver.waitFor(() -> {
            // Only children currently laid out are searched, so a row scrolled out of view is not
            // found; if the wait ends without a match, found[0] stays null.
            for (int i = 0; i < list.getChildCount(); i++)
                if (AppDriver.texts(list.getChildAt(i)).contains(text)) return (found[0] = list.getChildAt(i)) != null;
            return false;
        }, WAIT);
        return found[0];
    }

    private static boolean toast(String text) {
        // Compares against the most recent toast only and needs an exact match, so an earlier
        // toast with the same text can satisfy it unless ShadowToast.reset() ran first.
        return AppDriver.waitFor(() -> text.equals(AppDriver.lastToast()), WAIT);
    }

    private static Activity home(JsonObject u) {
        // The user id travels as the "uid" string extra, and the activity then loads that user's
        // page from the server.
        Activity a = AppDriver.start(new Intent(app(), MyHomeActivity.class).putExtra("uid", id(u)));
        // Waits until the loaded name appears, so callers read real data and not the empty layout.
        // The result is ignored, and callers assert what they need.
        AppDriver.waitFor(() -> name(u).equals(text(a, R.id.name)), WAIT);
        return a;
    }

    private static JsonObject friends(JsonObject u) throws Exception {
        // The answer's "list" object holds a "list" array of accepted friends and a
        // "friendsRequest" array of pending requests, as the tests below read it.
        return Backend.as(u, "/User/myFriends").getAsJsonObject("list");
    }

    // ---------------------------------------------------------------- H. friends, attention, team

    @Test
    public void hisHomePageShowsHisDataAndFollowingHimPutsHimOnMyAttentionList() throws Exception {
        // third exists only so that him follows exactly one known user; me is created last so it
        // becomes the stored login that the screen acts as.
        JsonObject third = Backend.newUser("third"), him = Backend.newUser("him"), me = Backend.loggedIn(app(), "me");
        Backend.as(him, "/User/attendUser", "attend_uid", id(third));
        Activity home = home(him);
        assertEquals(name(him), text(home, R.id.name));
        assertEquals(id(him), text(home, R.id.member_id));
        // A freshly registered user's score and level values as the server reports them.
        assertEquals("20", text(home, R.id.jifen_value));
        assertEquals("60", text(home, R.id.xin_level_value));
        assertEquals("新手上路", text(home, R.id.level));

        // The follow button is pressed as me, the stored login.
        home.findViewById(R.id.attention_bottom).performClick();
        assertTrue(toast("关注成功"));
        assertEquals("已关注", text(home, R.id.attention_bottom));
        Activity mine = AppDriver.start(MyAttentionActivity.class);
        assertEquals("我的关注", text(mine, R.id.title_content));
        assertTrue(row(list(mine, R.id.authority_listView), name(him)) != null);
        // Reopening his page shows the followed state, so the state came back from the server and
        // not only from the button's local change.
        assertEquals("已关注", text(home(him), R.id.attention_bottom));

        home.findViewById(R.id.my_attend).performClick();
        // my_attend on his page starts his attention list, and followNext returns that newly
        // started screen.
        Activity his = AppDriver.followNext(WAIT);
        assertTrue("his attention list shows whom he follows", row(list(his, R.id.authority_listView), name(third)) != null);
        // The adapters in these tests count one item besides the data rows, so a count of 2 means
        // exactly one followed user.
        assertEquals(1, list(his, R.id.authority_listView).getAdapter().getCount() - 1);
    }

    @Test
    public void chatOnHisHomePageWaitsForHisData() throws Exception {
        JsonObject him = Backend.newUser("him");
        Backend.loggedIn(app(), "me");
        // Exactly one homePage answer fails, so the page never receives his data.
        Backend.fail("/User/homePage", 503, 1);
        Activity home = AppDriver.start(new Intent(app(), MyHomeActivity.class).putExtra("uid", id(him)));
        assertTrue(AppDriver.waitFor(() -> String.valueOf(AppDriver.lastToast()).startsWith("请求失败"), WAIT));
        home.findViewById(R.id.chat).performClick();
        // Without his data, pressing chat must start no screen at all.
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void aFailedPullUpSkipsNoPageOfFollowsOrFriends() throws Exception {
        JsonObject me = Backend.loggedIn(app(), "me");
        // Eleven users means eleven follows and eleven friends for me, one more than the first
        // page of ten (see rows(team, 10) below), so a second page exists.
        for (int i = 0; i < 11; i++) {
            JsonObject u = Backend.newUser("u");
            Backend.as(me, "/User/attendUser", "attend_uid", id(u));
            Backend.as(u, "/User/addFriend", "friend_uid", id(me));
        }
        // Every pending request is accepted with type "1", the value the tests use for accepting.
        for (JsonElement r : friends(me).getAsJsonArray("friendsRequest"))
            Backend.as(me, "/User/userHandleFriend", "data_id", r.getAsJsonObject().get("data_id").getAsString(), "type", "1");
        // Each entry is {intent, list view id, route}; the route is both the assertion message and
        // the route whose next page is made to fail.
        for (Object[] s : new Object[][]{{new Intent(app(), MyAttentionActivity.class), R.id.authority_listView, "/User/myAttend"},
                {new Intent(app(), OtherAttentionActivity.class).putExtra("uid", id(me)), R.id.authority_listView, "/User/friendList"},
                {new Intent(app(), MyFriendListActivity.class), R.id.listview, "/User/myFriends"}}) {
            PullToRefreshListView pull = AppDriver.start((Intent) s[0]).findViewById((Integer) s[1]);
            // A count of 11 is the first page of ten rows plus the extra adapter item.
            assertTrue(AppDriver.waitFor(() -> pull.getRefreshableView().getCount() == 11, WAIT));
            assertTrue((String) s[2], AppDriver.nextPageAfterAFailure(pull, (String) s[2], 11));
        }
    }

    @Test
    public void hisHomePageListsHisRepliesNotMine() throws Exception {
        JsonObject author = Backend.newUser("author"), him = Backend.newUser("him"), me = Backend.loggedIn(app(), "me");
        Backend.as(author, "/Article/sendTopic", "title", "话题", "content", "内容", "topic_from", "1");
        // The newest topic is assumed to be first in myTopic's list; the author has only this one.
        String topic = Backend.as(author, "/User/myTopic").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        Backend.as(him, "/Article/replyTopic", "topic_id", topic, "content", "他的回复一");
        // My reply sits between his two, so a list that mixed users' replies would show three
        // rows.
        Backend.as(me, "/Article/replyTopic", "topic_id", topic, "content", "我的回复");
        Backend.as(him, "/Article/replyTopic", "topic_id", topic, "content", "他的回复二");
        home(him).findViewById(R.id.my_album_layout).performClick();
        ListView replies = list(AppDriver.followNext(WAIT), R.id.listview);
        // Rows show "回复了" followed by the topic author's name, a colon and the reply text.
        assertTrue(row(replies, "回复了" + name(author) + ":他的回复一") != null);
        assertTrue(row(replies, "回复了" + name(author) + ":他的回复二") != null);
        assertEquals(2, replies.getAdapter().getCount() - 1);
    }

    @Test
    public void aFriendRequestIsPendingForHimAndAcceptingItMakesUsFriendsOnBothLists() throws Exception {
        JsonObject him = Backend.newUser("him"), me = Backend.loggedIn(app(), "me");
        home(him).findViewById(R.id.bottom_friend).performClick();
        assertTrue(toast("好友请求已发送"));
        // Reopening his page must show the request as sent, which the server now reports.
        assertEquals("已加好友", text(home(him), R.id.bottom_friend));

        // Switching the stored login to him makes the next screen act as him.
        Backend.storeLogin(app(), him);
        Activity a = AppDriver.start(MyFriendListActivity.class);
        assertEquals("我的好友", text(a, R.id.title_content));
        View request = row(list(a, R.id.friend_request), name(me));
        assertTrue("my request is pending on his list", AppDriver.texts(request).contains("同意"));
        // This view inside the request row is the accept control.
        request.findViewById(R.id.scan_choose_code_location_text2).performClick();
        assertTrue(toast("已添加好友"));
        // The loading dialog must close after the answer, not only the toast appear.
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
        assertTrue("his friends list now shows me", row(list(a, R.id.listview), name(me)) != null);
        // No laid-out children means the pending request is gone from his screen.
        assertEquals(0, list(a, R.id.friend_request).getChildCount());
        // The server lists him as my first friend, so the friendship shows on both sides.
        assertEquals(name(him), friends(me).getAsJsonArray("list").get(0).getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void rejectingARequestRemovesItFromBothUsers() throws Exception {
        JsonObject asker = Backend.newUser("asker"), me = Backend.loggedIn(app(), "me");
        Backend.as(asker, "/User/addFriend", "friend_uid", id(me));
        Activity a = AppDriver.start(MyFriendListActivity.class);
        // On a request row, the swipe-delete view rejects the request.
        row(list(a, R.id.friend_request), name(asker)).findViewById(R.id.choose_code_record_child_swipe_delete).performClick();
        assertTrue(toast("已拒绝好友请求"));
        assertTrue(AppDriver.waitFor(() -> list(a, R.id.friend_request).getChildCount() == 0, WAIT));
        assertEquals(0, friends(me).getAsJsonArray("friendsRequest").size());
        // Rejection must leave no friendship for the asker either.
        assertEquals(0, friends(asker).getAsJsonArray("list").size());
        // The server answers code 1 to a fresh request, so a rejection does not block a later one.
        assertEquals("a rejected request can be sent again", 1, Backend.as(asker, "/User/addFriend", "friend_uid", id(me)).get("code").getAsInt());
    }

    @Test
    public void deletingAFriendRemovesHimFromBothLists() throws Exception {
        JsonObject friend = Backend.newUser("friend"), me = Backend.loggedIn(app(), "me");
        Backend.as(friend, "/User/addFriend", "friend_uid", id(me));
        // The request is accepted on the server directly, so the screen opens with one friend
        // already in place.
        Backend.as(me, "/User/userHandleFriend", "data_id",
                friends(me).getAsJsonArray("friendsRequest").get(0).getAsJsonObject().get("data_id").getAsString(), "type", "1");
        Activity a = AppDriver.start(MyFriendListActivity.class);
        ListView friends = list(a, R.id.listview);
        row(friends, name(friend)).findViewById(R.id.choose_code_record_child_swipe_delete).performClick();
        assertTrue(toast("已删除好友"));
        // A count of 1 is only the extra adapter item, meaning no friend rows remain.
        assertTrue(AppDriver.waitFor(() -> friends.getAdapter().getCount() == 1, WAIT));
        assertEquals(0, friends(me).getAsJsonArray("list").size());
        assertEquals(0, friends(friend).getAsJsonArray("list").size());
    }

    @Test
    public void myTeamListsTheUsersWhoRegisteredWithMyInviteCode() throws Exception {
        JsonObject me = Backend.loggedIn(app(), "leader");
        // The member registers with the leader's invite code; a mobile is used as the name suffix
        // to keep the name unique.
        JsonObject member = Backend.register("member" + Backend.newMobile(), Backend.newMobile(), "pw123456", me.get("invite_code").getAsString());
        // The outsider registers without an invite code and must not appear in the team.
        Backend.newUser("outsider");
        Activity a = AppDriver.start(MyTeamActivity.class);
        assertEquals("我的团队", text(a, R.id.title_content));
        assertTrue(row(list(a, R.id.listview), name(member)) != null);
        // Exactly one row proves the outsider is not listed.
        assertEquals(1, list(a, R.id.listview).getAdapter().getCount() - 1);
    }

    /** Pulls the list up at its end, as a finger does. */
    private static void pullUp(Activity a) {
        // list returns the inner ListView, so its parent is taken as the PullToRefreshListView;
        // this needs the list to sit directly in the pull view.
        AppDriver.pullUp((PullToRefreshListView) list(a, R.id.listview).getParent());
    }

    private static boolean rows(Activity a, int n) {
        // Subtracts the extra adapter item, so n counts data rows only.
        return AppDriver.waitFor(() -> list(a, R.id.listview).getAdapter().getCount() - 1 == n, WAIT);
    }

    @Test
    public void aPullUpThatFailsIsAskedForAgainByTheNextPull() throws Exception {
        // Eleven invitees give eleven team members and eleven cash-detail entries, which means a
        // second page of one row on each screen.
        earner(11, false);
        // The real token is saved so it can be put back after the expired one is tried.
        String token = PreferencesUtils.getString(app(), "token");
        Activity team = AppDriver.start(MyTeamActivity.class);
        assertTrue(rows(team, 10));
        // A 200 answer with an HTML page fails the first pull-up, even though the HTTP status is
        // fine.
        Backend.fail("/User/myGroup", 200, 1);
        pullUp(team);
        assertTrue("an error page is a failure", toast("请求失败，请检查网络稍后重试！"));
        // The second pull-up is refused because of the token; if either failed pull had advanced
        // the page, the third pull would skip page 2.
        PreferencesUtils.putString(app(), "token", "expired");
        pullUp(team);
        assertTrue(toast("登录已失效，请重新登录"));
        PreferencesUtils.putString(app(), "token", token);
        pullUp(team);
        // The eleventh row arrives, so the page that failed twice was requested again.
        assertTrue("page 2 comes", rows(team, 11));
        Activity detail = AppDriver.start(CashDetailActivity.class);
        assertTrue(rows(detail, 10));
        Backend.fail("/User/mySmallChangeInfo", 200, 1);
        pullUp(detail);
        assertTrue(toast("请求失败，请检查网络稍后重试！"));
        // On the detail screen a single failure is enough; the next pull must bring page 2.
        pullUp(detail);
        assertTrue("page 2 comes", rows(detail, 11));
    }

    @Test
    public void theServersRefusalsAreShown() throws Exception {
        JsonObject him = Backend.newUser("him");
        Backend.loggedIn(app(), "me");
        // No user has this id, so the server's refusal message is shown.
        AppDriver.start(new Intent(app(), MyHomeActivity.class).putExtra("uid", "999999"));
        assertTrue(toast("用户不存在"));
        Activity home = home(him);
        home.findViewById(R.id.bottom_friend).performClick();
        assertTrue(toast("好友请求已发送"));
        home.findViewById(R.id.bottom_friend).performClick();
        // A second request for the same user gets a different message from the server.
        assertTrue("a second request", toast("好友请求已发送，请等待对方同意"));
        PreferencesUtils.putString(app(), "token", "expired");
        AppDriver.start(MyTeamActivity.class);
        // With an expired token, opening the team screen shows the login-expired message.
        assertTrue(toast("登录已失效，请重新登录"));
    }

    // ---------------------------------------------------------------- I. money, reward, buy, invite

    /** A user with n invited users (10 each) and, if asked, a real-name check with an Alipay account. */
    private static JsonObject earner(int invites, boolean realName) throws Exception {
        // Each invitee registers with this user's invite code, and each one credits 10 to the
        // balance (￥10 for one, ￥20 for two in the tests below).
        JsonObject me = Backend.loggedIn(app(), "earner");
        for (int i = 0; i < invites; i++)
            Backend.register("invitee" + Backend.newMobile(), Backend.newMobile(), "pw123456", me.get("invite_code").getAsString());
        // The real-name update resends the current username and mobile, along with an Alipay
        // account built from the user's id that later tests expect to see on screen.
        if (realName)
            Backend.as(me, "/User/updateUserInfo", "username", name(me), "realname", "张三", "id_card", "110101199001011234",
                    "alipay", "pay" + id(me) + "@alipay.example", "mobile", me.get("mobile").getAsString());
        return me;
    }

    private static Activity wallet(String balance) {
        Activity a = AppDriver.start(MyMoneyActivity.class);
        // Waits until the given balance text appears; the result is not checked, so callers assert
        // the value themselves.
        AppDriver.waitFor(() -> balance.equals(text(a, R.id.lingqian_value)), WAIT);
        return a;
    }

    @Test
    public void theWalletShowsTheBalanceAndAsksForTheRealNameCheckBeforeCashOut() throws Exception {
        // One invitee gives a balance of ￥10 with no real-name check.
        earner(1, false);
        Activity a = wallet("￥10");
        assertEquals("￥10", text(a, R.id.lingqian_value));
        assertEquals("我的钱包", text(a, R.id.title_content));
        AppDriver.screenshot(a, "wallet");
        a.findViewById(R.id.button).performClick();
        assertTrue(toast("您还没有实名认证，请先进行实名认证！"));
        // Cash-out is refused before any screen opens.
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void theWalletAndTheCashOutShowErrorPagesAsFailures() throws Exception {
        // The real-name check is done but there are no invitees, so the balance is ￥0.
        earner(0, true);
        Backend.fail("/User/mySmallChange", 200, 1);
        Activity a = AppDriver.start(MyMoneyActivity.class);
        assertTrue(toast("请求失败，请检查网络稍后重试！"));
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
        // Clears the earlier failure toast, so the next check can only match a new one.
        ShadowToast.reset();
        a.findViewById(R.id.button).performClick();
        // With no balance loaded, cash-out shows the failure instead of opening a screen.
        assertTrue("no balance, no cash-out", toast("请求失败，请检查网络稍后重试！"));
        assertNull(AppDriver.nextStarted());
        // The armed failure is used up, so this time the wallet loads ￥0 and cash-out opens.
        wallet("￥0").findViewById(R.id.button).performClick();
        Activity cash = AppDriver.followNext(WAIT);
        ((EditText) cash.findViewById(R.id.cash_sum_et)).setText("15");
        // Reset again so that only the failure from the apply call can pass the check below.
        ShadowToast.reset();
        Backend.fail("User/applySmallChangeCash", 200, 1);
        cash.findViewById(R.id.cash_bt).performClick();
        assertTrue(toast("请求失败，请检查网络稍后重试！"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withdrawingLowersTheBalanceAndTheDetailsListIt() throws Exception {
        // Two invitees give ￥20, which is also the most that can be withdrawn.
        JsonObject me = earner(2, true);
        wallet("￥20").findViewById(R.id.button).performClick();
        Activity cash = AppDriver.followNext(WAIT);
        assertEquals("pay" + id(me) + "@alipay.example", text(cash, R.id.alipay));
        assertEquals("20", text(cash, R.id.cash_max));
        EditText amount = cash.findViewById(R.id.cash_sum_et);
        // The app sends 25 even though it is above the 20 maximum, and the toast carries the
        // server's refusal.
        amount.setText("25");
        cash.findViewById(R.id.cash_bt).performClick();
        assertTrue("the server's message for too much", toast("零钱余额不足"));
        amount.setText("15");
        cash.findViewById(R.id.cash_bt).performClick();
        // The request for 15 is accepted, leaving 20 − 15 = 5 in the wallet.
        assertTrue(toast("提现申请已提交，请等待审核"));
        assertEquals("￥5", text(wallet("￥5"), R.id.lingqian_value));

        // The cash screen is still open, and its submit control leads to the details list.
        cash.findViewById(R.id.submit).performClick();
        Activity detail = AppDriver.followNext(WAIT);
        assertTrue(detail instanceof CashDetailActivity);
        View row = row(list(detail, R.id.listview), "-15");
        assertTrue(AppDriver.texts(row).contains("提现到支付宝pay" + id(me) + "@alipay.example（审核中）"));
        // Three rows are the two invite credits plus the pending withdrawal of 15.
        assertEquals(3, list(detail, R.id.listview).getAdapter().getCount() - 1);
    }

    @Test
    public void buyingVipOpensThePaymentWhichStaysUnpaid() throws Exception {
        Backend.loggedIn(app(), "buyer");
        Activity a = AppDriver.start(BuyActivity.class);
        // The VIP price comes from the server, so the test waits for it instead of reading it at
        // once.
        assertTrue(AppDriver.waitFor(() -> "199".equals(text(a, R.id.money)), WAIT));
        assertEquals("年度VIP会员，全部学习课程免费看", text(a, R.id.text_vip));
        a.findViewById(R.id.button).performClick();
        Activity pay = AppDriver.followNext(WAIT);
        assertTrue(pay instanceof PayActivity);
        assertEquals("购买VIP会员，套餐编号：1", text(pay, R.id.pay_goods));
        pay.findViewById(R.id.pay_button).performClick();
        // No payment completes, so the state stays unpaid and the pay screen stays open.
        assertEquals("支付未完成", text(pay, R.id.pay_state));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theVipScreenShowsAnErrorPageAsAFailure() throws Exception {
        Backend.loggedIn(app(), "buyer");
        // The VIP page answers once with an HTML page under status 200; the screen must treat it
        // as a failure and close its dialog.
        Backend.fail("/Pay/vipPage", 200, 1);
        AppDriver.start(BuyActivity.class);
        assertTrue(toast("请求失败，请检查网络稍后重试！"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rewardingATopicMovesPointsToItsAuthor() throws Exception {
        JsonObject author = Backend.newUser("author");
        // No topic_from is sent here, unlike the other sendTopic calls.
        Backend.as(author, "/Article/sendTopic", "title", "打赏测试", "content", "值得打赏");
        String topic = Backend.as(author, "/User/myTopic").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject me = Backend.loggedIn(app(), "rewarder");
        // Opens the topic detail the way the app does, with a URL carrying the viewer's id and the
        // topic id; followNext then returns the started screen.
        BrowserUtil.startWebActivity(app(), "http://www.community-forum.example/Topic/info/user_id/" + id(me) + "/topic_id/" + topic + ".html",
                TopicDetailActivity.class, "", topic);
        Activity detail = AppDriver.followNext(WAIT);
        // Waits for the title, so the topic data has loaded before reward is pressed.
        AppDriver.waitFor(() -> text(detail, R.id.friend_title).length() > 0, WAIT);
        detail.findViewById(R.id.reward_button).performClick();
        Activity a = AppDriver.followNext(WAIT);
        assertTrue(a instanceof RewardActivity);
        // jifen is the rewarder's score, 20 as for every new user; jifen3 is the 10-point option.
        assertTrue(AppDriver.waitFor(() -> "20".equals(text(a, R.id.jifen)), WAIT));
        assertEquals("10", text(a, R.id.jifen3));
        assertEquals("每人每日最高打赏50分，打赏的人数不受限制！", text(a, R.id.reward_info));

        a.findViewById(R.id.button).performClick();
        // Sending without a chosen score reaches the server, and its message is shown.
        assertTrue("no score chosen: the server's message", toast("请选择打赏积分"));
        a.findViewById(R.id.jifen3_rel).performClick();
        ((EditText) a.findViewById(R.id.report_edit)).setText("写得好");
        a.findViewById(R.id.button).performClick();
        assertTrue(toast("打赏成功"));
        assertTrue(a.isFinishing());
        // The author's 20 + 10 = 30 and the rewarder's 20 − 10 = 10 prove the points moved.
        assertEquals("30", Backend.as(author, "/User/myInfo").getAsJsonObject("list").get("total_score").getAsString());
        assertEquals("10", Backend.as(me, "/User/myInfo").getAsJsonObject("list").get("total_score").getAsString());
    }

    @Test
    public void theInviteScreenShowsTheTextSharesAndOpensTheRules() throws Exception {
        Backend.loggedIn(app(), "inviter");
        Activity a = AppDriver.start(InviteActivity.class);
        assertTrue(AppDriver.waitFor(() -> "邀请好友注册，赢取零钱奖励".equals(text(a, R.id.name)), WAIT));
        assertTrue(text(a, R.id.name2).startsWith("好友填写你的邀请码注册成功后"));
        a.findViewById(R.id.weichat_rel).performClick();
        a.findViewById(R.id.my_qq_layout).performClick();
        // Gives the share clicks 300 ms to start anything before checking that no screen of the
        // app opened.
        AppDriver.idle(300);
        assertNull("sharing opens no screen of the app", AppDriver.nextStarted());

        a.findViewById(R.id.detail).performClick();
        Activity rules = AppDriver.followNext(WAIT);
        assertEquals(MyWebViewActivity.class, rules.getClass());
        WebView web = rules.findViewById(R.id.web_view);
        // The rules open in MyWebViewActivity, and the check is the URL the WebView last loaded.
        assertEquals("http://www.service-host.example/About/index/type/4.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theInviteScreenShowsAFailureWhenTheAnswerIsNoJson() throws Exception {
        Backend.loggedIn(app(), "inviter");
        // The invite text route answers once with HTML under status 200.
        Backend.fail("/Public/getInviteTextInfo", 200, 1);
        AppDriver.start(InviteActivity.class);
        assertTrue(AppDriver.waitFor(() -> String.valueOf(AppDriver.lastToast()).startsWith("请求失败"), WAIT));
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void topicListAndFriendScreensShowAFailureWhenTheAnswerIsNoJson() throws Exception {
        // The setup gives every screen something to act on: a topic by author, an accepted friend,
        // and a pending request from asker.
        JsonObject author = Backend.newUser("author"), friend = Backend.newUser("friend"), asker = Backend.newUser("asker"), me = Backend.loggedIn(app(), "me");
        Backend.as(author, "/Article/sendTopic", "title", "话题", "content", "内容", "topic_from", "1");
        String topic = Backend.as(author, "/User/myTopic").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        String url = "http://www.community-forum.example/Topic/info/user_id/" + id(me) + "/topic_id/" + topic + ".html";
        Backend.as(friend, "/User/addFriend", "friend_uid", id(me));
        Backend.as(me, "/User/userHandleFriend", "data_id",
                friends(me).getAsJsonArray("friendsRequest").get(0).getAsJsonObject().get("data_id").getAsString(), "type", "1");
        Backend.as(asker, "/User/addFriend", "friend_uid", id(me));
        // Holds the friend-list screen started by the first userHandleFriend case, so the second
        // case acts on that same screen; the two cases must stay in this order.
        Activity[] f = new Activity[1];
        // Each case pairs the route to fail with either an Intent to start or an action that
        // reaches the call through the screen.
        Object[][] cases = {{"/User/startReward", new Intent(app(), RewardActivity.class).putExtra("topic_id", topic).putExtra("author_uid", id(author))},
                {"/Article/showInfo", (Runnable) () -> BrowserUtil.startWebActivity(app(), url, TopicDetailActivity.class, "", topic)},
                {"/Article/showInfo", (Runnable) () -> BrowserUtil.startWebActivity(app(), url, FriendDetailActivity.class, "friend", topic)},
                {"/User/myTopic", new Intent(app(), MyPublishActivity.class)},
                {"/User/myAttend", new Intent(app(), MyAttentionActivity.class)},
                {"/User/friendList", new Intent(app(), OtherAttentionActivity.class).putExtra("uid", id(me))},
                {"/User/myReply", new Intent(app(), MyReplyActivity.class)},
                {"/User/myCollect", new Intent(app(), MyCollectActivity.class)},
                {"/User/myInfo", new Intent(app(), MySourceInfoActivity.class)},
                {"/User/myFriends", new Intent(app(), MyFriendListActivity.class)},
                {"/User/homePage", new Intent(app(), MyHomeActivity.class).putExtra("uid", id(author))},
                {"/AppIndex/appSearch", (Runnable) () -> ((EditText) AppDriver.start(SearchActivity.class).findViewById(R.id.sh)).setText("话题")},
                {"/User/userHandleFriend", (Runnable) () -> row(list(f[0] = AppDriver.start(MyFriendListActivity.class), R.id.listview), name(friend))
                        .findViewById(R.id.choose_code_record_child_swipe_delete).performClick()},
                {"/User/userHandleFriend", (Runnable) () -> row(list(f[0], R.id.friend_request), name(asker))
                        .findViewById(R.id.scan_choose_code_location_text2).performClick()}};
        for (Object[] c : cases) {
            // Clears earlier toasts, so each case can only pass on its own failure message.
            ShadowToast.reset();
            // Exactly one answer of the route fails, and that answer is used up by this case's
            // call.
            Backend.fail((String) c[0], 200, 1);
            if (c[1] instanceof Intent) AppDriver.start((Intent) c[1]);
            else ((Runnable) c[1]).run();
            // The showInfo cases start their screen through BrowserUtil, so followNext must bring
            // that screen up before its toast can appear.
            if (c[0].equals("/Article/showInfo")) AppDriver.followNext(WAIT);
            assertTrue((String) c[0], toast("请求失败，请检查网络稍后重试！"));
            // Every failing screen must also close its loading dialog.
            assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
