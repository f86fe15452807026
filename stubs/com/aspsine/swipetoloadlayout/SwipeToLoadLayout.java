package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeToLoadLayout pull-to-load library, which no registry serves: a small
 * working replacement that wraps one child, its target (swipe_target in the layouts). A drag
 * upward while the target can scroll no further down, or setLoadingMore(true), starts loading and
 * calls the OnLoadMoreListener, once a drag; setLoadingMore(false) ends it.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private final int touchSlop;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;
    private float downY;
    private boolean dragDone;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDone = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View target = getChildAt(0);
                if (!dragDone && !loadingMore && downY - event.getY() > touchSlop
                        && target != null && !target.canScrollVertically(1)) {
                    dragDone = true;
                    setLoadingMore(true);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
