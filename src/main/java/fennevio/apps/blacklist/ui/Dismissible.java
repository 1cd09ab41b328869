/*
 * A single-method contract for objects that can be dismissed.
 */
package fennevio.apps.blacklist.ui;

public interface Dismissible {
    void dismiss();
}
