/*
 * Ticket list response: Data holds three string fields, not_use, use and out_date, plus the ticket
 * list. Each Ticket keeps money and codes as strings, and time and status as ints.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;
import java.util.List;

public class TicketModel extends BaseModel {


    public Data data;

    public class Data {

        public String not_use;
        public String use;
        public String out_date;
        public List<Ticket> list;

    }
    public class Ticket implements Serializable{

        public String id;
        public String merchant_id;
        public int s_category_id;
        public String s_name;
        public String condition;
        public String use_end_time;
        public String money;
        public String verification_code;
        public int time;
        public int status;

        public PicInfo s_icon;

    }
}
