/*
 * Single callback asking the host to refresh data, given an isNoClass flag.
 */
package soldador.com.jion.inter;

public interface PopBackListener {
    void refreshData(boolean isNoClass);
}
