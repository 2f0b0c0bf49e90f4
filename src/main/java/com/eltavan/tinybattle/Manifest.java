package com.eltavan.tinybattle;

/** Automatically generated file. DO NOT MODIFY 
 *  
 *  !!!!!!!!!!!!!!!!!!!!!!!!!!WARNING!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
 *  after finish android update. please check this file.
*/

public final class Manifest {
    /**
     * Permission name for C2D messages. It must match the package name declared in the app
     * manifest.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.eltavan.tinybattle.permission.C2D_MESSAGE";
    }
}
