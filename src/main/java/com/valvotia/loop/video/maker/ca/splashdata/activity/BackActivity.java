/*
 * The activity sets no content view of its own. onCreate builds a dialog from dialog_exit and
 * fills two horizontal lists from FirstActivity's static appLinks, appIcons and appNames. The No
 * and Yes buttons get listeners that receive this activity and the dialog.
 */
package com.valvotia.loop.video.maker.ca.splashdata.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ffmpeg.cmd.PopularAdapter;
import app.ffmpeg.cmd.RecommendedAdapter;
import app.splash.dialogs.DismissToFirstListener;
import app.splash.dialogs.ThankYouClickListener;

import com.valvotia.loop.video.maker.ca.R;

/**
 * Asks whether to exit, over the popular and recommended app lists that FirstActivity loaded.
 */
public class BackActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // Not cancelable, so back presses and taps outside leave the dialog open.
        dialog.setCancelable(false);

        RecyclerView popularList = dialog.findViewById(R.id.rvPopular);
        popularList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The two adapters take the same three lists in different orders, links first here and
        // icons first below; match each call to its constructor when editing.
        popularList.setAdapter(new PopularAdapter(this, FirstActivity.appLinks, FirstActivity.appIcons, FirstActivity.appNames));
        RecyclerView recommendedList = dialog.findViewById(R.id.rvRecommended);
        recommendedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendedList.setAdapter(new RecommendedAdapter(this, FirstActivity.appIcons, FirstActivity.appLinks, FirstActivity.appNames));

        dialog.findViewById(R.id.btnNo).setOnClickListener(new DismissToFirstListener(this, dialog));
        dialog.findViewById(R.id.btnYes).setOnClickListener(new ThankYouClickListener(this, dialog));
        dialog.show();
    }
}
