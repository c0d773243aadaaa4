// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.helpdesk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An evaluation request: the satisfaction degrees (level 1..5) the visitor can choose from. */
public class EvaluationInfo {
    final List<Degree> degrees = new ArrayList<>();
    String inviteId;
    String serviceSessionId;

    public List<Degree> getDegrees() {
        return degrees;
    }

    public Degree getDegree(int level) {
        for (Degree d : degrees) {
            if (d.level == level) {
                return d;
            }
        }
        return null;
    }

    static EvaluationInfo fromJson(JSONObject ctrlArgs) {
        EvaluationInfo info = new EvaluationInfo();
        info.inviteId = ctrlArgs.optString("inviteId", null);
        info.serviceSessionId = ctrlArgs.optString("serviceSessionId", null);
        JSONArray array = ctrlArgs.optJSONArray("evaluationDegree");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject d = array.optJSONObject(i);
                if (d == null) {
                    continue;
                }
                Degree degree = new Degree();
                degree.id = d.optLong("id");
                degree.name = d.optString("name", "");
                degree.level = d.optInt("level");
                degree.score = d.optInt("score");
                JSONArray tags = d.optJSONArray("appraiseTags");
                if (tags != null) {
                    for (int j = 0; j < tags.length(); j++) {
                        JSONObject t = tags.optJSONObject(j);
                        if (t != null) {
                            TagInfo tag = new TagInfo();
                            tag.id = t.optLong("id");
                            tag.name = t.optString("name", "");
                            degree.appraiseTags.add(tag);
                        }
                    }
                }
                info.degrees.add(degree);
            }
        } else {
            String[] names = {"非常不满意", "不满意", "一般", "满意", "非常满意"};
            for (int i = 0; i < names.length; i++) {
                Degree degree = new Degree();
                degree.id = i + 1;
                degree.level = i + 1;
                degree.score = i + 1;
                degree.name = names[i];
                info.degrees.add(degree);
            }
        }
        return info;
    }

    public static class Degree {
        long id;
        String name = "";
        int level;
        int score;
        final List<TagInfo> appraiseTags = new ArrayList<>();

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }

        public int getScore() {
            return score;
        }

        public List<TagInfo> getAppraiseTag() {
            return appraiseTags;
        }
    }

    public static class TagInfo {
        long id;
        String name = "";

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
