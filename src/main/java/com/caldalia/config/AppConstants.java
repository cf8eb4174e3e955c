package com.caldalia.config;

/**
 * Fixed values shared by several screens.
 */
public class AppConstants {

    /**
     * Page paths on the agreement host (AppPrefs.getBaseOtherUrl()): privacy policy and terms of
     * service.
     */
    public static final String POLICY_PAGE_PATH = "privacy.html";
    public static final String SERVICE_PAGE_PATH = "service.html";

    /**
     * Maps the option letters "A" to "J" onto 0 to 9. Any other value maps to 0.
     */
    public static int optionToIndex(String option) {
        if (option != null && option.length() == 1) {
            char c = option.charAt(0);
            if (c >= 'A' && c <= 'J') {
                return c - 'A';
            }
        }
        return 0;
    }
}
