package e.d.b.a.a;

import android.content.Context;

import e.d.b.a.e.a.ik2;

/**
 * Stand-in for the ads SDK, which is not rebuilt here: the native ad loader. No ad is ever delivered; each load reports a no-fill error to the
 * listener set on the builder.
 */
public final class d_2 {
    public final ik2 builder;

    public d_2(Context context, ik2 builder) {
        this.builder = builder;
    }

    public void a(e_2 request) {
        if (builder.listener != null) {
            builder.listener.a.u(c_2.ERROR_CODE_NO_FILL);
        }
    }
}
