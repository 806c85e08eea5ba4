/*
 * Water ticket list response, with every field of TicketWater kept as a string. This includes
 * values that the sample comment shows as numbers, such as price, sale_quantity and addtime.
 * TicketWater is a static nested class, so it can be built without a TicketWaterModel instance.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

public class TicketWaterModel {

        public List<TicketWater> data;

        public static class TicketWater {
                /**
                 * id : 16
                 * category_id : 92
                 * category_name : 甘さじぶんの好みの味で楽しめる
                 * name : 500ml 1本
                 * icon : null
                 * bucket_id : 1
                 * bucket_name : 12l
                 * price : 600
                 * sale_quantity : 80
                 * description : 描述
                 * addtime : 1522025188
                 * status : 0
                 * ticket : 2
                 */

                public String id;
                public String category_id;
                public String category_name;
                public String name;
                public String icon;
                public String bucket_id;
                public String bucket_name;
                public String price;
                public String sale_quantity;
                public String description;
                public String addtime;
                public String status;
                public String ticket;
        }
}
