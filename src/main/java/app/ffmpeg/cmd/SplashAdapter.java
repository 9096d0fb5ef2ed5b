package app.ffmpeg.cmd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvotia.loop.video.maker.ca.R;

import e.c.a.b_2;
import e.c.a.g;

import java.util.ArrayList;

/**
 * Item count comes from links. titles and imageUrls are read at the same positions, so each must
 * be at least as long.
 */
public class SplashAdapter extends RecyclerView.d_2<RecyclerView.z> {

    public Context context;
    public ArrayList<String> links;
    public ArrayList<String> titles;
    public ArrayList<String> imageUrls;

    @Override
    public void c(RecyclerView.z holder, int position) {
        SplashViewHolder splashViewHolder = (SplashViewHolder) holder;
        splashViewHolder.title.setText(titles.get(position));
        // Selection lets a marquee-ellipsized title scroll. Without it the text stays static.
        splashViewHolder.title.setSelected(true);

        g rl = (g) b_2.d(context).j(imageUrls.get(position))
                .j(R.mipmap.icon);
        rl.v(splashViewHolder.thumbnail);

        // A new listener on each bind gives a recycled row its current position.
        splashViewHolder.a_4.setOnClickListener(new SplashLinkListener(this, position));
        System.gc();
    }

    @Override
    public RecyclerView.z d(ViewGroup parent, int viewType) {
        return new SplashViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_splash, parent, false));
    }

    @Override
    public int a() {
        return links.size();
    }

    /**
     * Argument order is links, imageUrls, titles, unlike RecommendedAdapter. All are String lists,
     * so a swap still compiles.
     */
    public SplashAdapter(Context context, ArrayList<String> links, ArrayList<String> imageUrls, ArrayList<String> titles) {
        this.context = context;
        this.links = links;
        this.titles = titles;
        this.imageUrls = imageUrls;
    }

    public class SplashViewHolder extends RecyclerView.z {
        public ImageView thumbnail;
        public TextView title;

        public SplashViewHolder(View view) {
            super(view);
            e();
            thumbnail =
                    view.findViewById(R.id.img_thumbnail);
            title =
                    view.findViewById(R.id.tv_title);
        }
    }
}
