/*
 * Holds the metadata of one media item (path, folder name, MIME type, date added, location, size,
 * duration, thumbnail, type) and two selection flags. Two files are equal, and hash alike, when
 * they share a non-null path. The natural order puts larger addDate values first. The class is
 * Parcelable: writeToParcel flattens the fields, and CREATOR rebuilds them through the Parcel
 * constructor, which reads them back in the same order.
 */
package com.melsazo.musicbit.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Album_File implements Parcelable, Comparable<Album_File> {

    public String path;
    public String bucketName;
    public String mimeType;
    public long addDate;
    public float latitude;
    public float longitude;
    public long size;
    public long duration;
    public String thumbPath;
    /**
     * MediaType is kept only in source and lists no allowed values, so nothing limits which int is
     * stored here.
     */
    public @MediaType
    int mediaType;

    public boolean is_Checked;
    public boolean is_Disable;

    public Album_File() {
    }

    @Override
    public boolean equals(Object obj) {
        // Both cases fall back to Object.equals, which is reference identity, so null or a
        // non-Album_File object always gives false.
        if (obj == null || !(obj instanceof Album_File))
            return super.equals(obj);
        String objPath = ((Album_File) obj).getPath();
        // A shared non-null path is enough for equality, even if every other field differs; if
        // either path is null, only the same instance counts as equal.
        if (path != null && objPath != null)
            return path.equals(objPath);
        return super.equals(obj);
    }

    public long getAddDate() {
        return addDate;
    }

    public String getBucketName() {
        return bucketName;
    }

    public long getDuration() {
        return duration;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    @Override
    public int hashCode() {
        // The hash follows the path, as equals does. Changing path with setPath while the object
        // sits in a hash set or map changes its hash, so that entry is no longer found.
        if (path != null)
            return path.hashCode();
        return super.hashCode();
    }

    public boolean isIs_Checked() {
        return is_Checked;
    }

    public boolean isIs_Disable() {
        return is_Disable;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIs_Checked(boolean is_Checked) {
        this.is_Checked = is_Checked;
    }

    public void setIs_Disable(boolean is_Disable) {
        this.is_Disable = is_Disable;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; a field
        // added here must be read at the same position there.
        dest.writeString(path);
        dest.writeString(bucketName);
        dest.writeString(mimeType);
        dest.writeLong(addDate);
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(thumbPath);
        dest.writeInt(mediaType);
        // Each boolean takes one byte, 1 or 0, and is decoded on read as a byte != 0.
        dest.writeByte((byte) (is_Checked ? 1 : 0));
        dest.writeByte((byte) (is_Disable ? 1 : 0));
    }

    /**
     * Parcel rebuilds instances through this CREATOR field; the Parcelable contract requires that
     * name.
     */
    public static final Parcelable.Creator<Album_File> CREATOR = new Parcelable.Creator<Album_File>() {
        public Album_File createFromParcel(Parcel in) {
            return new Album_File(in);
        }

        public Album_File[] newArray(int size) {
            return new Album_File[size];
        }
    };

    public Album_File(Parcel parcel) {
        path = parcel.readString();
        bucketName = parcel.readString();
        mimeType = parcel.readString();
        addDate = parcel.readLong();
        latitude = parcel.readFloat();
        longitude = parcel.readFloat();
        size = parcel.readLong();
        duration = parcel.readLong();
        thumbPath = parcel.readString();
        mediaType = parcel.readInt();

        is_Checked = parcel.readByte() != 0;
        is_Disable = parcel.readByte() != 0;
    }

    // Newest first; the date difference is clamped to the int range
    @Override
    public int compareTo(Album_File folder) {
        // For example, this.addDate 100 and the other 250 give 150, which is positive, so this
        // file sorts after the newer one. A difference of 3000000000 returns Integer.MAX_VALUE, so
        // the sign stays correct after narrowing to int.
        long result = folder.getAddDate() - getAddDate();
        return result > Integer.MAX_VALUE ? Integer.MAX_VALUE
                : (result < -Integer.MAX_VALUE ? -Integer.MAX_VALUE : (int) result);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
    }
}
