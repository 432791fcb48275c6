/*
 * Holds a gold total as an int beside a GoldCoinList of entries; setters only assign, so nothing
 * checks the total against the list.
 */
package soldador.com.jion.studentapp.bean;

public class GoldCoinPar {

    private int TotalGold;
    private GoldCoinList GoldInfos;

    public int getTotalGold() {
        return TotalGold;
    }

    public void setTotalGold(int TotalGold) {
        this.TotalGold = TotalGold;
    }

    public GoldCoinList getGoldInfos() {
        return GoldInfos;
    }

    public void setGoldInfos(GoldCoinList GoldInfos) {
        this.GoldInfos = GoldInfos;
    }


}
