/*
 * Holds the account summary for the course management home page as plain fields with getters and
 * setters. Balance and Count are kept as text, so a count such as the one in the field comment
 * carries its unit and is not a number.
 */
package soldador.com.jion.studentapp.bean;

/**
 * 课程管理首页：我的账户相关信息
 *
 */

public class AccountInfo {
    /**
     * Balance : 0
     * Count : 198
     * HaveNew : false
     */

    private String Balance;
    private String Count;// “6节”
    /**
     * HaveNew starts false, so an object whose setter is never called reports nothing new.
     */
    private boolean HaveNew = false;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public boolean isHaveNew() {
        return HaveNew;
    }

    public void setHaveNew(boolean haveNew) {
        HaveNew = haveNew;
    }

    public void setBalance(String balance) {
        this.Balance = balance;
    }

    public String getBalance() {
        return Balance;
    }

    @Override
    public String toString() {
        // Prints Balance, HaveNew, then Count, which is not the declaration order; a null string
        // prints as null inside the quotes.
        return "AccountInfo{" +
                "Balance='" + Balance + '\'' +
                ", HaveNew=" + HaveNew +
                ", Count='" + Count + '\'' +
                '}';
    }
}
