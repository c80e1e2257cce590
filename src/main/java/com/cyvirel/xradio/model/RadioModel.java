/*
 * A radio station item. Gson fills its tags, genre ids and stream link on top of the base id, name
 * and image.
 */
package com.cyvirel.xradio.model;

import com.google.gson.annotations.SerializedName;
import com.cyvirel.xradio.ypylibs.model.AbstractModel;

import java.util.ArrayList;

public class RadioModel extends AbstractModel {

    @SerializedName("tags")
    private String tags;

    @SerializedName("genre_ids")
    private ArrayList<Integer> listGenreIds;

    @SerializedName("link_radio")
    private String linkRadio;

    public RadioModel(long id, String name, String image) {
        super(id, name, image);
    }

    public String getTags() {
        return tags;
    }

    public ArrayList<Integer> getListGenreIds() {
        return listGenreIds;
    }

    @Override
    public RadioModel cloneObject() {
        RadioModel model = new RadioModel(this.id, this.name, this.image);
        model.tags = this.tags;
        // The genre id list is copied, so changing the clone's list leaves the original alone; the
        // in-memory favorite flag is carried over too.
        model.listGenreIds = this.listGenreIds != null ? new ArrayList<>(this.listGenreIds) : null;
        model.linkRadio = this.linkRadio;
        model.setFavorite(this.isFavorite);
        return model;
    }
}
