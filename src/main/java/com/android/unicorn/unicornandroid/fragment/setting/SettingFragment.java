/*
 * Shows the account tab: onCreateView inflates the layout and initViews wires each row to open a
 * screen, then every onResume calls refreshLoginState, which switches the header between its
 * logged-in and logged-out look from the shared state in CommonData. When logged in, each resume
 * also starts an account list load and a user info refresh. That refresh's main-thread callback
 * reconciles CommonData.currentMiner with the user, saves it and redraws the name and last login
 * time. The view fields are assigned only in initViews, so refreshLoginState depends on
 * onCreateView having run, which the fragment lifecycle guarantees before onResume.
 */
package com.android.unicorn.unicornandroid.fragment.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.helper.HelperActivity;
import com.android.unicorn.unicornandroid.activity.login.LoginActivity;
import com.android.unicorn.unicornandroid.activity.login.RegisterActivity;
import com.android.unicorn.unicornandroid.activity.setting.AboutActivity;
import com.android.unicorn.unicornandroid.activity.setting.AccountSettingActivity;
import com.android.unicorn.unicornandroid.activity.setting.NoNameMinerActivity;
import com.android.unicorn.unicornandroid.activity.setting.NotifyActivity;
import com.android.unicorn.unicornandroid.activity.setting.PaySettingActivity;
import com.android.unicorn.unicornandroid.activity.setting.UserMinerActivity;
import com.android.unicorn.unicornandroid.base.BaseMainFragment;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;
import com.android.unicorn.unicornandroid.global.UserModel;

import unnamed.ActivityStarter;
import unnamed.TimeUtils;

/**
 * 我的 Fragment
 */
public class SettingFragment extends BaseMainFragment {
    /**
     * Header views, null until initViews runs; refreshLoginState toggles their visibility and
     * text.
     */
    public ImageView avatarView;
    public TextView usernameView;
    public TextView lastLoginView;
    public TextView unloginView;
    public View arrowView;
    public TextView registerView;
    public TextView loginView;

    /**
     * Attaches an empty argument bundle; nothing here reads arguments.
     */
    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up every header view and sets one click listener per row; the avatar listener goes on
     * the same view that avatarView holds.
     */
    public final void initViews(View view) {
        avatarView = view.findViewById(R.id.iv_avatar);
        usernameView = view.findViewById(R.id.tv_username);
        lastLoginView = view.findViewById(R.id.tv_last_login);
        unloginView = view.findViewById(R.id.tv_unlogin);
        arrowView = view.findViewById(R.id.iv_arrow);
        registerView = view.findViewById(R.id.tv_register);
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.start(getContext(), RegisterActivity.class);
            }
        });
        loginView = view.findViewById(R.id.tv_login);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.start(getContext(), LoginActivity.class);
            }
        });

        // The avatar, user miner, NoNameMinerActivity and pay rows open through startChecked,
        // while register, login, notify, helper and about use start.
        view.findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.startChecked(getContext(), AccountSettingActivity.class);
            }
        });
        view.findViewById(R.id.layout_user_miner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.startChecked(getContext(), UserMinerActivity.class);
            }
        });
        view.findViewById(R.id.layout_noname_miner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.startChecked(getContext(), NoNameMinerActivity.class);
            }
        });
        view.findViewById(R.id.layout_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.start(getContext(), NotifyActivity.class);
            }
        });
        view.findViewById(R.id.layout_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in but with no current account yet, this tap only starts
                // loadAccountList, which sets the current account if the list has an entry with
                // is_def 1, so a later tap opens the pay page. When logged out, or when an account
                // is already set, the tap goes straight to startChecked.
                if(CommonData.isLoggedIn() && CommonData.getCurrentAccount() == null){
                    CommonData.loadAccountList();
                }else{
                    ActivityStarter.startChecked(getContext(), PaySettingActivity.class);
                }
            }
        });
        view.findViewById(R.id.layout_helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.start(getContext(), HelperActivity.class);
            }
        });
        view.findViewById(R.id.layout_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStarter.start(getContext(), AboutActivity.class);
            }
        });
    }

    /**
     * Runs on each return to the tab, so when logged in every resume sends the account list and
     * user info requests again.
     */
    public final void refreshLoginState() {
        if(CommonData.isLoggedIn()){
            CommonData.loadAccountList();
            avatarView.setImageResource(R.drawable.ic_head_logined);
            registerView.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
            unloginView.setVisibility(View.GONE);
            usernameView.setVisibility(View.VISIBLE);
            lastLoginView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            // currentUser is non-null here because isLoggedIn tested it; the cached values are
            // shown at once and replaced when the refresh returns.
            UserModel user = CommonData.currentUser;
            usernameView.setText(user.getUserName());
            lastLoginView.setText("上次登录："+TimeUtils.formatTime(user.getLastLoginTime()));

            // refreshUserInfo posts this to the main thread only after a successful response with
            // valid user info; on an invalid body it logs out instead, this never runs, and the
            // old text stays until the next resume.
            CommonData.refreshUserInfo(new Runnable() {
                @Override
                public void run() {
                    // With no saved miner, one is derived from the user and persisted. A miner
                    // whose account equals the user's gets the user's account, remark and auth key
                    // copied over and saved. A miner on a different account is left unchanged.
                    if(CommonData.currentMiner == null){
                        CommonData.currentMiner = MinerModel.copyFromUser(CommonData.currentUser);
                        MinerModel.saveUser(CommonData.currentMiner);
                    }else if(TextUtils.equals(CommonData.currentMiner.getAccount(), CommonData.currentUser.getAccount())){
                        CommonData.currentMiner.setAccount(CommonData.currentUser.getAccount());
                        CommonData.currentMiner.setRemark(CommonData.currentUser.getRemark());
                        CommonData.currentMiner.setAuthKey(CommonData.currentUser.getAuthKey());
                        MinerModel.saveUser(CommonData.currentMiner);
                    }
                    usernameView.setText(CommonData.currentUser.getUserName());
                    lastLoginView.setText("上次登录："+TimeUtils.formatTime(CommonData.currentUser.getLastLoginTime()));
                }
            });
        }else{
            avatarView.setImageResource(R.drawable.ic_head_unlogin);
            registerView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.VISIBLE);
            unloginView.setVisibility(View.VISIBLE);
            usernameView.setVisibility(View.GONE);
            lastLoginView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tab_setting, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // 刷新当前登录状态
        refreshLoginState();
    }

}
