/*
 * Keeps the app's process-wide state in static fields, together with the calls that fill it: the
 * logged-in user, the miner whose data is shown, the chosen sub-account, the coin list, panel and
 * machine data, and wallet addresses per coin. At startup, loadCachedData restores the user, the
 * miner and the address maps from LocalStore. After that, network loads update the fields and
 * announce completion with a broadcast whether or not the request succeeded. When logged in,
 * loadAccountList sets the current account first and then starts the panel and machine loads that
 * depend on it. isLoggedIn simply tests currentUser for null, so logout ends every later logged-in
 * check.
 */
package com.android.unicorn.unicornandroid.global;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.LocalStore;
import unnamed.HttpCallback;
import unnamed.ThreadUtils;
import unnamed.HttpRequest;
import unnamed.HttpResponse;
import unnamed.HttpClient;
import unnamed.JsonUtils;
import unnamed.BaseModel;

public class CommonData extends BaseModel {

    /**
     * Copy-on-write lists, so a for-each such as the one in getCoinPrice walks a snapshot and does
     * not fail while parseCoinList or loadAccountList clears and refills the list.
     */
    public static List<CoinEntity> coinList = new CopyOnWriteArrayList<>();
    public static List<UserAccountModel> accountList = new CopyOnWriteArrayList<>();

    public static volatile UserModel currentUser = null;
    public static volatile MinerModel currentMiner = null;
    public static volatile UserAccountModel currentAccount = null;

    /**
     * Last parsed server data. Each field keeps its old value when a load fails; saveCurrentCoin
     * sets machineData to null and logout sets panelData to null.
     */
    public static GlobalMachineData machineData;
    public static GlobalPanelData panelData;

    /**
     * addressMap is written back by saveAddressMap. loadCachedData reloads both maps from
     * LocalStore and turns a missing entry into an empty map.
     */
    public static Map<String, List<AddressModel>> addressMap = new ConcurrentHashMap<>();
    public static Map<String, List<AddressModel>> accountMap = new ConcurrentHashMap<>();

    /**
     * A null account only clears currentAccount. Otherwise, with a user logged in, the user's
     * account and remark are replaced and the user is saved. The miner's account is filled only
     * when it has none, so a miner already set to another account keeps it, and the miner itself
     * is not saved here.
     */
    public static void setCurrentAccount(UserAccountModel account){
        currentAccount = account;
        if(currentAccount != null && currentUser != null){
            currentUser.setAccount(currentAccount.account);
            if(currentMiner != null && currentMiner.getAccount() == null){
                currentMiner.setAccount(currentAccount.account);
            }
            currentUser.setRemark(currentAccount.remark);
            UserModel.saveUser(currentUser);
        }
    }

    /**
     * Sets the remark on the first entry whose address matches; an unknown coin or an address with
     * no match changes nothing. The edit stays in memory until the next saveAddressMap.
     */
    public static void updateAddressRemark(String coin, String address, String remark){
        List<AddressModel> addresses = getAddresses(coin);
        if(addresses != null){
            for (AddressModel item : addresses){
                if(TextUtils.equals(address, item.getAddress())){
                    item.setRemark(remark);
                    break;
                }
            }
            addressMap.put(coin, addresses);
        }
    }

    /**
     * An empty coin or address is ignored. The same address can be added twice, giving two
     * entries, of which removeAddress drops only the first. Each add rewrites the whole map to
     * LocalStore.
     */
    public static void addAddress(String coin, String address, String remark){
        if(TextUtils.isEmpty(coin) || TextUtils.isEmpty(address))return;
        if(addressMap == null){
            addressMap = new ConcurrentHashMap<>();
        }
        List<AddressModel> addresses = addressMap.get(coin);
        if(addresses == null){
            addresses = new CopyOnWriteArrayList<>();
            addressMap.put(coin, addresses);
        }
        addresses.add(new AddressModel(coin, address, remark));
        saveAddressMap();
    }

    /**
     * Needs a logged-in user, because the URL reads currentUser's auth key. On a successful
     * response it reloads the account list, which picks the default account again, and then calls
     * the callback. On failure or an unsuccessful response the callback is never called.
     */
    public static void setDefaultAccount(String account, final Callback callback){
        String url = "https://api.mining.example/user/v1/setAccountDef/?account="+account+"&authKey="+currentUser.getAuthKey();
        HttpRequest request = new HttpRequest().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception exception) {

            }

            @Override
            public void onResponse(HttpResponse response) {
                if(response != null && response.isSuccess()){
                    loadAccountList();
                    if(callback != null){
                        callback.onResult(response);
                    }
                }
            }
        });
    }

    @Keep
    public static class CoinInfo{
        public String imageUrl;
        public String coin;
        public String word;
    }

    public static void clearSearchHistory() {
        LocalStore.getInstance(ThreadUtils.getContext()).remove("search_history");
    }

    /**
     * The completion broadcast is sent on failure as well as on success; a successful body is
     * cached and parsed by saveCoinList before the broadcast.
     */
    public static void loadCoinList(){
        String url = "https://api.mining.example/server/v1/getCoinList/";
        HttpRequest request = new HttpRequest().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception exception) {
                sendBroadcastAction("com.uni.loadpooldata");
            }

            @Override
            public void onResponse(HttpResponse response) {
                if(response != null && response.isSuccess()){
                    saveCoinList(response.getBody());
                }
                sendBroadcastAction("com.uni.loadpooldata");
            }
        });
    }

    /**
     * Chain: account list, then panel and machine data. The list is replaced only when parsing
     * returns non-null, so a bad body keeps the old list. Panel and machine loads still run on any
     * successful response, unless the user logged out while it was on its way.
     */
    public static void loadAccountList(){
        if(!isLoggedIn())return;
        String url = "https://api.mining.example/user/v1/getAccountLIst/?authKey="+currentUser.getAuthKey();
        HttpRequest request = new HttpRequest().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception exception) {

            }

            @Override
            public void onResponse(HttpResponse response) {
                if(response != null && response.isSuccess() && isLoggedIn()){
                    List<UserAccountModel> accounts = JsonUtils.parseAccountList(response.getBody());
                    if(accounts != null){
                        accountList.clear();
                        accountList.addAll(accounts);
                        // The default sub-account becomes the current one, which the panel load needs.
                        for (UserAccountModel item : accounts){
                            // If several entries have is_def 1, each is set in turn and the last
                            // one stays current; if none has it, the previous current account
                            // remains.
                            if(item.is_def == 1){
                                setCurrentAccount(item);
                            }
                        }
                        // After a login no miner is made yet; it is derived from the user, as at startup.
                        if(currentMiner == null){
                            currentMiner = MinerModel.copyFromUser(currentUser);
                        }
                    }
                    loadPanelData();
                    loadMachineData();
                }
            }
        });
    }

    /**
     * Returns the list stored in the map itself, so changes made through it show up in the map.
     * Returns null when the coin has no entry.
     */
    public static List<AddressModel> getAddresses(String coin){
        if(addressMap == null){
            addressMap = new ConcurrentHashMap<>();
        }
        return addressMap.get(coin);
    }

    /**
     * Fills the list from the LocalStore cache when it is empty; it is still empty if nothing was
     * cached or the cache did not parse.
     */
    public static List<CoinEntity> getCoinList() {
        if(coinList.isEmpty()){
            loadCoinListFromCache();
        }
        return coinList;
    }

    /**
     * Returns the price of the first matching coin, or "0" when the coin is unknown or the list
     * has not loaded yet.
     */
    public static String getCoinPrice(String coin) {
        for (CoinEntity item : coinList){
            if(TextUtils.equals(item.coin, coin)){
                return item.coinPrice;
            }
        }
        return "0";
    }

    public static UserAccountModel getCurrentAccount() {
        return currentAccount;
    }

    public static boolean hasAccount() {
        return currentAccount != null;
    }

    /**
     * The sub-account that the current miner mines with, or null.
     */
    public static UserAccountModel getUserAccount() {
        // Also returns null before accountList has loaded, since the loop then finds no match.
        if(currentMiner == null)return null;
        for (UserAccountModel item : accountList){
            if(TextUtils.equals(item.account, currentMiner.getAccount())){
                return item;
            }
        }
        return null;
    }

    /**
     * Reloads the miner's data: through the account list when logged in, else directly.
     */
    public static void reload(){
        if(isLoggedIn()){
            loadAccountList();
        }else{
            // Without a login there is no account list, so the machine load runs directly on the
            // cached miner.
            loadMachineData();
        }
    }

    /**
     * Makes defaultCoin of the current account the Data page's coin and reloads its data.
     */
    public static void saveCurrentCoin(){
        // With no user, copyFromUser returns null and the miner stays null, so loadMachineData
        // only sends its broadcast.
        if(currentMiner == null){
            currentMiner = MinerModel.copyFromUser(currentUser);
        }
        if(currentMiner != null && currentAccount != null){
            // Clearing the current address makes loadMachineData query by the account rather than
            // by a wallet address.
            currentMiner.setCurrAddress(null);
            currentMiner.setAccount(currentAccount.account);
            MinerModel.saveUser(currentMiner);
        }
        // Until the new response arrives, readers of machineData get null rather than the previous
        // coin's data; a failed load leaves it null.
        machineData = null;
        loadMachineData();
    }

    /**
     * Coin code that loadMachineData puts into its request; change it, then call saveCurrentCoin
     * to reload data for the new coin.
     */
    public static String defaultCoin = "ETH";
    public static String getDefaultCoinHelpId(){
        for (CoinEntity item : coinList){
            if(TextUtils.equals(item.coin, defaultCoin)){
                return item.helpId;
            }
        }
        // Fallback id, used when defaultCoin is not in coinList, including before the list loads.
        return "4";
    }

    public static Map<String, List<AddressModel>> getAddressMap() {
        return addressMap;
    }

    public static List<CoinInfo> getSearchHistory() {
        String json = LocalStore.getInstance(ThreadUtils.getContext()).getString("search_history");
        if(!TextUtils.isEmpty(json)){
            return new Gson().fromJson(json, new TypeToken<List<CoinInfo>>(){}.getType());
        }
        return null;
    }

    /**
     * Clears the in-memory login state and leaves machineData, coinList and the address maps as
     * they are. Any loadAccountList response still on its way then sees isLoggedIn false and is
     * dropped.
     */
    public static void logout(){
        panelData = null;
        accountList.clear();
        currentAccount = null;

        currentUser = null;
        currentMiner = null;
        UserModel.logout();
    }

    /**
     * Does nothing when logged out and does nothing on failure. Valid user info is stored through
     * UserModel.addUserInfo before the callback is posted to the main thread. A successful
     * response that carries invalid user info logs the user out instead.
     */
    public static void refreshUserInfo(final Runnable callback){
        if(!isLoggedIn())return;
        String url = "https://api.mining.example/user/v1/getUserInfo/?authKey="+currentUser.getAuthKey();
        HttpRequest request = new HttpRequest().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception exception) {

            }

            @Override
            public void onResponse(HttpResponse response) {
                if(response != null && response.isSuccess()){
                    if(JsonUtils.isUserInfoValid(response.getBody())){
                        UserModel.addUserInfo(response.getBody());
                        if(callback != null){
                            ThreadUtils.runOnMainThread(callback);
                        }
                    }else{
                        logout();
                    }
                }
            }
        });
    }

    public static boolean isLoggedIn() {
        return currentUser != null;
    }

    public static boolean loaded = false;

    /**
     * Returns null when nothing is stored; loadCachedData swaps that null for an empty map, and
     * loadAddressMap behaves the same way.
     */
    public static Map<String, List<AddressModel>> loadAccountMap(){
        String json = LocalStore.getInstance(ThreadUtils.getContext()).getString("account_key");
        if(!TextUtils.isEmpty(json)){
            return new Gson().fromJson(json, new TypeToken<Map<String, List<AddressModel>>>(){}.getType());
        }
        return null;
    }

    public static Map<String, List<AddressModel>> loadAddressMap(){
        String json = LocalStore.getInstance(ThreadUtils.getContext()).getString("address_key");
        if(!TextUtils.isEmpty(json)){
            return new Gson().fromJson(json, new TypeToken<Map<String, List<AddressModel>>>(){}.getType());
        }
        return null;
    }

    public static void loadCoinListFromCache(){
        String json = LocalStore.getInstance(ThreadUtils.getContext()).getString("coin_list");
        if(!TextUtils.isEmpty(json)){
            parseCoinList(json);
        }
    }

    /**
     * With no miner there is nothing to query, but the broadcast still goes out.
     */
    public static void loadMachineData(){
        if(currentMiner == null){
            sendBroadcastAction("com.uni.loadmachines");
            return;
        }

        String url;
        // If the miner has a current address with non-empty text, that address is queried as the
        // wallet. Otherwise the miner's account is used, with its auth key added when present. For
        // example, a miner with account A, auth key K and no current address queries wallet A with
        // authKey K for defaultCoin.
        if(currentMiner.getCurrAddress() != null && !TextUtils.isEmpty(currentMiner.getCurrAddress().getAddress())){
            url = "https://api.mining.example/server/v1/getWalletData/?coin="+defaultCoin+"&wallet="+currentMiner.getCurrAddress().getAddress();
        }else{
            url = "https://api.mining.example/server/v1/getWalletData/?coin="+defaultCoin+"&wallet="+currentMiner.getAccount();
            if(!TextUtils.isEmpty(currentMiner.getAuthKey())){
                url += "&authKey="+currentMiner.getAuthKey();
            }
        }
        HttpRequest request = new HttpRequest().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception exception) {
                sendBroadcastAction("com.uni.loadmachines");
            }

            @Override
            public void onResponse(HttpResponse response) {
                // machineData is replaced only on a successful response; the broadcast follows in
                // either case.
                if(response != null && response.isSuccess()){
                    machineData = JsonUtils.parseMachineData(response.getBody());
                }
                sendBroadcastAction("com.uni.loadmachines");
            }
        });
    }

    /**
     * The user is loaded first because the miner fallback copies it; with neither a saved user nor
     * a saved miner, the miner stays null. When this method returns, addressMap and accountMap are
     * not null.
     */
    public static void loadCachedData(){
        currentUser = UserModel.loadUserInfo();
        currentMiner = MinerModel.loadMinerInfo();
        if(currentMiner == null){
            currentMiner = MinerModel.copyFromUser(currentUser);
        }
        addressMap = loadAddressMap();
        if(addressMap == null){
            addressMap = new ConcurrentHashMap<>();
        }
        accountMap = loadAccountMap();
        if(accountMap == null){
            accountMap = new ConcurrentHashMap<>();
        }
    }

    public static void loadPanelData() {
        // Returns without any broadcast when no account is set; the request also needs currentUser
        // for the auth key.
        if(currentAccount == null)return;
        String url = "https://api.mining.example/user/v1/getUserPanel/?authKey="+currentUser.getAuthKey()+"&account="+currentAccount.account;
        HttpRequest request = new HttpRequest().method(HttpRequest.HttpMethod.GET).url(url);
        HttpClient.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onFailure(HttpRequest request, Exception exception) {
                sendBroadcastAction("com.uni.loadcoins");
            }

            @Override
            public void onResponse(HttpResponse response) {
                if(response != null && response.isSuccess()){
                    panelData = JsonUtils.parsePanelData(response.getBody());
                }
                sendBroadcastAction("com.uni.loadcoins");
            }
        });
    }

    /**
     * Parses the JSON object's param field, read as text, as a coin list. For a missing param,
     * optString gives an empty string, from which Gson yields null, so the old list is kept. An
     * empty list or any exception also keeps the old list.
     */
    public static void parseCoinList(String json){
        try{
            JSONObject object = new JSONObject(json);
            String param = object.optString("param");
            if(param != null){
                Gson gson = new Gson();
                List<CoinEntity> list = gson.fromJson(param, new TypeToken<List<CoinEntity>>(){}.getType());
                if(list != null && !list.isEmpty()){
                    coinList.clear();
                    coinList.addAll(list);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the first entry with a matching address and then saves the whole map; an unknown
     * coin skips both steps. Removing from a copy-on-write list while iterating it is allowed, and
     * the loop stops at that point anyway.
     */
    public static void removeAddress(String coin, String address){
        List<AddressModel> addresses = getAddresses(coin);
        if(addresses != null){
            for (AddressModel item : addresses){
                if(TextUtils.equals(address, item.getAddress())){
                    addresses.remove(item);
                    break;
                }
            }
            addressMap.put(coin, addresses);
            saveAddressMap();
        }
    }

    /**
     * Returns false only when the map is null; otherwise the whole map is written as JSON under
     * address_key.
     */
    public static boolean saveAddressMap(){
        if(addressMap == null)return false;
        Gson gson = new Gson();
        String json = gson.toJson(addressMap);
        LocalStore.getInstance(ThreadUtils.getContext()).putString("address_key", json);
        return true;
    }

    /**
     * The body is cached before it is parsed, so a body that fails to parse still replaces the
     * cache while the in-memory list stays as it was.
     */
    public static void saveCoinList(String json){
        if(TextUtils.isEmpty(json))return;
        LocalStore.getInstance(ThreadUtils.getContext()).putString("coin_list", json);
        parseCoinList(json);
    }

    /**
     * Entries are unique by coin. When the coin is already stored, the stored entry is returned
     * and nothing is written; otherwise info is appended, the list is saved and info is returned.
     * Nothing here limits the list's size.
     */
    public static CoinInfo saveSearchHistory(CoinInfo info) {
        List<CoinInfo> history = getSearchHistory();
        if(history == null){
            history = new ArrayList<>();
        }else{
            for (CoinInfo item : history){
                if(TextUtils.equals(item.coin, info.coin)){
                    return item;
                }
            }
        }
        history.add(info);
        Gson gson = new Gson();
        String json = gson.toJson(history);
        LocalStore.getInstance(ThreadUtils.getContext()).putString("search_history", json);
        return info;
    }

    public interface Callback{
        void onResult(HttpResponse response);
    }

    /**
     * Sends an implicit broadcast that carries only the action, through the context from
     * ThreadUtils.
     */
    public static void sendBroadcastAction(String action){
        Intent intent = new Intent();
        intent.setAction(action);
        ThreadUtils.getContext().sendBroadcast(intent);
    }
}
