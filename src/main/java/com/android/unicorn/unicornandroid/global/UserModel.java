/*
 * Caches the logged-in user as a Gson JSON string under the "user_key" entry of LocalStore and
 * rebuilds it from there. A login stores the phone and auth key through saveUser(phone, authKey).
 * addUserInfo later merges profile fields from a server response into the cached copy and also
 * publishes it as CommonData.currentUser. The two notify setters write the whole object back on
 * every change, so calling them on an instance other than the cached one replaces the cached user.
 * logout removes the cached user together with the "miner_key" entry.
 */
package com.android.unicorn.unicornandroid.global;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import unnamed.BaseModel;
import unnamed.JsonUtils;
import unnamed.LocalStore;
import unnamed.ThreadUtils;

/**
 * 用户对象
 * <p>
 * 登录成功之后，请调用其{@link #saveUser(UserModel)}方法和{@link #saveUser(String, String)}方法来缓存登录对象
 * <p>
 * 调用其{@link #loadUserInfo()}方法来获取用户对象，来进行其他操作
 */
@Keep
public class UserModel extends BaseModel {

    private String phone;
    private String authKey;
    private String id;
    private String userName;
    private String account;
    private String nickName;
    private String email;
    private String remark;
    private String lastLoginTime;
    private boolean appNotify;
    private boolean appNotifyMore;

    public UserModel(String phone, String authKey) {
        this.phone = phone;
        this.authKey = authKey;
    }

    /**
     * 用请求结果补充已缓存的用户信息，并重新保存
     */
    public static void addUserInfo(String result) {
        // Merges into whatever is cached. With no cached user the response is ignored and
        // currentUser is left unchanged. Each data.* path overwrites its field, phone included,
        // while authKey, account, remark and both notify flags keep their cached values.
        UserModel userModel = loadUserInfo();
        if (userModel != null) {
            userModel.id = JsonUtils.getString(result, "data.id");
            userModel.userName = JsonUtils.getString(result, "data.userName");
            userModel.nickName = JsonUtils.getString(result, "data.nickName");
            userModel.phone = JsonUtils.getString(result, "data.phone");
            userModel.email = JsonUtils.getString(result, "data.email");
            userModel.lastLoginTime = JsonUtils.getString(result, "data.lastLoginTime");
            saveUser(userModel);
            CommonData.currentUser = userModel;
        }
    }

    /**
     * 从缓存中获取用户对象
     *
     * @return 缓存中的用户对象，可能有空参数；没有缓存时返回null
     */
    public static UserModel loadUserInfo() {

        // Any non-empty string goes to Gson, which fills fields by name. Keys absent from older
        // entries load as null strings and false flags.
        String json = LocalStore.getInstance(ThreadUtils.getContext()).getString("user_key");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, UserModel.class);
        } else {
            return null;
        }

    }

    /**
     * 退出之后，清除缓存信息
     */
    public static void logout() {
        // Only the two store entries are removed; in-memory copies such as CommonData.currentUser
        // are not touched here.
        LocalStore.getInstance(ThreadUtils.getContext()).remove("miner_key");
        LocalStore.getInstance(ThreadUtils.getContext()).remove("user_key");
    }

    /**
     * 保存用户对象到缓存
     *
     * @return 是否缓存成功
     */
    public static boolean saveUser(UserModel user) {
        String userString = new Gson().toJson(user);
        LocalStore.getInstance(ThreadUtils.getContext()).putString("user_key", userString);
        // True is returned on every path, so the result cannot signal a failed write.
        return true;
    }


    /**
     * Builds a user that holds only phone and auth key and writes it over any cached user. Profile
     * fields from an earlier addUserInfo are dropped until the next merge.
     */
    public static UserModel saveUser(String phone, String authKey) {
        UserModel userModel = new UserModel(phone, authKey);

        saveUser(userModel);

        return userModel;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAppNotify() {
        return appNotify;
    }

    public void setAppNotify(boolean appNotify) {
        this.appNotify = appNotify;
        // Persists at once by serializing this whole instance over the cached user.
        saveUser(this);
    }

    public boolean isAppNotifyMore() {
        return appNotifyMore;
    }

    public void setAppNotifyMore(boolean appNotifyMore) {
        this.appNotifyMore = appNotifyMore;
        // Keeps the rule that detailed notifications imply notifications. Turning this on also
        // sets appNotify, but turning it off leaves appNotify as it was.
        if (appNotifyMore) {
            appNotify = true;
        }
        saveUser(this);
    }
}
