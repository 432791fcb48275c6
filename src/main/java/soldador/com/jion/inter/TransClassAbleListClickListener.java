/*
 * Single callback carrying the order id and student id to transfer.
 */
package soldador.com.jion.inter;

public interface TransClassAbleListClickListener {
    void onTransClass(String orderId, String studentId);
}
