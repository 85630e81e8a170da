package cn.melbevel.netdebugger.generated.callback;

/**
 * Forwards each click with the sourceId given at construction, so one ClickCallback can tell
 * several views apart.
 */
public final class ClickCallbacks implements android.view.View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public ClickCallbacks(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
