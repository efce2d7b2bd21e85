/*
 * Holds the four strings that pick a component for a coin lookup: its type, edge id, edge id
 * category and package code. getUserCoinReq carries it, and AppEngine.getUserCoin sends it. No
 * field is checked here, so an unset one stays null.
 */
package com.selrivia.practiceapp.adurobeans;

public class getUserCoinParam {
    private String component_type;
    private String edge_id;
    private String edge_id_category;
    private String package_code;

    public String getComponent_type() {
        return component_type;
    }

    public void setComponent_type(String component_type) {
        this.component_type = component_type;
    }

    public String getEdge_id() {
        return edge_id;
    }

    public void setEdge_id(String edge_id) {
        this.edge_id = edge_id;
    }

    public String getEdge_id_category() {
        return edge_id_category;
    }

    public void setEdge_id_category(String edge_id_category) {
        this.edge_id_category = edge_id_category;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }
}
