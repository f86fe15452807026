/*
 * Binds each URL in the list to a card whose ImageView Glide loads, and makes a tap on that card
 * start ImageScaleActivity for the same picture. The adapter keeps the caller's list by reference,
 * so getItemCount follows later changes to that list once the RecyclerView is notified. Each bind
 * also sets a fresh click listener that captures that bind's URL and position.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.sohu.readheart.ImageScaleActivity;
import com.example.sohu.readheart.R;

import java.util.List;

/**
 * One card a URL in the picture grid; a tap opens the preview of that picture.
 */
public class ImageCardAdapter extends RecyclerView.Adapter<ImageCardAdapter.CardHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so the item count and the URLs come from the caller's current
     * list.
     */
    private List<String> imageUrls;

    public ImageCardAdapter(Context context, List<String> imageUrls, int loadType) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public int getImageCount() {
        return imageUrls.size();
    }

    @Override
    public int getItemCount() {
        return getImageCount();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_image_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {
        // Declared final so the click listener below opens the same URL that this bind loaded into
        // the card.
        final String url = imageUrls.get(position);
        Glide.with(context).load(url).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageScaleActivity.class);
                // The extras give the preview its URL, the total picture count and the card's
                // position as it was at bind time.
                intent.putExtra("filePath", url);
                intent.putExtra("num", getImageCount());
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the ImageView once per holder, so binding reuses it instead of searching the card's
     * views each time.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        ImageView image;

        CardHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }
}
