/*
 * Pairs an upgrade flag (false until set) with a grade string (null until set) and prints both in
 * toString. The flag's getter is named isHasBeenUpgraded.
 */
package soldador.com.jion.studentapp.bean;

public class GSUpgradeState {
    private boolean HasBeenUpgraded;
    private String Grade;

    public boolean isHasBeenUpgraded() {
        return HasBeenUpgraded;
    }

    public void setHasBeenUpgraded(boolean hasBeenUpgraded) {
        HasBeenUpgraded = hasBeenUpgraded;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }


    @Override
    public String toString() {
        return "GSUpgradeState{" +
                "HasBeenUpgraded=" + HasBeenUpgraded +
                ", Grade='" + Grade + '\'' +
                '}';
    }
}
