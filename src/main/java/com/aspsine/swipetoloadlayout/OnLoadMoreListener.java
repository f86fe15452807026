package com.aspsine.swipetoloadlayout;

/**
 * Single callback with no arguments; implementers supply the whole behavior in onLoadMore().
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
