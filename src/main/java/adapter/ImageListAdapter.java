/*
 * Serves the URL list to a classic list or grid, showing each entry as a bare ImageView that Glide
 * fills. The list is kept by reference, so the count and items follow the caller's list.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A plain list over the same URLs as ImageCardAdapter, one picture a row.
 */
public class ImageListAdapter extends BaseAdapter {
    private Context context;
    private List<String> imageUrls;

    public ImageListAdapter(Context context, List<String> imageUrls, int loadType) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are stable only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; null or any other view type gets a
        // new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        Glide.with(context).load(imageUrls.get(position)).into(image);
        return image;
    }
}
