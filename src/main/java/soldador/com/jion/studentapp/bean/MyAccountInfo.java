/*
 * Holds a gold coin amount and a balance, both as strings; the accessors store and return them
 * without parsing, formatting or checks.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class MyAccountInfo implements Serializable {

    private String GoldCoin;
    private String Balance;

    public String getGoldCoin() {
        return GoldCoin;
    }

    public void setGoldCoin(String GoldCoin) {
        this.GoldCoin = GoldCoin;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }
}
