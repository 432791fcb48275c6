/*
 * Callbacks for showing the empty, failure or loaded-content state of a screen.
 */
package soldador.com.jion.util.adapter

interface HolderView {
    fun showEmptyView()

    fun showFailView()

    fun showRealContentView()
}
