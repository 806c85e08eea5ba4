/*
 * Models the store detail data: a shipping fee, one StoreBean with the store's own fields, and a
 * list of categories in which each CatListBean holds its GoodsListBean products. SpecInfo,
 * SelectSpec and Variant describe product specs and spec combinations, with each Variant listing
 * its chosen SelectSpec pairs. Many accessor names differ from the fields they read, for example
 * getCat_list reads data and getPrices reads goods_price, so look up the field before renaming
 * anything. Every class here implements Serializable, so a field rename also changes the
 * Java-serialized form.
 */
package com.branetra.shangmenguser.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:店铺详情model
 */

public class StoreDetailsInfo extends BaseModel implements Serializable {


    /**
     * The shipping fee is held as text and never parsed here.
     */
    private String shipping_fee;
    private StoreBean store;
    /**
     * The category list lives in a field named data but is reached only through getCat_list and
     * setCat_list.
     */
    private List<CatListBean> data;

    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public List<CatListBean> getCat_list() {
        return data;
    }

    public void setCat_list(List<CatListBean> cat_list) {
        this.data = cat_list;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }


    /**
     * Store header fields; distance and comment are doubles, while every other value, including
     * lat and lng, stays a string.
     */
    public static class StoreBean implements Serializable {

        private String id;
        private String head_portrait;
        private String shang_name;
        private String lat;
        private String lng;
        private double distance;
        private String total_sale;
        private String lunch_box;
        private String collect;
        private String is_collect;
        private double comment;
        private String full_cut;
        private String group_buy;
        private List<String> gundong;

        public String getLunch_box() {
            return lunch_box;
        }

        public void setLunch_box(String lunch_box) {
            this.lunch_box = lunch_box;
        }

        public List<String> getGundong() {
            return gundong;
        }

        public void setGundong(List<String> gundong) {
            this.gundong = gundong;
        }

        public double getComment() {
            return comment;
        }

        public void setComment(double comment) {
            this.comment = comment;
        }

        public String getFull_cut() {
            return full_cut;
        }

        public void setFull_cut(String full_cut) {
            this.full_cut = full_cut;
        }

        public String getGroup_buy() {
            return group_buy;
        }

        public void setGroup_buy(String group_buy) {
            this.group_buy = group_buy;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public String getShang_name() {
            return shang_name;
        }

        public void setShang_name(String shang_name) {
            this.shang_name = shang_name;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getTotal_sale() {
            return total_sale;
        }

        public void setTotal_sale(String total_sale) {
            this.total_sale = total_sale;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

    }

    /**
     * One category of goods; getTitle and setTitle map to cat_name, and getGoods_list and
     * setGoods_list map to product.
     */
    public static class CatListBean implements Serializable {
        /**
         * id : 63
         * cat_name : カテゴリー名
         */

        private String id;
        private String cat_name;
        private List<GoodsListBean> product;


        /**
         * Two categories are equal when their ids match, and nothing else is compared;
         * TextUtils.equals also treats two null ids as equal.
         */
        @Override
        public boolean equals(Object obj) {
            CatListBean model = (CatListBean) obj;

            return TextUtils.equals(model.getId(), this.id);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return cat_name;
        }

        public void setTitle(String title) {
            this.cat_name = title;
        }

        public List<GoodsListBean> getGoods_list() {
            return product;
        }

        public void setGoods_list(List<GoodsListBean> goods_list) {
            this.product = goods_list;
        }

        /**
         * One product row; u_quantity, spec and specId carry defaults, so a freshly built item has
         * count 0, an empty spec and spec id "3".
         */
        public static class GoodsListBean implements Serializable {
            private String id;
            private String quantity;
            private String name;
            private PicInfo icon;
            private String goods_price;
            private String market_price;
            private String sale_quantity;
            private String lunch_box;
            /**
             * The count read and written by getNum and setNum starts at 0 when no value is set.
             */
            private int u_quantity = 0;
            private int tags;
            private int property;

            /**
             * getRemain_quantity and setRemain_quantity read and write the quantity field.
             */
            public String getRemain_quantity() {
                return quantity;
            }

            public void setRemain_quantity(String remain_quantity) {
                this.quantity = remain_quantity;
            }

            /**
             * Returns false for null; otherwise both id and spec must match, so product "47" with
             * spec "" equals another "47" with spec "", but not "47" with a different spec string.
             */
            @Override
            public boolean equals(Object o) {
                boolean result = false;
                if (o != null) {
                    result = this.id.equals(((GoodsListBean) o).getId())
                            && this.spec.equals(((GoodsListBean) o).getSpec());
                }
                return result;
            }

            /**
             * The old price is market_price, while getPrices further down returns goods_price.
             */
            public String getOld_prices() {
                return market_price;
            }

            public void setOld_prices(String old_prices) {
                this.market_price = old_prices;
            }

            public PicInfo getIcon() {
                return icon;
            }

            public void setIcon(PicInfo icon) {
                this.icon = icon;
            }

            public String getSale_num() {
                return sale_quantity;
            }

            public void setSale_num(String sale_num) {
                this.sale_quantity = sale_num;
            }

            /**
             * Returns "3" until setSpecId replaces it.
             */
            public String getSpecId() {
                return specId;
            }

            public void setSpecId(String specId) {
                this.specId = specId;
            }

            //商品类型
            private String specId = "3";
            /**
             * The empty default gives equals a non-null spec to call equals on when no spec was
             * ever set.
             */
            private String spec = "";


            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public String getLunch_box() {
                return lunch_box;
            }

            public void setLunch_box(String lunch_box) {
                this.lunch_box = lunch_box;
            }

            public int getNum() {
                return u_quantity;
            }

            public void setNum(int num) {
                this.u_quantity = num;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return name;
            }

            public void setTitle(String title) {
                this.name = title;
            }

            private String img_url;

            /**
             * Prefers an explicitly set img_url; when that is null and an icon exists it falls
             * back to icon.xs, and with neither it returns null.
             */
            public String getImg_url() {
                if (img_url != null || icon == null) {
                    return img_url;
                }
                return icon.xs;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getPrices() {
                return goods_price;
            }

            public void setPrices(String prices) {
                this.goods_price = prices;
            }

            public int getProperty() {
                return property;
            }

            public void setProperty(int property) {
                this.property = property;
            }

            public int getTags() {
                return tags;
            }

            public void setTags(int tags) {
                this.tags = tags;
            }


        }
    }

    /**
     * One spec group for a product, holding its values list and an isChoice selection flag.
     */
    public static class SpecInfo implements Serializable {
        private String product_id;
        private String lable;
        private String sort;
        private boolean isChoice = false;

        /**
         * Copies product_id, lable, sort and value from another instance; isChoice is not copied,
         * so the copy starts unselected, and both objects hold the same value list object.
         */
        public SpecInfo(SpecInfo specInfo) {
            product_id = specInfo.getProduct_id();
            lable = specInfo.getLable();
            sort = specInfo.getSort();
            value = specInfo.getValue();
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public boolean isChoice() {
            return isChoice;
        }

        public void setChoice(boolean choice) {
            isChoice = choice;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }

        private List<String> value;

    }

    /**
     * A key and value pair; as a non-static inner class, it can only be created through an
     * enclosing StoreDetailsInfo instance.
     */
    public class SelectSpec implements Serializable{
        public String key;
        public String value;

        public SelectSpec(String key,String value){
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One spec combination with its price and sort; property holds the SelectSpec pairs that make
     * it up, and like SelectSpec it needs an enclosing instance.
     */
    public class Variant implements Serializable{
        public String product_id;
        public String is_limited;
        public String price;
        public String sort;
        public List<SelectSpec> property;
    }
}
