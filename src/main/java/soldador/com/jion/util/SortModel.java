/*
 * Plain bean that pairs a display name with its sort letter string. It holds no logic, and both
 * fields stay null until set.
 */
package soldador.com.jion.util;

/**
 * 按拼音首字母排序的列表项：名称与其首字母（"#" 表示非字母开头）
 */
public class SortModel {
    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
