/*
 * Single no-argument callback the host receives when a prompt dialog is done.
 */
package soldador.com.jion.inter;

public interface OnPromptDialogClickListener {
    void onDialogDone();
}
