package com.zentania.sdk;

public abstract class ZentaniaApplicationFilterList extends DefaultFilter {

    /**
     * Filter any activity that is part of the default launcher.
     */
    public static final String CONTEXTUAL_HOME_SCREEN = "Home Activity";

    /**
     * Filter any activity that is part of the default browser.
     */
    public static final String CONTEXTUAL_BROWSER = "Browser Application";

    /**
     * Filter any activity found in the package of the application.
     */
    public static final String CONTEXTUAL_MY_APPLICATION = "My Application";

    public ZentaniaApplicationFilterList() {
    }

    /**
     * Add a filter to the list
     */
    @Override
    public void addFilter(String filter) {
        super.addFilter(filter);
    }

    private static final long serialVersionUID = -5260823084594555785L;

    public static final class BlackList extends ZentaniaApplicationFilterList {
        public BlackList() {
            super();

            filterType = 2;
        }

        private static final long serialVersionUID = -2613432491030398893L;
    }

    public static final class WhiteList extends ZentaniaApplicationFilterList {
        public WhiteList() {
            super();

            filterType = 1;
        }

        private static final long serialVersionUID = -2613432491030398893L;
    }
}
