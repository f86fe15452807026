/*
 * Builds a page that shows a list of image URLs in a two-column staggered grid and grows that list
 * when the user pulls up to load more. The constructor inflates the layout and wires the views at
 * once, so getView is usable as soon as the object exists. The caller's URL list is handed to both
 * adapters and appended to directly in the load-more listener, so the grid and the caller share
 * one list. The load type decides which URL prefix the added items get.
 */
package com.example.sohu.readheart.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import adapter.ImageCardAdapter;
import adapter.ImageListAdapter;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.sohu.readheart.R;

import java.util.List;

public class ImageGridView {
    private View rootView;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private Context context;
    private ImageListAdapter listAdapter;
    private ImageCardAdapter cardAdapter;
    /**
     * Shared with the adapters and the caller; load-more adds to this same list rather than to a
     * copy.
     */
    private List<String> imageUrls;
    /**
     * Picks the URL prefix in onLoadMore; each of the values 1 to 6 has its own prefix, and any
     * other value adds nothing.
     */
    private int loadType;

    public ImageGridView(Context context, List<String> imageUrls, int loadType) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.loadType = loadType;
        rootView = LayoutInflater.from(context).inflate(R.layout.pager, null);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        listAdapter = new ImageListAdapter(context,imageUrls,loadType);
        cardAdapter = new ImageCardAdapter(context,imageUrls,loadType);
        // Two columns scrolling vertically, where items in each column may have different heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(cardAdapter);

        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // append six more image urls of the current type while fewer than 20 are loaded
                int size = cardAdapter.getImageCount();
                // Example: at a count of 12 the loop adds numbers 13 through 18, six in all; once
                // the count reaches 20 nothing more is added.
                if (size < 20) {
                    switch (loadType) {
                        case 1:
                            for (int i = size + 1; i <= size + 6; i++) {
                                imageUrls.add("http://images.example/x" + i + ".jpg");
                            }
                            break;
                        case 2:
                            for (int i = size + 1; i <= size + 6; i++) {
                                imageUrls.add("http://images.example/xh" + i + ".jpg");
                            }
                            break;
                        case 3:
                            for (int i = size + 1; i <= size + 6; i++) {
                                imageUrls.add("http://images.example/c" + i + ".jpg");
                            }
                            break;
                        case 4:
                            for (int i = size + 1; i <= size + 6; i++) {
                                imageUrls.add("http://images.example/q" + i + ".jpg");
                            }
                            break;
                        case 5:
                            for (int i = size + 1; i <= size + 6; i++) {
                                imageUrls.add("http://images.example/b" + i + ".jpg");
                            }
                            break;
                        case 6:
                            for (int i = size + 1; i <= size + 6; i++) {
                                imageUrls.add("http://images.example/qp" + i + ".jpg");
                            }
                            break;
                    }
                }
                // Runs even when nothing was added, so every pull ends with a refresh and the
                // loading state cleared.
                cardAdapter.notifyDataSetChanged();
                // Ends the loading state that the pull started.
                swipeLayout.setLoadingMore(false);
            }
        });
    }

    public View getView() {
        return rootView;
    }
}
