/*
 * Holds one app card's fields as public values read from a JSON object, either given directly or
 * parsed from a string, and keeps that object so toJson can give back the source text. Both
 * constructors read the same keys, and a missing key leaves 0 for ints and an empty string for
 * strings, since optInt and optString return those defaults. Field values are never written back
 * to the stored object, so toJson reflects the source JSON, not later field changes.
 */
package com.welriza.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des App Card model
 *
 */
public class AppCard {
    public int id;
    /**应用的包名*/
    public String pkg_name;
    /**应用的名称*/
    public String title;
    /**应用的推广语*/
    public String sub_title;

    /**按钮的title*/
    public String button_left;

    public String button_right;

    /**图片的url地址*/
    public String icon_url;

    /**跳转地址*/
    public String jump_url;

    /**
     * 跳转类型
     */
    public int jump_type;
    /**
     * 奖励类型
     */
    public int reward_type;

    /**奖励次数*/
    public int reward_num;
    /**
     * 显示场景
     */
    public String name;

    public int interval_show;

    /**应用从安装到第一次使用时间的差距，用于筛选为新用户*/
    public int new_user_avoid_hours;
    //过滤，当此用户log时间小于时，不能展示给该用户
    public int min_playing_seconds;
    /**图片的联网策略*/
    public int image_network_type;
    /**图片在本机的localpath*/
    public String icon_local_path;

    /**
     * The object the fields were read from; stays null when the string constructor fails to parse.
     */
    public JSONObject jsonData;

    /**
     * Returns the source JSON text, or an empty string when no object was kept, as after a parse
     * failure in the string constructor.
     */
    public String toJson(){
        return jsonData != null ? jsonData.toString() : "";
    }

    /**
     * Copies each field from the given object, which must not be null; the same object, not a
     * copy, is kept as jsonData.
     */
    public AppCard(JSONObject dataInfo){
        id = dataInfo.optInt("id");
        pkg_name = dataInfo.optString("pkg_name");
        title = dataInfo.optString("title");
        sub_title = dataInfo.optString("sub_title");
        button_left = dataInfo.optString("button_left");
        button_right = dataInfo.optString("button_right");
        icon_url = dataInfo.optString("icon_url");
        jump_url = dataInfo.optString("jump_url");
        jump_type = dataInfo.optInt("jump_type");
        reward_type = dataInfo.optInt("reward_type");
        reward_num = dataInfo.optInt("reward_num");
        reward_type = dataInfo.optInt("reward_type");
        show_times = dataInfo.optInt("show_times");
        total_show_times = dataInfo.optInt("total_show_times");
        new_user_avoid_hours = dataInfo.optInt("new_user_avoid_hours");
        min_playing_seconds = dataInfo.optInt("min_playing_seconds");
        image_network_type = dataInfo.optInt("image_network_type");
        interval_show = dataInfo.optInt("interval_show");
        icon_local_path = dataInfo.optString("icon_local_path");
        name = dataInfo.optString("name");
        jsonData = dataInfo;
    }

    /**
     * Parses the string first; if it is not valid JSON the exception is printed, every field keeps
     * its Java default (0 for ints, null for strings) and jsonData stays null.
     */
    public AppCard(String dataInfo) {
        JSONObject json;
        try {
            json = new JSONObject(dataInfo);
            id = json.optInt("id");
            pkg_name = json.optString("pkg_name");
            title = json.optString("title");
            sub_title = json.optString("sub_title");
            button_left = json.optString("button_left");
            button_right = json.optString("button_right");
            icon_url = json.optString("icon_url");
            jump_url = json.optString("jump_url");
            jump_type = json.optInt("jump_type");
            reward_type = json.optInt("reward_type");
            reward_num = json.optInt("reward_num");
            reward_type = json.optInt("reward_type");
            show_times = json.optInt("show_times");
            total_show_times = json.optInt("total_show_times");
            new_user_avoid_hours = json.optInt("new_user_avoid_hours");
            min_playing_seconds = json.optInt("min_playing_seconds");
            image_network_type = json.optInt("image_network_type");
            interval_show = json.optInt("interval_show");
            icon_local_path = json.optString("icon_local_path");
            name = json.optString("name");
            jsonData = json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**广告可展示次数*/
    public int show_times;

    /**广告的总展示次数*/
    public int total_show_times;
}
