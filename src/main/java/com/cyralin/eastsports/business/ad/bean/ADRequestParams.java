/*
 * Mutable holder of ad request values, all kept as strings and filled one at a time through
 * setters. It has no getters, so its values leave only through code that reads the fields
 * themselves, such as a serializer working by field name.
 */
package com.cyralin.eastsports.business.ad.bean;

/**
 * 广告请求的 paramjson：设备、网络、广告位，按字段名转成 JSON
 */
public class ADRequestParams {
    /**
     * Every field starts null; a field whose setter is never called stays null, and how it is
     * written then depends on the serializer.
     */
    private String apiver;
    private String appver;
    private String coordtime;
    private String currentcache;
    /**
     * Sizes and density are strings, so the caller formats the number itself, e.g. a width of 1080
     * is set as "1080".
     */
    private String density;
    private String deviceheight;
    private String deviceid;
    private String devicetype;
    private String devicewidth;
    private String dip;
    private String imei;
    private String is;
    /**
     * lat and lng are strings too; the caller picks the decimal format, since the text is kept
     * exactly as given.
     */
    private String lat;
    private String lng;
    private String mac;
    private String model;
    private String network;
    private String operatortype;
    private String orientation;
    private String os;
    private String osver;
    /**
     * position and the slot fields are set per ad place, while the device and network fields stay
     * the same for every place on one device.
     */
    private String position;
    private String qid;
    private String slotheight;
    private String slotid;
    private String slottype;
    private String slotwidth;
    private String softname;
    private String softtype;
    private String srcurl;
    private String ttaccid;
    private String typeid;
    private String useragent;
    private String vendor;

    /**
     * Each setter only stores its value: no check, no trimming, null accepted; a second call
     * replaces the first.
     */
    public void setApiver(String apiver) {
        this.apiver = apiver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setCoordtime(String coordtime) {
        this.coordtime = coordtime;
    }

    public void setCurrentcache(String currentcache) {
        this.currentcache = currentcache;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public void setDeviceheight(String deviceheight) {
        this.deviceheight = deviceheight;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setDevicewidth(String devicewidth) {
        this.devicewidth = devicewidth;
    }

    public void setDip(String dip) {
        this.dip = dip;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOperatortype(String operatortype) {
        this.operatortype = operatortype;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setSlotheight(String slotheight) {
        this.slotheight = slotheight;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public void setSlottype(String slottype) {
        this.slottype = slottype;
    }

    public void setSlotwidth(String slotwidth) {
        this.slotwidth = slotwidth;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSofttype(String softtype) {
        this.softtype = softtype;
    }

    public void setSrcurl(String srcurl) {
        this.srcurl = srcurl;
    }

    public void setTtaccid(String ttaccid) {
        this.ttaccid = ttaccid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
