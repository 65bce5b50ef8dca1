/*
 * Holds one player-statistics response as a plain tree of getters and setters with no logic of its
 * own. The top level carries code, create_time and id as text, plus one PlayerDataBean that splits
 * into a host and a guest TeamDataBean. Each team holds two lists of per-player DataBean rows,
 * named on and off, and one total row of the same all-String DataBean type. Reference fields start
 * null and the int fields of TotalDataBean start at 0, and nothing checks that host, guest or the
 * lists are present, so readers must test for null at each level. The classes nested inside
 * PlayerDataBean are inner (non-static), so each instance keeps a reference to the PlayerDataBean
 * that created it.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder with no constructor beyond the default one. Because no serialVersionUID is
 * declared, the serialization id of this class and of each nested class is computed from its
 * shape, so adding, removing or retyping a field makes copies written before the change fail to
 * read.
 */
public class PlayerBean implements Serializable {

    /**
     * 球员数据
     */


    private String code;
    /**
     * create_time is stored as the raw string received; nothing here parses it, so sorting by time
     * or doing date arithmetic needs parsing by the caller.
     */
    private String create_time;
    /**
     * Null until setData runs; callers must check it before reaching host or guest.
     */
    private PlayerDataBean data;
    private String id;
    
    public String getCode() {
        return code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public String getCreate_time() {
        return create_time;
    }
    
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * Returns the held object itself, so changes made through it change this bean too.
     */
    public PlayerDataBean getData() {
        return data;
    }
    
    public void setData(PlayerDataBean data) {
        this.data = data;
    }
    
    /**
     * Static nested, so it can be created without a PlayerBean; it only pairs a host team with a
     * guest team. It is also the enclosing instance for the inner classes below, so a row is
     * created with an expression such as dataBean.new TeamDataBean() rather than plain new.
     */
    public static class PlayerDataBean implements Serializable{

        /**
         * Both sides share one type, so code that walks the host team can run unchanged on the
         * guest team; either side is null until set.
         */
        private TeamDataBean host;
        private TeamDataBean guest;
        

        
        public TeamDataBean getHost() {
            return host;
        }
        
        public void setHost(TeamDataBean host) {
            this.host = host;
        }
        
        public TeamDataBean getGuest() {
            return guest;
        }
        
        public void setGuest(TeamDataBean guest) {
            this.guest = guest;
        }
        
        /**
         * Inner class: each team keeps a hidden reference to the PlayerDataBean that made it, and
         * Java serialization writes that outer object along with the team, which works because
         * PlayerDataBean is itself Serializable.
         */
        public class TeamDataBean implements Serializable{
            
            /**
             * Both the id and the name are text; matching a team against another source needs an
             * equals comparison on team_id, not ==.
             */
            private String team_id;
            private String team_name_cn;
            /**
             * on and off are two separate lists of DataBean rows for this team; either may be null
             * if never set, and a null list differs from an empty one when iterating.
             */
            private List<DataBean> on;
            private List<DataBean> off;
            /**
             * total is typed DataBean, not TotalDataBean, so team totals also arrive as Strings
             * and must be parsed before any arithmetic.
             */
            private DataBean total;
            
            public String getTeam_id() {
                return team_id;
            }
            
            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }
            
            public String getTeam_name_cn() {
                return team_name_cn;
            }
            
            public void setTeam_name_cn(String team_name_cn) {
                this.team_name_cn = team_name_cn;
            }
            
            /**
             * Returns the stored list itself, so adding or removing rows through it alters this
             * team's data.
             */
            public List<DataBean> getOn() {
                return on;
            }
            
            public void setOn(List<DataBean> on) {
                this.on = on;
            }
            
            public List<DataBean> getOff() {
                return off;
            }
            
            public void setOff(List<DataBean> off) {
                this.off = off;
            }
            
            public DataBean getTotal() {
                return total;
            }
            
            public void setTotal(DataBean total) {
                this.total = total;
            }
        }
        
        /**
         * Inner class for one row of stats in which every field, counts such as fouls and points
         * included, is a String. A value such as "12" must be parsed, for example with
         * Integer.parseInt, before summing, and parsing throws NumberFormatException on null or
         * non-numeric text.
         */
        public class DataBean implements Serializable{

            private String fouls;
            private String ste;
            /**
             * Kept as text, so a sign stays in the string; Integer.parseInt turns "-3" into -3 and
             * "+3" into 3.
             */
            private String plusMinus;
            private String minutes;
            private String points;
            /**
             * Three separate ids are kept per row: cn_player_id, player_id and s_player_id.
             * Nothing links them, so code matching players must compare the same id field on both
             * sides.
             */
            private String cn_player_id;
            private String three;
            private String blo;
            private String off_def;
            private String player_id;
            /**
             * position and pos are distinct fields with no link between them; setting one leaves
             * the other unchanged.
             */
            private String position;
            private String free;
            private String s_player_id;
            private String ass;
            private String turn;
            private String player_name_cn;
            private String def;
            private String pos;
            private String player_logo;
            /**
             * This String off belongs to a single row and is unrelated to the List<DataBean> named
             * off in TeamDataBean, despite the shared name.
             */
            private String off;
            private String field;
            
            public String getFouls() {
                return fouls;
            }
            
            public void setFouls(String fouls) {
                this.fouls = fouls;
            }
            
            public String getSte() {
                return ste;
            }
            
            public void setSte(String ste) {
                this.ste = ste;
            }
            
            public String getPlusMinus() {
                return plusMinus;
            }
            
            public void setPlusMinus(String plusMinus) {
                this.plusMinus = plusMinus;
            }
            
            public String getMinutes() {
                return minutes;
            }
            
            public void setMinutes(String minutes) {
                this.minutes = minutes;
            }
            
            public String getPoints() {
                return points;
            }
            
            public void setPoints(String points) {
                this.points = points;
            }
            
            public String getCn_player_id() {
                return cn_player_id;
            }
            
            public void setCn_player_id(String cn_player_id) {
                this.cn_player_id = cn_player_id;
            }
            
            public String getThree() {
                return three;
            }
            
            public void setThree(String three) {
                this.three = three;
            }
            
            public String getBlo() {
                return blo;
            }
            
            public void setBlo(String blo) {
                this.blo = blo;
            }
            
            public String getOff_def() {
                return off_def;
            }
            
            public void setOff_def(String off_def) {
                this.off_def = off_def;
            }
            
            public String getPlayer_id() {
                return player_id;
            }
            
            public void setPlayer_id(String player_id) {
                this.player_id = player_id;
            }
            
            public String getPosition() {
                return position;
            }
            
            public void setPosition(String position) {
                this.position = position;
            }
            
            public String getFree() {
                return free;
            }
            
            public void setFree(String free) {
                this.free = free;
            }
            
            public String getS_player_id() {
                return s_player_id;
            }
            
            public void setS_player_id(String s_player_id) {
                this.s_player_id = s_player_id;
            }
            
            public String getAss() {
                return ass;
            }
            
            public void setAss(String ass) {
                this.ass = ass;
            }
            
            public String getTurn() {
                return turn;
            }
            
            public void setTurn(String turn) {
                this.turn = turn;
            }
            
            public String getPlayer_name_cn() {
                return player_name_cn;
            }
            
            public void setPlayer_name_cn(String player_name_cn) {
                this.player_name_cn = player_name_cn;
            }
            
            public String getDef() {
                return def;
            }
            
            public void setDef(String def) {
                this.def = def;
            }
            
            public String getPos() {
                return pos;
            }
            
            public void setPos(String pos) {
                this.pos = pos;
            }
            
            public String getPlayer_logo() {
                return player_logo;
            }
            
            public void setPlayer_logo(String player_logo) {
                this.player_logo = player_logo;
            }
            
            public String getOff() {
                return off;
            }
            
            public void setOff(String off) {
                this.off = off;
            }
            
            public String getField() {
                return field;
            }
            
            public void setField(String field) {
                this.field = field;
            }
        }
        
        /**
         * Inner class with the same field names as DataBean but with most stats typed int. three,
         * player_name_cn, player_logo, position, pos and s_player_id stay String, while
         * cn_player_id and player_id are int here but text in DataBean, so copying between the two
         * needs per-field conversion.
         */
        public class TotalDataBean implements Serializable{
            
            /**
             * The int fields start at 0, so a stat that was never set reads the same as a real
             * zero.
             */
            private int fouls;
            private int ste;
            private int plusMinus;
            private int minutes;
            private int points;
            private int cn_player_id;
            /**
             * three is a String here while the neighbouring counts are ints, so it cannot be added
             * to a total directly.
             */
            private String three;
            private int blo;
            private int off_def;
            private int player_id;
            private int free;
            private int ass;
            private int turn;
            private String player_name_cn;
            private int def;
            private int off;
            private int field;
            private String player_logo;
            private String position;
            private String pos;
            private String s_player_id;
            
            public int getAss() {
                return ass;
            }
            
            public void setAss(int ass) {
                this.ass = ass;
            }
            
            public int getBlo() {
                return blo;
            }
            
            public void setBlo(int blo) {
                this.blo = blo;
            }
            
            public int getCn_player_id() {
                return cn_player_id;
            }
            
            public void setCn_player_id(int cn_player_id) {
                this.cn_player_id = cn_player_id;
            }
            
            public int getFouls() {
                return fouls;
            }
            
            public void setFouls(int fouls) {
                this.fouls = fouls;
            }
            
            public int getDef() {
                return def;
            }
            
            public void setDef(int def) {
                this.def = def;
            }
            
            public int getField() {
                return field;
            }
            
            public void setField(int field) {
                this.field = field;
            }
            
            public int getFree() {
                return free;
            }
            
            public void setFree(int free) {
                this.free = free;
            }
            
            public int getMinutes() {
                return minutes;
            }
            
            public void setMinutes(int minutes) {
                this.minutes = minutes;
            }
            
            public int getOff() {
                return off;
            }
            
            public void setOff(int off) {
                this.off = off;
            }
            
            public int getOff_def() {
                return off_def;
            }
            
            public void setOff_def(int off_def) {
                this.off_def = off_def;
            }
            
            public int getPlayer_id() {
                return player_id;
            }
            
            public void setPlayer_id(int player_id) {
                this.player_id = player_id;
            }
            
            public String getPlayer_logo() {
                return player_logo;
            }
            
            public void setPlayer_logo(String player_logo) {
                this.player_logo = player_logo;
            }
            
            public String getPlayer_name_cn() {
                return player_name_cn;
            }
            
            public void setPlayer_name_cn(String player_name_cn) {
                this.player_name_cn = player_name_cn;
            }
            
            public int getPlusMinus() {
                return plusMinus;
            }
            
            public void setPlusMinus(int plusMinus) {
                this.plusMinus = plusMinus;
            }
            
            public int getPoints() {
                return points;
            }
            
            public void setPoints(int points) {
                this.points = points;
            }
            
            public String getPos() {
                return pos;
            }
            
            public void setPos(String pos) {
                this.pos = pos;
            }
            
            public String getPosition() {
                return position;
            }
            
            public void setPosition(String position) {
                this.position = position;
            }
            
            public String getS_player_id() {
                return s_player_id;
            }
            
            public void setS_player_id(String s_player_id) {
                this.s_player_id = s_player_id;
            }
            
            public int getSte() {
                return ste;
            }
            
            public void setSte(int ste) {
                this.ste = ste;
            }
            
            public String getThree() {
                return three;
            }
            
            public void setThree(String three) {
                this.three = three;
            }
            
            public int getTurn() {
                return turn;
            }
            
            public void setTurn(int turn) {
                this.turn = turn;
            }
        }
    }
}
