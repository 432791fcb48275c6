/*
 * Combines a GoldCoinInfo balance with a WalletItemInfo under Items; despite the plural name,
 * Items holds one object, not a collection.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSGoldCoinInfo implements Serializable {

    private GoldCoinInfo Balance;

    private WalletItemInfo Items;

    public GoldCoinInfo getBalance() {
        return Balance;
    }

    public void setBalance(GoldCoinInfo balance) {
        Balance = balance;
    }

    public WalletItemInfo getItems() {
        return Items;
    }

    public void setItems(WalletItemInfo items) {
        Items = items;
    }
}
