/*
 * A genre item that holds only the base id, name and image.
 */
package com.cyvirel.xradio.model;

import com.cyvirel.xradio.ypylibs.model.AbstractModel;

public class GenreModel extends AbstractModel {

    public GenreModel(long id, String name, String image) {
        super(id, name, image);
    }
}
