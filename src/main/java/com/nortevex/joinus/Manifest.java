/*
 * Nests the app's custom permission name as a string constant.
 */
package com.nortevex.joinus;

public final class Manifest {
    public static final class permission {
        public static final String joinus = "getui.permission.GetuiService.com.jsd.joinus";
    }
}
