/*
 * Static helpers that run the app's real activities under Robolectric for end-to-end tests.
 * waitFor is the core: it advances the paused main looper in 20 ms steps while real time passes,
 * so that network threads can answer and their callbacks run; idle, requestsDone, followNext,
 * sendChat and nextPageAfterAFailure all build on it. Activities are started from the intents the
 * app itself fires, read back through their TextViews and toasts, and drawn into PNG files. settle
 * is meant to run after every test.
 */
package com.blog.www.kamin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app's real screens under Robolectric: starts, follows, waits, reads and shoots. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds or the deadline passes. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time, while the looper's clock moves only through idleFor, so
        // both real threads and posted delays make progress.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Advancing the looper 20 ms runs the messages that fall due, postDelayed callbacks
            // included, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            // The condition is checked after each step and before the deadline test, so an answer
            // arriving in the last step still counts; millis 0 still runs one step.
            if (System.currentTimeMillis() > end) return false;
            try {
                // The real sleep lets background request threads run between looper steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
    }

    public static void idle(long millis) {
        // A condition that never holds runs the looper for the whole time; idle(0) still runs one
        // 20 ms step, enough to run work already posted.
        waitFor(() -> false, millis);
    }

    /**
     * Ends a test as the app's process would end: waits for its running requests, delivers their answers and
     * closes every window, so that no late answer (a picture loader's too) lays out a screen in the next test.
     */
    public static void settle() {
        // Requests finish first, so their answers are delivered while the windows still exist.
        requestsDone();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The list is copied because removing a view changes the live window list.
        for (View root : new ArrayList<>(windows.getWindowViews())) windows.removeView(root, true);
    }

    /** Waits until no xUtils request thread runs; true once none does. */
    public static boolean requestsDone() {
        // Request threads are recognised by the thread name "xutils"; the wait gives up after 5 s.
        return waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("xutils")), 5000);
    }

    /** The PullToRefresh stand-in shows its header row while a refresh runs. */
    public static boolean refreshing(ViewGroup pull) {
        // Child 0 of the group is taken to be the header row.
        return pull.getChildAt(0).getVisibility() == View.VISIBLE;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity the app starts and brings it up (intents with no component, as a permission request, are passed over). */
    public static Activity followNext(long millis) {
        Intent[] next = new Intent[1];
        // The array lets the lambda hand the intent out; each call to nextStarted removes an
        // intent, so one with no component is dropped and the wait moves on to the next.
        if (!waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null, millis)) return null;
        return start(next[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // Only intents with a component work here; the activity is created with the intent
            // itself, so its extras reach the screen.
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume and makes it visible.
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> c) {
        return c.cast(start(new Intent(RuntimeEnvironment.getApplication(), c)));
    }

    /** The texts of the shown TextViews (buttons and fields included) under a view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field gives its hint instead, so the labels of blank inputs still appear.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the text into the open chat and sends it; true once it is the first message there, listed as sent. */
    public static boolean sendChat(Activity chat, String msg) {
        ((TextView) chat.findViewById(R.id.chat_input)).setText(msg);
        chat.findViewById(R.id.chat_send).performClick();
        ListView messages = chat.findViewById(R.id.chat_message_list);
        return waitFor(() -> {
            // Row 0 is rendered fresh from the adapter rather than read from the screen; its
            // second text must end with the sent mark.
            List<String> first = messages.getAdapter().getCount() == 0 ? null : texts(messages.getAdapter().getView(0, null, messages));
            return first != null && first.contains(msg) && first.get(1).endsWith("已发送");
        }, 3000);
    }

    /** Scrolls the pull-to-refresh list to its end and pulls up there, as for the next page. */
    public static void pullUp(PullToRefreshListView pull) {
        ListView l = pull.getRefreshableView();
        // Selecting the last row scrolls to the end, and the idle lets the scroll lay out before
        // the pull.
        l.setSelection(l.getCount() - 1);
        idle(200);
        // A down at y 600 and an up at y 100 make a 500 px upward drag with no moves between them.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /**
     * Pulls up while the route's next load fails, then again: true once the failed pull's refresh has completed
     * and the list then shows all rows (its own header row left out), the page that failed included.
     */
    public static boolean nextPageAfterAFailure(PullToRefreshListView pull, String route, int rows) throws Exception {
        ListView l = pull.getRefreshableView();
        ShadowToast.reset();
        // Only the next request to the route fails, with status 503.
        Backend.fail(route, 503, 1);
        pullUp(pull);
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw.
        if (!waitFor(() -> String.valueOf(lastToast()).startsWith("请求失败"), 5000)) return false;
        // A header that is still showing means the failed pull never completed.
        if (refreshing(pull)) return false;
        pullUp(pull);
        // Rows are the adapter count less the header views, so the list's own header rows never
        // count; e.g. 21 items with 1 header make 20 rows.
        return waitFor(() -> l.getAdapter().getCount() - l.getHeaderViewsCount() == rows, 5000);
    }

    /** Plays the camera app: writes a 300x200 JPEG of the colour through the capture request's output URI; answers its bytes. */
    public static byte[] takePhoto(Intent capture, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The code that asked for the photo chose where it goes through EXTRA_OUTPUT, and the JPEG
        // is written there as a camera app would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            out.write(bytes.toByteArray());
        }
        // The same bytes are returned so a test can compare them with what was uploaded.
        return bytes.toByteArray();
    }

    /** Draws the activity's window into target/screens/NAME.png (real pixels under NATIVE graphics). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A window that was never laid out gets a 720x1280 layout so that there is something to
        // draw.
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The folder is "screens" next to the directory named by stub.out, "target" by default;
        // getCanonicalFile resolves the "..".
        File dir = new File(System.getProperty("stub.out", "target"), "../screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png").getCanonicalFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
