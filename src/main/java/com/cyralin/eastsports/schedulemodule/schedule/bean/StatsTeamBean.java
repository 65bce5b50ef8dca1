/*
 * Holds team statistics as a host and a guest TeamInfoBean plus a list of MessageInfoBean entries;
 * the class has no logic, and every field stays null until its setter runs.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import java.io.Serializable;
import java.util.List;

public class StatsTeamBean implements Serializable {

    /**
     * 战队统计数据
     */

    private TeamInfoBean guest_info;
    private TeamInfoBean host_info;
    private List<MessageInfoBean> message;

    public TeamInfoBean getGuest_info() {
        return guest_info;
    }

    public void setGuest_info(TeamInfoBean guest_info) {
        this.guest_info = guest_info;
    }

    public TeamInfoBean getHost_info() {
        return host_info;
    }

    public void setHost_info(TeamInfoBean host_info) {
        this.host_info = host_info;
    }

    public List<MessageInfoBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageInfoBean> message) {
        this.message = message;
    }

    /**
     * Inner class, so each TeamInfoBean keeps a reference to the StatsTeamBean that created it and
     * is made with an expression such as stats.new TeamInfoBean(); Java serialization of a team
     * info writes that outer bean too.
     */
    public class TeamInfoBean implements Serializable{

        private String team_name;
        private String team_id;

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

    }
}
