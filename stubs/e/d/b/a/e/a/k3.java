package e.d.b.a.e.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import e.d.b.a.a.r;
import e.d.b.a.a.u.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: an app-install native ad: a holds its headline (a()) and call to action (c()), b
 * its images, c its icon; a video, when given, goes to its controller.
 */
public final class k3 extends f {
    public final Texts a;
    public final List<Image> b = new ArrayList<>();
    public final Image c;
    public final r controller = new r();

    public k3(String headline, String callToAction, Drawable icon, List<Drawable> images, Object video) {
        a = new Texts(headline, callToAction);
        c = new Image(icon);
        for (Drawable image : images) {
            b.add(new Image(image));
        }
        controller.b = video;
    }

    @Override
    public r c() {
        return controller;
    }

    public static final class Texts {
        public final String headline;
        public final String callToAction;

        public Texts(String headline, String callToAction) {
            this.headline = headline;
            this.callToAction = callToAction;
        }

        public String a() throws RemoteException {
            return headline;
        }

        public String c() throws RemoteException {
            return callToAction;
        }
    }

    public static final class Image {
        public final Drawable b;

        public Image(Drawable b) {
            this.b = b;
        }

        public Drawable a() {
            return b;
        }
    }
}
