/*
 * Holds one node of an area tree: an id, a name and the nodes below it.
 */
package com.pridatec.chienyun.distribution.widget.citypicker.model;

import java.util.ArrayList;
import java.util.List;

/** A province, city or district of the /goods/city tree. */
public class AreaModel {
    private String id;
    private String name;
    private List<AreaModel> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AreaModel> getChild() {
        // Never null: a node without children yields a fresh empty list, so adding to it does not
        // change the node.
        return child == null ? new ArrayList<AreaModel>() : child;
    }
}
