/*
 * Click handler for a list row's overflow button. It opens a popup menu anchored to the clicked
 * view, inflates R.menu.menu_more into it and sends item picks to a MoreMenuItemListener bound to
 * the same adapter and row position.
 */
package app.trim.stage;

import android.view.View;
import android.widget.PopupMenu;

import com.valvotia.loop.video.maker.ca.R;
import com.valvotia.loop.video.maker.ca.appdata.activity.MyVideosActivity;

public final class MoreMenuClickListener implements View.OnClickListener {
    public final MyVideosActivity.VideoListAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, view);
        popupMenu.setOnMenuItemClickListener(new MoreMenuItemListener(adapter, position));
        popupMenu.inflate(R.menu.menu_more);
        popupMenu.show();
    }

    public MoreMenuClickListener(MyVideosActivity.VideoListAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }
}
