/*
 * Describes a video item read from JSON through Gson, adding a description, type, featured flag,
 * website link and video link to the base model. It builds share text, turns a relative artwork
 * name into a full URL, copies itself, and travels between Android components as a Parcelable
 * whose field order must match between writer and reader.
 */
package com.cyvirel.xradio.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.cyvirel.xradio.ypylibs.model.AbstractModel;

public class VideoModel extends AbstractModel {

    @SerializedName("featured")
    private int featured;
    @SerializedName("type")
    private String type;
    @SerializedName("des")
    private String des;


    @SerializedName("url_website")
    private String urlWebsite;

    @SerializedName("link_video")
    private String linkVideo;

    public VideoModel(long id, String name, String imageUrl) {
        super(id, name, imageUrl);
    }

    @Override
    public String getArtWork(String url) {
        if (!TextUtils.isEmpty(this.image) && !this.image.startsWith("http") && !TextUtils.isEmpty(url)) {
            this.image = url + "/uploads/videos/" + this.image;
        }
        return super.getImage();
    }

    public String getDes() {
        return des;
    }

    public int getFeatured() {
        return featured;
    }


    public String getLinkVideo() {
        return linkVideo;
    }

    @Override
    public String getShareStr() {
        // Name and description each end with a newline and empty ones are skipped, so with both
        // empty the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            sb.append(name + "\n");
        }
        if (!TextUtils.isEmpty(des)) {
            sb.append(des + "\n");
        }
        return sb.toString();
    }

    public String getType() {
        return type;
    }

    public String getUrlWebsite() {
        return urlWebsite;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setFeatured(int featured) {
        this.featured = featured;
    }

    public void setLinkVideo(String linkVideo) {
        this.linkVideo = linkVideo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlWebsite(String urlWebsite) {
        this.urlWebsite = urlWebsite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, then these five in the same order the Parcel constructor reads
        // them; changing one order without the other misreads every later field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.des);
        dest.writeString(this.linkVideo);
        dest.writeString(this.urlWebsite);
        dest.writeInt(this.featured);
        dest.writeString(this.type);
    }

    protected VideoModel(Parcel in) {
        super(in);
        this.des = in.readString();
        this.linkVideo = in.readString();
        this.urlWebsite = in.readString();
        this.featured = in.readInt();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<VideoModel> CREATOR = new Parcelable.Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel source) {
            return new VideoModel(source);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    @Override
    public VideoModel cloneObject() {
        // Id, name and image go through the constructor and the other fields through setters, so a
        // new field must be copied here too or clones will lack it.
        VideoModel model = new VideoModel(this.id, this.name, this.image);
        model.setLinkVideo(this.linkVideo);
        model.setDes(this.des);
        model.setFeatured(this.featured);
        model.setType(this.type);
        model.setUrlWebsite(this.urlWebsite);
        return model;
    }
}
