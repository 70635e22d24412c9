/*
 * Tests of the news list (MessageActivity) and the help pages (HelperActivity), which both open
 * articles in MessageDetailActivity. openRow checks a row's title, taps the row and confirms that
 * MessageDetailActivity was started. It then builds that screen from the captured intent and waits
 * for the article name to appear. The header title shows which variant opened: news shows 公告 and
 * help shows 帮助中心, with the helper flag set.
 */
package com.android.unicorn.unicornandroid;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.activity.helper.HelperActivity;
import com.android.unicorn.unicornandroid.activity.helper.HelperFragment;
import com.android.unicorn.unicornandroid.activity.message.MessageActivity;
import com.android.unicorn.unicornandroid.activity.message.MessageDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsHelpTest extends ServerTestCase {

    /** Taps the row at adapter position p, showing title, and opens the detail screen it starts. */
    static MessageDetailActivity openRow(Activity activity, RecyclerView list, int p, String title) {
        assertEquals(title, ((TextView) row(list, p).findViewById(R.id.tv_title)).getText().toString());
        click(row(list, p));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail is built from the captured intent, so it receives the same extras and loads
        // the article that was tapped.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        waitFor("article", () -> detail.nameView.getText().length() > 0);
        return detail;
    }

    @Test
    public void newsListOpensArticlePage() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Row 3 can only be tapped after all five news rows have come back from the server.
        waitFor("news rows", () -> activity.adapter.getItemCount() == 5);
        MessageDetailActivity detail = openRow(activity, activity.recyclerView, 3, "系统维护通知");
        assertEquals("公告", detail.titleView.getText().toString());
        assertEquals("系统维护通知", detail.nameView.getText().toString());
        assertTrue(detail.timeView.getText().toString().startsWith("技术部 发表于 2024-06-03"));
        // The article body goes into the WebView as HTML data through loadDataWithBaseURL, and the
        // WebView shadow returns the data it was last given.
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("服务器维护"));
    }

    @Test
    public void helpPagesListHelpAndOpenHelpArticle() {
        HelperActivity activity = Robolectric.buildActivity(HelperActivity.class).setup().get();
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        // Fragment 0 is taken to be the first pager page, a HelperFragment. If it is any other
        // type, the cast throws.
        HelperFragment page = (HelperFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor("help rows", () -> page.adapter.getItemCount() == 5);
        MessageDetailActivity detail = openRow(activity, page.recyclerView, 1, "RVN 挖矿教程");
        // The helper flag marks the help variant of the detail screen, which sets the header title
        // to 帮助中心.
        assertTrue(detail.helper);
        assertEquals("帮助中心", detail.titleView.getText().toString());
        assertEquals("RVN 挖矿教程", detail.nameView.getText().toString());
        assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("rvn.mining.example"));
    }
}
