/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.floating;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.m0;

/**
 * A window over other apps (needs the draw-over-other-apps permission). Its content view and
 * layout params are made on the first show().
 */
public abstract class BaseFloatView implements IFloatView {

    protected Context mContext;
    protected WindowManager mWindowManager;
    protected View mContentView;
    protected WindowManager.LayoutParams mLayoutParams;

    public BaseFloatView() {
        mContext = m0.a();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    @NonNull
    public abstract View createContentView();

    @NonNull
    public abstract WindowManager.LayoutParams createLayoutParams();

    @Override
    public void show() {
        if (mContentView == null) {
            mContentView = createContentView();
            mLayoutParams = createLayoutParams();
        }
        if (mContentView.getParent() == null) {
            mWindowManager.addView(mContentView, mLayoutParams);
        }
    }

    @Override
    public void hide() {
        if (mContentView != null && mContentView.getParent() != null) {
            mWindowManager.removeView(mContentView);
        }
    }

    /**
     * Applies mLayoutParams after they were changed, while shown.
     */
    public void updateViewLayoutParams() {
        if (mContentView != null && mContentView.getParent() != null) {
            mWindowManager.updateViewLayout(mContentView, mLayoutParams);
        }
    }
}
