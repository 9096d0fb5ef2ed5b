/*
 * Extends r.a with an empty override of a, so that call has no effect.
 */
package app.splash.dialogs;

import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;

import e.d.b.a.a.r;

public class UnifiedAdCallback extends r.a {
    public UnifiedAdCallback(FirstActivity activity) {
        super();
    }

    @Override
    public void a() {
    }
}
