/*
 * Drives the main screen, the forum and plate screens, and the all-in-one and learning tabs end to
 * end under Robolectric against the Backend helper, as a freshly logged-in user. Each test first
 * posts or arranges server data through Backend, then builds the real activities and waits on
 * AppDriver for asynchronous loads. Small finders (frag, list, rows, row, withText) locate
 * fragments, lists and texts in the live view tree. Row positions they return already include
 * header rows, so they can be passed straight to clickRow. Failure tests arm Backend.fail before
 * the action that sends the request, then check that refreshes end and page counters stay where
 * they were.
 */
package com.blog.www.kamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.binioter.hybridge.extra.WebViewActivityConfig;
import com.blog.www.kamin.SelectCity.SelectCityActivity;
import com.blog.www.kamin.activity.FriendDetailActivity;
import com.blog.www.kamin.activity.PlateActivity;
import com.blog.www.kamin.activity.TopicDetailActivity;
import com.blog.www.kamin.fragment.ForumAuthorityFragment;
import com.blog.www.kamin.fragment.ForumFriendFragment;
import com.blog.www.kamin.fragment.ForumMoreFragment;
import com.blog.www.kamin.fragment.FragmentLearn;
import com.blog.www.kamin.fragment.FragmentLook;
import com.blog.www.kamin.fragment.FragmentMyIndex;
import com.blog.www.kamin.fragment.FragmentYi;
import com.blog.www.kamin.fragment.MoreAllFragment;
import com.blog.www.kamin.fragment.MoreEliteFragment;
import com.blog.www.kamin.fragment.MoreNewFragment;
import com.blog.www.kamin.fragment.MoreStickFragment;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.view.CycleViewPager;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 9-23: the home, forum, all-in-one and learning tabs, as a new user sees them. */
@RunWith(RobolectricTestRunner.class)
public class HomeForumJobsTest {

    /**
     * The user logged in before every test; post and score act as this user on the server, and its
     * id is added to titles so searches match only this test's posts.
     */
    private JsonObject user;

    @After
    public void settle() {
        AppDriver.settle();
    }

    @Before
    public void logIn() throws Exception {
        // Logs in before any activity is built, so screens created later in a test already see a
        // session.
        user = Backend.loggedIn(RuntimeEnvironment.getApplication(), "home");
    }

    private static MainActivity main() {
        // setup() carries the activity through create, start and resume, so its fragments and
        // views exist on return; their server loads are still answered later, which is why callers
        // wait.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Depth-first search for the first fragment of type c, descending into child fragment
     * managers; returns null when nothing matches or the manager reports no fragment list at all.
     */
    private static <T extends Fragment> T frag(FragmentManager fm, Class<T> c) {
        if (fm.getFragments() == null) return null;
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            // Null entries and fragments without a view are not searched into, so fragments nested
            // in a parent whose view is not created are never found.
            T t = f == null || f.getView() == null ? null : frag(f.getChildFragmentManager(), c);
            if (t != null) return t;
        }
        return null;
    }

    private static <T extends Fragment> T frag(FragmentActivity a, Class<T> c) {
        return frag(a.getSupportFragmentManager(), c);
    }

    private static ListView list(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        // The pull-to-refresh wrapper is unwrapped to its inner ListView; any other view is cast
        // directly, so an id of a view that is no list fails with ClassCastException.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The texts of the list's rows (header rows left out), one string a row. */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        // Each row view is built fresh from the adapter with no recycled view, so it shows the
        // adapter's data rather than what is on screen; a null adapter yields an empty list.
        ListAdapter a = lv.getAdapter();
        for (int i = lv.getHeaderViewsCount(); a != null && i < a.getCount(); i++)
            out.add(String.join(" ", AppDriver.texts(a.getView(i, null, lv))));
        return out;
    }

    private static int row(ListView lv, String text) {
        List<String> r = rows(lv);
        // rows indexes from zero after the headers, so the header count is added back to give an
        // adapter position; for example with one header, text row 2 is position 3. -1 means no row
        // contains the text.
        for (int i = 0; i < r.size(); i++) if (r.get(i).contains(text)) return i + lv.getHeaderViewsCount();
        return -1;
    }

    private static void clickRow(ListView lv, int position) {
        // The click goes through the ListView's item-click listener with a freshly built row view
        // and the adapter's own id for that position.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View withText(View v, String text) {
        // Only a whole-text match counts, and the first hit in child order is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    private String post(String title, String from, String model) throws Exception {
        // The content is the title plus a fixed suffix; topic_from and topic_model pass through as
        // given, and a code other than 1 fails the test with the server's full answer as message.
        JsonObject r = Backend.as(user, "/Article/sendTopic", "title", title, "content", title + "的内容", "topic_from", from, "topic_model", model);
        assertEquals(r.toString(), 1, r.get("code").getAsInt());
        return title;
    }

    private int score() throws Exception {
        // Reads total_score from the profile answer; compared before and after sharing to see
        // whether points were granted.
        return Backend.as(user, "/User/myInfo").getAsJsonObject("list").get("total_score").getAsInt();
    }

    private View home(MainActivity m) {
        View v = frag(m, FragmentMyIndex.class).getView();
        // A non-empty featured plate name marks the index answer as handled; tests that read the
        // home view go through here so they don't race the load.
        assertTrue("the home page loads", AppDriver.waitFor(() -> text(v, R.id.topic_name).length() > 0, 5000));
        return v;
    }

    private String idOf(String title) throws Exception {
        // Takes the first search hit, so the title must be unique on the server, which is why
        // titles carry the user id.
        return Backend.call("/AppIndex/appSearch", "keywords", title).getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static Intent next() {
        // A one-slot array carries the intent out of the lambda, since a lambda can only capture
        // effectively final locals.
        Intent[] i = new Intent[1];
        assertTrue("a screen is started", AppDriver.waitFor(() -> (i[0] = AppDriver.nextStarted()) != null, 3000));
        return i[0];
    }

    private static void assertStarted(Class<?> c, String... extras) {
        Intent i = next();
        assertEquals(c.getName(), i.getComponent().getClassName());
        // extras are name/value pairs: extras[0] is checked against extras[1], extras[2] against
        // extras[3] and so on; an odd count ends in ArrayIndexOutOfBoundsException.
        for (int k = 0; k < extras.length; k += 2) assertEquals(extras[k], extras[k + 1], i.getStringExtra(extras[k]));
    }

    private static ListView loaded(Fragment f, int id, String text) {
        assertNotNull(f.getView());
        // Polls up to 5 seconds, since rows appear only once the fragment's load is answered.
        assertTrue(text + " is listed", AppDriver.waitFor(() -> row(list(f, id), text) >= 0, 5000));
        return list(f, id);
    }

    /** Follows the web screen started and answers the URL its WebView loaded. */
    private static String webLoaded(String url) throws Exception {
        // Takes the next started intent and brings that activity up, so it must be the start this
        // click caused.
        Activity web = AppDriver.start(next());
        assertEquals(MyWebViewActivity.class, web.getClass());
        assertEquals(url, web.getIntent().getStringExtra(WebViewActivityConfig.TAG_URL));
        // Answers what the WebView was actually told to load, which callers compare with the URL
        // in the intent.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void job09homeShowsBannersTipsPlateMembersAndArticles() throws Exception {
        // topic_from 1 with an empty model is the kind of post the home article list shows,
        // checked at the end.
        String title = post("首页文章" + user.get("id"), "1", "");
        MainActivity m = main();
        View v = home(m);
        assertEquals("新手入门", text(v, R.id.topic_name));
        // Only the pattern of the member count is checked, since the number depends on every user
        // registered so far.
        assertTrue(text(v, R.id.vip_member).matches("已有\\d+人加入"));
        assertTrue(Arrays.asList("欢迎来到社区，发帖分享你的经验吧！", "邀请好友注册可获得零钱奖励。").contains(text(v, R.id.txt_content)));
        assertEquals("2 banners, each end doubled for the cycle", 4, banners(m).getAdapter().getCount());
        assertTrue(row((ListView) v.findViewById(R.id.index_from_activity), title) >= 0);
    }

    private static ViewPager banners(MainActivity m) {
        return (ViewPager) ((ViewGroup) frag(m, CycleViewPager.class).getView()).getChildAt(0);
    }

    @Test
    public void job10aBannerOpensItsWebPage() throws Exception {
        MainActivity m = main();
        home(m);
        ViewPager vp = banners(m);
        View shown = null;
        // The child whose left edge equals the pager's scroll offset is the page on screen.
        for (int i = 0; i < vp.getChildCount(); i++) if (vp.getChildAt(i).getLeft() == vp.getScrollX()) shown = vp.getChildAt(i);
        shown.performClick();
        // pages: last banner, banner 0, banner 1, banner 0
        String[] urls = {"http://www.app.example/About/index/type/3.html", "http://www.service-host.example/About/index/type/4.html"};
        // The page index is left / width, and (index + 1) % 2 maps the page order above to a
        // banner: page 1 gives 0 (first URL), page 2 gives 1, page 0 (the last banner's copy)
        // gives 1, page 3 gives 0.
        String url = urls[(shown.getLeft() / shown.getWidth() + 1) % 2];
        assertEquals(url, webLoaded(url));
    }

    @Test
    public void job11anArticleOpensItsDetail() throws Exception {
        String title = post("文章详情" + user.get("id"), "1", "");
        ListView lv = (ListView) home(main()).findViewById(R.id.index_from_activity);
        // row already adds the header count, so the click hits the article even with header rows
        // above it.
        clickRow(lv, row(lv, title));
        // The empty from extra and the topic id the server's search reports must both arrive in
        // the detail intent.
        assertStarted(FriendDetailActivity.class, "from", "", "topic_id", idOf(title));
    }

    @Test
    public void job12theFeaturedPlateOpensThePlate() throws Exception {
        home(main()).findViewById(R.id.index_topic).performClick();
        PlateActivity plate = (PlateActivity) AppDriver.start(next());
        assertEquals("1", plate.getIntent().getStringExtra("model"));
        assertEquals("3", plate.getIntent().getStringExtra("topic_from"));
        // The All tab must list the plate's rules topic once its load is answered.
        loaded(frag(plate, MoreAllFragment.class), R.id.authority_listView, "新手入门版规");
    }

    @Test
    public void job12aBeforeTheIndexLoadsTheFeaturedPlateWaitsAndAFailedPullEnds() throws Exception {
        // The first index request fails with 503, so the featured plate stays unknown.
        Backend.fail("/AppIndex/appIndex", 503, 1);
        MainActivity m = main();
        // The view is taken directly because home would wait for an index that never loads here.
        View v = frag(m, FragmentMyIndex.class).getView();
        answered();
        v.findViewById(R.id.index_topic).performClick();
        // Read once without waiting: answered has already run, so a start from the click would be
        // queued by now.
        assertNull("no plate opens while it is unknown", AppDriver.nextStarted());
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) v.findViewById(R.id.rootScrollView);
        // A second failure is armed for the pull's own request.
        Backend.fail("/AppIndex/appIndex", 503, 1);
        pullDown(pull);
        answered();
        assertFalse("the failed pull's refresh ends", AppDriver.refreshing(pull));
    }

    /** Waits until no request runs and their answers have been handled. */
    private static void answered() {
        // requestsDone asserts no request is still running; the 100 ms idle then lets the
        // main-thread callbacks posted by the answers run.
        assertTrue(AppDriver.requestsDone());
        AppDriver.idle(100);
    }

    /** Drags down from the top, as a user pulls to refresh (a list scrolls up to its header row first). */
    private static void pullDown(PullToRefreshBase<?> p) {
        // A pull only starts from the top, so a list is scrolled to position 0 and given frames to
        // get there.
        if (p.getRefreshableView() instanceof ListView) ((ListView) p.getRefreshableView()).smoothScrollToPosition(0);
        settle(p);
        // Down at y 100 and up at y 600 with no move events in between, a 500-pixel drag downward.
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 600, 0));
        assertTrue("the pull starts a refresh", AppDriver.refreshing(p));
    }

    /** Drags up from the list's end, as a user pulls to load more. */
    private static void pullUp(PullToRefreshListView p) {
        AppDriver.pullUp(p);
        assertTrue("the pull starts a refresh", AppDriver.refreshing(p));
    }

    /** The page a list fragment holds last, which its next pull-up adds one to. */
    private static int page(Fragment f) throws Exception {
        // getDeclaredField looks only at the fragment's own class, so a field named page declared
        // in a superclass is not found and the call throws NoSuchFieldException.
        Field page = f.getClass().getDeclaredField("page");
        page.setAccessible(true);
        return page.getInt(f);
    }

    /** After a failed first load, a pull-up lists page 1 (firstRow on it); a failed pull-up then ends its refresh and keeps page 1. */
    private static void loadsAfterFailures(Fragment f, int id, String route, String firstRow) throws Exception {
        PullToRefreshListView p = (PullToRefreshListView) f.getView().findViewById(id);
        // The fragment's first load has already failed, so this pull-up is what lists page 1.
        pullUp(p);
        loaded(f, id, firstRow);
        // Armed only after page 1 is listed, so the failure hits the second pull-up and not the
        // first load.
        Backend.fail(route, 503, 1);
        pullUp(p);
        answered();
        assertFalse("the failed pull-up's refresh ends", AppDriver.refreshing(p));
        assertEquals("the next pull-up asks for page 2 again", 1, page(f));
    }

    @Test
    public void job13moreOpensThePlate() throws Exception {
        View v = home(main());
        v.findViewById(R.id.index_more).performClick();
        // Both the text and the image beside it must open the same plate, topic_from 3 and model
        // 1.
        assertStarted(PlateActivity.class, "topic_from", "3", "model", "1");
        v.findViewById(R.id.index_more_imge).performClick();
        assertStarted(PlateActivity.class, "topic_from", "3", "model", "1");
    }

    @Test
    public void job14aboutUsOpensTheAboutPage() throws Exception {
        home(main()).findViewById(R.id.about_us).performClick();
        String url = "http://www.app.example/About/index/type/3.html";
        assertEquals(url, webLoaded(url));
        // The served page itself is fetched to confirm it is the about page.
        assertTrue(Backend.get(url).contains("关于我们"));
    }

    @Test
    public void job15sharingTheInviteLinkEarnsPointsOncePerDay() throws Exception {
        View v = home(main());
        int before = score();
        v.findViewById(R.id.share).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The share sheet is the latest dialog; its first row is the share target chosen.
        clickRow((ListView) d.findViewById(R.id.chat_share_list), 0);
        assertTrue(AppDriver.waitFor(() -> "分享成功，获取积分!".equals(AppDriver.lastToast()), 5000));
        int after = score();
        assertTrue(after > before);
        // Toast count before the second share; an unchanged count afterwards shows no success
        // toast was raised.
        int toasts = ShadowToast.shownToastCount();
        v.findViewById(R.id.share).performClick();
        clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.chat_share_list), 0);
        // A refused second share shows nothing to wait for, so a fixed 1.5 s idle gives its
        // request time before the checks.
        AppDriver.idle(1500);
        assertEquals("a second share the same day earns nothing", after, score());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    private FragmentLook look(MainActivity m) {
        m.findViewById(R.id.re_look).performClick();
        // The idle lets the fragment transaction from the tab click run before the lookup.
        AppDriver.idle(100);
        FragmentLook f = frag(m, FragmentLook.class);
        assertFalse(f.isHidden());
        return f;
    }

    /** Lets scrolls run their course: they step on each frame drawn. */
    private static void settle(View v) {
        // Drawing the root into a small throwaway bitmap runs the per-frame scroll steps; 30
        // rounds of 20 ms cover about 600 ms of animation.
        Canvas c = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int k = 0; k < 30; k++) {
            AppDriver.idle(20);
            v.getRootView().draw(c);
        }
    }

    @Test
    public void job16theForumSubTabsSwitch() throws Exception {
        View v = look(main()).getView();
        ViewPager vp = (ViewPager) v.findViewById(R.id.forum_fragment_vp);
        int[] buttons = {R.id.center_left_button, R.id.center_center_button, R.id.center_right_button};
        int[] lines = {R.id.line, R.id.line2, R.id.line3};
        // The order 1, 2, 0 makes every click a change from the current tab, including the return
        // to the first.
        for (int i : new int[]{1, 2, 0}) {
            v.findViewById(buttons[i]).performClick();
            settle(v);
            assertEquals(i, vp.getCurrentItem());
            // Exactly one underline is visible, the one at the chosen tab.
            for (int k = 0; k < 3; k++) assertEquals(k == i, v.findViewById(lines[k]).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void job17theFriendFeedListsMyPostAndOpensIt() throws Exception {
        JsonObject stranger = Backend.newUser("stranger");
        // A post by an unrelated user, which must stay out of this user's friend feed.
        Backend.as(stranger, "/Article/sendTopic", "title", "陌生人的动态" + stranger.get("id"), "content", "不是朋友", "topic_from", "1");
        MainActivity m = main();
        String title = post("我的动态" + user.get("id"), "1", "");
        look(m);
        ListView lv = loaded(frag(m, ForumFriendFragment.class), R.id.friend_listView, title);
        assertEquals("only my and my friends' posts", -1, row(lv, "陌生人的动态" + stranger.get("id")));
        clickRow(lv, row(lv, title));
        // The friend feed marks its detail start with from=friend, unlike the home list's empty
        // from.
        assertStarted(FriendDetailActivity.class, "from", "friend", "topic_id", idOf(title));
    }

    @Test
    public void job17aTheFriendFeedLoadsAfterFailedLoads() throws Exception {
        String title = post("失败后的动态" + user.get("id"), "1", "");
        Backend.fail("/Article/friendTopic", 503, 1);
        MainActivity m = main();
        look(m);
        answered();
        loadsAfterFailures(frag(m, ForumFriendFragment.class), R.id.friend_listView, "/Article/friendTopic", title);
    }

    @Test
    public void job18authorityTopicsListAndOpen() throws Exception {
        MainActivity m = main();
        look(m).getView().findViewById(R.id.center_center_button).performClick();
        ListView lv = loaded(frag(m, ForumAuthorityFragment.class), R.id.authority_listView, "社区公约");
        assertTrue(rows(lv).get(0).contains("社区公约"));
        clickRow(lv, row(lv, "新手必读：如何发帖"));
        assertStarted(TopicDetailActivity.class, "topic_id", "2");
    }

    @Test
    public void job18aAuthorityTopicsLoadAfterFailedLoads() throws Exception {
        // The authority list's first load fails; it starts when the middle tab is picked.
        Backend.fail("/Article/authTopic", 503, 1);
        MainActivity m = main();
        look(m).getView().findViewById(R.id.center_center_button).performClick();
        answered();
        loadsAfterFailures(frag(m, ForumAuthorityFragment.class), R.id.authority_listView, "/Article/authTopic", "社区公约");
    }

    @Test
    public void job19thePlateListShowsPlatesAndSubPlates() throws Exception {
        MainActivity m = main();
        look(m).getView().findViewById(R.id.center_right_button).performClick();
        ListView lv = loaded(frag(m, ForumMoreFragment.class), R.id.pinnedListView, "灌水闲聊");
        List<String> r = rows(lv);
        // Five rows after headers: rows 0 and 3 are section titles matched exactly, while row 2 is
        // a plate whose text starts with its name and may carry more.
        assertEquals(5, r.size());
        assertEquals("理财交流", r.get(0));
        assertTrue(r.get(2).startsWith("经验分享"));
        assertEquals("生活休闲", r.get(3));
        // The row view itself is clicked, not the list item, and must start the plate with model
        // 2.
        lv.getAdapter().getView(2, null, lv).performClick();
        assertStarted(PlateActivity.class, "topic_from", "3", "model", "2");
    }

    @Test
    public void job20aPlatesFourTabsListItsTopicsAndPageOnPullUp() throws Exception {
        String mine = "板块帖子" + user.get("id") + "-";
        // Ten own posts in plate 3, model 1; with the rules topic first, page 1 holds 10 rows
        // (rules plus posts 9 down to 1), so post 0 falls to page 2.
        for (int i = 0; i < 10; i++) post(mine + i, "3", "1");
        PlateActivity plate = (PlateActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PlateActivity.class)
                .putExtra("topic_from", "3").putExtra("model", "1"));
        ViewGroup tabs = (ViewGroup) plate.findViewById(R.id.plate_tabs);
        ListView all = loaded(frag(plate, MoreAllFragment.class), R.id.authority_listView, mine + 9);
        assertTrue("sticky first", rows(all).get(0).startsWith("新手入门版规"));
        assertEquals(10, rows(all).size());
        assertEquals(-1, row(all, mine + 0));
        // Scrolling to the last row, then dragging the pull-to-refresh wrapper from y 600 up to
        // 100, asks for the next page.
        all.setSelection(all.getCount() - 1);
        settle(all);
        View pull = (View) all.getParent();
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
        assertTrue("page 2 is added", AppDriver.waitFor(() -> row(all, mine + 0) >= 0, 5000));
        assertTrue(rows(all).size() > 10);
        // Tab children 1, 2 and 3 are the newest, elite and sticky tabs, each with its own
        // fragment and list.
        tabs.getChildAt(1).performClick();
        ListView newest = loaded(frag(plate, MoreNewFragment.class), R.id.authority_listView, mine + 9);
        assertTrue(rows(newest).get(0).contains(mine + 9));
        tabs.getChildAt(2).performClick();
        ListView elite = loaded(frag(plate, MoreEliteFragment.class), R.id.authority_listView, "精选：记账三个月后的变化");
        assertEquals(-1, row(elite, mine));
        tabs.getChildAt(3).performClick();
        ListView sticky = loaded(frag(plate, MoreStickFragment.class), R.id.authority_listView, "新手入门版规");
        assertEquals(-1, row(sticky, "精选"));
    }

    @Test
    public void job20bPlateTabsLoadAfterFailedLoads() throws Exception {
        // One own post in the plate, so the newest tab has a row to find after its failures.
        String mine = post("板块新帖" + user.get("id"), "3", "1");
        // Two failures for the first loads of the All and newest tabs when the plate opens;
        // loadsAfterFailures arms one more each later.
        Backend.fail("/Article/modelTopic", 503, 2);
        PlateActivity plate = (PlateActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), PlateActivity.class)
                .putExtra("topic_from", "3").putExtra("model", "1"));
        answered();
        loadsAfterFailures(frag(plate, MoreAllFragment.class), R.id.authority_listView, "/Article/modelTopic", "新手入门版规");
        loadsAfterFailures(frag(plate, MoreNewFragment.class), R.id.authority_listView, "/Article/modelTopic", mine);
        // Two more failures for the elite and sticky tabs, whose first loads start when the last
        // tab is picked.
        Backend.fail("/Article/modelTopic", 503, 2);
        ((ViewGroup) plate.findViewById(R.id.plate_tabs)).getChildAt(3).performClick();
        answered();
        loadsAfterFailures(frag(plate, MoreEliteFragment.class), R.id.authority_listView, "/Article/modelTopic", "精选：记账三个月后的变化");
        loadsAfterFailures(frag(plate, MoreStickFragment.class), R.id.authority_listView, "/Article/modelTopic", "新手入门版规");
    }

    @Test
    public void job21categoriesAndTheirModelsLoad() throws Exception {
        MainActivity m = main();
        m.findViewById(R.id.re_yiti).performClick();
        View v = frag(m, FragmentYi.class).getView();
        // Category names appear once the category list is answered; the name's text view is also
        // the tab to click.
        assertTrue(AppDriver.waitFor(() -> withText(v, "家用一体机") != null, 5000));
        ViewPager vp = (ViewPager) v.findViewById(R.id.forum_fragment_vp);
        Fragment first = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(0);
        ListView lv = loaded(first, R.id.authority_listView, "商务款 A1");
        // The first category holds exactly two models.
        assertEquals(2, rows(lv).size());
        withText(v, "家用一体机").performClick();
        // Clicking a category name switches the pager to that category's page.
        assertEquals(1, vp.getCurrentItem());
        Fragment second = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(1);
        assertEquals(1, rows(loaded(second, R.id.authority_listView, "家庭款 H1")).size());
    }

    @Test
    public void job21aAFailedPullOnModelsEndsItsRefresh() throws Exception {
        MainActivity m = main();
        m.findViewById(R.id.re_yiti).performClick();
        View v = frag(m, FragmentYi.class).getView();
        assertTrue(AppDriver.waitFor(() -> withText(v, "家用一体机") != null, 5000));
        Fragment first = ((FragmentStatePagerAdapter) ((ViewPager) v.findViewById(R.id.forum_fragment_vp)).getAdapter()).getItem(0);
        loaded(first, R.id.authority_listView, "商务款 A1");
        answered();
        // Here the list id is the pull-to-refresh wrapper itself, cast to its base type for
        // pullDown.
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) first.getView().findViewById(R.id.authority_listView);
        // Armed only after the first load was answered, so the failure hits the pull's reload.
        Backend.fail("/IntegMach/getModelInfo", 503, 1);
        pullDown(pull);
        answered();
        assertFalse("the failed pull's refresh ends", AppDriver.refreshing(pull));
    }

    @Test
    public void job22aChosenCityShowsOnTheTabAndIsStored() throws Exception {
        MainActivity m = main();
        m.findViewById(R.id.re_yiti).performClick();
        View v = frag(m, FragmentYi.class).getView();
        // The located city is stored under cityName1; the test waits for it before opening the
        // city picker.
        assertTrue(AppDriver.waitFor(() -> "北京".equals(PreferencesUtils.getString(m, "cityName1")), 3000));
        v.findViewById(R.id.city).performClick();
        Intent request = next();
        Activity select = AppDriver.start(request);
        assertEquals(SelectCityActivity.class, select.getClass());
        ListView lv = (ListView) select.findViewById(R.id.city_list);
        // The located city must be at position 0 and must not appear again under its longer name.
        assertEquals("the located city first and once", Arrays.asList(0, -1), Arrays.asList(row(lv, "北京"), row(lv, "北京市")));
        clickRow(lv, row(lv, "上海市"));
        assertTrue(select.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // result code and intent are given to the main screen by hand.
        shadowOf(m).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("上海市", text(v, R.id.city));
        // The chosen city is stored under cityName, apart from the located cityName1.
        assertEquals("上海市", PreferencesUtils.getString(m, "cityName"));
    }

    @Test
    public void job23theLearningTabListsItsItems() throws Exception {
        MainActivity m = main();
        m.findViewById(R.id.re_learn).performClick();
        FragmentLearn f = frag(m, FragmentLearn.class);
        assertEquals("学习", text(f.getView(), R.id.title_content));
        ListView lv = loaded(f, R.id.authority_listView, "理财入门第一课");
        assertTrue(row(lv, "如何看懂信用报告") >= 0);
    }

    @Test
    public void job23aErrorPagesInsteadOfAnswersShowAsFailedLoads() throws Exception {
        // Every route the opened tabs request at start; each is answered once with an error page
        // under status 200 instead of JSON.
        String[] routes = {"/AppIndex/appIndex", "/Article/friendTopic", "/Article/authTopic", "/Article/getTopicModel",
                "/Study/getModels", "/IntegMach/getModels", "/User/homePage"};
        for (String r : routes) Backend.fail(r, 200, 1);
        MainActivity m = main();
        View forum = look(m).getView();
        forum.findViewById(R.id.center_center_button).performClick();
        forum.findViewById(R.id.center_right_button).performClick();
        // Opening each tab makes its first request hit the armed failure.
        for (int id : new int[]{R.id.re_learn, R.id.re_yiti, R.id.re_my}) m.findViewById(id).performClick();
        answered();
        // Only the latest toast is read; every failure shows this same message.
        assertEquals("请求失败，请检查网络稍后重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (String r : routes) Backend.call(r); // each error page went to the app: the server answers JSON again
    }
}
