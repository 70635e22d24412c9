package unnamed;

import com.android.unicorn.unicornandroid.R;

/**
 * The coins the app knows without the server's list, in the quota table's order; names and icons
 * run in parallel.
 */
public final class DefaultCoins {

    public static final String[] names = {"CFX", "ERGO", "ETC", "ETH", "RVN"};
    public static final int[] icons = {
            R.drawable.ic_coin_cfx,
            R.drawable.ic_coin_ergo,
            R.drawable.ic_coin_etc,
            R.drawable.ic_coin_eth,
            R.drawable.ic_coin_rvn,
    };
}
