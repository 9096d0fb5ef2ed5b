/*
 * Tests standalone pieces without going through the screens. It renders native ads into the home
 * screen's container, checks how ConstrainedWorkerRunnable links a completer to a
 * ConstraintTrackingWorker, and checks the Strings helpers. Each test builds its inputs directly
 * and checks the exact results, including how a lock, a flag and nulls are handled.
 */
package com.valvotia.loop.video.maker.ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.splash.dialogs.NativeAdRenderer;
import app.text.Strings;
import app.worker.listener.ConstrainedWorkerRunnable;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.valvotia.loop.video.maker.ca.splashdata.activity.FirstActivity;

import e.d.b.a.e.a.k3;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void nativeAdFillsLayoutWithImageOrVideoAndReplacesOldAd() {
        // A real home activity supplies native_advance_container inside its inflated layout.
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        FrameLayout container = home.findViewById(R.id.native_advance_container);
        NativeAdRenderer renderer = new NativeAdRenderer(home);
        ColorDrawable icon = new ColorDrawable(Color.RED);
        ColorDrawable image = new ColorDrawable(Color.BLUE);

        // This ad has a one-image list and null as its last argument. The renderer shows that
        // image and hides the media view.
        renderer.c(new k3("Photo Collage", "Install", icon, Arrays.asList(image), null));
        NativeAppInstallAdView ad = (NativeAppInstallAdView) container.getChildAt(0);
        assertEquals("Photo Collage", ((TextView) ad.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.appinstall_call_to_action)).getText().toString());
        // assertSame checks that the given drawable instances are set on the views themselves.
        assertSame(icon, ((ImageView) ad.findViewById(R.id.appinstall_app_icon)).getDrawable());
        assertSame(image, ((ImageView) ad.findViewById(R.id.appinstall_image)).getDrawable());
        assertEquals(View.GONE, ad.findViewById(R.id.appinstall_media).getVisibility());

        // This second ad has an empty image list and a non-null last argument, so the media view
        // shows and the image view hides. The container still holds one child, which shows the old
        // ad view was replaced.
        renderer.c(new k3("Video Cutter", "Open", icon, Collections.emptyList(), new Object()));
        assertEquals(1, container.getChildCount());
        NativeAppInstallAdView video = (NativeAppInstallAdView) container.getChildAt(0);
        assertEquals("Video Cutter", ((TextView) video.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.appinstall_media).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.appinstall_image).getVisibility());
    }

    @Test
    public void workerRetriesWhenFlaggedElseFollowsCompleterUnderItsLock() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        SettableFuture<Object> completer = new SettableFuture<>();
        Thread handOff = new Thread(new ConstrainedWorkerRunnable(worker, completer));
        // The hand-off thread is started while the test holds worker.g. Still being alive after
        // 200 ms shows the runnable waits for that same lock.
        synchronized (worker.g) {
            handOff.start();
            handOff.join(200);
            assertTrue(handOff.isAlive());
        }
        // Once the lock is released the runnable finishes. worker.i_2 stays incomplete until the
        // completer completes, then yields the same "success" value.
        handOff.join();
        assertFalse(worker.i_2.isDone());
        completer.complete("success");
        assertEquals("success", worker.i_2.get());

        ConstraintTrackingWorker changed = new ConstraintTrackingWorker();
        // With h_2 set, running the runnable inline resolves i_2 to RETRY, and the completer
        // passed in is never completed.
        changed.h_2 = true;
        new ConstrainedWorkerRunnable(changed, new SettableFuture<>()).run();
        assertEquals(ConstraintTrackingWorker.RETRY, changed.i_2.get());
    }

    @Test
    public void textHelpersReturnWhatTheirCommentsSay() {
        // Every expected value is exact. The float compare uses a delta of 0, so any rounding
        // change fails it.
        assertEquals(10f, Strings.mapRange(5, 2, 3, 1), 0f);
        // A null first argument is accepted and still yields 6.
        assertEquals(6, Strings.lengthOffset(null, 2));
        assertEquals("a:b/c", Strings.concatUri("a:", Uri.parse("b/c")));
        assertEquals("ab", Strings.concatTwo("a", "b"));
        assertEquals("VID_1.mp4", Strings.concatThree("VID_", "1", ".mp4"));
        assertEquals("abcd", Strings.buildConcat4(0, "a", "b", "c", "d").toString());
        assertEquals("x", Strings.newBuilder("x").toString());
        assertEquals("a1", Strings.concatWithInt(0, "a", 1));
        assertEquals("a1b2", Strings.concatMixed(0, "a", 1, "b", 2));
        assertEquals("ab", Strings.concatCapacity2(0, "a", "b"));
        assertEquals("abc", Strings.concatCapacity3(0, "a", "b", "c"));
        // The capacity only presizes the builder. A negative one throws
        // NegativeArraySizeException; reaching the AssertionError line means nothing was thrown.
        try {
            Strings.buildConcat4(-1, "a", "b", "c", "d");
            throw new AssertionError("negative capacity");
        } catch (NegativeArraySizeException expected) {
        }

        // The file path and suffix are appended into the caller's builder, and its full text is
        // returned. The second assertion shows the builder itself was changed.
        StringBuilder path = new StringBuilder("out: ");
        assertEquals("out: /w/vid.mp4", Strings.appendFilePath(new File("/w"), path, "/vid.mp4"));
        assertEquals("out: /w/vid.mp4", path.toString());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        assertEquals("list " + list, Strings.appendViewDescription(list, new StringBuilder("list ")));

        // The result is a RemoteException, built from the message and cause given.
        assertTrue(Strings.logAndCreateRemoteException("lost", new IllegalStateException()) instanceof RemoteException);
        Binder binder = new Binder();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(binder);
        // Rewinding to position 0 is needed before reading back. A written binder comes back as an
        // interface whose asBinder is that same binder, and a null binder reads back as null.
        parcel.setDataPosition(0);
        assertSame(binder, Strings.readBinderInterface(parcel).asBinder());
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        assertNull(Strings.readBinderInterface(empty));
    }
}
