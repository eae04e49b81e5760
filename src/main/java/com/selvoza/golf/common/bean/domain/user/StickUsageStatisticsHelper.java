/*
 * Counts how often each club appears in a list of type-and-number values, either per exact type
 * and number (wedges split by loft angle) or per broad category (wood, hybrid, wedge, putter,
 * long, mid and short irons). Each public entry point creates a builder. The shared base class
 * makes one counter per classifier and normalizes every input with
 * Stick.getFixedStickTypeAndNumber. It then increments each counter whose classifier contains that
 * value, drops counters left at zero and sorts the rest. The category builder also runs the
 * per-number computation on the same input and attaches to each category the per-number entries it
 * contains as details. Classifier lists are built once in static initializers and shared across
 * calls, while counters are created fresh on every call.
 */
package com.selvoza.golf.common.bean.domain.user;

import app.util2.CollectionUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.Stick.IronType;
import com.selvoza.golf.common.bean.domain.bag.Stick.StickTypeAndNumber;
import com.selvoza.golf.common.bean.domain.bag.Stick.Type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StickUsageStatisticsHelper {

    /**
     * Returns null for a null or empty input, and also when no input falls in any category;
     * otherwise it returns one entry per used category, each carrying its per-number details.
     */
    public static List<StickUsageByStickTypeEntry> computeByType(List<StickTypeAndNumber> stickTypeAndNumbers) {
        return new StickTypeUsageStatisticsBuilder().compute(stickTypeAndNumbers);
    }

    /**
     * Returns null in the same two cases as computeByType; otherwise it returns one entry per
     * exact type, number and loft that was hit at least once.
     */
    public static List<StickUsageByTypeAndNumberEntry> computeByTypeAndNumbers(List<StickTypeAndNumber> stickTypeAndNumbers) {
        return new StickTypeAndNumberUsageStatisticsBuilder().compute(stickTypeAndNumbers);
    }

    abstract static class BaseStickUsageStatisticsBuilder {

        /**
         * Example: with inputs that fix to A, A, B, where A and B are each held by one classifier,
         * the result is the counter for A at 2 followed by B at 1. All other counters are removed.
         * An input held by no classifier is ignored.
         */
        List<StickTypeCounter> countByClassifiers(List<StickTypeAndNumber> stickTypeAndNumbers) {
            List<StickTypeCounter> stickTypeCounters = initCounter();

            if (!CollectionUtils.isEmpty(stickTypeAndNumbers)) {
                for (StickTypeAndNumber stickTypeAndNumber : stickTypeAndNumbers) {
                    // Matching uses this fixed value rather than the raw input, so an input is
                    // counted only if the fixed value equals an entry held by a classifier.
                    StickTypeAndNumber fixedStickTypeAndNumber = Stick.getFixedStickTypeAndNumber(
                            stickTypeAndNumber.getType(), stickTypeAndNumber.getNumber(), stickTypeAndNumber.getLoftAngle());

                    // There is no break, so one input raises every counter whose classifier
                    // contains it, not just the first.
                    for (StickTypeCounter stickTypeCounter : stickTypeCounters) {
                        if (stickTypeCounter.matches(fixedStickTypeAndNumber)) {
                            stickTypeCounter.increase();
                        }
                    }
                }

                // drop the counters whose classifier matched nothing
                for (Iterator<StickTypeCounter> it = stickTypeCounters.iterator(); it.hasNext(); ) {
                    StickTypeCounter stickTypeCounter = it.next();
                    if (stickTypeCounter.count == 0) {
                        it.remove();
                    }
                }

                // The list is empty here when every counter stayed at zero, which falls through to
                // the null return below.
                if (!CollectionUtils.isEmpty(stickTypeCounters)) {
                    // most used first, then by type and number
                    Collections.sort(stickTypeCounters);
                    return stickTypeCounters;
                }
            }

            // Null covers both an empty input and an input in which nothing matched, so callers
            // must check for null rather than for an empty list.
            return null;
        }

        /**
         * Counters are rebuilt on each call, so counts never carry over between calls even though
         * the classifier lists they wrap are static.
         */
        List<StickTypeCounter> initCounter() {
            List<StickTypeCounter> stickTypeCounters = Lists.newArrayList();
            List<StickTypeClassifier> stickTypeClassifiers = getStickTypeClassifiers();
            for (StickTypeClassifier stickTypeClassifier : stickTypeClassifiers) {
                stickTypeCounters.add(new StickTypeCounter(stickTypeClassifier));
            }
            return stickTypeCounters;
        }

        abstract List<StickTypeClassifier> getStickTypeClassifiers();
    }

    static class StickTypeAndNumberUsageStatisticsBuilder extends BaseStickUsageStatisticsBuilder {
        /**
         * Built once at class load. Each classifier holds exactly one value, so every counter in
         * this mode stands for a single type, number and loft.
         */
        static final List<StickTypeClassifier> stickTypeClassifiers;
        static {
            stickTypeClassifiers = Lists.newArrayList();
            for (Map.Entry<Type, ArrayList<String>> entry : Stick.validTypeAndNumberPair.entrySet()) {
                Type type = entry.getKey();
                for (String number : entry.getValue()) {
                    // Woods 1 and 1-mini use the constructor without a loft, and other non-wedge
                    // numbers use loft 0.0F. These forms mirror the type-based classifier
                    // constructor, so per-number entries can later be matched against categories.
                    if (type == Type.WOOD && ("1".equals(number) || "1-mini".equals(number))) {
                        stickTypeClassifiers.add(new StickTypeClassifier(new StickTypeAndNumber(type, number)));
                    } else if (type == Type.WEDGE) {
                        // only the "P,G,S,L,X,Y" wedge numbers are classified
                        if ("P".equals(number) || "G".equals(number) || "S".equals(number) || "L".equals(number)
                                || "X".equals(number) || "Y".equals(number)) {
                            // one classifier per loft angle from 44 to 72
                            for (int loftAngle = 44; loftAngle <= 72; loftAngle++) {
                                // Each of the six wedge letters gives 29 classifiers, for loft
                                // angles 44 through 72 inclusive. Wedge numbers outside those
                                // letters get no classifier and are never counted in this mode.
                                stickTypeClassifiers.add(new StickTypeClassifier(new StickTypeAndNumber(type, number, loftAngle)));
                            }
                        }
                    } else {
                        stickTypeClassifiers.add(new StickTypeClassifier(new StickTypeAndNumber(type, number, 0.0F)));
                    }
                }
            }
        }
        
        /**
         * Each entry takes the counter's only type info and its count, in the order from
         * countByClassifiers: highest count first.
         */
        public List<StickUsageByTypeAndNumberEntry> compute(List<StickTypeAndNumber> stickTypeAndNumbers) {
            if (CollectionUtils.isEmpty(stickTypeAndNumbers)) {
                return null;
            } else {
                List<StickTypeCounter> stickTypeCounters = countByClassifiers(stickTypeAndNumbers);
                if (CollectionUtils.isEmpty(stickTypeCounters)) {
                    return null;
                }

                List<StickUsageByTypeAndNumberEntry> stickUsageByTypeAndNumberEntries = Lists.newArrayList();
                for (StickTypeCounter stickTypeCounter : stickTypeCounters) {
                    StickUsageByTypeAndNumberEntry entry = new StickUsageByTypeAndNumberEntry(
                            stickTypeCounter.getFirstTypeInfo(),
                            stickTypeCounter.count);
                    stickUsageByTypeAndNumberEntries.add(entry);
                }

                return stickUsageByTypeAndNumberEntries;
            }

        }
        
        @Override
        List<StickTypeClassifier> getStickTypeClassifiers() {
            return stickTypeClassifiers;
        }
    }

    static class StickTypeUsageStatisticsBuilder extends BaseStickUsageStatisticsBuilder {
        /**
         * Seven category classifiers, built once. The three iron categories come from lists
         * supplied by Stick, and the others are expanded per type by the type-based constructor.
         */
        static final List<StickTypeClassifier> stickTypeClassifiers;
        static {
            stickTypeClassifiers = Lists.newArrayList();
            stickTypeClassifiers.add(new StickTypeClassifier(Type.WOOD));
            stickTypeClassifiers.add(new StickTypeClassifier(Type.HYBRID));
            stickTypeClassifiers.add(new StickTypeClassifier(Type.WEDGE));
            stickTypeClassifiers.add(new StickTypeClassifier(Type.PUTTER));
            // The list constructor rejects an empty list, so class loading fails if Stick returns
            // no clubs for an iron type.
            stickTypeClassifiers.add(new StickTypeClassifier(Stick.getStickInfosByIronType(IronType.LONG)));
            stickTypeClassifiers.add(new StickTypeClassifier(Stick.getStickInfosByIronType(IronType.MID)));
            stickTypeClassifiers.add(new StickTypeClassifier(Stick.getStickInfosByIronType(IronType.SHORT)));
        }

        public List<StickUsageByStickTypeEntry> compute(List<StickTypeAndNumber> stickTypeAndNumbers) {
            if (CollectionUtils.isEmpty(stickTypeAndNumbers)) {
                return null;
            } else {
                List<StickTypeCounter> stickTypeCounters = countByClassifiers(stickTypeAndNumbers);
                if (CollectionUtils.isEmpty(stickTypeCounters)) {
                    return null;
                }

                // The same input is counted a second time per number to supply details.
                // StickUsageByStickTypeEntry.of then throws if a used category contains none of
                // these per-number entries.
                List<StickUsageByTypeAndNumberEntry> stickUsageByTypeAndNumberEntries = computeByTypeAndNumbers(stickTypeAndNumbers);

                List<StickUsageByStickTypeEntry> entries = Lists.newArrayList();
                for (StickTypeCounter stickTypeCounter : stickTypeCounters) {
                    StickUsageByStickTypeEntry entry = StickUsageByStickTypeEntry.of(stickTypeCounter, stickUsageByTypeAndNumberEntries);
                    entries.add(entry);
                }
                return entries;
            }
        }
        
        @Override
        List<StickTypeClassifier> getStickTypeClassifiers() {
            return stickTypeClassifiers;
        }

    }

    /**
     * Holds the set of type-and-number values that belong to one group; its first value stands for
     * the whole group when sorting and when building result entries.
     */
    public static class StickTypeClassifier {
        List<StickTypeAndNumber> includedTypeInfos;

        /**
         * Throws IllegalArgumentException for a type missing from Stick.validTypeAndNumberPair.
         * The wood, wedge and other branches produce the same values as the per-number builder's
         * static block, which lets category details match.
         */
        StickTypeClassifier(Stick.Type classType) {
            Preconditions.checkArgument(Stick.validTypeAndNumberPair.containsKey(classType));
            includedTypeInfos = Lists.newArrayList();
            for (String number : Stick.validTypeAndNumberPair.get(classType)) {
                if (classType == Type.WOOD && ("1".equals(number) || "1-mini".equals(number))) {
                    includedTypeInfos.add(new StickTypeAndNumber(classType, number));
                } else if (classType == Type.WEDGE) {
                    // only the "P,G,S,L,X,Y" wedge numbers are classified
                    if ("P".equals(number) || "G".equals(number) || "S".equals(number) || "L".equals(number)
                            || "X".equals(number) || "Y".equals(number)) {
                        // one entry per loft angle from 44 to 72
                        for (int loftAngle = 44; loftAngle <= 72; loftAngle++) {
                            includedTypeInfos.add(new StickTypeAndNumber(classType, number, loftAngle));
                        }
                    }
                } else {
                    includedTypeInfos.add(new StickTypeAndNumber(classType, number, 0.0F));
                }
            }
        }

        /**
         * Keeps the given list itself rather than a copy, and rejects a null or empty list.
         */
        public StickTypeClassifier(List<StickTypeAndNumber> stickTypeAndNumbers) {
            Preconditions.checkArgument(!CollectionUtils.isEmpty(stickTypeAndNumbers));
            includedTypeInfos = stickTypeAndNumbers;
        }

        public StickTypeClassifier(StickTypeAndNumber stickTypeAndNumber) {
            includedTypeInfos = Lists.newArrayList(stickTypeAndNumber);
        }

        /**
         * Throws IndexOutOfBoundsException if the list is empty, which the type constructor allows
         * when none of a wedge type's numbers are among the six letters.
         */
        public StickTypeAndNumber getFirstTypeInfo() {
            return includedTypeInfos.get(0);
        }

        /**
         * This is a linear search that relies on StickTypeAndNumber.equals, so two values match
         * only if equals treats their type, number and loft as the same.
         */
        public boolean matches(StickTypeAndNumber stickTypeAndNumber) {
            Preconditions.checkNotNull(stickTypeAndNumber);
            return includedTypeInfos.contains(stickTypeAndNumber);
        }
    }

    /**
     * Pairs one classifier with a running count that starts at 0 and is raised by
     * countByClassifiers.
     */
    public static class StickTypeCounter implements Comparable<StickTypeCounter> {
        StickTypeClassifier stickTypeClassifier;
        int count;

        public StickTypeCounter(StickTypeClassifier stickTypeClassifier) {
            this.stickTypeClassifier = stickTypeClassifier;
        }

        public StickTypeAndNumber getFirstTypeInfo() {
            return stickTypeClassifier.getFirstTypeInfo();
        }

        public void increase() {
            count++;
        }

        boolean matches(StickTypeAndNumber stickTypeAndNumber) {
            return stickTypeClassifier.matches(stickTypeAndNumber);
        }

        @Override
        public int compareTo(StickTypeCounter another) {
            Preconditions.checkNotNull(another);

            if (this.count != another.count) {
                // higher count comes first
                return -Integer.compare(this.count, another.count);
            } else {
                StickTypeAndNumber stickTypeAndNumber = this.stickTypeClassifier.getFirstTypeInfo();
                StickTypeAndNumber anotherStickTypeAndNumber = another.stickTypeClassifier.getFirstTypeInfo();

                if (stickTypeAndNumber.getType() != anotherStickTypeAndNumber.getType()) {
                    // order by type
                    return Integer.compare(stickTypeAndNumber.getType().ordinal(), anotherStickTypeAndNumber.getType().ordinal());
                } else if (stickTypeAndNumber.getType() == Type.IRON) {
                    IronType ironType = stickTypeAndNumber.getIronType();
                    IronType anotherIronType = anotherStickTypeAndNumber.getIronType();
                    if (ironType != anotherIronType) {
                        // order irons by iron type
                        return Integer.compare(ironType.ordinal(), anotherIronType.ordinal());
                    }
                }

                // This is a plain string comparison, so "10" sorts before "9".
                return stickTypeAndNumber.getNumber().compareTo(anotherStickTypeAndNumber.getNumber());
            }
        }
    }

    /**
     * A serializable result for one category: its type, iron type (checked only for irons), total
     * count and matching per-number details.
     */
    public static class StickUsageByStickTypeEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        private Type type;
        private IronType ironType;
        private int count;
        @Since(clientVersion = ClientVersion.VERSION_9_4)
        private List<StickUsageByTypeAndNumberEntry> details;

        /**
         * The type must be non-null and not UNKNOWN. For IRON, the iron type must also be non-null
         * and not UNKNOWN, and the count must not be negative; each failed check throws
         * IllegalArgumentException or NullPointerException.
         */
        public StickUsageByStickTypeEntry(Type type, IronType ironType, int count) {
            Preconditions.checkNotNull(type);
            Preconditions.checkArgument(type != Type.UNKNOWN);
            if (type == Type.IRON) {
                Preconditions.checkNotNull(ironType);
                Preconditions.checkArgument(ironType != IronType.UNKNOWN);
            }
            Preconditions.checkArgument(count >= 0);
            this.type = type;
            this.ironType = ironType;
            this.count = count;
        }

        /**
         * Type, iron type and count come from the counter's first classifier value. Details are
         * the per-number entries whose stick info that classifier contains.
         */
        public static StickUsageByStickTypeEntry of(StickTypeCounter stickTypeCounter, List<StickUsageByTypeAndNumberEntry> stickUsageByTypeAndNumberEntries) {
            StickUsageByStickTypeEntry entry; 
 
            StickTypeAndNumber stickTypeAndNumber = stickTypeCounter.stickTypeClassifier.getFirstTypeInfo();
            entry = new StickUsageByStickTypeEntry(stickTypeAndNumber.getType(), stickTypeAndNumber.getIronType(), stickTypeCounter.count);
            
            entry.details = Lists.newArrayList();
            for (StickUsageByTypeAndNumberEntry tmpEntry : stickUsageByTypeAndNumberEntries) {
                if (stickTypeCounter.stickTypeClassifier.matches(tmpEntry.getStickInfo())) {
                    entry.details.add(tmpEntry);
                }
            }
            // Throws IllegalStateException when no per-number entry belongs to this category.
            Preconditions.checkState(!CollectionUtils.isEmpty(entry.details));
            sortDetails(entry.details);
            
            return entry;
        }

        /**
         * Sorts by count descending only. Collections.sort is stable, so equal counts keep the
         * per-number list's order, which was already sorted by count, type and number.
         */
        private static void sortDetails(List<StickUsageByTypeAndNumberEntry> entries) {
            Collections.sort(entries, new Comparator<StickUsageByTypeAndNumberEntry>() {
                @Override
                public int compare(StickUsageByTypeAndNumberEntry lhs, StickUsageByTypeAndNumberEntry rhs) {
                    return -Integer.compare(lhs.getCount(), rhs.getCount());
                }
            });
        }

        public Type getType() {
            return type;
        }

        public IronType getIronType() {
            return ironType;
        }

        public int getCount() {
            return count;
        }

        public List<StickUsageByTypeAndNumberEntry> getDetails() {
            return details;
        }

    }

    /**
     * A serializable result for one exact type, number and loft, with a count that is never
     * negative. A null type-and-number is rejected with NullPointerException.
     */
    public static class StickUsageByTypeAndNumberEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        private StickTypeAndNumber stickInfo;
        private int count;

        public StickUsageByTypeAndNumberEntry(StickTypeAndNumber stickTypeAndNumber, int count) {
            Preconditions.checkNotNull(stickTypeAndNumber);
            Preconditions.checkArgument(count >= 0);
            this.stickInfo = stickTypeAndNumber;
            this.count = count;
        }

        public StickTypeAndNumber getStickInfo() {
            return stickInfo;
        }

        public int getCount() {
            return count;
        }

    }

}
