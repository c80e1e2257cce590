/*
 * A theme item with only the base id, name and image fields.
 */
package com.cyvirel.xradio.model;

import com.cyvirel.xradio.ypylibs.model.AbstractModel;

public class ThemeModel extends AbstractModel {

    public ThemeModel(long id, String name, String image) {
        super(id, name, image);
    }
}
