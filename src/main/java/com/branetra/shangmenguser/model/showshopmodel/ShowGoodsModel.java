/*
 * Categories, each carrying its products. Inside this class, Goods means the inner
 * ShowGoodsModel.Goods, not the showshopmodel.Goods class in the same package. Type.product is
 * therefore a list of the inner type, and values cannot be swapped with the other Goods.
 */
package com.branetra.shangmenguser.model.showshopmodel;

import com.branetra.shangmenguser.model.PicInfo;

import java.util.List;

public class ShowGoodsModel {


    public List<Type> data;

    public class Type {
        /**
         * id : 65
         * sort : 99
         * cat_name : 키위
         */

        public String id;
        public String sort;
        public String cat_name;
        public List<Goods> product;
    }

    public class Goods {
        /**
         * id : 47
         * category_id : 65
         * name : 키위
         * description : 과일이라우! 진짜?
         */

        public String id;
        public String category_id;
        public String name;
        public PicInfo icon;
        public String description;

    }
}
