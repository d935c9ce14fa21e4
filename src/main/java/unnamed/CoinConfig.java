/*
 * Holds fixed coin reward amounts with their matching preference key strings, plus the pixel size
 * of one dp, computed once through ScreenUtils when the class loads.
 */
package unnamed;

public class CoinConfig {
    public static final float oneDp = ScreenUtils.dp2px(1);

    public static int giveTailCoins = 2;
    public static int newTailCoins = 2;
    public static int followCoins = 10;
    public static int readHeadCoins = 1;

    public static String giveTailCoinKey = "GIVE_TAIL_COIN_KEY";
    public static String newTailCoinKey = "NEW_TAIL_COIN_KEY";
    public static String followCoinKey = "FOLLOW_COIN_KEY";
    public static String readHeadCoinKey = "READ_HEAD_COIN_KEY";
}
