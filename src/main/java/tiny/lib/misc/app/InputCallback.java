/*
 * Receives a dialog button's which value and the entered text, which may be null.
 */
package tiny.lib.misc.app;

public interface InputCallback {
    void onInput(int which, String s);
}
