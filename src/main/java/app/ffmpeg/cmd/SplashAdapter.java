/*
 * Binds parallel lists of links, titles and image URLs, shared by index, to RecyclerView rows
 * inflated from row_item_splash. Each bind sets and selects the title, loads the thumbnail with
 * Glide over an icon placeholder and attaches a SplashLinkListener for that position.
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

public class SplashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<String> links;
    public ArrayList<String> titles;
    public ArrayList<String> imageUrls;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SplashViewHolder splashViewHolder = (SplashViewHolder) holder;
        splashViewHolder.title.setText(titles.get(position));
        // Selection lets the title scroll as a marquee when its layout asks for one.
        splashViewHolder.title.setSelected(true);

        Glide.with(context).load(imageUrls.get(position))
                .placeholder(R.mipmap.icon)
                .into(splashViewHolder.thumbnail);

        splashViewHolder.itemView.setOnClickListener(new SplashLinkListener(this, position));
        System.gc();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SplashViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_splash, parent, false));
    }

    @Override
    public int getItemCount() {
        // links alone sets the row count, so titles and imageUrls each need at least links.size()
        // entries or binding throws IndexOutOfBoundsException.
        return links.size();
    }

    /**
     * Parameter order is links, imageUrls, titles, which matches PopularAdapter but not
     * RecommendedAdapter.
     */
    public SplashAdapter(Context context, ArrayList<String> links, ArrayList<String> imageUrls, ArrayList<String> titles) {
        this.context = context;
        this.links = links;
        this.titles = titles;
        this.imageUrls = imageUrls;
    }

    public class SplashViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;

        public SplashViewHolder(View view) {
            super(view);
            thumbnail =
                    view.findViewById(R.id.img_thumbnail);
            title =
                    view.findViewById(R.id.tv_title);
        }
    }
}
