/*
 * Builds a static lookup table from device identifier strings to display names, once when the
 * class is initialized. It covers four key prefixes: iPhone, iPod, iPad and Watch. The static
 * initializer first creates the map and then calls initApple, which fills it with one put per
 * entry; nothing else in the class writes to it. Callers read iosModelMap directly, so a lookup is
 * an exact, case-sensitive key match, and get returns null for an identifier not in the table.
 * Many keys share one display name, so the table maps identifier to name but cannot map a name
 * back to a single identifier.
 */
package com.selvoza.golf.common.bean.request;

import com.google.common.collect.Maps;

import java.util.Map;

public class DeviceModelMap {
    /**
     * The final modifier fixes only the reference, which the static block below sets once; the
     * entries all come from initApple.
     */
    public static final Map<String, String> iosModelMap;
    static {
        // Must run before initApple, which writes into this map and would throw
        // NullPointerException on a null field.
        iosModelMap = Maps.newHashMap();
        // Runs during class initialization, so the table is complete before code in any other
        // class can read iosModelMap.
        initApple();
    }

    /**
     * Adds each entry with put. No key appears twice, so the order of the calls has no effect on
     * the result, and a new entry can go anywhere in the list. A repeated key would silently
     * replace the earlier value, because HashMap.put overwrites.
     */
    private static void initApple() {
        // hardware identifier -> marketing name
        iosModelMap.put("iPhone18,4", "iPhone Air");
        // The first number in a key does not equal the number in the name: "iPhone17,3" maps to
        // "iPhone 16". Names therefore cannot be computed from keys, and each model needs its own
        // entry.
        iosModelMap.put("iPhone17,5", "iPhone 16e");
        iosModelMap.put("iPhone17,4", "iPhone 16 Plus");
        iosModelMap.put("iPhone17,3", "iPhone 16");
        iosModelMap.put("iPhone17,2", "iPhone 16 Pro Max");
        iosModelMap.put("iPhone17,1", "iPhone 16 Pro");
        // Entries within a family are not sorted: the "iPhone18" keys are split around the
        // "iPhone17" group. This does not matter, because a HashMap keeps no order.
        iosModelMap.put("iPhone18,1", "iPhone 17 Pro");
        iosModelMap.put("iPhone18,2", "iPhone 17 Pro Max");
        iosModelMap.put("iPhone18,3", "iPhone 17");
        iosModelMap.put("iPhone16,2", "iPhone 15 Pro Max");
        iosModelMap.put("iPhone16,1", "iPhone 15 Pro");
        iosModelMap.put("iPhone15,4", "iPhone 15");
        iosModelMap.put("iPhone15,5", "iPhone 15 Plus");
        iosModelMap.put("iPhone15,3", "iPhone 14 Pro Max");
        iosModelMap.put("iPhone15,2", "iPhone 14 Pro");
        iosModelMap.put("iPhone14,7", "iPhone 14");
        iosModelMap.put("iPhone14,8", "iPhone 14 Plus");
        // Values are free text and not uniform: this one ends in "3rd Gen", while most iPhone
        // values carry no generation suffix.
        iosModelMap.put("iPhone14,6", "iPhone SE 3rd Gen");
        iosModelMap.put("iPhone14,5", "iPhone 13");
        iosModelMap.put("iPhone14,4", "iPhone 13 mini");
        iosModelMap.put("iPhone14,3", "iPhone 13 Pro Max");
        iosModelMap.put("iPhone14,2", "iPhone 13 Pro");
        iosModelMap.put("iPhone13,4", "iPhone 12 Pro Max");
        iosModelMap.put("iPhone13,3", "iPhone 12 Pro");
        iosModelMap.put("iPhone13,2", "iPhone 12");
        iosModelMap.put("iPhone13,1", "iPhone 12 mini");
        iosModelMap.put("iPhone12,8", "iPhone SE 2nd Gen");
        iosModelMap.put("iPhone12,5", "iPhone 11 Pro Max");
        iosModelMap.put("iPhone12,3", "iPhone 11 Pro");
        iosModelMap.put("iPhone12,1", "iPhone 11");
        iosModelMap.put("iPhone11,8", "iPhone XR");
        iosModelMap.put("iPhone11,6", "iPhone XS Max");
        // This key and "iPhone11,6" map to the same value, so a reverse lookup from that name to
        // one identifier is ambiguous.
        iosModelMap.put("iPhone11,4", "iPhone XS Max");
        iosModelMap.put("iPhone11,2", "iPhone XS");
        // The "iPhone10" keys repeat names in pairs: 10,1 and 10,4 both give "iPhone 8", and 10,3
        // and 10,6 both give "iPhone X".
        iosModelMap.put("iPhone10,6", "iPhone X");
        iosModelMap.put("iPhone10,5", "iPhone 8 Plus");
        iosModelMap.put("iPhone10,4", "iPhone 8");
        iosModelMap.put("iPhone10,3", "iPhone X");
        iosModelMap.put("iPhone10,2", "iPhone 8 Plus");
        iosModelMap.put("iPhone10,1", "iPhone 8");
        iosModelMap.put("iPhone9,4", "iPhone 7 Plus");
        iosModelMap.put("iPhone9,3", "iPhone 7");
        iosModelMap.put("iPhone9,2", "iPhone 7 Plus");
        iosModelMap.put("iPhone9,1", "iPhone 7");
        iosModelMap.put("iPhone8,4", "iPhone SE");
        iosModelMap.put("iPhone8,2", "iPhone 6s Plus");
        iosModelMap.put("iPhone8,1", "iPhone 6s");
        iosModelMap.put("iPhone7,2", "iPhone 6");
        iosModelMap.put("iPhone7,1", "iPhone 6 Plus");
        iosModelMap.put("iPhone6,2", "iPhone 5s");
        iosModelMap.put("iPhone6,1", "iPhone 5s");
        iosModelMap.put("iPhone5,4", "iPhone 5c");
        iosModelMap.put("iPhone5,3", "iPhone 5c");
        iosModelMap.put("iPhone5,2", "iPhone 5");
        iosModelMap.put("iPhone5,1", "iPhone 5");
        iosModelMap.put("iPhone4,1", "iPhone 4s");
        iosModelMap.put("iPhone3,3", "iPhone 4");
        // This value carries an extra suffix that its neighbours 3,1 and 3,3 lack, so code
        // comparing names must not assume one name per major number.
        iosModelMap.put("iPhone3,2", "iPhone 4 Rev A");
        iosModelMap.put("iPhone3,1", "iPhone 4");
        iosModelMap.put("iPhone2,1", "iPhone 3GS 3rd Gen");
        iosModelMap.put("iPhone1,2", "iPhone 3G 2nd Gen");
        iosModelMap.put("iPhone1,1", "iPhone 1st Gen");
        // The iPod keys skip major numbers 6 and 8, so a lookup for either returns null rather
        // than a nearby name.
        iosModelMap.put("iPod9,1", "iPod 7th Gen");
        iosModelMap.put("iPod7,1", "iPod 6th Gen");
        iosModelMap.put("iPod5,1", "iPod 5th Gen");
        iosModelMap.put("iPod4,1", "iPod 4th Gen");
        iosModelMap.put("iPod3,1", "iPod 3rd Gen");
        iosModelMap.put("iPod2,1", "iPod 2nd Gen");
        iosModelMap.put("iPod1,1", "iPod 1st Gen");
        // The iPad block runs from the highest major number down, yet distant keys reuse names:
        // "iPad16,3" and "iPad13,8" both give "iPad Pro 5th Gen".
        iosModelMap.put("iPad16,6", "iPad Pro 7th Gen");
        iosModelMap.put("iPad16,5", "iPad Pro 7th Gen");
        iosModelMap.put("iPad16,4", "iPad Pro 5th Gen");
        iosModelMap.put("iPad16,3", "iPad Pro 5th Gen");
        // Unlike the "iPad14,1" value below, this one has no generation, so matching on names must
        // not expect a "Gen" suffix.
        iosModelMap.put("iPad16,2", "iPad mini");
        iosModelMap.put("iPad16,1", "iPad mini");
        iosModelMap.put("iPad15,8", "iPad 11th Gen");
        iosModelMap.put("iPad15,7", "iPad 11th Gen");
        iosModelMap.put("iPad15,6", "iPad Air 7th Gen");
        iosModelMap.put("iPad15,5", "iPad Air 7th Gen");
        iosModelMap.put("iPad15,4", "iPad Air 7th Gen");
        iosModelMap.put("iPad15,3", "iPad Air 7th Gen");
        iosModelMap.put("iPad14,11", "iPad Air 6th Gen");
        iosModelMap.put("iPad14,10", "iPad Air 6th Gen");
        iosModelMap.put("iPad14,9", "iPad Air 6th Gen");
        iosModelMap.put("iPad14,8", "iPad Air 6th Gen");
        iosModelMap.put("iPad14,6", "iPad Pro 6th Gen");
        iosModelMap.put("iPad14,5", "iPad Pro 6th Gen");
        // Gives the same name as the "iPad8,9" to "iPad8,12" entries further down, six years of
        // major numbers apart in the key.
        iosModelMap.put("iPad14,4", "iPad Pro 4th Gen");
        iosModelMap.put("iPad14,3", "iPad Pro 4th Gen");
        iosModelMap.put("iPad14,2", "iPad mini 6th Gen");
        iosModelMap.put("iPad14,1", "iPad mini 6th Gen");
        iosModelMap.put("iPad13,19", "iPad 10th Gen");
        iosModelMap.put("iPad13,18", "iPad 10th Gen");
        iosModelMap.put("iPad13,17", "iPad Air 5th Gen");
        iosModelMap.put("iPad13,16", "iPad Air 5th Gen");
        iosModelMap.put("iPad13,11", "iPad Pro 5th Gen");
        iosModelMap.put("iPad13,10", "iPad Pro 5th Gen");
        iosModelMap.put("iPad13,9", "iPad Pro 5th Gen");
        iosModelMap.put("iPad13,8", "iPad Pro 5th Gen");
        iosModelMap.put("iPad13,7", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad13,6", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad13,5", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad13,4", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad13,2", "iPad Air 4th Gen");
        iosModelMap.put("iPad13,1", "iPad Air 4th Gen");
        iosModelMap.put("iPad12,2", "iPad 9th Gen");
        iosModelMap.put("iPad12,1", "iPad 9th Gen");
        iosModelMap.put("iPad11,7", "iPad 8th Gen");
        iosModelMap.put("iPad11,6", "iPad 8th Gen");
        iosModelMap.put("iPad11,4", "iPad Air 3rd Gen");
        iosModelMap.put("iPad11,3", "iPad Air 3rd Gen");
        iosModelMap.put("iPad11,2", "iPad mini 5th Gen");
        iosModelMap.put("iPad11,1", "iPad mini 5th Gen");
        iosModelMap.put("iPad8,12", "iPad Pro 4th Gen");
        iosModelMap.put("iPad8,11", "iPad Pro 4th Gen");
        iosModelMap.put("iPad8,10", "iPad Pro 4th Gen");
        iosModelMap.put("iPad8,9", "iPad Pro 4th Gen");
        // The eight keys from "iPad8,1" to "iPad8,8" share one value with "iPad13,4" to
        // "iPad13,7", which makes twelve keys for one name.
        iosModelMap.put("iPad8,8", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad8,7", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad8,6", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad8,5", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad8,4", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad8,3", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad8,2", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad8,1", "iPad Pro 3rd Gen");
        iosModelMap.put("iPad7,12", "iPad 7th Gen");
        iosModelMap.put("iPad7,11", "iPad 7th Gen");
        iosModelMap.put("iPad7,6", "iPad 6th Gen");
        iosModelMap.put("iPad7,5", "iPad 6th Gen");
        iosModelMap.put("iPad7,4", "iPad Pro 2nd Gen");
        iosModelMap.put("iPad7,3", "iPad Pro 2nd Gen");
        iosModelMap.put("iPad7,2", "iPad Pro 2nd Gen");
        iosModelMap.put("iPad7,1", "iPad Pro 2nd Gen");
        iosModelMap.put("iPad6,12", "iPad 5th Gen");
        iosModelMap.put("iPad6,11", "iPad 5th Gen");
        iosModelMap.put("iPad6,8", "iPad Pro 1st Gen");
        iosModelMap.put("iPad6,7", "iPad Pro 1st Gen");
        iosModelMap.put("iPad6,4", "iPad Pro 1st Gen");
        iosModelMap.put("iPad6,3", "iPad Pro 1st Gen");
        iosModelMap.put("iPad5,4", "iPad Air 2");
        iosModelMap.put("iPad5,3", "iPad Air 2");
        iosModelMap.put("iPad5,2", "iPad mini 4th Gen");
        iosModelMap.put("iPad5,1", "iPad mini 4th Gen");
        iosModelMap.put("iPad4,9", "iPad mini 3rd Gen");
        iosModelMap.put("iPad4,8", "iPad mini 3rd Gen");
        iosModelMap.put("iPad4,7", "iPad mini 3rd Gen");
        iosModelMap.put("iPad4,6", "iPad mini 2nd Gen");
        iosModelMap.put("iPad4,5", "iPad mini 2nd Gen");
        iosModelMap.put("iPad4,4", "iPad mini 2nd Gen");
        iosModelMap.put("iPad4,3", "iPad Air 1st Gen");
        iosModelMap.put("iPad4,2", "iPad Air 1st Gen");
        iosModelMap.put("iPad4,1", "iPad Air 1st Gen");
        iosModelMap.put("iPad3,6", "iPad 4th Gen");
        iosModelMap.put("iPad3,5", "iPad 4th Gen");
        iosModelMap.put("iPad3,4", "iPad 4th Gen");
        iosModelMap.put("iPad3,3", "iPad 3rd Gen");
        iosModelMap.put("iPad3,2", "iPad 3rd Gen");
        iosModelMap.put("iPad3,1", "iPad 3rd Gen");
        iosModelMap.put("iPad2,7", "iPad mini 1st Gen");
        iosModelMap.put("iPad2,6", "iPad mini 1st Gen");
        iosModelMap.put("iPad2,5", "iPad mini 1st Gen");
        // Only "iPad2,4" gets this longer value; 2,1 to 2,3 share the shorter one.
        iosModelMap.put("iPad2,4", "iPad 2nd Gen New Revision");
        iosModelMap.put("iPad2,3", "iPad 2nd Gen");
        iosModelMap.put("iPad2,2", "iPad 2nd Gen");
        iosModelMap.put("iPad2,1", "iPad 2nd Gen");
        iosModelMap.put("iPad1,2", "iPad 1st Gen");
        iosModelMap.put("iPad1,1", "iPad 1st Gen");
        // The Watch block starts with two 2,x keys and ends with keys added after the older ones.
        // Order still has no effect, since every key is distinct.
        iosModelMap.put("Watch2,6", "Apple Watch Series 1");
        iosModelMap.put("Watch2,7", "Apple Watch Series 1");
        iosModelMap.put("Watch7,4", "Apple Watch Series 9");
        iosModelMap.put("Watch7,3", "Apple Watch Series 9");
        iosModelMap.put("Watch7,2", "Apple Watch Series 9");
        iosModelMap.put("Watch7,1", "Apple Watch Series 9");
        iosModelMap.put("Watch6,14", "Apple Watch Series 8");
        iosModelMap.put("Watch6,15", "Apple Watch Series 8");
        iosModelMap.put("Watch6,16", "Apple Watch Series 8");
        iosModelMap.put("Watch6,17", "Apple Watch Series 8");
        // One key in the "Watch6" group gets a name unlike its neighbours 6,14 to 6,17, so the
        // major number alone does not identify a name.
        iosModelMap.put("Watch6,18", "Apple Watch Ultra");
        iosModelMap.put("Watch6,6", "Apple Watch Series 7");
        iosModelMap.put("Watch6,7", "Apple Watch Series 7");
        iosModelMap.put("Watch6,8", "Apple Watch Series 7");
        iosModelMap.put("Watch6,9", "Apple Watch Series 7");
        iosModelMap.put("Watch6,2", "Apple Watch Series 6");
        iosModelMap.put("Watch6,3", "Apple Watch Series 6");
        iosModelMap.put("Watch6,4", "Apple Watch Series 6");
        iosModelMap.put("Watch6,1", "Apple Watch Series 6");
        // This exact value spans two major numbers: "Watch6,10" to 6,13 here and "Watch5,9" to
        // 5,12 below, eight keys in all. The "SE 3" entries further down are a different string.
        iosModelMap.put("Watch6,10", "Apple Watch SE");
        iosModelMap.put("Watch6,11", "Apple Watch SE");
        iosModelMap.put("Watch6,12", "Apple Watch SE");
        iosModelMap.put("Watch6,13", "Apple Watch SE");
        iosModelMap.put("Watch5,10", "Apple Watch SE");
        iosModelMap.put("Watch5,11", "Apple Watch SE");
        iosModelMap.put("Watch5,12", "Apple Watch SE");
        iosModelMap.put("Watch5,9", "Apple Watch SE");
        iosModelMap.put("Watch5,4", "Apple Watch Series 5");
        iosModelMap.put("Watch5,3", "Apple Watch Series 5");
        iosModelMap.put("Watch5,2", "Apple Watch Series 5");
        iosModelMap.put("Watch5,1", "Apple Watch Series 5");
        iosModelMap.put("Watch4,4", "Apple Watch Series 4");
        iosModelMap.put("Watch4,3", "Apple Watch Series 4");
        iosModelMap.put("Watch4,2", "Apple Watch Series 4");
        iosModelMap.put("Watch4,1", "Apple Watch Series 4");
        iosModelMap.put("Watch3,4", "Apple Watch Series 3");
        iosModelMap.put("Watch3,3", "Apple Watch Series 3");
        iosModelMap.put("Watch3,2", "Apple Watch Series 3");
        iosModelMap.put("Watch3,1", "Apple Watch Series 3");
        iosModelMap.put("Watch2,4", "Apple Watch Series 2");
        iosModelMap.put("Watch2,3", "Apple Watch Series 2");
        iosModelMap.put("Watch1,1", "Apple Watch 1st Gen");
        iosModelMap.put("Watch1,2", "Apple Watch 1st Gen");
        // These keys sit after the older entries rather than beside the other "Watch7" keys.
        // Within the group they are not in numeric order; 7,20 follows 7,17.
        iosModelMap.put("Watch7,19", "Apple Watch Series 11");
        iosModelMap.put("Watch7,18", "Apple Watch Series 11");
        iosModelMap.put("Watch7,17", "Apple Watch Series 11");
        iosModelMap.put("Watch7,20", "Apple Watch Series 11");
        // This value is shared by 7,8, 7,9, 7,10 and 7,11, and 7,10 appears further down rather
        // than in this run.
        iosModelMap.put("Watch7,11", "Apple Watch Series 10");
        iosModelMap.put("Watch7,9", "Apple Watch Series 10");
        iosModelMap.put("Watch7,8", "Apple Watch Series 10");
        iosModelMap.put("Watch7,5", "Apple Watch Ultra 2");
        iosModelMap.put("Watch7,16", "Apple Watch SE 3");
        iosModelMap.put("Watch7,15", "Apple Watch SE 3");
        iosModelMap.put("Watch7,14", "Apple Watch SE 3");
        iosModelMap.put("Watch7,13", "Apple Watch SE 3");
        iosModelMap.put("Watch7,10", "Apple Watch Series 10");
        // Last put: after it the table holds every entry listed above, and no code in this class
        // adds or removes entries later.
        iosModelMap.put("Watch7,12", "Apple Watch Ultra 3");
    }
}
