// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.dialog;

/**
 * Told when a {@link BaseDialog} it is registered with is dismissed.
 */
public interface DialogEventObserver {
    void onDismiss();
}
