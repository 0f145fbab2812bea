package com.belmevex.easyspanish.model.hsk;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An exam as the exam server sends it (skills → parts → questions → children, each child one
 * answer to choose), together with the state of the user's attempt: the chosen answers, where the
 * user is and how much time is left.
 */
public class HSKExam {
    /** The most a skill scores; two skills give the 0..990 scale. */
    public static final float MAX_POINT_OF_SKILL = 495f;

    @SerializedName("id")
    private int id;
    @SerializedName("skills")
    private List<Skills> skills;

    @SerializedName("hsk_name")
    private String hskName;
    @SerializedName("exam_name")
    private String examName;
    @SerializedName("index_hsk")
    private Integer indexHSK;
    @SerializedName("total_questions")
    private Integer totalQuestions;
    /** Minutes while the intro sums the skills, then the milliseconds left. */
    @SerializedName("total_time")
    private Long totalTime;
    @SerializedName("org_total_time")
    private Long orgTotalTime;
    @SerializedName("total_point")
    private Float totalPoint;
    /** An index into getPartsUnPack(). */
    @SerializedName("index_part")
    private int indexPart;
    @SerializedName("index_questions")
    private Integer indexQuestions;
    /** Milliseconds since the epoch. */
    @SerializedName("submit_time")
    private Long submitTime;

    private transient List<Parts> partsUnPack;
    private transient HSKAnswer hskAnswer;

    /** Links each part to its skill and lists all parts in order; run after reading the JSON. */
    public void initData() {
        partsUnPack = new ArrayList<>();
        for (Skills skill : getSkills()) {
            for (Parts part : skill.getParts()) {
                part.skillName = skill.getName();
                partsUnPack.add(part);
            }
        }
    }

    /** Puts a saved attempt back: its chosen answers, its place in the exam and the time left. */
    public void applyHSKAnswer(HSKAnswer answer) {
        hskAnswer = answer;
        Map<Integer, Integer> chosenByChild = new HashMap<>();
        for (String partsJson : new String[]{answer.getPartListen(), answer.getPartRead()}) {
            if (partsJson == null || partsJson.isEmpty()) continue;
            List<HSKAnswer.Part> parts = new Gson().fromJson(partsJson, new TypeToken<List<HSKAnswer.Part>>() {
            }.getType());
            if (parts == null) continue;
            for (HSKAnswer.Part part : parts) {
                if (part.getQuestionId() == null || part.getAnswer() == null) continue;
                try {
                    chosenByChild.put(part.getQuestionId(), Integer.parseInt(part.getAnswer()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        for (Parts part : getPartsUnPack()) {
            for (Questions question : part.getQuestions()) {
                for (Children children : question.getChildren()) {
                    Integer chosen = chosenByChild.get(children.getId());
                    if (chosen != null) children.setChosenPosition(chosen);
                }
            }
        }
        if (answer.getIndexSkill() != null) indexPart = answer.getIndexSkill();
        if (answer.getIndexQuestions() != null) indexQuestions = answer.getIndexQuestions();
        if (answer.getTotalTime() != null) totalTime = answer.getTotalTime();
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public int getId() {
        return id;
    }

    public List<Skills> getSkills() {
        if (skills == null) skills = new ArrayList<>();
        return skills;
    }

    public List<Parts> getPartsUnPack() {
        if (partsUnPack == null) initData();
        return partsUnPack;
    }

    public int getAmountCorrectAnswers() {
        int amount = 0;
        for (Skills skill : getSkills()) amount += skill.getAmountCorrectAnswer();
        return amount;
    }

    public Float getScore() {
        float score = 0f;
        for (Skills skill : getSkills()) score += skill.calculatePoint();
        return score;
    }

    /** The attempt applied by applyHSKAnswer, if any. */
    public HSKAnswer getHskAnswer() {
        return hskAnswer;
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

    public static class Skills {
        @SerializedName("name")
        private String name;
        /** Minutes */
        @SerializedName("time")
        private int time;
        @SerializedName("parts")
        private List<Parts> parts;

        public String getName() {
            return name;
        }

        public int getTime() {
            return time;
        }

        public List<Parts> getParts() {
            if (parts == null) parts = new ArrayList<>();
            return parts;
        }

        /** The number of answers to give in this skill. */
        public Integer getAmount() {
            int amount = 0;
            for (Parts part : getParts()) amount += part.getAmount();
            return amount;
        }

        public int getAmountCorrectAnswer() {
            int amount = 0;
            for (Parts part : getParts()) amount += part.getAmountCorrectAnswer();
            return amount;
        }

        /** The share of correct answers on the skill's 0..495 scale. */
        public float calculatePoint() {
            int amount = getAmount();
            return amount == 0 ? 0f : getAmountCorrectAnswer() * MAX_POINT_OF_SKILL / amount;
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
        private List<Questions> questions;

        private transient String skillName;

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
            if (questions == null) questions = new ArrayList<>();
            return questions;
        }

        /** Set by HSKExam.initData. */
        public String getSkillName() {
            return skillName;
        }

        /** The number of answers to give: one per child of each question. */
        public int getAmount() {
            int amount = 0;
            for (Questions question : getQuestions()) amount += question.getChildren().size();
            return amount;
        }

        public int getAmountCorrectAnswer() {
            int amount = 0;
            for (Questions question : getQuestions()) {
                for (Children children : question.getChildren()) {
                    if (children.isAnswerCorrect()) amount++;
                }
            }
            return amount;
        }
    }

    /** The introduction of a part, with its worked example. */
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

    /** A question: its audio ("" or "0" for none), texts and pictures, and its children. */
    public static class Questions {
        @SerializedName("id")
        private int id;
        @SerializedName("audio")
        private String audio;
        @SerializedName("text_audio")
        private String textAudio;
        @SerializedName("text_read")
        private String textRead;
        @SerializedName("images")
        private List<String> images;
        /** 0 when the answers are marked here, on the device. */
        @SerializedName("type_answer")
        private int typeAnswer;
        @SerializedName("children")
        private List<Children> children;

        public int getId() {
            return id;
        }

        public String getAudio() {
            return audio == null ? "" : audio;
        }

        public String getTextAudio() {
            return textAudio == null ? "" : textAudio;
        }

        public String getTextRead() {
            return textRead == null ? "" : textRead;
        }

        public List<String> getImages() {
            return images;
        }

        public int getTypeAnswer() {
            return typeAnswer;
        }

        public List<Children> getChildren() {
            if (children == null) children = new ArrayList<>();
            return children;
        }

        public boolean isAnswerCorrect() {
            for (Children children : getChildren()) {
                if (!children.isAnswerCorrect()) return false;
            }
            return !getChildren().isEmpty();
        }
    }

    /** One answer to give: the choices, the right one and the one the user chose. */
    public static class Children {
        @SerializedName("id")
        private Integer id;
        @SerializedName("key")
        private Integer key;
        @SerializedName("title")
        private String title;
        @SerializedName("image")
        private String image;
        @SerializedName("answer_list")
        private List<String> answerList;
        @SerializedName("correct_answer")
        private Integer correctAnswer;
        @SerializedName("explains")
        private String explains;
        /** A written answer, for children that are not a choice. */
        @SerializedName("answers")
        private String answers;
        @SerializedName("chosen_position")
        private Integer chosenPosition;

        public Integer getId() {
            return id;
        }

        public Integer getKey() {
            return key;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getImage() {
            return image;
        }

        public List<String> getAnswerList() {
            if (answerList == null) answerList = new ArrayList<>();
            return answerList;
        }

        public Integer getCorrectAnswer() {
            return correctAnswer;
        }

        public String getExplains() {
            return explains;
        }

        public String getAnswers() {
            return answers;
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
