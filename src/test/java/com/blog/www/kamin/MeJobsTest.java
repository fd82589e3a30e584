/*
 * Walks the Me tab, the personal center and the screens behind it under Robolectric as a freshly
 * logged-in user, checking what they show against the Backend server's own answers. Each test logs
 * in through Backend and seeds topics, replies, collections or an invited sign-up on the server.
 * It then starts the screens with AppDriver and waits for loads and toasts. Picture flows are
 * driven by hand: a chooser row is clicked, the started camera, album or crop intent is captured,
 * the helper activity is built, and its result is given back with receiveResult. A few tests skip
 * the server and call adapters and ToOther directly, and error-page tests arm Backend.fail with
 * status 200 just before the action that sends the request.
 */
package com.blog.www.kamin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blog.www.kamin.activity.FriendDetailActivity;
import com.blog.www.kamin.activity.LoginActivity;
import com.blog.www.kamin.activity.ModifyPassWordActivity;
import com.blog.www.kamin.activity.MyCollectActivity;
import com.blog.www.kamin.activity.MyPublishActivity;
import com.blog.www.kamin.activity.MyQRCodeActivity;
import com.blog.www.kamin.activity.MyReplyActivity;
import com.blog.www.kamin.activity.MySourceInfoActivity;
import com.blog.www.kamin.activity.PersonalCenterActivity;
import com.blog.www.kamin.activity.PersonalInfoActivity;
import com.blog.www.kamin.activity.TopicDetailActivity;
import com.blog.www.kamin.adapter.friendAdapter;
import com.blog.www.kamin.adapter.myFriendRecordAdapter;
import com.blog.www.kamin.adapter.myTeamAdapter;
import com.blog.www.kamin.adapter.publishAdadpter;
import com.blog.www.kamin.adapter.subauthoAdapter;
import com.blog.www.kamin.bean.FriendInfo;
import com.blog.www.kamin.bean.SubModelInfo;
import com.blog.www.kamin.bean.myFriendInfo;
import com.blog.www.kamin.bean.myTeamInfo;
import com.blog.www.kamin.bean.publishInfo;
import com.blog.www.kamin.fragment.FragmentMe;
import com.blog.www.kamin.utils.PreferencesUtils;
import com.blog.www.kamin.utils.ToOther;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yongchun.library.view.ImageCropActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import device.MediaProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/** Jobs 24-34: the Me tab, the personal center and personal information, as a new user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {
    /**
     * The application Robolectric creates for the test, used as context for preferences and the
     * adapters built directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void settle() {
        AppDriver.settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the whole window, so views in the title bar are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    private static boolean shows(Activity a, String s) {
        // True when s is one of the window's texts as AppDriver collects them.
        return AppDriver.texts(a.getWindow().getDecorView()).contains(s);
    }

    private static JsonObject info(JsonObject u) throws Exception {
        // The server's own profile, used to check what the app saved.
        return Backend.as(u, "/User/homePage").getAsJsonObject("list").getAsJsonObject("info");
    }

    /** Opens the Me tab of the main screen and waits for the summary. */
    private View meTab(JsonObject u) {
        FragmentActivity main = AppDriver.start(MainActivity.class);
        main.findViewById(R.id.re_my).performClick();
        // The fragment list is scanned after the tab click; if several FragmentMe instances exist,
        // the last one's view is used.
        View me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentMe) me = f.getView();
        // me is reassigned in the loop, so it is copied into an effectively final local for the
        // lambda.
        View v = me;
        // Being shown and showing this user's name together mark the summary as loaded for this
        // user.
        assertTrue(AppDriver.waitFor(() -> v.isShown() && text(v, R.id.name).equals(u.get("username").getAsString()), 5000));
        return v;
    }

    /** Opens a list screen, waits for its rows and clicks the row that shows the given text. */
    private Activity openRow(Class<? extends Activity> screen, int listId, String shown) {
        Activity a = AppDriver.start(screen);
        ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        // One-slot array so the polling lambda can report the position found.
        int[] row = {-1};
        assertTrue(shown, AppDriver.waitFor(() -> {
            // Rows are rebuilt from the adapter on each poll from the first non-header position;
            // when several rows match, the last one is clicked.
            for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++)
                if (AppDriver.texts(list.getAdapter().getView(i, null, list)).contains(shown)) row[0] = i;
            return row[0] >= 0;
        }, 5000));
        // The position doubles as the id passed to the item-click listener.
        list.performItemClick(list.getAdapter().getView(row[0], null, list), row[0], row[0]);
        return AppDriver.followNext(3000);
    }

    /** The upload is confirmed, the screen shows the 200-pixel picture and the server holds the new face. */
    private static void assertAvatarUploaded(Activity a, JsonObject u) throws Exception {
        ImageView avatar = a.findViewById(R.id.avatar);
        // Waits up to 8 seconds for both the success toast and a drawable 200 pixels wide in the
        // avatar view.
        assertTrue(AppDriver.waitFor(() -> "上传成功！".equals(AppDriver.lastToast()) && avatar.getDrawable() != null
                && avatar.getDrawable().getIntrinsicWidth() == 200, 8000));
        // The stored face path must lie in the face upload folder.
        assertTrue(info(u).get("face_pic").getAsString().startsWith("/Uploads/face/"));
    }

    private String topic(JsonObject u, String from) throws Exception {
        // nanoTime makes each title unique, so later row matches find only this post.
        String title = "帖子" + System.nanoTime();
        assertEquals(1, Backend.as(u, "/Article/sendTopic", "title", title, "content", "内容", "topic_from", from).get("code").getAsInt());
        return title;
    }

    private static String lastTopicId(JsonObject u) throws Exception {
        // The first entry of the user's own topics is taken as the one just posted.
        return Backend.as(u, "/User/myTopic").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void meTabShowsMySummary() throws Exception {
        JsonObject u = Backend.loggedIn(app, "me");
        // A second account signs up with this user's invite code before the Me tab opens, so the
        // summary is read after that sign-up.
        Backend.register("friend" + System.nanoTime() % 100000, Backend.newMobile(), "pw123456", u.get("invite_code").getAsString());
        View me = meTab(u);
        assertEquals(u.get("id").getAsString(), text(me, R.id.member_id));
        // Points 20, credit 60 and money 10 are the values expected for this new user after one
        // invited sign-up.
        assertEquals("20", text(me, R.id.jifen_value));
        assertEquals("60", text(me, R.id.xin_level_value));
        assertEquals("10", text(me, R.id.money_value));
        assertEquals("新手上路", text(me, R.id.level));
        assertEquals(u.get("invite_code").getAsString(), text(me, R.id.yaoqingma_value));
        // The level shown is also stored in preferences under level.
        assertEquals("新手上路", PreferencesUtils.getString(app, "level"));
    }

    @Test
    public void personalCenterShowsMe() throws Exception {
        JsonObject u = Backend.loggedIn(app, "center");
        meTab(u).findViewById(R.id.my_personal_layout).performClick();
        Activity center = AppDriver.followNext(3000);
        assertTrue(center instanceof PersonalCenterActivity);
        assertEquals("个人中心", text(center, R.id.title_content));
        assertEquals(u.get("username").getAsString(), text(center, R.id.name));
        assertEquals("新手上路", text(center, R.id.level));
        // The avatar loads asynchronously; only that a drawable is set is checked.
        assertTrue(AppDriver.waitFor(() -> ((ImageView) center.findViewById(R.id.avatar)).getDrawable() != null, 5000));
        AppDriver.screenshot(center, "personal-center");
    }

    @Test
    public void sourceInfoShowsPointsCreditAndLevel() throws Exception {
        JsonObject u = Backend.loggedIn(app, "source");
        // Grants a share score before the screen opens: points go from the 20 a new user has to
        // 22, and today's points read 2.
        Backend.as(u, "/User/enjoyGetScore", "type", "1", "article_id", "1");
        AppDriver.start(PersonalCenterActivity.class).findViewById(R.id.my_information_layout).performClick();
        Activity a = AppDriver.followNext(3000);
        assertTrue(a instanceof MySourceInfoActivity);
        assertTrue(AppDriver.waitFor(() -> text(a, R.id.jifen).equals("22"), 5000));
        assertEquals("60", text(a, R.id.xinyong));
        assertEquals("新手上路", text(a, R.id.user_level));
        assertEquals("2", text(a, R.id.today_jifen));
    }

    @Test
    public void personalInfoIsSavedAndShownAgain() throws Exception {
        JsonObject u = Backend.loggedIn(app, "info");
        String name = "改名" + System.nanoTime() % 1000000;
        Activity a = AppDriver.start(PersonalInfoActivity.class);
        assertTrue(AppDriver.waitFor(() -> text(a, R.id.name).equals(u.get("username").getAsString()), 5000));
        // Sex is not edited in this test and must stay as first shown.
        assertEquals("男", text(a, R.id.sex));
        ((EditText) a.findViewById(R.id.name)).setText(name);
        ((EditText) a.findViewById(R.id.email)).setText("me@mail.example");
        ((EditText) a.findViewById(R.id.real_name)).setText("张三");
        ((EditText) a.findViewById(R.id.id)).setText("110101199001011234");
        ((EditText) a.findViewById(R.id.zhifubao)).setText("me@alipay.example");
        ((EditText) a.findViewById(R.id.mobile)).setText("13900000000");
        a.findViewById(R.id.submit).performClick();
        // Success needs both the toast and the auth prompt hidden.
        assertTrue(AppDriver.waitFor(() -> "保存成功".equals(AppDriver.lastToast())
                && a.findViewById(R.id.auth).getVisibility() == View.GONE, 5000));
        // A second instance loads afresh from the server, so it shows what was saved rather than
        // what was typed.
        Activity again = AppDriver.start(PersonalInfoActivity.class);
        assertTrue(AppDriver.waitFor(() -> text(again, R.id.name).equals(name), 5000));
        assertEquals("the shown sex is kept", "男", text(again, R.id.sex));
        assertEquals("me@mail.example", text(again, R.id.email));
        assertEquals("张三", text(again, R.id.real_name));
        assertEquals("me@alipay.example", text(again, R.id.zhifubao));
        // The server-side username confirms the rename.
        assertEquals(name, info(u).get("username").getAsString());
    }

    @Test
    public void personalInfoShowsRefusalsAndGatesTheAvatarOnLogin() throws Exception {
        // Registered first so the rename collides with a name that already exists.
        String taken = Backend.newUser("taken").get("username").getAsString();
        JsonObject u = Backend.loggedIn(app, "clash");
        Activity a = AppDriver.start(PersonalInfoActivity.class);
        assertTrue(AppDriver.waitFor(() -> text(a, R.id.name).equals(u.get("username").getAsString()), 5000));
        ((EditText) a.findViewById(R.id.name)).setText(taken);
        a.findViewById(R.id.submit).performClick();
        assertTrue(AppDriver.waitFor(() -> "用户名已存在".equals(AppDriver.lastToast()), 5000));
        // The refused rename leaves the server's username unchanged.
        assertEquals(u.get("username").getAsString(), info(u).get("username").getAsString());
        // With the stored token cleared, an avatar click must lead to the login screen with a
        // prompt.
        PreferencesUtils.putString(app, "token", "");
        a.findViewById(R.id.avatar).performClick();
        assertTrue(AppDriver.followNext(3000) instanceof LoginActivity);
        assertEquals("请先登录", AppDriver.lastToast());
    }

    /** The route answers an error page once; the action shows the failure and closes its loading dialog. */
    private static void errorPage(String route, Runnable action) throws Exception {
        // Earlier toasts are cleared so the wait sees only the toast this action causes.
        ShadowToast.reset();
        Backend.fail(route, 200, 1);
        action.run();
        assertTrue(AppDriver.waitFor(() -> "请求失败，请检查网络稍后重试！".equals(AppDriver.lastToast()), 5000));
        // The latest dialog is the loading dialog the request opened.
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void personalInfoShowsErrorPagesAsFailures() throws Exception {
        Backend.loggedIn(app, "errpage");
        // Registers the test MediaProvider under the MediaStore authority, which the camera flow
        // below uses.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // One-slot array so the first errorPage action can hand the started screen to the later
        // steps.
        Activity[] a = new Activity[1];
        errorPage("/User/showMyBaseInfo", () -> a[0] = AppDriver.start(PersonalInfoActivity.class));
        errorPage("/User/updateUserInfo", () -> a[0].findViewById(R.id.submit).performClick());
        // Row 0 of the avatar chooser is the camera choice, as the camera test checks.
        a[0].findViewById(R.id.avatar).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_select_kelometer_lv)).performItemClick(null, 0, 0);
        Intent capture = shadowOf(a[0]).getNextStartedActivityForResult().intent;
        // takePhoto fills the capture target with a blue picture; the result then comes back OK
        // with no data intent.
        AppDriver.takePhoto(capture, Color.BLUE);
        shadowOf(a[0]).receiveResult(capture, Activity.RESULT_OK, null);
        // The app answers the photo by starting the crop screen, whose intent is captured next.
        Intent crop = shadowOf(a[0]).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        // Giving back the cropper's result starts the upload, which receives the error page.
        errorPage("/User/uploadUserImg", () -> shadowOf(a[0]).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent()));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndShown() throws Exception {
        JsonObject u = Backend.loggedIn(app, "face");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File pic = new File(dir, "photo" + System.nanoTime() + ".png");
        // A 300 × 200 red PNG is written to the public pictures folder so the album screen lists
        // it.
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(pic)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity a = AppDriver.start(PersonalInfoActivity.class);
        assertTrue(AppDriver.waitFor(() -> text(a, R.id.name).equals(u.get("username").getAsString()), 5000));
        a.findViewById(R.id.avatar).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_select_kelometer_lv);
        // Row 1 of the chooser must be the album choice.
        assertTrue(AppDriver.texts(choices.getAdapter().getView(1, null, choices)).contains("我的相册"));
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        AdapterView<?> grid = null;
        // The selector's content root is searched one level deep for an AdapterView, the picture
        // grid; if several exist, the last one is used.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i) instanceof AdapterView) grid = (AdapterView<?>) root.getChildAt(i);
        for (int i = 0; i < grid.getCount(); i++)
            if (grid.getItemAtPosition(i).equals(pic.getPath())) grid.performItemClick(null, i, i);
        // The root's first child is clicked to confirm, after which the selector must be
        // finishing.
        root.getChildAt(0).performClick();
        assertTrue(selector.isFinishing());
        // The selector's result is given back by hand, since Robolectric does not deliver it.
        shadowOf(a).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertAvatarUploaded(a, u);
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndShown() throws Exception {
        JsonObject u = Backend.loggedIn(app, "selfie");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Activity a = AppDriver.start(PersonalInfoActivity.class);
        assertTrue(AppDriver.waitFor(() -> text(a, R.id.name).equals(u.get("username").getAsString()), 5000));
        a.findViewById(R.id.avatar).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_select_kelometer_lv);
        // Row 0 must be the camera choice.
        assertTrue(AppDriver.texts(choices.getAdapter().getView(0, null, choices)).contains("拍照"));
        choices.performItemClick(null, 0, 0);
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        AppDriver.takePhoto(capture, Color.BLUE);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertAvatarUploaded(a, u);
    }

    @Test
    public void qrCodeScreenShowsMyCode() throws Exception {
        JsonObject u = Backend.loggedIn(app, "qr");
        Activity a = AppDriver.start(PersonalInfoActivity.class);
        assertTrue(AppDriver.waitFor(() -> text(a, R.id.name).equals(u.get("username").getAsString()), 5000));
        a.findViewById(R.id.my_qr).performClick();
        Activity qr = AppDriver.followNext(3000);
        assertTrue(qr instanceof MyQRCodeActivity);
        assertEquals(u.get("username").getAsString(), text(qr, R.id.name));
        assertEquals(u.get("invite_code").getAsString(), text(qr, R.id.yaoqingma_value));
        // The QR image is drawn asynchronously, so only its presence is waited for.
        assertTrue(AppDriver.waitFor(() -> ((ImageView) qr.findViewById(R.id.erweima)).getDrawable() != null, 5000));
    }

    @Test
    public void passwordChangeNeedsTheOldOneAndTheNewOneLogsIn() throws Exception {
        JsonObject u = Backend.loggedIn(app, "pwd");
        AppDriver.start(PersonalCenterActivity.class).findViewById(R.id.my_modify_layout).performClick();
        Activity a = AppDriver.followNext(3000);
        assertTrue(a instanceof ModifyPassWordActivity);
        ((EditText) a.findViewById(R.id.mobileEditText)).setText("wrong");
        ((EditText) a.findViewById(R.id.passwordEditText)).setText("new654321");
        ((EditText) a.findViewById(R.id.repeatEditText)).setText("new654321");
        // The old-password field has the id mobileEditText; with a wrong value the server refuses
        // and no screen opens.
        a.findViewById(R.id.loginButton).performClick();
        assertTrue(AppDriver.waitFor(() -> "原密码错误".equals(AppDriver.lastToast()), 5000));
        assertNull(AppDriver.nextStarted());
        ((EditText) a.findViewById(R.id.mobileEditText)).setText("pw123456");
        // With the right old password the change succeeds and the app sends the user to the login
        // screen.
        a.findViewById(R.id.loginButton).performClick();
        Activity login = AppDriver.followNext(5000);
        assertTrue(login instanceof LoginActivity);
        assertEquals("密码修改成功，请重新登录", AppDriver.lastToast());
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(u.get("username").getAsString());
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("new654321");
        login.findViewById(R.id.loginButton).performClick();
        // A direct server login with the new password gives the token the app is expected to store
        // after logging in through the form.
        String token = Backend.call("/Public/login", "nameormobile", u.get("mobile").getAsString(), "password", "new654321").get("token").getAsString();
        assertTrue(AppDriver.waitFor(() -> token.equals(PreferencesUtils.getString(app, "token")), 5000));
        // Code 0 shows the old password no longer logs in.
        assertEquals(0, Backend.call("/Public/login", "nameormobile", u.get("mobile").getAsString(), "password", "pw123456").get("code").getAsInt());
    }

    @Test
    public void passwordChangeAnsweredWithAnErrorPageShowsTheFailure() throws Exception {
        Backend.loggedIn(app, "pwdpage");
        Activity a = AppDriver.start(ModifyPassWordActivity.class);
        ((EditText) a.findViewById(R.id.mobileEditText)).setText("pw123456");
        ((EditText) a.findViewById(R.id.passwordEditText)).setText("new654321");
        ((EditText) a.findViewById(R.id.repeatEditText)).setText("new654321");
        // Armed after the fields are filled, so only the submit request gets the error page.
        Backend.fail("/User/updateUserPwd", 200, 1);
        a.findViewById(R.id.loginButton).performClick();
        // This screen uses its own failure text rather than the shared one.
        assertTrue(AppDriver.waitFor(() -> "重置密码失败，请检查网络环境".equals(AppDriver.lastToast()), 5000));
        assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
        assertNull(AppDriver.nextStarted());
    }

    @Test
    public void personalCenterWebPageOpens() throws Exception {
        Backend.loggedIn(app, "web");
        AppDriver.start(PersonalCenterActivity.class).findViewById(R.id.my_album_layout).performClick();
        Activity web = AppDriver.followNext(3000);
        assertTrue(web instanceof MyWebViewActivity);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL checked is what the WebView loaded, and the page fetched from the server must be
        // the help page.
        assertEquals("http://www.service-host.example/About/index/type/2.html", url);
        assertTrue(Backend.get(url).contains("帮助中心"));
    }

    @Test
    public void myTopicsListMineAndOpenTheDetail() throws Exception {
        JsonObject u = Backend.loggedIn(app, "poster");
        String title = topic(u, "1");
        Activity detail = openRow(MyPublishActivity.class, R.id.authority_listView, title);
        assertTrue(detail instanceof FriendDetailActivity);
        // The detail intent must carry the id of the newest own topic.
        assertEquals(lastTopicId(u), detail.getIntent().getStringExtra("topic_id"));
        assertTrue(AppDriver.waitFor(() -> shows(detail, title), 5000));
    }

    /** A recycled row view shows the picture or date that it hid for an earlier item, and no author left from one. */
    @Test
    public void recycledRowsShowThePictureOrDateThatTheRowBeforeHid() {
        // Shared JSON fields appended after both items' title; only the second item gets the key
        // under test.
        String time = ",\"create_time\":\"1700000000\",\"reply\":\"0\",\"view\":\"0\"";
        // For example, "attachments" set to "/a.png" only on the second item: the row for item 0
        // hides the picture, and that view recycled for item 1 must show it again.
        assertRecycledRowShows(new publishAdadpter(app, rows(publishInfo.ListBean.class, time, "attachments", "/a.png")), R.id.auth_img);
        assertRecycledRowShows(new subauthoAdapter(app, rows(SubModelInfo.SubModelListBean.class, time, "attachments", "/a.png")), R.id.auth_img);
        // For the friend adapter the nine-grid picture area is tested, with a big attachment
        // present in both items.
        assertRecycledRowShows(new friendAdapter(app, rows(FriendInfo.ListFriendBean.class, time + ",\"attachments_big\":\"/b.png\"", "attachments", "/a.png")), R.id.layout_nine_grid);
        // These adapters read the date from time or times, so the date view is what the first item
        // hides.
        assertRecycledRowShows(new myTeamAdapter(app, rows(myTeamInfo.ListBean.class, "", "time", "1700000000")), R.id.scan_choose_code_location_text2);
        assertRecycledRowShows(new myFriendRecordAdapter(app, rows(myFriendInfo.ListBeanX.FriendsListBean.class, "", "times", "1700000000")), R.id.scan_choose_code_location_text2);
        // Reverse case: the row built for item 1, which has a username, is recycled for item 0,
        // which has none, and its author text must be empty.
        subauthoAdapter authors = new subauthoAdapter(app, rows(SubModelInfo.SubModelListBean.class, time, "username", "编辑"));
        ListView parent = new ListView(app);
        assertEquals("", text(authors.getView(0, authors.getView(1, null, parent), parent), R.id.author));
    }

    /** Compressing a file that does not decode as a picture keeps the file as it was. */
    @Test
    public void compressKeepsAFileThatIsNoPicture() throws Exception {
        File f = new File(app.getCacheDir(), "note.jpg");
        // Text bytes under a picture name, which cannot decode as an image.
        Files.write(f.toPath(), "no picture".getBytes());
        // Both overloads run; afterwards the file must still hold the original bytes.
        ToOther.compress(f);
        ToOther.compress(f, 500);
        assertEquals("no picture", new String(Files.readAllBytes(f.toPath())));
    }

    /** Two items: the first without key, the second with key set to value. */
    private static <T> List<T> rows(Class<T> bean, String common, String key, String value) {
        // Example: rows(X, "", "time", "1700000000") builds
        // [{"title":"t"},{"title":"t","time":"1700000000"}]; common is raw JSON, so when not empty
        // it must begin with a comma.
        String json = "[{\"title\":\"t\"" + common + "},{\"title\":\"t\"" + common + ",\"" + key + "\":\"" + value + "\"}]";
        // getParameterized builds the type List of bean, so Gson creates the given bean class
        // rather than maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, bean).getType());
    }

    private void assertRecycledRowShows(BaseAdapter adapter, int id) {
        ListView parent = new ListView(app);
        // The view built for item 0 is passed as convertView for item 1, as a ListView does when
        // recycling.
        View row = adapter.getView(0, null, parent);
        assertEquals(View.GONE, row.findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, row, parent).findViewById(id).getVisibility());
    }

    @Test
    public void myRepliesListThemAndOpenTheTopic() throws Exception {
        JsonObject other = Backend.newUser("author");
        String title = topic(other, "2");
        JsonObject u = Backend.loggedIn(app, "replier");
        // The reply row is found by the text of replying to the author's name followed by the
        // reply content.
        Backend.as(u, "/Article/replyTopic", "topic_id", lastTopicId(other), "content", "我的回复");
        Activity detail = openRow(MyReplyActivity.class, R.id.listview, "回复了" + other.get("username").getAsString() + ":我的回复");
        assertTrue(detail instanceof TopicDetailActivity);
        assertTrue(AppDriver.waitFor(() -> shows(detail, title), 5000));
    }

    @Test
    public void myCollectionListsItAndOpensTheTopic() throws Exception {
        JsonObject other = Backend.newUser("writer");
        String title = topic(other, "1");
        JsonObject u = Backend.loggedIn(app, "collector");
        // Collecting another user's topic must make it appear in My Collection.
        Backend.as(u, "/Article/collectTopic", "topic_id", lastTopicId(other));
        Activity detail = openRow(MyCollectActivity.class, R.id.authority_listView, title);
        assertTrue(detail instanceof FriendDetailActivity);
        // Collected topics open the detail marked from=friend.
        assertEquals("friend", detail.getIntent().getStringExtra("from"));
        assertTrue(AppDriver.waitFor(() -> shows(detail, title), 5000));
    }

    @Test
    public void aFailedPullUpSkipsNoPageOfMyRepliesOrCollection() throws Exception {
        // Eleven topics by one user, each replied to and collected by the reader.
        JsonObject other = Backend.newUser("writer"), u = Backend.loggedIn(app, "reader");
        for (int i = 0; i < 11; i++) {
            topic(other, "1");
            Backend.as(u, "/Article/replyTopic", "topic_id", lastTopicId(other), "content", "回复" + i);
            Backend.as(u, "/Article/collectTopic", "topic_id", lastTopicId(other));
        }
        // Each entry is the screen class, its list id and the route its pages come from.
        for (Object[] s : new Object[][]{{MyReplyActivity.class, R.id.listview, "/User/myReply"},
                {MyCollectActivity.class, R.id.authority_listView, "/User/myCollect"}}) {
            PullToRefreshListView pull = AppDriver.start((Class<? extends Activity>) s[0]).findViewById((Integer) s[1]);
            // ListView.getCount includes any header rows, so 11 is the count as the list reports
            // it.
            assertTrue(AppDriver.waitFor(() -> pull.getRefreshableView().getCount() == 11, 5000));
            // The helper gets the route and the 11 rows already listed; the route string is also
            // the failure message.
            assertTrue((String) s[2], AppDriver.nextPageAfterAFailure(pull, (String) s[2], 11));
        }
    }
}
