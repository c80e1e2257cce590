/*
 * Holds a song entry with a name, artist and artwork image, filled by Gson through its annotated
 * field. It decides whether two entries describe the same song by comparing name, artist and
 * artwork ignoring case, or by a shared nonzero id.
 */
package com.cyvirel.xradio.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvirel.xradio.ypylibs.model.AbstractModel;

public class LastedSongModel extends AbstractModel {

    @SerializedName("artist")
    private String artist;

    /**
     * The id is the creation time in milliseconds and the artist argument is passed as the name;
     * the artist field itself is set only through setArtist.
     */
    public LastedSongModel(String artWorkImage, String artist) {
        super(System.currentTimeMillis(), artist, artWorkImage);
    }

    @Override
    public boolean equals(Object obj) {
        boolean compare = false;
        if (obj instanceof LastedSongModel) {
            LastedSongModel otherModel = (LastedSongModel) obj;
            String objName = otherModel.getName();
            String objArtist = otherModel.getArtist();
            String objImgArtWork = otherModel.getImage();
            // Names must be non-empty and match ignoring case; when the other entry has no artist,
            // this entry's artist is not checked, and artwork must be empty on both sides or equal
            // ignoring case.
            if (!TextUtils.isEmpty(objName) && objName.equalsIgnoreCase(this.name)) {
                if (TextUtils.isEmpty(objArtist)) {
                    if (TextUtils.isEmpty(objImgArtWork)
                            && TextUtils.isEmpty(this.image)) {
                        compare = true;
                    } else if (!TextUtils.isEmpty(objImgArtWork)
                            && !TextUtils.isEmpty(this.image)
                            && objImgArtWork.equalsIgnoreCase(this.image)) {
                        compare = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(this.artist) && objArtist.equalsIgnoreCase(this.artist)) {
                        if (TextUtils.isEmpty(objImgArtWork)
                                && TextUtils.isEmpty(this.image)) {
                            compare = true;
                        } else if (!TextUtils.isEmpty(objImgArtWork)
                                && !TextUtils.isEmpty(this.image)
                                && objImgArtWork.equalsIgnoreCase(this.image)) {
                            compare = true;
                        }
                    }
                }
            }
            // A nonzero equal id makes the entries equal whatever the text checks found, so two
            // entries built in the same millisecond compare equal.
            if (this.id != 0 && this.id == otherModel.getId()) {
                compare = true;
            }
        }
        return compare;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }
}
