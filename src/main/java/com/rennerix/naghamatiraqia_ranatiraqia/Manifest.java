/*
 * Exposes one custom permission name as a string constant for code to reference.
 */
package com.rennerix.naghamatiraqia_ranatiraqia;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.rennerix.naghamatiraqia_ranatiraqia.permission.C2D_MESSAGE";
    }
}
