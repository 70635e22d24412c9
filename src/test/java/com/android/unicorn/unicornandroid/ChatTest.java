/*
 * Drives a message screen inside a bare host activity. A Chat parcelled under the "MsgFragment"
 * key supplies the toolbar title and the first list row. The send button appends the trimmed input
 * as a new row and clears the field, and blank input adds nothing.
 */
package com.android.unicorn.unicornandroid;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.fragment.home.MsgFragment;
import com.android.unicorn.unicornandroid.fragment.home.model.Chat;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.assertEquals;

public class ChatTest extends ServerTestCase {

    /**
     * Reads a row's text on the assumption that the row view at that adapter position is itself a
     * TextView.
     */
    static String message(MsgFragment fragment, int position) {
        return ((TextView) row(fragment.recyclerView, position)).getText().toString();
    }

    @Test
    public void chatShowsItsMessageAndSendAppendsTypedText() {
        Bundle args = new Bundle();
        args.putParcelable("MsgFragment", new Chat("矿工群", "今晚维护"));
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        activity.loadRootFragment(android.R.id.content, fragment);
        idleFor(100);
        assertEquals("矿工群", fragment.toolbar.getTitle().toString());
        // The white back arrow and title stand on the coloured bar.
        assertEquals(activity.getColor(R.color.purple_text), ((ColorDrawable) fragment.toolbar.getBackground()).getColor());
        assertEquals("今晚维护", message(fragment, 0));

        // A whitespace-only send must add no row; the later count of 2 (the seed message plus
        // "收到") shows that the first send was dropped and the second was trimmed.
        fragment.inputEdit.setText("  ");
        click(fragment.sendButton);
        fragment.inputEdit.setText(" 收到 ");
        click(fragment.sendButton);
        idleFor(100);
        assertEquals(2, fragment.adapter.getItemCount());
        assertEquals("收到", message(fragment, 1));
        assertEquals("", fragment.inputEdit.getText().toString());
    }
}
