/*
 * Carries share data from ActivityLauncher to ShareActivity as a Parcelable: title, subtitle,
 * texts, url, path, image url, icon and several int settings. Parcel reads are positional, so
 * writeToParcel and the Parcel constructor must walk the fields in the same order. CREATOR
 * rebuilds instances through that constructor.
 */
package gamesdk.core.module.ui.launcher;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.core.device.crypto.DecryptKt;
import gamesdk.common.text.codec.strings.StringDecoder;

public class ShareModel implements Parcelable {
    /**
     * These defaults hold only for the no-arg constructor; the Parcel constructor overwrites every
     * field from the stream.
     */
    public String title = StringDecoder.decode(new byte[]{-41}, 231);
    public Bitmap icon;
    public String url;
    public String imageUrl;
    public int mode = 0;

    public int priority = 1;
    /**
     * This field shares its name with the flags parameter of writeToParcel, which is why that
     * method writes this.flags.
     */
    public int flags = 0;

    public int level = 1;
    public int order = 1;
    public String subtitle = DecryptKt.decrypt2(new byte[]{}, 30);
    public String description = "";
    public String summary = "";

    public int version = 1;

    public String path;

    public ShareModel() {

    }

    /**
     * Reads title, subtitle, five ints, four strings, the icon, then version, in exactly the order
     * writeToParcel writes them. A new field must go at the same position in both methods, or
     * every later value shifts.
     */
    public ShareModel(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        mode = in.readInt();
        priority = in.readInt();
        flags = in.readInt();
        order = in.readInt();
        level = in.readInt();
        description = in.readString();
        summary = in.readString();
        url = in.readString();
        path = in.readString();
        imageUrl = in.readString();
        // Uses Bitmap's class loader to rebuild the icon; the result is null when a null icon was
        // written.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        version = in.readInt();
    }

    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel in) {
            return new ShareModel(in);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(mode);
        dest.writeInt(priority);
        // The parameter named flags shadows the field, so this. is needed to write the model's own
        // value.
        dest.writeInt(this.flags);
        dest.writeInt(order);
        dest.writeInt(level);
        dest.writeString(description);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(imageUrl);
        dest.writeParcelable(icon, 0);
        dest.writeInt(version);
    }
}
