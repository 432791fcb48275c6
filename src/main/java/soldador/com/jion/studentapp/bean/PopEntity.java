/*
 * Pairs a title with a list of PopRulerEntity items; the list is stored and returned by reference
 * and is null until set.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class PopEntity {
    private String Title;
    private List<PopRulerEntity> list;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public List<PopRulerEntity> getList() {
        return list;
    }

    public void setList(List<PopRulerEntity> list) {
        this.list = list;
    }

}
