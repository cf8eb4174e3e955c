// Stand-in for the EaseIM SDK's EMTranslationManager (io.hyphenate:hyphenate-chat 3.9.2). Translation
// is a server service; none is set up here, so no message has a translation.
package com.hyphenate.chat;

public class EMTranslationManager {
    public boolean isInitialized() {
        return false;
    }

    public EMTranslationResult getTranslationResult(String msgId) {
        return null;
    }

    public boolean isTranslationResultForMessage(String msgId) {
        return false;
    }

    public void removeTranslationResult(String msgId) {
    }
}
