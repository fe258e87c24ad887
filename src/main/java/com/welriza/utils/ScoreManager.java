/*
 * Builds score-related tip strings for the game-over screen from two cloud inputs. parseAllScore
 * fills per-mode global and local score tables from a JSON array. parseText loads tip templates
 * once from the gameover_texts cloud setting. getScoreTips picks a template by tip type, and
 * getCloudTips replaces up to two #n# markers in it with numbers. Those numbers come from
 * getNumByType, which locates the player's score among a mode's section thresholds. Modes below 5
 * stop at the first section at or below the score, and other modes stop at the first section at or
 * above it.
 */
package com.welriza.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreManager {

    /**
     * Score rows keyed by mode, for entries whose global flag is false; filled only by
     * parseAllScore.
     */
    static HashMap<Integer, Score> localScore = new HashMap<Integer, Score>();

    /**
     * Score rows keyed by mode, for entries whose global flag is true; getScoreTips returns empty
     * for any mode missing here.
     */
    static HashMap<Integer, Score> globalScore = new HashMap<Integer, Score>();

    /**
     * Templates from texts_1, used for tip type 100.
     */
    static ArrayList<String> nomalText = new ArrayList<String>();

    /**
     * Templates from texts_2, used for tip type 101.
     */
    static ArrayList<String> nomalText2 = new ArrayList<String>();

    /**
     * Every other non-empty key, such as text_20, looked up with getPercentScore's result for tip
     * type 102.
     */
    static HashMap<String, String> showoffText = new HashMap<String, String>();

    /**
     * Expects an array of objects with global, mode, amount, first and sections, where sections is
     * a comma-separated list of numbers. Both maps are cleared first, so a JSONException part way
     * through leaves only the entries before it. A repeated mode replaces the earlier entry in its
     * map.
     */
    public static void parseAllScore(String scores) {
        localScore.clear();
        globalScore.clear();
        try {
            JSONArray array = new JSONArray(scores);
            int k = 0;
            while (k < array.length()) {
                JSONObject object = array.getJSONObject(k);
                Score sc = new Score();
                sc.isGlobal = object.getBoolean("global");
                sc.mode = Integer.valueOf(object.getString("mode"));
                sc.amount = Integer.valueOf(object.getString("amount"));
                sc.first = Float.valueOf(object.getString("first"));
                // Section j goes to score[j] in order: "40,30,20" gives score[0]=40, score[1]=30
                // and score[2]=20.
                String[] scoreStr = object.getString("sections").split(",");
                for (int j=0; j<scoreStr.length; j++) {
                    sc.score[j] = Float.valueOf(scoreStr[j]);
                }
                if (sc.isGlobal) globalScore.put(sc.mode, sc);
                else localScore.put(sc.mode, sc);

                k ++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the cloud setting is empty or its JSON fails to parse. Once texts_1 has
     * produced entries, later calls return true without rereading, so changed cloud text is not
     * picked up while nomalText holds data.
     */
    private static boolean parseText() {
        boolean ok = false;
        String tip = NativeUtils.getCloudCfgString("gameover_texts");
        if (!TextUtils.isEmpty(tip)) {
            if (nomalText.size() > 0) ok = true;
            else {
                try {
                    JSONObject res = new JSONObject(tip);
                    // Without texts_1 the parse runs again next time, so texts_2 starts anew.
                    nomalText2.clear();
                    Iterator<?> it = res.keys();
                    while (it.hasNext()) {

                        String key = it.next().toString();
                        String str = res.getString(key);
                        if (!TextUtils.isEmpty(str)) {
                            if (key.equals("texts_1")) {
                                // Templates are separated by '-', so "a-b-c" adds three entries.
                                String[] nomal = str.split("-");
                                for (int i=0; i<nomal.length; i++) {
                                    nomalText.add(nomal[i]);
                                }
                            } else if (key.equals("texts_2")) {
                                String[] nomal2 = str.split("-");
                                for (int i=0; i<nomal2.length; i++) {
                                    nomalText2.add(nomal2[i]);
                                }
                            } else
                                showoffText.put(key, str);
                        }
                    }
                    ok = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ok;
    }

    /**
     * data is "mode,score", for example "3,42.5". Types 100 and 101 pick a normal template, and
     * 102 picks a percentile template. The result is empty when texts are unavailable, when the
     * mode has no global score, or when no case applies.
     */
    public static String getScoreTips(int type, String data) {

        String s="";
        if (!parseText()) return s;

        String[] str = data.split(",");

        int mode = Integer.valueOf(str[0]);
        float score = Float.valueOf(str[1]);

        //no global score for this mode
        if (ScoreManager.globalScore.get(mode) == null) return s;

        if (type == 100) {

            if (nomalText.size() == 0) return s;
            // The millisecond clock modulo the list size gives a cheap varying pick: with 3
            // templates, a time ending in 7 selects index 1.
            int index = (int) (System.currentTimeMillis() % nomalText.size());
            String res = nomalText.get(index);
            return getCloudTips(res, mode, score);

        } else if (type == 101){

            if (nomalText2.size() == 0) return s;
            int index = (int) (System.currentTimeMillis() % nomalText2.size());
            String res = nomalText2.get(index);
            return getCloudTips(res, mode, score);

        } else if (type == 102) {

            // For modes below 5, a score above 50 gets no show-off text.
            if (mode < 5 && score > 50) return s;
            int i = getPercentScore(mode, score);
            if (i > 0) {
                // getPercentScore returns multiples of 10, so keys take the form text_10, text_20
                // and so on.
                String key = "text_"+i;
                return getCloudTips(showoffText.get(key), mode, score);
            }
        }
        return s;
    }

    //合并云配置的文本
    public static String getCloudTips(String res, int mode, float f) {
        // Replaces up to two #n# markers with getNumByType(n, mode, f) and keeps the # signs.
        // Tracing "A #3# B": start=2, end=4, type 3; the output keeps "A #", adds the number, then
        // "# B", giving for example "A #15%# B". A # at index 0 is not treated as a marker. Any
        // exception, including a null template, a non-numeric marker or a missing closing #, gives
        // an empty string.
        try {
            int start = res.indexOf("#");
            if (start > 0) {
                StringBuffer sb = new StringBuffer();
                int end = res.indexOf("#", start+1);
                int type = Integer.valueOf(res.substring(start+1, end));
                sb.append(res.substring(0, start+1));
                sb.append(ScoreManager.getNumByType(type, mode, f));
                start = res.indexOf("#", end+1);
                if (start > 0) {
                    // Copies from the first closing # through the next opening #, so text between
                    // the two markers is kept.
                    sb.append(res.substring(end, start+1));
                    end = res.indexOf("#", start+1);
                    sb.append(ScoreManager.getNumByType(Integer.valueOf(res.substring(start+1, end)), mode, f));
                }
                sb.append(res.substring(end));

                res = sb.toString();
            }
        }catch (Exception e) {
            return "";
        }
        return res;
    }

    /**
     * Counts sections up to and including the first one the score reaches. With sections 40,30,20
     * and f=35 in mode 3, i=2 and the result is 20. Returns -1 when the mode has no global entry.
     */
    private static int getPercentScore(int mode, double f) {
        Score score = globalScore.get(mode);

        if (score != null) {
            int i = 0;
            for (float percent : score.score) {
                i++;
                if (mode < 5) {
                    if (percent <= f) break;
                } else {
                    if (percent >= f) break;
                }
            }
            if (i >= score.score.length) i--;
            return i * 10;
        }
        return -1;
    }

    /**
     * Produces the number for a marker type. Types 1 and 3 give a global rank as a count or a
     * percent, and types 2 and 4 give the same from the local table. Types 5 and 6 give the first
     * value, and types 8 and 9 give the section bucket as a multiple of 10 percent. Unknown types
     * give an empty string.
     */
    private static String getNumByType(int type, int mode, float s) {
        int i;
        switch (type) {
            case 1:
            case 3: {
                Score score = globalScore.get(mode);
                i = 0;
                if (score == null) return "";
                for (float percent : score.score) {
                    i++;
                    if (mode < 5) {
                        if (percent <= s) break;
                    } else {
                        if (percent >= s) break;
                    }
                }
                // Interpolates inside the matched section: (i-1)/10, plus a tenth times how far s
                // lies from score[i-1] toward the previous boundary, where 0 is used before the
                // first section. Sections 40,30 with s=35 give i=2 and
                // per=0.1+(1-(-5/-10))/10=0.15.
                float per = (i - 1) / 10f + (1 - (score.score[i-1] - s) / (score.score[i-1] - (i >= 2 ? score.score[i-2] : 0))) / 10f;
                if (i == 1 && mode < 5)
                    per = ((float) s - (float) (score.score[0])) / (float) (50 - score.score[0]) / 10f;

                // Scales the player count by the fraction, so amount 1000 with per 0.15 gives
                // "150"; type 3 gives "15%".
                if (type == 1)
                    return ((int) (score.amount * per)) + "";
                else if (type == 3) {
                    // Keeps the global percent output at 1% or more.
                    if (per < 0.01) per = 0.01f;
                    return (int) (per * 100) + "%";
                }
            }
            break;
            case 2:
            case 4: {
                Score score2 = localScore.get(mode);
                i = 0;
                for (float percent : score2.score) {
                    i++;
                    if (mode < 5) {
                        if (percent <= s) break;
                    } else {
                        if (percent >= s) break;
                    }
                }

                float per2 = (i - 1) / 10f + (1 - (score2.score[i-1] - s) / (score2.score[i-1] - (i >= 2 ? score2.score[i-2] : 0))) / 10f;
                if (type == 2)
                    return ((int) (score2.amount * per2)) + "";
                else if (type == 4)
                    return (int) (per2 * 100) + "%";
            }
            break;
            case 5: {
                Score score = globalScore.get(mode);
                if (score == null) return "";

                // For modes 5 to 14 and from 20 upward, first is cut to a whole number; other
                // modes keep float text such as "12.5".
                return (mode >= 5&&((mode<15||mode>=20))) ? ((int) score.first) + "" : score.first + "";
            }
            case 6: {
                Score score2 = localScore.get(mode);

                return (mode >= 5&&((mode<15||mode>=20))) ? ((int) score2.first) + "" : score2.first + "";
            }
            case 8: {
                Score score = globalScore.get(mode);
                if (score == null) return "";
                i = 0;
                    for (float percent : score.score) {
                        i++;
                        if (mode < 5) {
                            if (percent <= s) break;
                        } else {
                            if (percent >= s) break;
                        }
                    }

                // Gives the bucket only, with no interpolation: i=2 gives "20%".
                return i * 10 + "%";
            }
            case 9: {
                Score score2 = localScore.get(mode);
                i = 0;
                for (float percent : score2.score) {
                    i++;
                    if (mode < 5) {
                        if (percent <= s) break;
                    } else {
                        if (percent >= s) break;
                    }
                }
                return i * 10 + "%";
            }
        }
        return "";
    }
}
