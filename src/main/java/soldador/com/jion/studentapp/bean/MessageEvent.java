/*
 * Carries a message string, an untyped data payload, several flags and a scroll offset between
 * parts of the program; each of the four constructors fills a different subset of fields and
 * leaves the rest at null, false or 0.
 */
package soldador.com.jion.studentapp.bean;

public class MessageEvent {
    private String message;
    /**
     * data is an Object, so the reader must cast getData() to what was stored: the five-argument
     * constructor stores a LessonsDetail and the two-string constructor a String, and casting that
     * String to LessonsDetail throws ClassCastException.
     */
    private Object data;
    private boolean isAdapter;
    private boolean isRefresh;
    private boolean ExistInShoppingCart;
    private boolean ExistInWishlist;
    /**
     * No constructor sets flag; it stays false until setFlag is called.
     */
    private boolean flag;
    private int scrollPx;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, int scrollPx) {
        this.message = message;
        this.scrollPx = scrollPx;
    }
    /**
     * Sets no message, so getMessage() returns null for events made this way, and code that
     * branches on the message text must handle null.
     */
    public MessageEvent(boolean existInShoppingCart, boolean existInWishlist, LessonsDetail data, boolean isAdapter, boolean isRefresh) {
        ExistInShoppingCart = existInShoppingCart;
        ExistInWishlist = existInWishlist;
        this.data = data;
        this.isAdapter = isAdapter;
        this.isRefresh = isRefresh;
    }

    public MessageEvent(String message, String data) {
        this.message = message;
        this.data = data;
    }

    public int getScrollPx() {
        return scrollPx;
    }

    public void setScrollPx(int scrollPx) {
        this.scrollPx = scrollPx;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean isAdapter() {
        return isAdapter;
    }

    public void setAdapter(boolean adapter) {
        isAdapter = adapter;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isExistInShoppingCart() {
        return ExistInShoppingCart;
    }

    public void setExistInShoppingCart(boolean existInShoppingCart) {
        ExistInShoppingCart = existInShoppingCart;
    }

    public boolean isExistInWishlist() {
        return ExistInWishlist;
    }

    public void setExistInWishlist(boolean existInWishlist) {
        ExistInWishlist = existInWishlist;
    }
}
