/*
 * Water type list response. Every WaterTye field, including id, status, sort and addtime, is a
 * string, and both classes implement Serializable.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.List;

public class WaterTypeModel implements Serializable {


    public List<WaterTye> data;

    public class WaterTye implements Serializable {
        /**
         * id : 4
         * name : 私たち
         * status : 1
         * sort : 99
         * addtime : 1522031556
         */

        public String id;
        public String name;
        public String status;
        public String sort;
        public String addtime;
    }
}
