package com.caldalia.entity;

import com.caldalia.been.ZYTiKuHomeTest;

import java.util.List;

/**
 * One row of the old question-bank home list: a big chapter with its small chapters.
 */
public class ChapterEntity {
    public final ZYTiKuHomeTest.ZYTiKuTestItem bigChapter;
    public final List<ZYTiKuHomeTest.ZYSmallZhangJieList> smallChapters;

    public ChapterEntity(ZYTiKuHomeTest.ZYTiKuTestItem bigChapter, List<ZYTiKuHomeTest.ZYSmallZhangJieList> smallChapters) {
        this.bigChapter = bigChapter;
        this.smallChapters = smallChapters;
    }
}
