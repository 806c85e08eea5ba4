/*
 * Merges left-menu categories and goods into one row type, so a single list can hold both, told
 * apart by the type field set to CAT or GOODS. Each bean constructor copies only the fields its
 * kind needs from a StoreDetailsInfo bean, and the no-argument constructor leaves every field at
 * its default. Equality and hashing both rest on id alone, so the class behaves consistently in
 * hash-based collections.
 */
package com.branetra.shangmenguser.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 左侧菜单和商品信息混合模型
 *
 *
 */
public class CatAndGoodsInfo implements Serializable {


    private String id;
    private PicInfo icon;
    private String title;
    private String img_url;
    private String prices;
    private int property;
    private String old_prices;
    private int tags;
    /**
     * Quantity the user has picked, read and written through getNum and setNum; it starts at 0.
     */
    private int u_quantity = 0;
    private String spec = "";
    //规格编号
    private String specId = "";
    /**
     * Remaining stock, exposed through getRemain_quantity and setRemain_quantity rather than under
     * its own name.
     */
    private String quantity;
    private String sale_quantity;
    private String lunch_box;

    /**
     * Defaults to "-1" and is set only by the category constructor or setCat_id, so goods built
     * from a goods bean keep "-1" until a caller assigns their category.
     */
    private String cat_id = "-1";

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getRemain_quantity() {
        return quantity;
    }

    public void setRemain_quantity(String remain_quantity) {
        this.quantity = remain_quantity;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only id through TextUtils.equals, which counts two null ids as equal; type is
        // ignored, so a category row and a goods row that both have id "12" are equal.
        return TextUtils.equals(((CatAndGoodsInfo) obj).getId(), id);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    public String getLunch_box() {
        return lunch_box;
    }

    public void setLunch_box(String lunch_box) {
        this.lunch_box = lunch_box;
    }

    public String getOld_prices() {
        return old_prices;
    }

    public void setOld_prices(String old_prices) {
        this.old_prices = old_prices;
    }

    /**
     * Holds GOODS or CAT; the no-argument constructor leaves it at 0, which is the GOODS value.
     */
    private int type;

    public CatAndGoodsInfo(StoreDetailsInfo.CatListBean.GoodsListBean bean) {
        this.id = bean.getId();
        this.icon = bean.getIcon();
        this.title = bean.getTitle();
        this.img_url = bean.getImg_url();
        this.prices = bean.getPrices();
        this.property = bean.getProperty();
        this.u_quantity = bean.getNum();
        this.spec = bean.getSpec();
        this.specId = bean.getSpecId();
        this.type = GOODS;
        this.sale_quantity = bean.getSale_num();
        this.old_prices = bean.getOld_prices();
        this.lunch_box = bean.getLunch_box();
        this.quantity = bean.getRemain_quantity();
        this.tags = bean.getTags();
    }

    public CatAndGoodsInfo() {
    }

    /**
     * Category rows reuse the category id for both id and cat_id; for example, a bean with id "12"
     * gives id "12", cat_id "12" and type CAT (1).
     */
    public CatAndGoodsInfo(StoreDetailsInfo.CatListBean bean) {
        this.id = bean.getId();
        this.cat_id = bean.getId();
        this.title = bean.getTitle();
        this.type = CAT;
    }

    public PicInfo getIcon() {
        return icon;
    }

    public void setIcon(PicInfo icon) {
        this.icon = icon;
    }

    public int getTags() {
        return tags;
    }

    public static int getCAT() {
        return CAT;
    }

    public void setTags(int tags) {
        this.tags = tags;
    }

    public static int getGOODS() {
        return GOODS;
    }

    public static final int GOODS = 0;
    public static final int CAT = 1;

    public String getSale_num() {
        return sale_quantity;
    }

    public void setSale_num(String sale_num) {
        this.sale_quantity = sale_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }


    public int getNum() {
        return u_quantity;
    }

    public void setNum(int num) {
        this.u_quantity = num;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
