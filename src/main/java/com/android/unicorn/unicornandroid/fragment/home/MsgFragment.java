/*
 * Shows a chat screen for the Chat passed in the arguments under the key "MsgFragment", with its
 * name as the toolbar title and its message as the first entry. The list, adapter and send button
 * become active only in onEnterAnimationEnd, after the entry animation; before that, taps on send
 * do nothing. While the screen is shown the window resizes for the keyboard; when the view is
 * destroyed it goes back to panning and the keyboard is hidden.
 */
package com.android.unicorn.unicornandroid.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.base.BaseBackFragment;
import com.android.unicorn.unicornandroid.fragment.home.adapter.MsgAdapter;
import com.android.unicorn.unicornandroid.fragment.home.model.Chat;

import unnamed.ChatMessage;

public class MsgFragment extends BaseBackFragment {

    public Toolbar toolbar;

    public RecyclerView recyclerView;
    public Button sendButton;

    public EditText inputEdit;

    public Chat chat;

    public MsgAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a Chat under this key, since initViews and onEnterAnimationEnd
        // read its fields.
        chat = getArguments().getParcelable("MsgFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wechat_fragment_tab_first_msg, container, false);
        initViews(view);
        // The view is returned wrapped by the base fragment's swipe-back support.
        return attachToSwipeBack(view);
    }

    public final void initViews(View view) {

        toolbar = view.findViewById(R.id.toolbar);
        sendButton = view.findViewById(R.id.btn_send);
        inputEdit = view.findViewById(R.id.et_send);

        recyclerView = view.findViewById(R.id.recy);

        toolbar.setTitle(chat.name);
        initToolbarNav(toolbar);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideSoftInput();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setHasFixedSize(true);
        adapter = new MsgAdapter(_mActivity);
        recyclerView.setAdapter(adapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is empty after trimming is ignored; otherwise the message is
                // appended, the field is cleared and the list scrolls to the new last item.
                String text = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) return;

                adapter.addMessage(new ChatMessage(text));
                inputEdit.setText("");
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });

        adapter.addMessage(new ChatMessage(chat.message));


    }
}
