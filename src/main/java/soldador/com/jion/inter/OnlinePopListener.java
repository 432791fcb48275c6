/*
 * Single callback that passes a chosen type string to the host.
 */
package soldador.com.jion.inter;

public interface OnlinePopListener {
    void chooseType(String Type);
}
