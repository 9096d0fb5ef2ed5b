/*
 * Extends c_2 and overrides u to do nothing, so any error code passed in is ignored.
 */
package app.splash.dialogs;

import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;

import e.d.b.a.a.c_2;

public class AdLoadErrorListener extends c_2 {
    public AdLoadErrorListener(FirstActivity activity) {
        super();
    }

    @Override
    public void u(int errorCode) {
    }
}
