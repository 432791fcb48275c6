/*
 * Holds a title and its usage rules text; the two-argument constructor sets both at once, while
 * the no-argument constructor leaves them null for the setters to fill.
 */
package soldador.com.jion.studentapp.bean;

public class PopRulerEntity {
    private String Title;
    private String UsageRules;

    public PopRulerEntity(String title, String usageRules) {
        Title = title;
        UsageRules = usageRules;
    }

    public PopRulerEntity() {
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUsageRules() {
        return UsageRules;
    }

    public void setUsageRules(String usageRules) {
        UsageRules = usageRules;
    }
}
