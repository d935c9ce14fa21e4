/*
 * RxJava consumer that handles only TokenUserView values; any other BasicUser is ignored. For a
 * TokenUserView it saves the user to last_login_user.dat, then syncs four prices into CoinConfig
 * fields and preferences.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.app.bean.TokenUserView;

public class UserSessionSaver<T extends BasicUser> implements Consumer<T>{
    @Override
    public void accept(T user) throws Exception {
        if(user instanceof TokenUserView) {
            try {
                FileStore.writeObjectToFile(user, "last_login_user.dat", App.getInstance());
                // Each price is handled the same way: it is compared with the stored preference
                // and, only when they differ, written to both the static CoinConfig field and the
                // preference. Missing preferences default to 2, 2, 1 and 10. For example, a first
                // login with a read price of 2 matches the default, so nothing is written and
                // giveTailCoins keeps its current value. An exception in any step skips every step
                // after it.
                int coins = ((TokenUserView) user).getReadPrice();
                int localCoin = PrefsUtils.getInt(CoinConfig.giveTailCoinKey, 2);
                if(localCoin != coins){
                    CoinConfig.giveTailCoins = coins;
                    PrefsUtils.putInt(CoinConfig.giveTailCoinKey, coins);
                }
                coins = ((TokenUserView) user).getTailPrice();
                localCoin = PrefsUtils.getInt(CoinConfig.newTailCoinKey, 2);
                if(localCoin != coins){
                    CoinConfig.newTailCoins = coins;
                    PrefsUtils.putInt(CoinConfig.newTailCoinKey, coins);
                }
                coins = ((TokenUserView) user).getReadHeadPrice();
                localCoin = PrefsUtils.getInt(CoinConfig.readHeadCoinKey, 1);
                if(localCoin !=coins){
                    CoinConfig.readHeadCoins = coins;
                    PrefsUtils.putInt(CoinConfig.readHeadCoinKey, coins);
                }
                coins = ((TokenUserView) user).getFollowPrice();
                localCoin = PrefsUtils.getInt(CoinConfig.followCoinKey, 10);
                if(localCoin != coins) {
                    CoinConfig.followCoins = coins;
                    PrefsUtils.putInt(CoinConfig.followCoinKey, coins);
                }
            } catch (Exception e) {
            }
        }
    }
}
