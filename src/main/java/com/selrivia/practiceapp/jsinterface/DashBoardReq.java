/*
 * Wraps the dashboard's card list in one field that is stored and returned as given, and stays
 * null until it is set.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * The dashboard's cards.
 */
public class DashBoardReq {
    private ArrayList<DashBoardScnArray> scnArray;

    public ArrayList<DashBoardScnArray> getScnArray() {
        return scnArray;
    }

    public void setScnArray(ArrayList<DashBoardScnArray> scnArray) {
        this.scnArray = scnArray;
    }
}
