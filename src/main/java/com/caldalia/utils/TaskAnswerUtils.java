/*
 * Turns a paper's nested subjects into flat answer records and fills in answer counts and position
 * indices. Both methods walk the big subjects and their son lists in order, skipping any big
 * subject whose son list is null. collectUserAnswers goes by each son's saved flag, while
 * computeAnswerStats decides "answered" from the answer, image and file fields. computeAnswerStats
 * also mutates the subjects and the paper it is given.
 */
package com.caldalia.utils;

import android.text.TextUtils;

import com.caldalia.been.TaskAnswerInfo;
import com.caldalia.been.TaskPaperInfo;
import com.caldalia.been.TaskSubjectInfo;

import java.util.ArrayList;
import java.util.List;

public class TaskAnswerUtils {
    /**
     * Only sons with isHaveSave produce a record, keyed by big and small subject id. Null file or
     * image URLs become empty strings, so records never hold null there. The subjects list itself
     * must not be null.
     */
    public static List<TaskAnswerInfo> collectUserAnswers(List<TaskSubjectInfo> subjects) {
        List<TaskAnswerInfo> answers = new ArrayList<>();
        for (TaskSubjectInfo subject : subjects ) {
            if(subject.getSon() != null) {
                for (TaskSubjectInfo subSubject : subject.getSon()) {
                    if (subSubject.isHaveSave()) {
                        TaskAnswerInfo answer = new TaskAnswerInfo();
                        answer.setBigSubjectId(subject.getSbjId());
                        answer.setSmallSubjectId(subSubject.getSbjId());
                        answer.setUserAnswer(subSubject.getUserAnswer());
                        answer.setUserFile(subSubject.getFileUrl() == null ? "" : subSubject.getFileUrl());
                        answer.setUserImage(subSubject.getImageUrl() == null ? "" : subSubject.getImageUrl());
                        answers.add(answer);
                    }
                }
            }
        }

        return answers;
    }

    /**
     * Example: two big subjects with 3 and 2 sons, one son unanswered. The sons get subjectPos 1
     * to 5 across the paper and nestedPos 0 to 2, then 0 to 1. The big subjects get fatherPagePos
     * 0 and 1. The counts come out as 4 answered, 1 unanswered and a total of 5; a null or empty
     * subject list leaves all three counts at 0.
     */
    public static TaskPaperInfo computeAnswerStats(TaskPaperInfo paperInfo) {
        int answerNum=0;
        int unAnswerNum=0;
        int subjectTotal = 0;
        int fatherPos = 0;//大题位置
        int subjectPos = 1;//小题位置
        if(paperInfo.getSubjects()!=null&&paperInfo.getSubjects().size()>0){
            for (TaskSubjectInfo subject:paperInfo.getSubjects()) {
                if(subject.getSon()!=null) {
                    subject.setFatherPagePos(fatherPos);//设置父题目位置
                    // On a big subject, subjectPos holds its son count rather than a sequence
                    // number.
                    subject.setSubjectPos(subject.getSon().size());//设置题目总数量
                    int sonPos = 0;//子题目位置

                    for (TaskSubjectInfo sonSubject : subject.getSon()) {
                        // A son counts as answered if any one of its answer text, image URL or
                        // file URL is non-empty.
                        if(TextUtils.isEmpty(sonSubject.getUserAnswer())
                                &&TextUtils.isEmpty(sonSubject.getImageUrl())
                                &&TextUtils.isEmpty(sonSubject.getFileUrl()))
                            unAnswerNum++;
                        else
                            answerNum++;
                        sonSubject.setNestedPos(sonPos);//设置子题目位置
                        sonSubject.setSubjectPos(subjectPos);//设置小题序号
                        subjectPos++;
                        sonPos++;
                    }

                    subjectTotal += subject.getSon().size();
                }
                // Increments even when son is null, so fatherPagePos stays equal to the subject's
                // index in the list.
                fatherPos++;
            }
        }

        paperInfo.setAnswerNum(answerNum);//答题数量
        paperInfo.setUnAnswerNum(unAnswerNum);//未答题数量
        paperInfo.setSubjectTotal(subjectTotal);//共多少道题；
        return paperInfo;
    }
}
