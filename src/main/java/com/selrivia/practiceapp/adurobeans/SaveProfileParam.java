/*
 * Holds the profile fields to save: three int opt-in flags and a set of string answers about
 * contact details, location and background. Setters only store values and nothing is checked, so
 * an unset string stays null and an unset flag stays 0. The bean does not link its fields to each
 * other, for example phone with country_code or city with country.
 */
package com.selrivia.practiceapp.adurobeans;

public class SaveProfileParam {
    /**
     * The three opt-in flags are ints, so an unset flag reads 0. Nothing limits them to 0 and 1.
     */
    private int exculsive_offers;
    private int instructions_tips;
    private int news_discount;
    /**
     * user_phone and phone are two separate fields, and nothing here keeps them equal.
     */
    private String user_phone;
    private String email_id;
    private String first_name;
    private String last_name;
    private String phone;
    /**
     * age_range and the other profile answers below are free strings. No list of allowed values is
     * checked here.
     */
    private String age_range;
    private String city;
    private String country;
    /**
     * country_code is stored apart from country and from both phone fields, and nothing here
     * combines them.
     */
    private String country_code;
    private String education;
    private String employment;
    private String gender;
    private String joining_purpose;
    private String marital_status;
    private String mother_tongue;
    /**
     * address_id is a plain string id. Nothing here ties it to city or country.
     */
    private String address_id;

    public int getExculsive_offers() {
        return exculsive_offers;
    }

    public void setExculsive_offers(int exculsive_offers) {
        this.exculsive_offers = exculsive_offers;
    }

    public int getInstructions_tips() {
        return instructions_tips;
    }

    public void setInstructions_tips(int instructions_tips) {
        this.instructions_tips = instructions_tips;
    }

    public int getNews_discount() {
        return news_discount;
    }

    public void setNews_discount(int news_discount) {
        this.news_discount = news_discount;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAge_range() {
        return age_range;
    }

    public void setAge_range(String age_range) {
        this.age_range = age_range;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmployment() {
        return employment;
    }

    public void setEmployment(String employment) {
        this.employment = employment;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJoining_purpose() {
        return joining_purpose;
    }

    public void setJoining_purpose(String joining_purpose) {
        this.joining_purpose = joining_purpose;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getMother_tongue() {
        return mother_tongue;
    }

    public void setMother_tongue(String mother_tongue) {
        this.mother_tongue = mother_tongue;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
}
