package soldador.com.jion.studentapp.service.adjustclass;

/**
 * Callback that receives the code of the course chosen in the choose list.
 */
public interface AdjustClassChooseListClickListener {
    void onChooseClass(String courseCode);
}
