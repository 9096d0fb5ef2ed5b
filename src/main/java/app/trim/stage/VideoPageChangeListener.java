/*
 * Pager listener that releases every JZVideoPlayer instance whenever a new page is selected, which
 * stops playback left on the previous page. The scroll callbacks do nothing, and the activity
 * argument is not stored.
 */
package app.trim.stage;

import androidx.viewpager.widget.ViewPager;

import com.valvotia.loop.video.maker.ca.appdata.activity.VideoPlayActivity;
import cn.jzvd.JZVideoPlayer;

public class VideoPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        JZVideoPlayer.releaseAllVideos();
    }

    public VideoPageChangeListener(VideoPlayActivity videoPlayActivity) {
    }
}
