// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's dialogs: an android Dialog without title or window frame around one content
 * view, with the window's size, gravity, animation, padding and dim set through this class. The
 * setters return the subclass, so they chain.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> {
    private final Activity activity;
    private final Dialog dialog;
    private final View view;
    private final List<DialogEventObserver> observers = new ArrayList<>();

    public BaseDialog(Activity activity, @LayoutRes int layoutId) {
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null));
    }

    public BaseDialog(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The content view draws its own background; the window adds none and no padding.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setOnDismissListener(d -> {
            // A copy, so an observer may unregister itself while being told.
            for (DialogEventObserver observer : new ArrayList<>(observers)) {
                observer.onDismiss();
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return dialog.getContext();
    }

    /**
     * The content view.
     */
    public View getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * Window width and height in pixels, or a ViewGroup.LayoutParams constant.
     */
    public T setSize(int width, int height) {
        dialog.getWindow().setLayout(width, height);
        return self();
    }

    /**
     * Where the window sits on the screen, as android.view.Gravity flags.
     */
    public T setGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
        return self();
    }

    /**
     * A style holding the window's enter and exit animations.
     */
    public T setAnimation(@StyleRes int style) {
        dialog.getWindow().setWindowAnimations(style);
        return self();
    }

    /**
     * Padding in pixels between the window's edges and the content view.
     */
    public T setPadding(int left, int top, int right, int bottom) {
        dialog.getWindow().getDecorView().setPadding(left, top, right, bottom);
        return self();
    }

    /**
     * How much the screen behind is darkened, from 0 (not at all) to 1 (black).
     */
    public T setDimAmount(float amount) {
        dialog.getWindow().setDimAmount(amount);
        return self();
    }

    /**
     * Whether back and taps outside the window close the dialog.
     */
    public T setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return self();
    }

    public T show() {
        dialog.show();
        return self();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void registerEventObserver(DialogEventObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterEventObserver(DialogEventObserver observer) {
        observers.remove(observer);
    }
}
