/*
 * Plain mutable holder of coin listing data. All seventeen fields are public Strings, and each has
 * a matching getter and setter, so callers can read or write a value either directly or through
 * the accessors. No value is checked, converted or defaulted, and a field stays null until
 * something assigns it.
 */
package com.allerex.yjzx2017.necer;

public class CoinSearch {

    public String title;
    public String description;
    public String positive_pattern;
    public String back_pattern;
    /**
     * id and pid are kept as strings, so compare them with equals rather than ==.
     */
    public String id;
    public String pid;
    /**
     * planneds and actuals are text like every other field, and any numeric use needs parsing by
     * the caller.
     */
    public String planneds;
    public String actuals;
    public String weight;//重量
    public String quality;//品相
    public String metal;//金属材质
    public String facevalue;//面值
    public String mint;//铸造厂
    public String cate;//规格
    public String createyear;//发行年
    /**
     * The price is held as text; any arithmetic needs parsing by the caller, and a null here means
     * it was never set.
     */
    public String newFinalPrice;
    /**
     * Stored as given, with no date format enforced by this class.
     */
    public String endTime;

    /**
     * The accessors return and assign the fields directly, so a setter call has the same effect as
     * a direct field write.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPositive_pattern() {
        return positive_pattern;
    }

    public void setPositive_pattern(String positive_pattern) {
        this.positive_pattern = positive_pattern;
    }

    public String getBack_pattern() {
        return back_pattern;
    }

    public void setBack_pattern(String back_pattern) {
        this.back_pattern = back_pattern;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPlanneds() {
        return planneds;
    }

    public void setPlanneds(String planneds) {
        this.planneds = planneds;
    }

    public String getActuals() {
        return actuals;
    }

    public void setActuals(String actuals) {
        this.actuals = actuals;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getMetal() {
        return metal;
    }

    public void setMetal(String metal) {
        this.metal = metal;
    }

    public String getFacevalue() {
        return facevalue;
    }

    public void setFacevalue(String facevalue) {
        this.facevalue = facevalue;
    }

    public String getMint() {
        return mint;
    }

    public void setMint(String mint) {
        this.mint = mint;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getCreateyear() {
        return createyear;
    }

    public void setCreateyear(String createyear) {
        this.createyear = createyear;
    }

    public String getNewFinalPrice() {
        return newFinalPrice;
    }

    public void setNewFinalPrice(String newFinalPrice) {
        this.newFinalPrice = newFinalPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
