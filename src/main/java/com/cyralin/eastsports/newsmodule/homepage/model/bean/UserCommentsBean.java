/*
 * Holds a response with a user's comment list: a code, a message and a list of CommentItem
 * entries. Each entry has nineteen string slots, itemText1 to itemText19, each with a getter and a
 * setter and no other logic; this class does not define what any slot holds.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户评论列表数据
 */
public class UserCommentsBean implements Serializable {

    /**
     * code and message are stored as given; nothing here ties a value to success or failure.
     */
    private int code;
    private String message;
    private List<CommentItem> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, or null until setData is called; edits made through it
     * change this bean.
     */
    public List<CommentItem> getData() {
        return data;
    }

    public void setData(List<CommentItem> data) {
        this.data = data;
    }

    /**
     * An inner class, not a static one: each instance keeps a hidden reference to a
     * UserCommentsBean and is created as outer.new CommentItem(). Serializing it also writes that
     * outer bean, which works because UserCommentsBean is Serializable. Since no serialVersionUID
     * is declared, adding or removing a field changes the computed one, and entries serialized
     * earlier would no longer load.
     */
    public class CommentItem implements Serializable {
        /**
         * All nineteen slots are Strings that start as null; none of them is checked, trimmed or
         * converted.
         */
        private String itemText1;
        private String itemText2;
        private String itemText3;
        private String itemText4;
        private String itemText5;
        private String itemText6;
        private String itemText7;
        private String itemText8;
        private String itemText9;
        private String itemText10;
        private String itemText11;
        private String itemText12;
        private String itemText13;
        private String itemText14;
        private String itemText15;
        private String itemText16;
        private String itemText17;
        private String itemText18;
        private String itemText19;

        /**
         * Getters and setters pair by number, getItemTextN with setItemTextN for slot N; there is
         * no indexed access, so reading every slot takes nineteen separate calls.
         */
        public String getItemText1() {
            return itemText1;
        }

        public void setItemText1(String itemText1) {
            this.itemText1 = itemText1;
        }

        public String getItemText2() {
            return itemText2;
        }

        public void setItemText2(String itemText2) {
            this.itemText2 = itemText2;
        }

        public String getItemText3() {
            return itemText3;
        }

        public void setItemText3(String itemText3) {
            this.itemText3 = itemText3;
        }

        public String getItemText4() {
            return itemText4;
        }

        public void setItemText4(String itemText4) {
            this.itemText4 = itemText4;
        }

        public String getItemText5() {
            return itemText5;
        }

        public void setItemText5(String itemText5) {
            this.itemText5 = itemText5;
        }

        public String getItemText6() {
            return itemText6;
        }

        public void setItemText6(String itemText6) {
            this.itemText6 = itemText6;
        }

        public String getItemText7() {
            return itemText7;
        }

        public void setItemText7(String itemText7) {
            this.itemText7 = itemText7;
        }

        public String getItemText8() {
            return itemText8;
        }

        public void setItemText8(String itemText8) {
            this.itemText8 = itemText8;
        }

        public String getItemText9() {
            return itemText9;
        }

        public void setItemText9(String itemText9) {
            this.itemText9 = itemText9;
        }

        public String getItemText10() {
            return itemText10;
        }

        public void setItemText10(String itemText10) {
            this.itemText10 = itemText10;
        }

        public String getItemText11() {
            return itemText11;
        }

        public void setItemText11(String itemText11) {
            this.itemText11 = itemText11;
        }

        public String getItemText12() {
            return itemText12;
        }

        public void setItemText12(String itemText12) {
            this.itemText12 = itemText12;
        }

        public String getItemText13() {
            return itemText13;
        }

        public void setItemText13(String itemText13) {
            this.itemText13 = itemText13;
        }

        public String getItemText14() {
            return itemText14;
        }

        public void setItemText14(String itemText14) {
            this.itemText14 = itemText14;
        }

        public String getItemText15() {
            return itemText15;
        }

        public void setItemText15(String itemText15) {
            this.itemText15 = itemText15;
        }

        public String getItemText16() {
            return itemText16;
        }

        public void setItemText16(String itemText16) {
            this.itemText16 = itemText16;
        }

        public String getItemText17() {
            return itemText17;
        }

        public void setItemText17(String itemText17) {
            this.itemText17 = itemText17;
        }

        public String getItemText18() {
            return itemText18;
        }

        public void setItemText18(String itemText18) {
            this.itemText18 = itemText18;
        }

        /**
         * Last slot; a twentieth would need its own field, getter and setter, because no array or
         * list sits behind the slots.
         */
        public String getItemText19() {
            return itemText19;
        }

        public void setItemText19(String itemText19) {
            this.itemText19 = itemText19;
        }
    }

}
