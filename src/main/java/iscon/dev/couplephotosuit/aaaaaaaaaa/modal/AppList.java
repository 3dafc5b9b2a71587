/*
 * Holds one app-list entry as three strings and lets it travel inside Intents and Bundles as a
 * Parcelable.
 */
package iscon.dev.couplephotosuit.aaaaaaaaaa.modal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the app-list server: the app's name, its link and its image name.
 */
public class AppList implements Parcelable {
    private String appName, appUrl, appImage;

    public AppList() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them; changing one order without the
     * other swaps the fields.
     */
    protected AppList(Parcel in) {
        appName = in.readString();
        appUrl = in.readString();
        appImage = in.readString();
    }

    /**
     * The platform looks up this static CREATOR field to rebuild entries and arrays from a parcel.
     */
    public static final Creator<AppList> CREATOR = new Creator<AppList>() {
        @Override
        public AppList createFromParcel(Parcel in) {
            return new AppList(in);
        }

        @Override
        public AppList[] newArray(int size) {
            return new AppList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(appUrl);
        dest.writeString(appImage);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }
}
