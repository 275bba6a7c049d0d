/*
 * Groups Album_File items under a name, with a checked flag for the folder itself. It is
 * Parcelable. The file list is written as a typed list, so each file is flattened by its own
 * writeToParcel and rebuilt through Album_File.CREATOR.
 */
package com.melsazo.musicbit.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Album_Folder implements Parcelable {

    public String name;
    /**
     * The no-argument constructor keeps this empty list, while the Parcel constructor replaces it
     * with a new list. getAlbumFiles returns this same list, so changes made through it change the
     * folder.
     */
    public ArrayList<Album_File> albumFiles = new ArrayList<>();
    public boolean is_Checked;

    public Album_Folder() {
    }

    public void addAlbumFile(Album_File mediaFile) {
        albumFiles.add(mediaFile);
    }

    public ArrayList<Album_File> getAlbumFiles() {
        return albumFiles;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_Checked() {
        return is_Checked;
    }

    public void setIs_Checked(boolean is_Checked) {
        this.is_Checked = is_Checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The list sits between the name and the flag, and the Parcel constructor reads the three
        // back in that order.
        dest.writeTypedList(albumFiles);
        dest.writeByte((byte) (is_Checked ? 1 : 0));
    }

    public static final Parcelable.Creator<Album_Folder> CREATOR = new Parcelable.Creator<Album_Folder>() {
        public Album_Folder createFromParcel(Parcel in) {
            return new Album_Folder(in);
        }

        public Album_Folder[] newArray(int size) {
            return new Album_Folder[size];
        }
    };

    public Album_Folder(Parcel parcel) {
        name = parcel.readString();
        albumFiles = parcel.createTypedArrayList(Album_File.CREATOR);
        is_Checked = parcel.readByte() != 0;
    }
}
