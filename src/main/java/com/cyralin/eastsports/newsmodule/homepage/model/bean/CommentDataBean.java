/*
 * Holds one comment: who wrote it, its text and time, its like and reply counts, moderation flags
 * and the users it mentions. Replies are held in reviews as more CommentDataBean objects, and each
 * of those can carry its own reviews, so a comment and its replies form a tree. A reply points at
 * the comment it answers through reviewto, which holds that comment's idx.
 */
package com.cyralin.eastsports.newsmodule.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

public class CommentDataBean implements Serializable {

    //aid	string	实际使用新闻表中的rowkey字段值
    private String aid;
    //issyncart	文章是否在社区
    private int issyncart;
    //isban	用户是否被踩
    private int isban;
    //isblack	用户是否在黑名单
    private int isblack;
    //isreport	评论是否被举报
    private int isreport;
    //isaudit	评论是否已经审核完成
    private int isaudit;
    //isRoboot	是否是机器人
    private int isRoboot;
    //rev	int	评论下面的回复数
    private int rev;
    /**
     * Index of this comment, which other comments name in reviewto. idx is an int and reviewto is
     * a String, so matching needs a conversion: for example, idx 12 matches reviewto "12".
     */
    private int idx;
    //ding	int	评论的点赞数
    private int ding;
    //date	string	发表时间
    private String date;
    //cts	long	评论的发表时间
    private long cts;
    //content	string	评论内容
    private String content;
    //ck	string	评论的checkcode
    private String ck;
    //auditflag	int	审核修改标志
    private int auditflag;
    //at	@的用户列表
    private List<AtBean> at;
    //reviewto	string	回复某条评论的idx
    private String reviewto;
    //rowkey	string	评论的rowkey
    private String rowkey;
    //username	string	用户名
    private String username;
    //userpic	string	用户头像
    private String userpic;
    //userid	string	用户id
    private String userid;
    //apptypeid	string	用户标识
    private String apptypeid;
    //reviews	(同本节点)二层回复集合列表
    private List<CommentDataBean> reviews;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public int getIssyncart() {
        return issyncart;
    }

    public void setIssyncart(int issyncart) {
        this.issyncart = issyncart;
    }

    public int getIsban() {
        return isban;
    }

    public void setIsban(int isban) {
        this.isban = isban;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }

    public int getIsreport() {
        return isreport;
    }

    public void setIsreport(int isreport) {
        this.isreport = isreport;
    }

    public int getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(int isaudit) {
        this.isaudit = isaudit;
    }

    public int getIsRoboot() {
        return isRoboot;
    }

    public void setIsRoboot(int isRoboot) {
        this.isRoboot = isRoboot;
    }

    public int getRev() {
        return rev;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    /**
     * The ding and rev counts have no sign or range check; the setters store any int.
     */
    public int getDing() {
        return ding;
    }

    public void setDing(int ding) {
        this.ding = ding;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * cts holds the time as a number and date holds it as text; nothing in this class keeps the
     * two in step.
     */
    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCk() {
        return ck;
    }

    public void setCk(String ck) {
        this.ck = ck;
    }

    public int getAuditflag() {
        return auditflag;
    }

    public void setAuditflag(int auditflag) {
        this.auditflag = auditflag;
    }

    /**
     * Returned as stored. Java serialization of this bean also writes each AtBean in the list, so
     * AtBean must be serializable whenever at holds elements.
     */
    public List<AtBean> getAt() {
        return at;
    }

    public void setAt(List<AtBean> at) {
        this.at = at;
    }

    public String getReviewto() {
        return reviewto;
    }

    public void setReviewto(String reviewto) {
        this.reviewto = reviewto;
    }

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getApptypeid() {
        return apptypeid;
    }

    public void setApptypeid(String apptypeid) {
        this.apptypeid = apptypeid;
    }

    /**
     * Returns the nested replies as stored, or null if never set; each element may have its own
     * reviews, and this class sets no limit on the depth.
     */
    public List<CommentDataBean> getReviews() {
        return reviews;
    }

    public void setReviews(List<CommentDataBean> reviews) {
        this.reviews = reviews;
    }
}
