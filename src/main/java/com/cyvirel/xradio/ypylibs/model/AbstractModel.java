package com.cyvirel.xradio.ypylibs.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every list item: an id, a name and an image, plus a favorite flag that is kept in
 * memory only and set again from the favorites cache.
 */
public class AbstractModel implements Parcelable {

    @SerializedName("id")
    protected long id;
    @SerializedName("name")
    protected String name;
    @SerializedName("image")
    protected String image;

    /**
     * transient keeps Gson from reading or writing the flag; only the Parcel carries it.
     */
    protected transient boolean isFavorite;

    public AbstractModel(long id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    /**
     * Reads in the order writeToParcel writes: id, name, image, favorite byte. Both must change
     * together.
     */
    protected AbstractModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.image = in.readString();
        this.isFavorite = in.readByte() != 0;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        this.isFavorite = favorite;
    }

    /**
     * Subclasses that keep bare file names on the server turn them into full links here.
     */
    public String getArtWork(String url) {
        return image;
    }

    public String getShareStr() {
        return name;
    }

    /**
     * Copies id, name and image only; the copy's favorite flag starts false.
     */
    public AbstractModel cloneObject() {
        return new AbstractModel(id, name, image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        // The flag goes as one byte, which every API level can write and read.
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds a Parcelable's creator through this static field named CREATOR.
     */
    public static final Parcelable.Creator<AbstractModel> CREATOR = new AbstractModelCreator();
}
