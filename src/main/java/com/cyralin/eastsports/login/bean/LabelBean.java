package com.cyralin.eastsports.login.bean;

/**
 * 球队标签
 */
public class LabelBean {
    /** 一支球队：编号、名称、队徽、是否关注（"1"） */
    public static class DataBean {
        private String id;
        private String name;
        private String ico;
        private String isguanzhu;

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
    }
}
