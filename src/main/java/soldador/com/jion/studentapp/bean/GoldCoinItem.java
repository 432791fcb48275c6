/*
 * Records one coin operation: an int id, a double amount, and name, date and class-name strings,
 * each set and read directly.
 */
package soldador.com.jion.studentapp.bean;

public class GoldCoinItem {

    private int Id;
    /**
     * A double, so decimal amounts may not be exact: 0.1 + 0.2 gives 0.30000000000000004. Round
     * sums before display or comparison.
     */
    private double GoldCount;
    private String OperationName;
    private String OperationDate;
    private String ClassName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public double getGoldCount() {
        return GoldCount;
    }

    public void setGoldCount(double goldCount) {
        GoldCount = goldCount;
    }

    public String getOperationName() {
        return OperationName;
    }

    public void setOperationName(String operationName) {
        OperationName = operationName;
    }

    public String getOperationDate() {
        return OperationDate;
    }

    public void setOperationDate(String operationDate) {
        OperationDate = operationDate;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }
}
