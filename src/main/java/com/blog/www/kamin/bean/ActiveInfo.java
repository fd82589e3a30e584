/*
 * Holds one activity record as mutable fields with plain getters and setters that store and return
 * values without checks or conversion, plus toString for logging. Implementing Serializable lets
 * an instance be written whole with Java serialization or put into an Android Intent or Bundle. No
 * field is transient, so all are serialized, including the package-private resort_lat and
 * resort_lng. Unset fields keep Java defaults: 0 or 0.0f for numbers, false for booleans and null
 * for Strings.
 */
package com.blog.www.kamin.bean;

import java.io.Serializable;

/**
 * The warning is suppressed and no serialVersionUID is declared, so the stream ID is computed from
 * the class shape. Adding, removing or retyping a field or method makes previously serialized
 * instances fail to deserialize with InvalidClassException.
 */
@SuppressWarnings("serial")
public class ActiveInfo implements Serializable {

    private int id;
    private String sex;
    private int user_id;
    private int fishing_id;
    private String fishing_name;
    private String title;
    /**
     * lat and lng are floats. For values between 64 and 128 the float step is 2^-17, about 7.6e-6
     * degrees, so such coordinates keep roughly five reliable decimal places.
     */
    private float lat;
    private float lng;
    private String instruction;
    private String activity_address;
    private String attachments;
    private String org_mobile;
    /**
     * cost, count and other numeric-looking values are Strings here, so any arithmetic on them
     * needs parsing and must allow for null.
     */
    private String cost;
    private String cost_desp;
    /**
     * start_time and end_time are plain ints. Scaling one, e.g. start_time * 1000, overflows int
     * once the value exceeds 2147483, so widen to long first with 1000L.
     */
    private int start_time;
    private int end_time;
    private int type;
    private int activity_status;
    private int status;
    private int max_number;
    private int min_number;
    private String comment;
    private String create_date;
    private String update_date;
    private String count;
    private String fish_type;
    private int top;
    private String video_url;
    private String order_mobile;
    private String car_location;
    private String resort;
    private String travel_type;

    float resort_lat;

    public String getOrder_mobile() {
        return order_mobile;
    }

    public void setOrder_mobile(String order_mobile) {
        this.order_mobile = order_mobile;
    }

    private float distance;
    /**
     * haveEnroll is a String while canEnroll and show_count are booleans, so an unset instance
     * reports null for the first and false for the others.
     */
    private String haveEnroll;

    private String face_pic;

    private boolean canEnroll; //是否可以报名

    /**
     * An int, unlike the long used by deadTime, and not printed by toString.
     */
    private int currentTime;

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isOnlyPolicy() {
        return onlyPolicy;
    }

    public void setOnlyPolicy(boolean onlyPolicy) {
        this.onlyPolicy = onlyPolicy;
    }

    private boolean onlyPolicy; //是否仅限米铺
    /**
     * A long is needed because millisecond values exceed the int maximum 2147483647 after about
     * 24.8 days.
     */
    private long deadTime; //毫秒

    public long getDeadTime() {
        return deadTime;
    }

    public void setDeadTime(long deadTime) {
        this.deadTime = deadTime;
    }

    public boolean isCanEnroll() {
        return canEnroll;
    }

    public void setCanEnroll(boolean canEnroll) {
        this.canEnroll = canEnroll;
    }

    /**
     * Nothing here checks that the value is one of the six listed codes, and an unset instance
     * reads 0, the first listed code.
     */
    private int enroll_type; // 0:取消报名,1:可报名不需要费用,2:报名需要缴纳,3:已经缴纳费用,4:已经结束,5:取消报名并且返回

    private int fishing_type;

    public int getFishing_type() {
        return fishing_type;
    }

    public void setFishing_type(int fishing_type) {
        this.fishing_type = fishing_type;
    }

    private boolean show_count; //判断是否报名过

    public boolean isShow_count() {
        return show_count;
    }

    public void setShow_count(boolean show_count) {
        this.show_count = show_count;
    }

    private String fish_nums;

    public String getFish_nums() {
        return fish_nums;
    }

    public void setFish_nums(String fish_nums) {
        this.fish_nums = fish_nums;
    }

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public float getResort_lat() {
        return resort_lat;
    }

    public void setResort_lat(float resort_lat) {
        this.resort_lat = resort_lat;
    }

    public float getResort_lng() {
        return resort_lng;
    }

    public void setResort_lng(float resort_lng) {
        this.resort_lng = resort_lng;
    }

    float resort_lng;

    public String getResort() {
        return resort;
    }

    public void setResort(String resort) {
        this.resort = resort;
    }

    public String getTravel_type() {
        return travel_type;
    }

    public void setTravel_type(String travel_type) {
        this.travel_type = travel_type;
    }

    public int getCar_type() {
        return car_type;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    public String getCar_location() {
        return car_location;
    }

    public void setCar_location(String car_location) {
        this.car_location = car_location;
    }

    private int car_type;

    private boolean showMobile;

    public boolean isShowMobile() {
        return showMobile;
    }

    public void setShowMobile(boolean showMobile) {
        this.showMobile = showMobile;
    }

    /**
     * Like enroll_type, the state code is stored unchecked, and the default 0 matches the first
     * listed state.
     */
    private int isFishing; //是否成功报名 0：待开始 1:进行中 2:成功

    public int getIsFishing() {
        return isFishing;
    }

    public void setIsFishing(int isFishing) {
        this.isFishing = isFishing;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getEnroll_type() {
        return enroll_type;
    }

    public void setEnroll_type(int enroll_type) {
        this.enroll_type = enroll_type;
    }

    public String getFace_pic() {
        return face_pic;
    }

    public void setFace_pic(String face_pic) {
        this.face_pic = face_pic;
    }

    public String getHaveEnroll() {
        return haveEnroll;
    }

    public void setHaveEnroll(String haveEnroll) {
        this.haveEnroll = haveEnroll;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getFishing_id() {
        return fishing_id;
    }

    public void setFishing_id(int fishing_id) {
        this.fishing_id = fishing_id;
    }

    public String getFishing_name() {
        return fishing_name;
    }

    public void setFishing_name(String fishing_name) {
        this.fishing_name = fishing_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getActivity_address() {
        return activity_address;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getOrg_mobile() {
        return org_mobile;
    }

    public void setOrg_mobile(String org_mobile) {
        this.org_mobile = org_mobile;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getCost_desp() {
        return cost_desp;
    }

    public void setCost_desp(String cost_desp) {
        this.cost_desp = cost_desp;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMax_number() {
        return max_number;
    }

    public void setMax_number(int max_number) {
        this.max_number = max_number;
    }

    public int getMin_number() {
        return min_number;
    }

    public void setMin_number(int min_number) {
        this.min_number = min_number;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFish_type() {
        return fish_type;
    }

    public void setFish_type(String fish_type) {
        this.fish_type = fish_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }


    /**
     * Prints most fields, with Strings wrapped in single quotes, so a null String shows as 'null'.
     * fish_type, video_url, order_mobile, currentTime, onlyPolicy, deadTime, fishing_type,
     * show_count and fish_nums are left out, so those values will not appear in logs built from
     * this string.
     */
    @Override
    public String toString() {
        return "ActiveInfo{" +
                "id=" + id +
                ", sex='" + sex + '\'' +
                ", user_id=" + user_id +
                ", fishing_id=" + fishing_id +
                ", fishing_name='" + fishing_name + '\'' +
                ", title='" + title + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", instruction='" + instruction + '\'' +
                ", activity_address='" + activity_address + '\'' +
                ", attachments='" + attachments + '\'' +
                ", org_mobile='" + org_mobile + '\'' +
                ", cost='" + cost + '\'' +
                ", cost_desp='" + cost_desp + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", type=" + type +
                ", activity_status=" + activity_status +
                ", status=" + status +
                ", max_number=" + max_number +
                ", min_number=" + min_number +
                ", comment='" + comment + '\'' +
                ", create_date='" + create_date + '\'' +
                ", update_date='" + update_date + '\'' +
                ", count='" + count + '\'' +
                ", distance=" + distance +
                ", haveEnroll='" + haveEnroll + '\'' +
                ", face_pic='" + face_pic + '\'' +
                ", canEnroll=" + canEnroll +
                ", enroll_type=" + enroll_type +
                ", isFishing=" + isFishing +
                ", showMobile=" + showMobile +
                ", username='" + username + '\'' +
                ", travel_type='" + travel_type + '\'' +
                ", car_type=" + car_type +
                ", car_location='" + car_location + '\'' +
                ", top=" + top +
                ", resort='" + resort + '\'' +
                ", resort_lat=" + resort_lat +
                ", resort_lng=" + resort_lng +
                '}';
    }
}
