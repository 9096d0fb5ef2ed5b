/*
 * Static helpers that build strings by concatenation or by appending to a StringBuilder, plus two
 * Android helpers. One passes a message and a throwable to d_2.e1 and returns a new
 * RemoteException. The other reads a strong binder from a Parcel, hands it to a.a_2.L0 and
 * recycles the parcel. The methods share no state and can be called in any order.
 */
package app.text;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import e.d.b.a.b.k.d_2;
import e.d.b.a.c.a;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public class Strings {
    /**
     * Computes (i - a) * m + b; for example i=5, a=1, m=2, b=3 gives 4*2+3 = 11.
     */
    public static float mapRange(float i, float a, float m, float b) {
        return ((i - a) * m) + b;
    }

    public static int lengthOffset(String s, int i) {
        // String.valueOf turns a null s into "null", so a null string counts as length 4; "abc"
        // with i=2 gives 5.
        return String.valueOf(s).length() + i;
    }

    public static String concatUri(String str, Uri uri) {
        // String concatenation renders a null str or uri as the text "null" instead of throwing.
        return str + uri;
    }

    public static String concatFragment(String str, Fragment fragment, String end) {
        return str + fragment + end;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String end) {
        return a + b + end;
    }

    /**
     * The parser's position description and then end are appended to the caller's builder, so
     * value is changed in place as well as returned as a String.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder value, String end) {
        value.append(parser.getPositionDescription());
        value.append(end);
        return value.toString();
    }

    public static StringBuilder buildConcat4(int i, String a, String b, String c, String d) {
        // i sets only the initial capacity and adds no content; a negative i makes the
        // StringBuilder constructor throw NegativeArraySizeException.
        StringBuilder stringBuilder = new StringBuilder(i);
        stringBuilder.append(a);
        stringBuilder.append(b);
        stringBuilder.append(c);
        stringBuilder.append(d);
        return stringBuilder;
    }

    public static StringBuilder newBuilder(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(content);
        return stringBuilder;
    }

    public static RemoteException logAndCreateRemoteException(String message, Throwable throwable) {
        // The RemoteException has no message and no cause, because message and throwable go only
        // to d_2.e1; it is returned, not thrown, so the caller must throw it.
        d_2.e1(message, throwable);
        return new RemoteException();
    }

    public static a readBinderInterface(Parcel parcel) {
        // The parcel is recycled right after the binder is read, so the caller must not use it
        // afterwards.
        a t = a.a_2.L0(parcel.readStrongBinder());
        parcel.recycle();
        return t;
    }

    public static String concatWithInt(int i, String a, int b) {
        // As in buildConcat4, i is only a capacity hint; the int b is appended as decimal text, so
        // ("n=", 5) gives "n=5".
        return new StringBuilder(i).append(a).append(b).toString();
    }

    public static String concatMixed(int i, String a, int b, String c, int d) {
        return new StringBuilder(i).append(a).append(b).append(c).append(d).toString();
    }

    public static String concatCapacity2(int i, String a, String b) {
        return new StringBuilder(i).append(a).append(b).toString();
    }

    public static String concatCapacity3(int i, String a, String b, String c) {
        return new StringBuilder(i).append(a).append(b).append(c).toString();
    }

    public static String appendViewDescription(RecyclerView view, StringBuilder value) {
        // Appends the view's toString output to the caller's builder, which stays changed.
        value.append(view.toString());
        return value.toString();
    }

    public static String appendFilePath(File file, StringBuilder value, String end) {
        value.append(file.getPath());
        value.append(end);
        return value.toString();
    }
}
