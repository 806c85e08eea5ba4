package com.branetra.shangmenguser.model;

import java.io.Serializable;

/**
 * 发现
 */
public class FindModel {

    public class Find implements Serializable {
        public String id;
    }
}
