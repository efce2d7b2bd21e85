/*
 * A content-pack row whose fields map one-to-one onto columns of the same names. This includes
 * underscore names such as package_code, which CoursePrefBean and TrackingBean also use.
 */
package com.selrivia.practiceapp.beans;

/**
 * A content pack the user holds.
 */
public class ProductInfoBean extends BaseBean {
    private String package_code;
    private String product_name;
    /**
     * An int rather than a boolean, so the column holds whatever number is set, not just 0 or 1.
     */
    private int isBlock;
    /**
     * Text, not a number, so its column is TEXT and ordering by it compares strings: "10" sorts
     * before "9".
     */
    private String duration_in_days;
    private String device_status;
    private String platform_status;

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public String getDuration_in_days() {
        return duration_in_days;
    }

    public void setDuration_in_days(String duration_in_days) {
        this.duration_in_days = duration_in_days;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getPlatform_status() {
        return platform_status;
    }

    public void setPlatform_status(String platform_status) {
        this.platform_status = platform_status;
    }
}
