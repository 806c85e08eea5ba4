/*
 * Nests the Circle post type, whose public fields carry the poster, text, images, video, cover and
 * praise counts. Circle is a non-static inner class, so creating one with new needs a CircleModel
 * instance.
 */
package com.branetra.shangmenguser.model;

import java.util.List;

/**
 * 圈子动态
 */
public class CircleModel {

    public class Circle {
        public String id;
        public String consumer_id;
        public String mobile;
        public String nickname;
        public PicInfo portrait;
        public String content;
        public String addtime;
        public String address;
        public String browse_number;
        public int praise;
        public int praise_count;
        public List<PicInfo> image;
        public String video;
        public String coverUrl;
    }
}
