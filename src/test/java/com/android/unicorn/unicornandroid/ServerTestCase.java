package com.android.unicorn.unicornandroid;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import poolserver.PoolServer;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.JsonUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static unnamed.HttpRequest.HttpMethod.GET;
import static unnamed.HttpRequest.HttpMethod.POST;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in pool server, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    public static PoolServer server;
    public static int users;

    @Before
    public void startServer() {
        server = PoolServer.start(0, "stubs/poolserver/pool-data.json");
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl());
    }

    /**
     * Waits for the app's requests to end, so that no callback reaches the next test.
     */
    @After
    public void stopServer() {
        waitForRequests();
        server.stop();
    }

    /**
     * Runs the main looper until the app's requests have ended and their answers are handled.
     */
    public static void waitForRequests() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) HttpClient.getInstance().executor;
        long[] done = {-1};
        waitFor("requests to finish", () -> {
            long now = executor.getCompletedTaskCount();
            boolean quiet = executor.getActiveCount() == 0 && now == done[0];
            done[0] = now;
            return quiet;
        });
    }

    /**
     * The app's static state outlives a test; each test starts logged out with no loaded data.
     */
    @Before
    public void resetAppState() {
        CommonData.logout();
        CommonData.coinList.clear();
        CommonData.machineData = null;
        CommonData.defaultCoin = "ETH";
        CommonData.addressMap.clear();
    }

    /**
     * Runs the main looper, and lets other threads work, until the condition holds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(latestToast()));
    }

    /**
     * The row at an adapter position (a list's header is position 0), laid out with room for
     * every row.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapRow(RecyclerView list, int position) {
        click(row(list, position));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The drawable resource an ImageView shows.
     */
    public static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A request answered by the server, through the app's own client.
     */
    public static String get(String pathAndQuery) {
        return post(pathAndQuery, null);
    }

    /**
     * With a form, which passwords must travel in, the request is a POST.
     */
    public static String post(String pathAndQuery, String form) {
        try {
            return HttpClient.getInstance().call(new HttpRequest<>().method(form == null ? GET : POST)
                    .url("https://api.mining.example" + pathAndQuery).body(form)).body;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new user registered with the code the server issued; its default sub-account is the
     * mail's local part.
     */
    public static String registerUser(String name) {
        String mail = name + (++users) + "@mail.example";
        get("/user/v3/getMailCode/?email=" + mail + "&tp=4");
        post("/user/v3/register/?email=" + mail + "&code=" + server.lastCode(mail), "password=abc12345&password2=abc12345");
        return mail;
    }

    /**
     * Logs in as the app does after a successful login: the user with its auth key is saved.
     */
    public static UserModel loginAs(String mail, String password) {
        String body = post("/user/v4/login/?email=" + mail, "password=" + password);
        CommonData.currentUser = UserModel.saveUser(mail, JsonUtils.getString(body, "data.authKey"));
        return CommonData.currentUser;
    }
}
