/*
 * Defines ordered integer API levels as plain int constants, each one above the previous, from
 * ZYGOTE = 0 to OUT = 15; ClientVersion maps versions onto KICK (11), LOFT (12), MASHIE (13) and
 * NEWBORN (14).
 */
package com.selvoza.golf.common.apiservice;

public class ApiLevel {

    public static final int ZYGOTE   = 0;         //  第一个出生的细胞
    public static final int APRON    = ZYGOTE+1;  //  围裙
    public static final int BOGEY    = APRON+1;   //  柏忌
    public static final int CLEEK    = BOGEY+1;   //  短柄铁棒
    public static final int DUFF     = CLEEK+1;
    public static final int EAGLE    = DUFF+1;
    public static final int FAIRWAY  = EAGLE+1;
    public static final int GREEN    = FAIRWAY+1;
    public static final int HANDICAP = GREEN+1;
    public static final int IN       = HANDICAP+1;
    public static final int JIGGER   = IN+1;
    public static final int KICK     = JIGGER+1;
    public static final int LOFT     = KICK+1;
    public static final int MASHIE   = LOFT+1;
    public static final int NEWBORN  = MASHIE+1;  //  出生
    public static final int OUT      = NEWBORN+1;

}
