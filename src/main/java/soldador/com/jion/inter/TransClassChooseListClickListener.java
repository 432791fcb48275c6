/*
 * Single callback that passes the id of the chosen class.
 */
package soldador.com.jion.inter;

public interface TransClassChooseListClickListener {
    void onChooseClass(String classId);
}
