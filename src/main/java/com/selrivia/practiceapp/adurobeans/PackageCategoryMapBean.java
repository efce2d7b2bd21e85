/*
 * Links one package code to one category id, so a package with several categories needs one object
 * per category. It also carries whatever it inherits from BaseBean.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * A category of a content pack.
 */
public class PackageCategoryMapBean extends BaseBean {
    private String package_code;
    private String categoryID;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
}
