/*
 * Robolectric tests that drive the app's publish, search, chat, logout and location screens much
 * as a user would, then check what the UI shows against Backend answers and the location
 * properties in fix. Each test signs a user in through Backend, starts activities, clicks views
 * and polls with AppDriver.waitFor until asynchronous work shows up. A screen started for a result
 * is replayed in a fixed order: take the request from the caller's shadow, stop the caller, start
 * the child, then restart the caller, deliver the child's result and resume. Pictures are written
 * to the public pictures directory, picked or shot, published, then fetched back and compared byte
 * for byte.
 */
package com.blog.www.kamin;

import static com.blog.www.kamin.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.binioter.hybridge.extra.WebViewActivityConfig;
import com.blog.www.kamin.activity.FriendDetailActivity;
import com.blog.www.kamin.activity.LoginActivity;
import com.blog.www.kamin.activity.MyFriendListActivity;
import com.blog.www.kamin.activity.MyHomeActivity;
import com.blog.www.kamin.activity.PlateActivity;
import com.blog.www.kamin.activity.PublishActivity;
import com.blog.www.kamin.activity.SearchActivity;
import com.blog.www.kamin.activity.WelcomeActivity;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.ui.ConversationListActivity;
import com.blog.www.kamin.chat.ui.LauncherActivity;
import com.blog.www.kamin.chat.ui.chatting.ChattingActivity;
import com.blog.www.kamin.chat.ui.settings.SettingsActivity;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.view.NineGridTestLayout;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yongchun.library.view.ImageSelectorActivity;

import device.MediaProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 59-67: publishing with pictures and a location, search, chat and its conversation list, logout, locating. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishChatJobsTest {
    /**
     * The Robolectric application, used as the context for intents, preferences and Backend
     * sign-ins.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once per test instance; tests compare the shown address, nearby place names and
     * addresses, city, district and coordinates against its keys.
     */
    private final Properties fix = LocationClient.settings();

    /**
     * JUnit runs this after every test, including failed ones, so AppDriver.settle always runs
     * before the next test starts.
     */
    @After
    public void settle() {
        AppDriver.settle();
    }

    /**
     * Writes a solid 160x120 PNG of the given colour where the picture selector looks; the
     * selector's items are file paths, so the returned file's path is what a test matches on.
     */
    private static File picture(int color) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored because it is false when the directory already exists,
        // which is the normal case after the first picture.
        dir.mkdirs();
        // The nanoTime suffix keeps two pictures made in one test, such as the red and blue ones,
        // from sharing a file name.
        File f = new File(dir, "pic" + System.nanoTime() + ".png");
        Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument has no effect and the file holds exactly
            // the erased colour.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Sets the text directly rather than typing keys; text watchers still fire on setText, which
     * is what starts the search in the search tests.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Polls up to 5000 ms for the last toast to equal the expected text, with that text as the
     * failure message.
     */
    private static void toast(String expected) {
        assertTrue(expected, AppDriver.waitFor(() -> expected.equals(AppDriver.lastToast()), 5000));
        // Reset so a second check for the same text, as in the title-and-content test, cannot pass
        // on the earlier toast.
        ShadowToast.reset();
    }

    /** The position of the first row of the list showing this text, or -1. */
    private static int row(ListView lv, String text) {
        // A null adapter counts as an empty list; each row is built fresh with no convertView, so
        // recycled views never hide a row's texts.
        ListAdapter a = lv.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (AppDriver.texts(a.getView(i, null, lv)).contains(text)) return i;
        return -1;
    }

    /**
     * Builds the row view before clicking so the caller can inspect it, for example to count the
     * pictures in its nine-grid.
     */
    private static View click(ListView lv, int position) {
        View v = lv.getAdapter().getView(position, null, lv);
        // The item id comes from the adapter so listeners that read the id see the same value a
        // real tap would give.
        lv.performItemClick(v, position, lv.getAdapter().getItemId(position));
        return v;
    }

    /**
     * The pull-to-refresh widget wraps a ListView; its adapter positions are what row and click
     * work on.
     */
    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * A press at y 50 and a release at y 600 form a 550 px downward drag; tests detect the reload
     * only by waiting for the new row to appear.
     */
    private static void pullDown(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 600, 0));
    }

    /** Opens the screen the caller started for a result, the caller stopping behind it as on a device. */
    private static Activity openForResult(ActivityController<?> caller, Intent[] request) {
        // The request is handed back through the array because the method returns the child; back
        // needs this intent later to route the result.
        request[0] = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
        // The caller is paused and stopped before the child starts so its lifecycle callbacks run
        // in device order.
        caller.pause().stop();
        return AppDriver.start(request[0]);
    }

    /** Back from a finished screen as Android returns: restart, the result, resume. */
    private static void back(ActivityController<?> caller, Intent request, Activity child) {
        // The child must have finished itself, having set its result, before the result is
        // delivered.
        assertTrue(child.isFinishing());
        caller.restart();
        // Robolectric matches the intent to the request code it was started with, so passing the
        // wrong intent would not reach onActivityResult.
        shadowOf(caller.get()).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        caller.resume();
    }

    /**
     * setup takes the screen to resumed; callers keep the controller to pause, stop, restart and
     * destroy it later.
     */
    private ActivityController<PublishActivity> publishFromForum() {
        return Robolectric.buildActivity(PublishActivity.class, new Intent(app, PublishActivity.class).putExtra("topic_from", "1")).setup();
    }

    /**
     * Takes the first element of the user's topic list; the tests read it right after publishing
     * and treat it as the newest topic.
     */
    private static JsonObject myLastTopic(JsonObject u) throws Exception {
        return Backend.as(u, "/User/myTopic").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void forumTopicWithPicturesShowsInTheFeedAndOnItsPage() throws Exception {
        JsonObject u = Backend.loggedIn(app, "poster");
        File red = picture(Color.RED), blue = picture(Color.BLUE);
        MainActivity main = AppDriver.start(MainActivity.class);
        // The re_look tab is opened and the looper idled for 300 ms before the publish button is
        // clicked.
        main.findViewById(R.id.re_look).performClick();
        AppDriver.idle(300);
        main.findViewById(R.id.publish).performClick();
        // The started intent is built through a controller, not AppDriver.start, so the test can
        // stop and restart this screen around the picture selector.
        ActivityController<PublishActivity> pc = Robolectric.buildActivity(PublishActivity.class, AppDriver.nextStarted()).setup();
        PublishActivity p = pc.get();
        GridView grid = p.findViewById(R.id.new_message_iv);
        // With no pictures yet, position 0 is the add cell, which opens the choice dialog.
        grid.performItemClick(null, 0, 0);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_select_kelometer_lv);
        // Row 1 must be the album choice; checking its label first makes a reordered dialog fail
        // here rather than later.
        assertEquals("我的相册", AppDriver.texts(choices.getAdapter().getView(1, null, choices)).get(0));
        choices.performItemClick(null, 1, 1);
        Intent[] pick = new Intent[1];
        Activity selector = openForResult(pc, pick);
        // The selector's views are reached by position: the content's first child, whose third
        // child is the picture grid and whose first child is the confirm button.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        AdapterView<?> pics = (AdapterView<?>) root.getChildAt(2);
        // Only the two test pictures are selected, whatever else the directory holds, by matching
        // each item against their paths.
        for (File f : Arrays.asList(red, blue))
            for (int i = 0; i < pics.getCount(); i++)
                if (pics.getItemAtPosition(i).equals(f.getPath())) pics.performItemClick(null, i, i);
        ((Button) root.getChildAt(0)).performClick();
        back(pc, pick[0], selector);
        // Each picked picture gets a cell plus the add cell: 2 + 1 = 3.
        assertTrue("two pictures and the add cell", AppDriver.waitFor(() -> grid.getChildCount() == 3, 3000));
        // Deleting cell 0 removes the red picture, leaving blue and the add cell, which is why
        // only blue is expected on the server.
        grid.getChildAt(0).findViewById(R.id.publish_photo_delete).performClick();
        assertTrue(AppDriver.waitFor(() -> grid.getChildCount() == 2, 3000));
        String title = "带图的帖子" + System.nanoTime();
        type(p, R.id.topic_title, title);
        type(p, R.id.send_topic_et, "今天的照片");
        // Publishing waits until the address is filled in, because the stored topic's location is
        // asserted afterwards.
        assertTrue(AppDriver.waitFor(() -> text(p, R.id.publishNewLocationTv).equals(fix.getProperty("address")), 3000));
        AppDriver.screenshot(p, "publish");
        p.findViewById(R.id.right_text).performClick();
        toast("发布成功！");
        assertTrue(p.isFinishing());
        // The finished screen is torn down before the feed is checked.
        pc.pause().stop().destroy();
        assertEquals(fix.getProperty("address"), myLastTopic(u).get("location").getAsString());

        // The main screen started earlier is still on the feed tab, so pulling its list reloads it
        // with the new topic.
        PullToRefreshListView feed = main.findViewById(R.id.friend_listView);
        pullDown(feed);
        ListView lv = feed.getRefreshableView();
        // The wait needs the title past position 0, as a topic row never appears at position 0 of
        // this list.
        assertTrue(AppDriver.waitFor(() -> row(lv, title) > 0, 5000));
        View r = click(lv, row(lv, title));
        // One child in the nine-grid: the single picture kept after the deletion.
        assertEquals(1, ((NineGridTestLayout) r.findViewById(R.id.layout_nine_grid)).getChildCount());
        Intent detail = AppDriver.nextStarted();
        assertEquals(FriendDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page is fetched from Backend with the URL the row click put in the intent.
        String page = Backend.get(detail.getStringExtra(WebViewActivityConfig.TAG_URL));
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(page);
        assertTrue(page, page.contains(title) && img.find());
        // The image path from the page is resolved against the image host and its bytes compared
        // with the blue file, showing the upload arrived unchanged.
        byte[] served = new URL("http://www.imagehost.example" + img.group(1)).openStream().readAllBytes();
        assertTrue("the kept picture is stored and served", Arrays.equals(Files.readAllBytes(blue.toPath()), served));
        // A second find continues after the first match, so false means the page has exactly one
        // img tag.
        assertFalse("only one picture", img.find());
    }

    /** Adds a photo through 拍照, the screen stopping behind the camera as on a device; answers the photo's bytes. */
    private static byte[] shoot(ActivityController<PublishActivity> pc, int color) throws Exception {
        GridView grid = pc.get().findViewById(R.id.new_message_iv);
        // The last cell is always the add cell, however many photos are already there.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_select_kelometer_lv);
        // Row 0 must be the camera choice before it is clicked.
        assertEquals("拍照", AppDriver.texts(choices.getAdapter().getView(0, null, choices)).get(0));
        choices.performItemClick(null, 0, 0);
        Intent capture = shadowOf(pc.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        pc.pause().stop();
        // takePhoto answers the bytes of the photo for this capture request while the screen is
        // stopped; the test later compares them with what the server serves.
        byte[] photo = AppDriver.takePhoto(capture, color);
        pc.restart();
        // RESULT_OK comes with no result intent, so the screen can only find the photo through
        // what it set up in the capture request.
        shadowOf(pc.get()).receiveResult(capture, Activity.RESULT_OK, null);
        pc.resume();
        return photo;
    }

    @Test
    public void photosFromTheCameraShowInTheGridAndAreAllSentWithTheTopic() throws Exception {
        JsonObject u = Backend.loggedIn(app, "camera");
        // Registers MediaProvider under the MediaStore authority so media store inserts and
        // queries made for the camera are answered in the test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ActivityController<PublishActivity> pc = publishFromForum();
        PublishActivity p = pc.get();
        GridView grid = p.findViewById(R.id.new_message_iv);
        byte[] green = shoot(pc, Color.GREEN), blue = shoot(pc, Color.BLUE);
        // Two shots plus the add cell make three cells.
        assertTrue("both photos, the first kept, and the add cell", AppDriver.waitFor(() -> grid.getChildCount() == 3, 3000));
        type(p, R.id.topic_title, "两张照片" + System.nanoTime());
        type(p, R.id.send_topic_et, "都要");
        p.findViewById(R.id.right_text).performClick();
        toast("发布成功！");
        pc.pause().stop().destroy();
        // Attachments are stored as one comma separated string of paths, in the order the photos
        // were shot: green first, then blue.
        String[] pics = myLastTopic(u).get("attachments").getAsString().split(",");
        assertEquals(2, pics.length);
        assertTrue(Arrays.equals(green, new URL("http://www.imagehost.example" + pics[0]).openStream().readAllBytes()));
        assertTrue(Arrays.equals(blue, new URL("http://www.imagehost.example" + pics[1]).openStream().readAllBytes()));
    }

    @Test
    public void aPublishAnsweredWithAnErrorPageShowsTheFailureAndKeepsTheScreen() throws Exception {
        Backend.loggedIn(app, "errorpage");
        ActivityController<PublishActivity> pc = publishFromForum();
        PublishActivity p = pc.get();
        type(p, R.id.topic_title, "错误页");
        type(p, R.id.send_topic_et, "内容");
        // Armed after the text is typed and just before the publish click, so the failure answers
        // the publish request.
        Backend.fail("/Article/sendTopic", 200, 1);
        p.findViewById(R.id.right_text).performClick();
        toast("请求失败，请检查网络稍后重试！");
        // On this failure the screen must stay open rather than finish.
        assertFalse(p.isFinishing());
        pc.pause().stop().destroy();
    }

    @Test
    public void plateTopicShowsInThePlatesList() throws Exception {
        Backend.loggedIn(app, "plater");
        // Started with the topic_from and model extras the plate list is opened with here.
        PlateActivity plate = (PlateActivity) AppDriver.start(new Intent(app, PlateActivity.class)
                .putExtra("topic_from", "3").putExtra("model", "2"));
        ListView lv = list(plate, R.id.authority_listView);
        // Waits for the first load so the later pull is a reload that must bring the new topic.
        assertTrue(AppDriver.waitFor(() -> lv.getAdapter() != null, 5000));
        plate.findViewById(R.id.plate_publish).performClick();
        // The publish screen opened from the plate is followed as the next started activity.
        PublishActivity p = (PublishActivity) AppDriver.followNext(2000);
        String title = "版块帖子" + System.nanoTime();
        type(p, R.id.topic_title, title);
        type(p, R.id.send_topic_et, "版块里的内容");
        p.findViewById(R.id.right_text).performClick();
        toast("发布成功！");
        assertTrue(p.isFinishing());
        // The pull goes to the pull-to-refresh widget itself, not the inner list, since the widget
        // handles the drag.
        pullDown(plate.findViewById(R.id.authority_listView));
        assertTrue(AppDriver.waitFor(() -> row(lv, title) > 0, 5000));
    }

    @Test
    public void publishShowsTheAddressAndPicksANearbyPlaceOrHidesIt() throws Exception {
        JsonObject u = Backend.loggedIn(app, "placer");
        ActivityController<PublishActivity> pc = publishFromForum();
        PublishActivity p = pc.get();
        // The current address is shown before any place is chosen.
        assertTrue(AppDriver.waitFor(() -> text(p, R.id.publishNewLocationTv).equals(fix.getProperty("address")), 3000));
        Intent[] req = new Intent[1];
        p.findViewById(R.id.selectLocationButton).performClick();
        Activity places = openForResult(pc, req);
        ListView lv = places.findViewById(R.id.LocationListView);
        // Places are listed in order from position 0, so poi.1 is at 0 and poi.3 at 2; clicking
        // position 1 therefore picks poi.2.
        assertEquals(0, row(lv, fix.getProperty("poi.1.name")));
        assertEquals(2, row(lv, fix.getProperty("poi.3.name")));
        click(lv, 1);
        back(pc, req[0], places);
        // After picking a place, the label shows that place's address, not its name.
        assertEquals(fix.getProperty("poi.2.address"), text(p, R.id.publishNewLocationTv));

        p.findViewById(R.id.selectLocationButton).performClick();
        places = openForResult(pc, req);
        // Hiding the location makes the label invite the user to show it again.
        places.findViewById(R.id.hideMyLocation).performClick();
        back(pc, req[0], places);
        assertEquals("显示我的位置", text(p, R.id.publishNewLocationTv));
        String title = "不显示位置" + System.nanoTime();
        type(p, R.id.topic_title, title);
        type(p, R.id.send_topic_et, "内容");
        p.findViewById(R.id.right_text).performClick();
        toast("发布成功！");
        JsonObject t = myLastTopic(u);
        assertEquals(title, t.get("title").getAsString());
        // An absent field and a JSON null both count as no stored location.
        assertTrue("no location stored", t.get("location") == null || t.get("location").isJsonNull());
    }

    @Test
    public void publishAsksForTitleAndContentAndALogin() throws Exception {
        // No Backend sign-in here, so once the title and content checks pass the publish fails on
        // the login instead.
        PublishActivity p = publishFromForum().get();
        // Content without a title and a title without content both give the same toast.
        type(p, R.id.send_topic_et, "只有内容");
        p.findViewById(R.id.right_text).performClick();
        toast("请输入标题和内容！");
        type(p, R.id.topic_title, "只有标题");
        type(p, R.id.send_topic_et, "");
        p.findViewById(R.id.right_text).performClick();
        toast("请输入标题和内容！");
        type(p, R.id.send_topic_et, "内容");
        p.findViewById(R.id.right_text).performClick();
        toast("登录已失效，请重新登录");
        assertFalse(p.isFinishing());
        ((GridView) p.findViewById(R.id.new_message_iv)).performItemClick(null, 0, 0);
        toast("请先登录");
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchListsMatchingTopicsAndOpensOne() throws Exception {
        JsonObject u = Backend.loggedIn(app, "seeker");
        String word = "关键词" + System.nanoTime(), title = "标题" + word;
        // The topic is made through Backend, not the UI; the nanoTime in the word keeps any other
        // topic from matching.
        Backend.as(u, "/Article/sendTopic", "title", title, "content", "正文", "topic_from", "1");
        SearchActivity s = AppDriver.start(SearchActivity.class);
        type(s, R.id.sh, word);
        ListView lv = list(s, R.id.authority_listView);
        // One match gives a count of 2 with the match at position 1, since position 0 is not a
        // topic row.
        assertTrue(AppDriver.waitFor(() -> row(lv, title) == 1, 5000));
        assertEquals("one match", 2, lv.getAdapter().getCount());
        click(lv, 1);
        Intent detail = AppDriver.nextStarted();
        assertEquals(FriendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(myLastTopic(u).get("id").getAsString(), detail.getStringExtra("topic_id"));
        // Appending a character makes the word match nothing, leaving only the one non-topic row.
        type(s, R.id.sh, word + "无");
        assertTrue("no match lists nothing", AppDriver.waitFor(() -> lv.getAdapter().getCount() == 1, 5000));
    }

    @Test
    public void searchPagesOnAfterAFailedPullUpAndAPullUpBeforeAnySearchListsTheFirstPage() throws Exception {
        JsonObject u = Backend.loggedIn(app, "seeker");
        String word = "分页词" + System.nanoTime();
        // Eleven topics titled with the word and their index, all matching the search.
        for (int i = 0; i < 11; i++) Backend.as(u, "/Article/sendTopic", "title", word + i, "content", "正文", "topic_from", "1");
        SearchActivity s = AppDriver.start(SearchActivity.class);
        PullToRefreshListView pull = s.findViewById(R.id.authority_listView);
        // A pull-up before any search must still list a page; the wait ends when the adapter
        // exists and the widget's first child is hidden again.
        AppDriver.pullUp(pull);
        assertTrue(AppDriver.waitFor(() -> pull.getRefreshableView().getAdapter() != null && pull.getChildAt(0).getVisibility() == View.GONE, 5000));
        type(s, R.id.sh, word);
        // The list must reach 11 before the paging check runs.
        assertTrue(AppDriver.waitFor(() -> pull.getRefreshableView().getCount() == 11, 5000));
        // nextPageAfterAFailure gets the search path and the count reached; the test passes only
        // if it answers true.
        assertTrue(AppDriver.nextPageAfterAFailure(pull, "/AppIndex/appSearch", 11));
    }

    /** Signs in on the login screen with the password; answers the main screen it leads to. */
    private static Activity signIn(Activity login, JsonObject u) {
        // The login is typed with the user's mobile number as the user name.
        type(login, R.id.usernameEditText, u.get("mobile").getAsString());
        type(login, R.id.passwordEditText, "pw123456");
        login.findViewById(R.id.loginButton).performClick();
        // Login must pass through LauncherActivity before MainActivity; the first hop gets the
        // longer wait.
        assertEquals(LauncherActivity.class, AppDriver.followNext(8000).getClass());
        Activity main = AppDriver.followNext(3000);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** The rows of 我 → 消息, each as its shown texts. */
    private static List<List<String>> conversations(Activity main) {
        main.findViewById(R.id.re_my).performClick();
        main.findViewById(R.id.my_message).performClick();
        // 我 then 消息 opens the conversation list; an empty result means the account has no
        // conversations.
        ListView cl = AppDriver.followNext(2000).findViewById(R.id.chat_conversation_list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < cl.getAdapter().getCount(); i++) rows.add(AppDriver.texts(cl.getAdapter().getView(i, null, cl)));
        return rows;
    }

    /** Opens the chat with the user as the app does and sends the text, which is listed as sent. */
    private static void say(Activity from, String voip, String name, String msg) {
        // The chat is opened through CCPAppManager with the peer's voip account and name, not
        // through a screen.
        CCPAppManager.startChattingAction(from, voip, name);
        assertTrue(AppDriver.sendChat(AppDriver.followNext(2000), msg));
    }

    /** 我 → 设置 → 退出登录; answers the login screen it returns to. */
    private static Activity logout(Activity main) {
        main.findViewById(R.id.re_my).performClick();
        main.findViewById(R.id.my_logout).performClick();
        // The settings screen's logout leads through LauncherActivity to the screen returned, the
        // login screen.
        AppDriver.followNext(2000).findViewById(R.id.chat_logout).performClick();
        assertEquals(LauncherActivity.class, AppDriver.followNext(2000).getClass());
        return AppDriver.followNext(2000);
    }

    @Test
    public void eachAccountSeesOnlyItsOwnConversationsAfterAnotherLogsIn() throws Exception {
        // Three fresh users; only peer receives messages, so each account's list can hold at most
        // one conversation.
        JsonObject a = Backend.newUser("first"), b = Backend.newUser("second"), peer = Backend.newUser("peer");
        String name = peer.get("username").getAsString(), voip = peer.get("voip_account").getAsString();
        Activity main = signIn(AppDriver.start(LoginActivity.class), a);
        say(main, voip, name, "我是A");
        main = signIn(logout(main), b);
        // Right after A chatted, B must see no conversations at all.
        assertEquals(Arrays.asList(), conversations(main));
        say(main, voip, name, "我是B");
        assertEquals(Arrays.asList(Arrays.asList(name, "我是B")), conversations(main));
        main = signIn(logout(main), a);
        // Back on A, only A's conversation is listed, with A's own last message.
        assertEquals(Arrays.asList(Arrays.asList(name, "我是A")), conversations(main));
    }

    @Test
    public void chatOpensOnAFriendOrAUserAndTheConversationListReopensIt() throws Exception {
        JsonObject peer = Backend.newUser("peer"), me = Backend.newUser("chatter");
        // Me asks peer to be a friend; peer then accepts the first pending request by its data_id.
        Backend.as(me, "/User/addFriend", "friend_uid", peer.get("id").getAsString());
        String dataId = Backend.as(peer, "/User/myFriends").getAsJsonObject("list").getAsJsonArray("friendsRequest")
                .get(0).getAsJsonObject().get("data_id").getAsString();
        Backend.as(peer, "/User/userHandleFriend", "data_id", dataId, "type", "1");
        String name = peer.get("username").getAsString(), voip = peer.get("voip_account").getAsString();
        Activity main = signIn(AppDriver.start(LoginActivity.class), me);

        // Peer's home page is opened by uid; the test waits for the name to load before pressing
        // chat.
        Activity home = AppDriver.start(new Intent(app, MyHomeActivity.class).putExtra("uid", peer.get("id").getAsString()));
        assertTrue(AppDriver.waitFor(() -> text(home, R.id.name).equals(name), 5000));
        home.findViewById(R.id.chat).performClick();
        Activity chat = AppDriver.followNext(2000);
        assertEquals(ChattingActivity.class, chat.getClass());
        assertEquals(name, text(chat, R.id.chat_top_title));

        main.findViewById(R.id.re_my).performClick();
        main.findViewById(R.id.my_friend_layout).performClick();
        Activity friends = AppDriver.followNext(2000);
        assertEquals(MyFriendListActivity.class, friends.getClass());
        ListView fl = list(friends, R.id.listview);
        assertTrue(AppDriver.waitFor(() -> row(fl, name) > 0, 5000));
        click(fl, row(fl, name));
        chat = AppDriver.followNext(2000);
        // The chat opened from the friend list addresses the peer's voip account and is titled
        // with the name.
        assertEquals(voip, chat.getIntent().getStringExtra(ChattingActivity.RECIPIENTS));
        assertEquals(name, text(chat, R.id.chat_top_title));
        String msg = "你好" + System.nanoTime();
        assertTrue(AppDriver.sendChat(chat, msg));

        main.findViewById(R.id.my_message).performClick();
        Activity conversations = AppDriver.followNext(2000);
        assertEquals(ConversationListActivity.class, conversations.getClass());
        ListView cl = conversations.findViewById(R.id.chat_conversation_list);
        // The conversation list's first row shows the peer's name and the last message sent.
        assertEquals(Arrays.asList(name, msg), AppDriver.texts(cl.getAdapter().getView(0, null, cl)));
        click(cl, 0);
        Activity again = AppDriver.followNext(2000);
        assertEquals(voip, again.getIntent().getStringExtra(ChattingActivity.RECIPIENTS));
        // Reopening from the list shows the sent message at row 0 of the chat history.
        assertEquals(0, row(again.findViewById(R.id.chat_message_list), msg));
    }

    @Test
    public void logoutInSettingsReturnsToLoginAndSoDoesTheNextStart() throws Exception {
        Backend.loggedIn(app, "leaver");
        MainActivity main = AppDriver.start(MainActivity.class);
        main.findViewById(R.id.re_my).performClick();
        main.findViewById(R.id.my_logout).performClick();
        Activity settings = AppDriver.followNext(2000);
        assertEquals(SettingsActivity.class, settings.getClass());
        settings.findViewById(R.id.chat_logout).performClick();
        // Settings finishes itself on logout, then LauncherActivity and LoginActivity follow.
        assertTrue(settings.isFinishing());
        assertEquals(LauncherActivity.class, AppDriver.followNext(2000).getClass());
        assertEquals(LoginActivity.class, AppDriver.followNext(2000).getClass());
        // The stored token is cleared.
        assertEquals("", PreferencesUtils.getString(app, "token"));
        // A fresh WelcomeActivity start after logout must also end on the login screen, so the
        // logout outlasts the running screens.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(LauncherActivity.class, AppDriver.followNext(5000).getClass());
        assertEquals(LoginActivity.class, AppDriver.followNext(5000).getClass());
    }

    @Test
    public void theMainScreenStoresTheLocationAndTheYiTabShowsTheCity() throws Exception {
        Backend.loggedIn(app, "locator");
        // The city is stored without its last character: a city name of n characters is compared
        // as its first n - 1.
        String city = fix.getProperty("city").substring(0, fix.getProperty("city").length() - 1);
        AppDriver.start(MainActivity.class);
        assertTrue(AppDriver.waitFor(() -> city.equals(PreferencesUtils.getString(app, "cityName1")), 3000));
        assertEquals(fix.getProperty("district"), PreferencesUtils.getString(app, "districtyName"));
        // Coordinates are stored as doubles and compared with a 1e-9 tolerance.
        assertEquals(Double.parseDouble(fix.getProperty("latitude")), PreferencesUtils.getDouble(app, "lat"), 1e-9);
        assertEquals(Double.parseDouble(fix.getProperty("longitude")), PreferencesUtils.getDouble(app, "lng"), 1e-9);
        // A second MainActivity reads the stored location; its yi tab must show the shortened
        // city.
        MainActivity next = AppDriver.start(MainActivity.class);
        next.findViewById(R.id.re_yiti).performClick();
        // The looper is idled for 300 ms after the tab click before the city text is read.
        AppDriver.idle(300);
        assertEquals(city, text(next, R.id.city));
    }
}
