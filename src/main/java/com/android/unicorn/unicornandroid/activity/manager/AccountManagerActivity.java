/*
 * Shows a coin tab list next to an account list and lets the user pick a sub-account or an
 * anonymous mining address. onCreate fills the tab adapter once and wires the click handlers.
 * loadAccounts rebuilds the account list for the coin currently selected in ManagerAdapter. It
 * runs on every resume and on every tab click, so the two lists share the selected tab position as
 * their state. Picking an account row writes the choice into the static CommonData fields, saves
 * it through MinerModel.saveUser, and then calls ActivityStarter.start.
 */
package com.android.unicorn.unicornandroid.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.unicorn.unicornandroid.R;
import com.android.unicorn.unicornandroid.activity.SearchActivity;
import com.android.unicorn.unicornandroid.activity.manager.adapter.AccountAdapter;
import com.android.unicorn.unicornandroid.activity.manager.adapter.ManagerAdapter;
import com.android.unicorn.unicornandroid.activity.manager.model.ManagerModel;
import com.android.unicorn.unicornandroid.activity.manager.model.SectionModel;
import com.android.unicorn.unicornandroid.activity.setting.FollowActivity;
import com.android.unicorn.unicornandroid.activity.setting.NoNameMinerActivity;
import com.android.unicorn.unicornandroid.activity.setting.UserMinerActivity;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.base.BaseActivity;
import com.android.unicorn.unicornandroid.global.AddressModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.MinerModel;
import com.android.unicorn.unicornandroid.http.CoinEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStarter;
import unnamed.DefaultCoins;

public class AccountManagerActivity extends BaseActivity {

    /**
     * Both adapters are created in onCreate; loadAccounts uses accountAdapter and the selected
     * coin from managerAdapter, so it must not run before onCreate has set them.
     */
    public ManagerAdapter managerAdapter;
    public AccountAdapter accountAdapter;
    public RecyclerView tabRecyclerView;
    public RecyclerView accountRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //搜索跳转
        findViewById(R.id.iv_top_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });

        managerAdapter = new ManagerAdapter();
        tabRecyclerView = findViewById(R.id.recyclerViewTab);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        tabRecyclerView.setLayoutManager(layoutManager);
        tabRecyclerView.setAdapter(managerAdapter);
        managerAdapter.bindToRecyclerView(tabRecyclerView);
        // A tab click first moves the selection, then reloads, so loadAccounts reads the newly
        // selected coin through getSelectedCoin.
        managerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                managerAdapter.selectItem(position);
                loadAccounts();
            }
        });
        List<ManagerModel> data = new ArrayList<>();
        // When CommonData has coins, each tab wraps its CoinEntity and shows a remote image.
        // Otherwise each tab gets a local icon and a null entity, so getSelectedCoin returns null
        // for those tabs.
        List<CoinEntity> coinList = CommonData.getCoinList();
        /*获取币种图标，没有时显示本地资源*/
        if (coinList != null && !coinList.isEmpty()) {
            for (CoinEntity coinEntity : coinList) {
                ManagerModel managerModel = new ManagerModel(coinEntity);
                managerModel.url = coinEntity.coinImageUrl;
                data.add(managerModel);
            }
        } else {
            for (int i : DefaultCoins.icons) {
                ManagerModel managerModel = new ManagerModel(null);
                managerModel.resId = i;
                data.add(managerModel);
            }
        }
        managerAdapter.addData(data);

        /*account adapter*/
        accountAdapter = new AccountAdapter();
        accountRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        accountRecyclerView.setLayoutManager(mLayoutManager);
        accountRecyclerView.setAdapter(accountAdapter);
        accountAdapter.bindToRecyclerView(accountRecyclerView);
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two account row types react to a plain row click; header and "add
                // follow" rows fall through both branches and do nothing.
                SectionModel o = accountAdapter.getItem(position);
                if (o.getItemType() == SectionModel.TYPE_ACCOUNT) {
                    //子账户
                    CommonData.defaultCoin = managerAdapter.getSelectedCoin();
                    CommonData.currentMiner.setAccount(o.t.account);
                    CommonData.currentMiner.setRemark(o.t.remark);
                    CommonData.currentMiner.setCurrAddress(null);
                    MinerModel.saveUser(CommonData.currentMiner);
                    ActivityStarter.start(view.getContext());
                } else if (o.getItemType() == SectionModel.TYPE_NONAME_ACCOUNT) {
                    //匿名挖矿地址
                    if (CommonData.currentMiner == null) {
                        CommonData.currentMiner = new MinerModel();
                    }
                    CommonData.defaultCoin = o.coin;
                    CommonData.currentMiner.setCurrAddress(new AddressModel(o.coin, o.name, o.remark));
                    MinerModel.saveUser(CommonData.currentMiner);
                    ActivityStarter.start(view.getContext());
                }
            }
        });

        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Child clicks are registered in AccountAdapter.convert: the add-follow layout
                // opens FollowActivity. A manage view on a TYPE_HEAD row opens UserMinerActivity.
                // The manage view on any other row, which in practice is the anonymous header,
                // opens NoNameMinerActivity.
                if (view.getId() == R.id.layout_add_follow) {
                    Intent intent = new Intent(view.getContext(), FollowActivity.class);
                    startActivity(intent);
                } else {
                    SectionModel o = accountAdapter.getItem(position);
                    if (o.getItemType() == SectionModel.TYPE_HEAD) {
                        Intent intent = new Intent(view.getContext(), UserMinerActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(view.getContext(), NoNameMinerActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume rebuilds the list after returning from any screen started here, so
        // changes made there show up.
        loadAccounts();
    }

    public final void loadAccounts() {
        // The adapter is emptied before the new list is built, so the old rows are gone even
        // before setNewData at the end swaps in the full list.
        accountAdapter.setNewData(new ArrayList<SectionModel>());
        List<SectionModel> list = new ArrayList<>();
        //子账户
        if (!CommonData.accountList.isEmpty()) {
            SectionModel childTitle = new SectionModel(null);
            childTitle.itemType = SectionModel.TYPE_HEAD;
            childTitle.name = "我的子账户";
            list.add(childTitle);
            for (UserAccountModel model : CommonData.accountList) {
                SectionModel sectionModel = new SectionModel(model);
                sectionModel.itemType = SectionModel.TYPE_ACCOUNT;
                sectionModel.name = model.account;
                list.add(sectionModel);
            }
        }

        //匿名用户
        boolean follow = false;
        // The anonymous header is always added, whether or not the selected coin has addresses, so
        // it can carry the manage view.
        SectionModel headTitle = new SectionModel(null);
        headTitle.itemType = SectionModel.TYPE_NONAME_HEAD;
        headTitle.name = "匿名挖矿地址";
        List<AddressModel> data = CommonData.getAddresses(managerAdapter.getSelectedCoin());
        // With 2 addresses, the header gets follow=false, which shows its manage view. Two rows
        // are added, follow becomes true, and the add-follow row below gets follow=false, so it is
        // hidden.
        if (data != null && !data.isEmpty()) {
            headTitle.follow = follow;
            list.add(headTitle);
            for (AddressModel addressModel : data) {
                SectionModel sectionModel = new SectionModel(null);
                sectionModel.itemType = SectionModel.TYPE_NONAME_ACCOUNT;
                sectionModel.name = addressModel.getAddress();
                sectionModel.remark = addressModel.getRemark();
                sectionModel.coin = addressModel.getCoin();
                list.add(sectionModel);
            }
            follow = true;
        } else {
            // With no addresses, follow is still false, so the header gets true and hides its
            // manage view. The add-follow row then gets true and is shown.
            headTitle.follow = !follow;
            list.add(headTitle);
        }

        //添加关注
        SectionModel addfollow = new SectionModel(null);
        addfollow.itemType = SectionModel.TYPE_ADD_NONAME_ACCOUNT;
        addfollow.name = "添加关注";
        addfollow.follow = !follow;
        list.add(addfollow);

        // Final order: optional sub-account section, anonymous header, its address rows, and one
        // add-follow row last.
        accountAdapter.setNewData(list);
    }
}
