/*
 * Binds parallel lists of image URLs, links and titles, shared by index, to RecyclerView rows
 * inflated from row_item_recommended. Each bind selects and sets the title, loads the thumbnail
 * with Glide over an icon placeholder and attaches a RecommendedLinkListener for that position.
 */
package app.ffmpeg.cmd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvotia.loop.video.maker.ca.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecommendedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<String> imageUrls;
    public ArrayList<String> links;
    public ArrayList<String> titles;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendedViewHolder recommendedViewHolder = (RecommendedViewHolder) holder;
        // Selecting the TextView is what lets its title scroll as a marquee when the layout asks
        // for marquee ellipsizing.
        recommendedViewHolder.title.setSelected(true);
        recommendedViewHolder.title.setText(titles.get(position));

        Glide.with(context).load(imageUrls.get(position))
                .placeholder(R.mipmap.icon)
                .into(recommendedViewHolder.thumbnail);

        recommendedViewHolder.itemView.setOnClickListener(new RecommendedLinkListener(this, position));
        System.gc();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_recommended, parent, false));
    }

    @Override
    public int getItemCount() {
        // The row count comes from links, while titles and imageUrls are indexed by the same
        // position, so each needs at least links.size() entries.
        return links.size();
    }

    /**
     * Argument order is imageUrls, links, titles, unlike PopularAdapter and SplashAdapter, which
     * take links first, so callers must match it.
     */
    public RecommendedAdapter(Context context, ArrayList<String> imageUrls, ArrayList<String> links, ArrayList<String> titles) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.links = links;
        this.titles = titles;
    }

    public class RecommendedViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;

        public RecommendedViewHolder(View view) {
            super(view);
            thumbnail =
                    view.findViewById(R.id.img_thumbnail);
            title =
                    view.findViewById(R.id.tv_title);
        }
    }
}
