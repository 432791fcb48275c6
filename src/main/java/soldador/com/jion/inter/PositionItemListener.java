/*
 * Single callback that passes an id and a grade name on click.
 */
package soldador.com.jion.inter;

public interface PositionItemListener {
    void click(String id, String gradeName);
}
