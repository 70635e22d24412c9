/*
 * Robolectric tests of three settings screens, run against the pool server that ServerTestCase
 * starts before each test. One test checks that a notification switch keeps its state in a new
 * activity instance. Another checks the About page: contact text loaded from the server, copying
 * the mail address with a long press, and the intents its links start. The last checks the
 * close-account page's title. Each activity is built with buildActivity(...).setup(), so it has
 * been created, started and resumed before the test touches it.
 */
package com.android.unicorn.unicornandroid;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.activity.WebViewActivity;
import com.android.unicorn.unicornandroid.activity.setting.AboutActivity;
import com.android.unicorn.unicornandroid.activity.setting.CloseAccountActivity;
import com.android.unicorn.unicornandroid.activity.setting.NotifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingsPagesTest extends ServerTestCase {

    @Test
    public void notifySwitchesAreKeptAcrossRestarts() {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        click(activity.findViewById(R.id.iv_wx_notify));
        assertEquals(R.drawable.ic_planet_open, drawable(activity.findViewById(R.id.iv_wx_notify)));
        // A second, separate instance must show the switch still open, so the state has to live
        // outside the first activity object.
        NotifyActivity again = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        assertEquals(R.drawable.ic_planet_open, drawable(again.findViewById(R.id.iv_wx_notify)));
        // The other switch was never tapped and must stay off, so a tap changes only its own
        // switch.
        assertEquals(R.drawable.ic_planet_not_open, drawable(again.findViewById(R.id.iv_more_notify)));
    }

    @Test
    public void aboutShowsServerConfigCopiesMailAndOpensPages() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView mail = activity.findViewById(R.id.tv_unicorn_mail);
        // The mail text comes from an answer to a request, not from the layout, so the test polls
        // with waitFor, which idles the main looper for up to ten seconds until the text matches.
        waitFor("config", () -> "support@mining.example".equals(mail.getText().toString()));
        assertEquals("MiningPool矿池", ((TextView) activity.findViewById(R.id.tv_unicorn_wx)).getText().toString());
        // performLongClick runs the listener at once, so the clipboard can be read right after it
        // without idling the looper.
        activity.findViewById(R.id.layout_mail).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mining.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(activity.findViewById(R.id.layout_web));
        // getNextStartedActivity removes the intent it returns, so the call after the policy click
        // sees the policy page's intent and not this one.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.mining.example", browser.getDataString());
        click(activity.findViewById(R.id.layout_policy));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page to show and its title reach WebViewActivity as the extras "url" and "title".
        assertEquals("https://www.mining.example/terms.html", page.getStringExtra("url"));
        assertEquals("服务条款", page.getStringExtra("title"));
    }

    @Test
    public void closeAccountShowsItsPage() {
        CloseAccountActivity activity = Robolectric.buildActivity(CloseAccountActivity.class).setup().get();
        // Checked first so that a missing toolbar fails with a clear assertion and not with a
        // NullPointerException on the next line.
        assertNotNull(activity.toolbar);
        assertEquals("注销账户", activity.toolbar.getTitle().toString());
    }
}
