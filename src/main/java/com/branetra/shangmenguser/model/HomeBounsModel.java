/*
 * Home-page red-packet list; each Bouns entry gives ids, a nickname, the issued number, the
 * received number and an int category id.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 首页红包
 */

public class HomeBounsModel extends BaseModel {
    public List<Bouns> data;

    public class Bouns {
        public String id;
        public String nickname;
        public String merchant_id;
        public String number;
        public String receive_number;
        public int category_id;
    }
}
