/*
 * Holds the team label bean. DataBean is serializable so lists of it can travel through a Bundle,
 * as LabelFragment reads them with getSerializable.
 */
package com.cyralin.eastsports.schedulemodule.guide.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 球队标签：按类别（足球、篮球……）分组的球队
 */
public class LabelBean {
    /** 一支球队：编号、名称、队徽、是否关注（"1"）；类别行只有 category；bm 为选中时队徽的截图 */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String ico;
        /**
         * Kept as a string, not a boolean: LabelHolder writes "1" on select and "0" on deselect.
         */
        private String isguanzhu;
        private String category;
        /**
         * Transient, so the snapshot bitmap is dropped on serialization and a DataBean that went
         * through a Bundle comes back with bm null.
         */
        private transient Bitmap bm;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public String getIsguanzhu() {
            return isguanzhu;
        }

        public void setIsguanzhu(String isguanzhu) {
            this.isguanzhu = isguanzhu;
        }
    
        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public Bitmap getBm() {
            return bm;
        }

        public void setBm(Bitmap bm) {
            this.bm = bm;
        }
    }
}
