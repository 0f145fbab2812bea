package com.belmevex.easyspanish.model.hsk;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One exam as the exam host sends it (Gson): skills, each made of parts, each made of questions, each with
 * one or more children (the numbered items that take an answer). The transient fields are the state of an
 * attempt on this device (chosen answers, position, time left); toJson leaves them out.
 */
public class HSKExam {
    /** Points of one skill when every item of it is correct. */
    public static final float MAX_POINT_SKILL = 495f;

    @SerializedName("id")
    private int id;
    @SerializedName("skills")
    private List<Skills> skills = new ArrayList<>();

    private transient List<Parts> partsUnPack = new ArrayList<>();
    private transient String hskName;
    private transient String examName;
    private transient Integer indexHSK;
    private transient Integer totalQuestions;
    /** Minutes while the intro sums the skills, then the milliseconds left. */
    private transient Long totalTime;
    private transient Long orgTotalTime;
    private transient Float totalPoint;
    private transient int indexPart;
    private transient Integer indexQuestions;
    private transient Long submitTime;
    private transient HSKAnswer hskAnswer;

    public static HSKExam create(String json) {
        return new Gson().fromJson(json, HSKExam.class);
    }

    /** Rebuilds what the JSON does not carry: the flat part list, each part's skill name and the item counts. */
    public void initData() {
        partsUnPack = new ArrayList<>();
        for (Skills skill : skills) {
            int amount = 0;
            for (Parts part : skill.parts) {
                part.skillName = skill.name;
                part.amount = 0;
                for (Questions question : part.questions) part.amount += question.children.size();
                amount += part.amount;
                partsUnPack.add(part);
            }
            skill.amount = amount;
        }
    }

    /** Puts a stored attempt back on this exam: its answers, position, time left and record. */
    public void applyHSKAnswer(HSKAnswer answer) {
        Map<Integer, HSKAnswer.Part> chosen = new HashMap<>();
        List<HSKAnswer.Part> records = new ArrayList<>();
        TypeToken<List<HSKAnswer.Part>> type = new TypeToken<List<HSKAnswer.Part>>() {
        };
        for (String json : new String[]{answer.getPartListen(), answer.getPartRead()}) {
            List<HSKAnswer.Part> list = json == null ? null : new Gson().fromJson(json, type.getType());
            if (list != null) records.addAll(list);
        }
        for (HSKAnswer.Part record : records) chosen.put(record.getQuestionId(), record);
        for (Parts part : partsUnPack) {
            for (Questions question : part.questions) {
                for (Children child : question.children) {
                    HSKAnswer.Part record = chosen.get(child.id);
                    child.chosenPosition = record == null || record.getAnswer() == null ? null : Integer.valueOf(record.getAnswer());
                }
            }
        }
        indexPart = answer.getIndexSkill() == null ? 0 : answer.getIndexSkill();
        indexQuestions = answer.getIndexQuestions() == null ? 0 : answer.getIndexQuestions();
        if (answer.getTotalTime() != null) totalTime = answer.getTotalTime();
        submitTime = answer.getTimeStamp() * 1000;
        hskAnswer = answer;
    }

    public int getAmountCorrectAnswers() {
        int amount = 0;
        for (Skills skill : skills) amount += skill.getAmountCorrectAnswer();
        return amount;
    }

    public Float getScore() {
        float score = 0f;
        for (Skills skill : skills) score += skill.calculatePoint();
        return score;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public int getId() {
        return id;
    }

    public List<Skills> getSkills() {
        return skills;
    }

    public List<Parts> getPartsUnPack() {
        return partsUnPack;
    }

    public String getHskName() {
        return hskName;
    }

    public void setHskName(String hskName) {
        this.hskName = hskName;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public Integer getIndexHSK() {
        return indexHSK;
    }

    public void setIndexHSK(Integer indexHSK) {
        this.indexHSK = indexHSK;
    }

    public Integer getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(Integer totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public Long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }

    public Long getOrgTotalTime() {
        return orgTotalTime;
    }

    public void setOrgTotalTime(Long orgTotalTime) {
        this.orgTotalTime = orgTotalTime;
    }

    public Float getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(Float totalPoint) {
        this.totalPoint = totalPoint;
    }

    public int getIndexPart() {
        return indexPart;
    }

    public void setIndexPart(int indexPart) {
        this.indexPart = indexPart;
    }

    public Integer getIndexQuestions() {
        return indexQuestions;
    }

    public void setIndexQuestions(Integer indexQuestions) {
        this.indexQuestions = indexQuestions;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public HSKAnswer getHskAnswer() {
        return hskAnswer;
    }

    public static class Skills {
        @SerializedName("name")
        private String name;
        /** Minutes. */
        @SerializedName("time")
        private int time;
        @SerializedName("parts")
        private List<Parts> parts = new ArrayList<>();
        private transient Integer amount;

        public String getName() {
            return name;
        }

        public int getTime() {
            return time;
        }

        public List<Parts> getParts() {
            return parts;
        }

        public Integer getAmount() {
            return amount;
        }

        public int getAmountCorrectAnswer() {
            int amount = 0;
            for (Parts part : parts) amount += part.getAmountCorrectAnswer();
            return amount;
        }

        /** The share of correct items scaled to the skill's maximum: 30 of 40 gives 371.25. */
        public float calculatePoint() {
            int total = 0;
            for (Parts part : parts) {
                for (Questions question : part.questions) total += question.children.size();
            }
            return total == 0 ? 0f : getAmountCorrectAnswer() * MAX_POINT_SKILL / total;
        }
    }

    public static class Parts {
        @SerializedName("name")
        private String name;
        @SerializedName("title")
        private String title;
        @SerializedName("intro")
        private Intro intro;
        @SerializedName("questions")
        private List<Questions> questions = new ArrayList<>();
        private transient String skillName;
        private transient int amount;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public Intro getIntro() {
            return intro;
        }

        public List<Questions> getQuestions() {
            return questions;
        }

        public String getSkillName() {
            return skillName;
        }

        public int getAmount() {
            return amount;
        }

        public int getAmountCorrectAnswer() {
            int amount = 0;
            for (Questions question : questions) {
                for (Children child : question.children) if (child.isAnswerCorrect()) amount++;
            }
            return amount;
        }
    }

    /** The sample shown before a part starts. */
    public static class Intro {
        @SerializedName("audio")
        private String audio;
        @SerializedName("image")
        private String image;
        @SerializedName("title")
        private String title;
        @SerializedName("answer_list")
        private List<String> answerList;
        @SerializedName("correct_answer")
        private Integer correctAnswer;
        @SerializedName("explains")
        private String explains;

        public String getAudio() {
            return audio;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getAnswerList() {
            return answerList;
        }

        public Integer getCorrectAnswer() {
            return correctAnswer;
        }

        public String getExplains() {
            return explains;
        }
    }

    public static class Questions {
        @SerializedName("id")
        private int id;
        /** "" or "0" when the question has no audio. */
        @SerializedName("audio")
        private String audio = "";
        @SerializedName("text_audio")
        private String textAudio = "";
        @SerializedName("text_read")
        private String textRead = "";
        @SerializedName("images")
        private List<String> images;
        /** 0 when the device grades it. */
        @SerializedName("type_answer")
        private int typeAnswer;
        @SerializedName("children")
        private List<Children> children = new ArrayList<>();

        public int getId() {
            return id;
        }

        public String getAudio() {
            return audio;
        }

        public String getTextAudio() {
            return textAudio;
        }

        public String getTextRead() {
            return textRead;
        }

        public List<String> getImages() {
            return images;
        }

        public int getTypeAnswer() {
            return typeAnswer;
        }

        public List<Children> getChildren() {
            return children;
        }

        public boolean isAnswerCorrect() {
            for (Children child : children) if (!child.isAnswerCorrect()) return false;
            return true;
        }
    }

    /** One numbered item: the choices, the correct one, and the choice made in this attempt. */
    public static class Children {
        @SerializedName("id")
        private Integer id;
        @SerializedName("key")
        private Integer key;
        @SerializedName("title")
        private String title = "";
        @SerializedName("image")
        private String image;
        @SerializedName("audio")
        private String audio;
        @SerializedName("answer_list")
        private List<String> answerList = new ArrayList<>();
        @SerializedName("answers")
        private String answers;
        @SerializedName("correct_answer")
        private Integer correctAnswer;
        @SerializedName("explains")
        private String explains;
        private transient Integer chosenPosition;

        public Integer getId() {
            return id;
        }

        public Integer getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getAudio() {
            return audio;
        }

        public List<String> getAnswerList() {
            return answerList;
        }

        public String getAnswers() {
            return answers;
        }

        public Integer getCorrectAnswer() {
            return correctAnswer;
        }

        public String getExplains() {
            return explains;
        }

        public Integer getChosenPosition() {
            return chosenPosition;
        }

        public void setChosenPosition(Integer chosenPosition) {
            this.chosenPosition = chosenPosition;
        }

        public boolean isAnswered() {
            return chosenPosition != null;
        }

        public boolean isAnswerCorrect() {
            return chosenPosition != null && chosenPosition.equals(correctAnswer);
        }
    }
}
