package com.caldalia.contract;

import com.caldalia.been.ZYTopicCollectionBean;

/**
 * 旧版收藏页（ZYTopicCollectionExpoundingFragment 申论、ZYTopicCollectionLineTestFragment 行测）的 View 接口
 */
public class TopicCollectionContract {
    public interface CollectionView {
        void showLoading();

        void hideLoading();

        void showCollections(ZYTopicCollectionBean bean);

        /**
         * A failed load: the message is shown and the list shows its empty state.
         */
        void showError(String message);

        void showToast(String message);
    }
}
