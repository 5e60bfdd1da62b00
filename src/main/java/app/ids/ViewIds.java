/*
 * Holds one view id value in a static field that is not final.
 */
package app.ids;

/**
 * View IDs
 */
public final class ViewIds {

    public static final class ViewIdGroup {
        public static int viewId2131231199 = 2131231199;
    }

}
