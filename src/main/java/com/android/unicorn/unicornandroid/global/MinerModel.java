/*
 * Describes whose mining data the app shows: the account, the auth key and an optional wallet
 * address that CommonData.loadMachineData puts into its request, plus identity fields copied from
 * the user. It is built from a UserModel by copyFromUser, kept in CommonData.currentMiner and
 * persisted as one JSON string under miner_key.
 */
package com.android.unicorn.unicornandroid.global;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import unnamed.LocalStore;
import unnamed.ThreadUtils;
import unnamed.BaseModel;

@Keep
public class MinerModel extends BaseModel {
    private String id;
    private String userName;
    private String nickName;
    private String account;
    private String remark;
    private String authKey;
    private AddressModel currAddress;

    /**
     * Returns null for a null user. currAddress is not copied and starts null, so a fresh miner
     * queries by account.
     */
    public static MinerModel copyFromUser(UserModel user) {
        if(user == null)return null;
        MinerModel miner = new MinerModel();
        miner.account = user.getAccount();
        miner.authKey = user.getAuthKey();
        miner.id = user.getId();
        miner.nickName = user.getNickName();
        miner.remark = user.getRemark();
        miner.userName = user.getUserName();
        return miner;
    }

    /**
     * If the stored string is null or empty, Gson returns null, which loadCachedData replaces with
     * a copy of the user.
     */
    public static MinerModel loadMinerInfo(){
        return new Gson().fromJson(LocalStore.getInstance(ThreadUtils.getContext()).getString("miner_key"), MinerModel.class);
    }

    /**
     * Writes nothing and returns false for null; otherwise it overwrites the single stored miner.
     */
    public static boolean saveUser(MinerModel user){
        if(user == null)return false;
        Gson gson = new Gson();
        String json = gson.toJson(user);
        LocalStore.getInstance(ThreadUtils.getContext()).putString("miner_key", json);
        return true;
    }

    public String getAccount() {
        return account;
    }

    public String getAuthKey() {
        return authKey;
    }

    public AddressModel getCurrAddress() {
        return currAddress;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setCurrAddress(AddressModel currAddress) {
        this.currAddress = currAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
