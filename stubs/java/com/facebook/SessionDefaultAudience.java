package com.facebook;

/**
 * Stand-in for the Facebook SDK's audience of what the app posts.
 */
public enum SessionDefaultAudience {
    /**
     * Only FRIENDS here; the SDK also has NONE, ONLY_ME and EVERYONE.
     */
    FRIENDS
}
