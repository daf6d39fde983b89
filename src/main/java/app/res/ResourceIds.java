/*
 * Holds fixed int tables as public static arrays named ATTRS_1 to ATTRS_89, plus int constants
 * that name positions inside some of those arrays. Nothing here computes anything: the class-level
 * static block fills every field once, the first time any member of the class is used, and
 * afterwards the fields are only read. Each ATTRS_n_INDEX_k constant is set to the number k from
 * its own name, and it is meant to index the array ATTRS_n. A reader uses the two together, as in
 * ATTRS_11[ATTRS_11_INDEX_3]. Some arrays have names for only part of their slots, and most arrays
 * have no named positions at all.
 */
package app.res;

/**
 * The class is final and declares only static fields and one static initializer, so there is no
 * instance state. Referring to any field triggers class initialization, which runs the whole
 * static block once; the JVM makes other threads wait until that run finishes before they can see
 * the class.
 */
public final class ResourceIds {
    // Attribute positions within the attribute arrays declared below.
    public static final int ATTRS_11_INDEX_0;
    public static final int ATTRS_11_INDEX_1;
    public static final int ATTRS_11_INDEX_2;
    public static final int ATTRS_11_INDEX_3;
    public static final int ATTRS_11_INDEX_4;
    public static final int ATTRS_11_INDEX_5;
    public static final int ATTRS_11_INDEX_6;
    public static final int ATTRS_11_INDEX_7;
    /**
     * ATTRS_13 has two entries, and these two names cover both of them: position 0 holds
     * 2130969164 and position 1 holds 2130969165.
     */
    public static final int ATTRS_13_INDEX_0;
    public static final int ATTRS_13_INDEX_1;
    /**
     * ATTRS_22 has 11 entries, but names are declared only for positions 0 to 9. Position 10 holds
     * 2130969364, the same value that ATTRS_57 holds at its position 1.
     */
    public static final int ATTRS_22_INDEX_0;
    public static final int ATTRS_22_INDEX_1;
    public static final int ATTRS_22_INDEX_2;
    public static final int ATTRS_22_INDEX_3;
    public static final int ATTRS_22_INDEX_4;
    public static final int ATTRS_22_INDEX_5;
    public static final int ATTRS_22_INDEX_6;
    public static final int ATTRS_22_INDEX_7;
    public static final int ATTRS_22_INDEX_8;
    public static final int ATTRS_22_INDEX_9;
    /**
     * ATTRS_25 has 40 entries, at positions 0 to 39. Names exist for 0 to 35 and for 37 to 39. For
     * example, ATTRS_25_INDEX_35 is 35, which selects 2130969361.
     */
    public static final int ATTRS_25_INDEX_0;
    public static final int ATTRS_25_INDEX_1;
    public static final int ATTRS_25_INDEX_2;
    public static final int ATTRS_25_INDEX_3;
    public static final int ATTRS_25_INDEX_4;
    public static final int ATTRS_25_INDEX_5;
    public static final int ATTRS_25_INDEX_6;
    public static final int ATTRS_25_INDEX_7;
    public static final int ATTRS_25_INDEX_8;
    public static final int ATTRS_25_INDEX_9;
    public static final int ATTRS_25_INDEX_10;
    public static final int ATTRS_25_INDEX_11;
    public static final int ATTRS_25_INDEX_12;
    public static final int ATTRS_25_INDEX_13;
    public static final int ATTRS_25_INDEX_14;
    public static final int ATTRS_25_INDEX_15;
    public static final int ATTRS_25_INDEX_16;
    public static final int ATTRS_25_INDEX_17;
    public static final int ATTRS_25_INDEX_18;
    public static final int ATTRS_25_INDEX_19;
    public static final int ATTRS_25_INDEX_20;
    public static final int ATTRS_25_INDEX_21;
    public static final int ATTRS_25_INDEX_22;
    public static final int ATTRS_25_INDEX_23;
    public static final int ATTRS_25_INDEX_24;
    public static final int ATTRS_25_INDEX_25;
    public static final int ATTRS_25_INDEX_26;
    public static final int ATTRS_25_INDEX_27;
    public static final int ATTRS_25_INDEX_28;
    public static final int ATTRS_25_INDEX_29;
    public static final int ATTRS_25_INDEX_30;
    public static final int ATTRS_25_INDEX_31;
    public static final int ATTRS_25_INDEX_32;
    public static final int ATTRS_25_INDEX_33;
    public static final int ATTRS_25_INDEX_34;
    public static final int ATTRS_25_INDEX_35;
    /**
     * The numbering continues at 37 with no ATTRS_25_INDEX_36 declared. Slot 36 holds 2130969364,
     * and ATTRS_25_INDEX_37 selects 2130969405.
     */
    public static final int ATTRS_25_INDEX_37;
    public static final int ATTRS_25_INDEX_38;
    public static final int ATTRS_25_INDEX_39;
    /**
     * ATTRS_26 has seven entries, and positions 0 to 6 are all named here, so ATTRS_26_INDEX_6
     * reads the last slot, 2130969412.
     */
    public static final int ATTRS_26_INDEX_0;
    public static final int ATTRS_26_INDEX_1;
    public static final int ATTRS_26_INDEX_2;
    public static final int ATTRS_26_INDEX_3;
    public static final int ATTRS_26_INDEX_4;
    public static final int ATTRS_26_INDEX_5;
    public static final int ATTRS_26_INDEX_6;
    /**
     * ATTRS_27 has sixteen entries, and positions 0 to 15 cover it fully. For example,
     * ATTRS_27_INDEX_15 selects 2130969561 and ATTRS_27_INDEX_0 selects 2130968781.
     */
    public static final int ATTRS_27_INDEX_0;
    public static final int ATTRS_27_INDEX_1;
    public static final int ATTRS_27_INDEX_2;
    public static final int ATTRS_27_INDEX_3;
    public static final int ATTRS_27_INDEX_4;
    public static final int ATTRS_27_INDEX_5;
    public static final int ATTRS_27_INDEX_6;
    public static final int ATTRS_27_INDEX_7;
    public static final int ATTRS_27_INDEX_8;
    public static final int ATTRS_27_INDEX_9;
    public static final int ATTRS_27_INDEX_10;
    public static final int ATTRS_27_INDEX_11;
    public static final int ATTRS_27_INDEX_12;
    public static final int ATTRS_27_INDEX_13;
    public static final int ATTRS_27_INDEX_14;
    public static final int ATTRS_27_INDEX_15;
    /**
     * Both slots of the two-entry ATTRS_28 are named: index 0 selects 2130969087 and index 1
     * selects 2130969088.
     */
    public static final int ATTRS_28_INDEX_0;
    public static final int ATTRS_28_INDEX_1;
    /**
     * ATTRS_35 and ATTRS_37 both begin with 2130968665, so ATTRS_35_INDEX_0 and ATTRS_37_INDEX_0
     * read the same value. ATTRS_35 then has one more slot, which holds 2130968666.
     */
    public static final int ATTRS_35_INDEX_0;
    public static final int ATTRS_35_INDEX_1;
    public static final int ATTRS_37_INDEX_0;
    /**
     * ATTRS_38 has two entries, and both are named here. Index 0 selects 2130969063 and index 1
     * selects 2130969172.
     */
    public static final int ATTRS_38_INDEX_0;
    public static final int ATTRS_38_INDEX_1;
    /**
     * The three ATTRS_41 names cover its three entries. Index 2 selects 2130968997, the last slot.
     */
    public static final int ATTRS_41_INDEX_0;
    public static final int ATTRS_41_INDEX_1;
    public static final int ATTRS_41_INDEX_2;
    /**
     * ATTRS_50 has 20 entries. Names run from 0 to 15 and then from 18 to 19, so slots 16 and 17
     * have no name. Those two slots hold 2130969361 and 2130969364, the same pair that ATTRS_57
     * holds at positions 0 and 1.
     */
    public static final int ATTRS_50_INDEX_0;
    public static final int ATTRS_50_INDEX_1;
    public static final int ATTRS_50_INDEX_2;
    public static final int ATTRS_50_INDEX_3;
    public static final int ATTRS_50_INDEX_4;
    public static final int ATTRS_50_INDEX_5;
    public static final int ATTRS_50_INDEX_6;
    public static final int ATTRS_50_INDEX_7;
    public static final int ATTRS_50_INDEX_8;
    public static final int ATTRS_50_INDEX_9;
    public static final int ATTRS_50_INDEX_10;
    public static final int ATTRS_50_INDEX_11;
    public static final int ATTRS_50_INDEX_12;
    public static final int ATTRS_50_INDEX_13;
    public static final int ATTRS_50_INDEX_14;
    public static final int ATTRS_50_INDEX_15;
    /**
     * After the unnamed slots 16 and 17, ATTRS_50_INDEX_18 selects 2130969445 and
     * ATTRS_50_INDEX_19 selects 2130969446, the final entry.
     */
    public static final int ATTRS_50_INDEX_18;
    public static final int ATTRS_50_INDEX_19;
    /**
     * ATTRS_52 has nine entries, and names start at 1, so position 0, which holds 16843277, has no
     * constant. ATTRS_52_INDEX_8 reads the last slot, 2130969614.
     */
    public static final int ATTRS_52_INDEX_1;
    public static final int ATTRS_52_INDEX_2;
    public static final int ATTRS_52_INDEX_3;
    public static final int ATTRS_52_INDEX_4;
    public static final int ATTRS_52_INDEX_5;
    public static final int ATTRS_52_INDEX_6;
    public static final int ATTRS_52_INDEX_7;
    public static final int ATTRS_52_INDEX_8;
    /**
     * ATTRS_53 has ten entries, and positions 0 to 9 are all named. ATTRS_53_INDEX_9 selects
     * 2130969069.
     */
    public static final int ATTRS_53_INDEX_0;
    public static final int ATTRS_53_INDEX_1;
    public static final int ATTRS_53_INDEX_2;
    public static final int ATTRS_53_INDEX_3;
    public static final int ATTRS_53_INDEX_4;
    public static final int ATTRS_53_INDEX_5;
    public static final int ATTRS_53_INDEX_6;
    public static final int ATTRS_53_INDEX_7;
    public static final int ATTRS_53_INDEX_8;
    public static final int ATTRS_53_INDEX_9;
    /**
     * ATTRS_55, ATTRS_56 and ATTRS_57 are short arrays whose slots are all named. For example,
     * ATTRS_55_INDEX_1 and ATTRS_56_INDEX_0 both read 2130969586.
     */
    public static final int ATTRS_55_INDEX_0;
    public static final int ATTRS_55_INDEX_1;
    public static final int ATTRS_56_INDEX_0;
    public static final int ATTRS_57_INDEX_0;
    public static final int ATTRS_57_INDEX_1;
    /**
     * ATTRS_59 is ATTRS_58 with 16842804 placed in front, so each shared value sits one slot
     * later. 16844159 is read with ATTRS_58_INDEX_0 but with ATTRS_59_INDEX_1, and using one
     * array's constant on the other reads a different value.
     */
    public static final int ATTRS_58_INDEX_0;
    public static final int ATTRS_58_INDEX_1;
    public static final int ATTRS_59_INDEX_0;
    public static final int ATTRS_59_INDEX_1;
    public static final int ATTRS_59_INDEX_2;
    /**
     * ATTRS_69 holds a single entry, 2130968671, so 0 is its only valid position.
     */
    public static final int ATTRS_69_INDEX_0;
    /**
     * The ten names cover the ten entries of ATTRS_71. Index 5 selects 2130968851, the point where
     * the run of consecutive values after 2130968845 skips 2130968850.
     */
    public static final int ATTRS_71_INDEX_0;
    public static final int ATTRS_71_INDEX_1;
    public static final int ATTRS_71_INDEX_2;
    public static final int ATTRS_71_INDEX_3;
    public static final int ATTRS_71_INDEX_4;
    public static final int ATTRS_71_INDEX_5;
    public static final int ATTRS_71_INDEX_6;
    public static final int ATTRS_71_INDEX_7;
    public static final int ATTRS_71_INDEX_8;
    public static final int ATTRS_71_INDEX_9;
    /**
     * ATTRS_74 has eight entries, and names 0 to 7 cover them. ATTRS_74_INDEX_0 selects 16843039
     * and ATTRS_74_INDEX_7 selects 2130969229.
     */
    public static final int ATTRS_74_INDEX_0;
    public static final int ATTRS_74_INDEX_1;
    public static final int ATTRS_74_INDEX_2;
    public static final int ATTRS_74_INDEX_3;
    public static final int ATTRS_74_INDEX_4;
    public static final int ATTRS_74_INDEX_5;
    public static final int ATTRS_74_INDEX_6;
    public static final int ATTRS_74_INDEX_7;
    /**
     * ATTRS_82 has 16 entries. Names exist for 0 to 10, 12 and 14, so slots 11, 13 and 15 have no
     * constant; they hold 16844165, 2130968995 and 2130969524.
     */
    public static final int ATTRS_82_INDEX_0;
    public static final int ATTRS_82_INDEX_1;
    public static final int ATTRS_82_INDEX_2;
    public static final int ATTRS_82_INDEX_3;
    public static final int ATTRS_82_INDEX_4;
    public static final int ATTRS_82_INDEX_5;
    public static final int ATTRS_82_INDEX_6;
    public static final int ATTRS_82_INDEX_7;
    public static final int ATTRS_82_INDEX_8;
    public static final int ATTRS_82_INDEX_9;
    public static final int ATTRS_82_INDEX_10;
    /**
     * ATTRS_82_INDEX_12 selects 2130968986 and ATTRS_82_INDEX_14 selects 2130969491. Both values
     * also appear in ATTRS_17, at positions 16 and 20.
     */
    public static final int ATTRS_82_INDEX_12;
    public static final int ATTRS_82_INDEX_14;
    /**
     * ATTRS_83 has 59 entries, at positions 0 to 58. Names cover 0 to 48 and 51 to 58. Slots 49
     * and 50 hold 2130969361 and 2130969364, the same unnamed pair seen in ATTRS_50.
     */
    public static final int ATTRS_83_INDEX_0;
    public static final int ATTRS_83_INDEX_1;
    public static final int ATTRS_83_INDEX_2;
    public static final int ATTRS_83_INDEX_3;
    public static final int ATTRS_83_INDEX_4;
    public static final int ATTRS_83_INDEX_5;
    public static final int ATTRS_83_INDEX_6;
    public static final int ATTRS_83_INDEX_7;
    public static final int ATTRS_83_INDEX_8;
    public static final int ATTRS_83_INDEX_9;
    public static final int ATTRS_83_INDEX_10;
    public static final int ATTRS_83_INDEX_11;
    public static final int ATTRS_83_INDEX_12;
    public static final int ATTRS_83_INDEX_13;
    public static final int ATTRS_83_INDEX_14;
    public static final int ATTRS_83_INDEX_15;
    public static final int ATTRS_83_INDEX_16;
    public static final int ATTRS_83_INDEX_17;
    public static final int ATTRS_83_INDEX_18;
    public static final int ATTRS_83_INDEX_19;
    public static final int ATTRS_83_INDEX_20;
    public static final int ATTRS_83_INDEX_21;
    public static final int ATTRS_83_INDEX_22;
    public static final int ATTRS_83_INDEX_23;
    public static final int ATTRS_83_INDEX_24;
    public static final int ATTRS_83_INDEX_25;
    public static final int ATTRS_83_INDEX_26;
    public static final int ATTRS_83_INDEX_27;
    public static final int ATTRS_83_INDEX_28;
    public static final int ATTRS_83_INDEX_29;
    public static final int ATTRS_83_INDEX_30;
    public static final int ATTRS_83_INDEX_31;
    public static final int ATTRS_83_INDEX_32;
    public static final int ATTRS_83_INDEX_33;
    public static final int ATTRS_83_INDEX_34;
    public static final int ATTRS_83_INDEX_35;
    public static final int ATTRS_83_INDEX_36;
    public static final int ATTRS_83_INDEX_37;
    public static final int ATTRS_83_INDEX_38;
    public static final int ATTRS_83_INDEX_39;
    public static final int ATTRS_83_INDEX_40;
    public static final int ATTRS_83_INDEX_41;
    public static final int ATTRS_83_INDEX_42;
    public static final int ATTRS_83_INDEX_43;
    public static final int ATTRS_83_INDEX_44;
    public static final int ATTRS_83_INDEX_45;
    public static final int ATTRS_83_INDEX_46;
    public static final int ATTRS_83_INDEX_47;
    public static final int ATTRS_83_INDEX_48;
    /**
     * The numbering resumes at 51 after the two unnamed slots. ATTRS_83_INDEX_51 selects
     * 2130969431 and ATTRS_83_INDEX_58 selects 2130969455, the last entry.
     */
    public static final int ATTRS_83_INDEX_51;
    public static final int ATTRS_83_INDEX_52;
    public static final int ATTRS_83_INDEX_53;
    public static final int ATTRS_83_INDEX_54;
    public static final int ATTRS_83_INDEX_55;
    public static final int ATTRS_83_INDEX_56;
    public static final int ATTRS_83_INDEX_57;
    public static final int ATTRS_83_INDEX_58;
    /**
     * ATTRS_84 has three entries, and all of them are named. Index 0 selects 16842804, the same
     * value that begins ATTRS_59, ATTRS_25 and ATTRS_17.
     */
    public static final int ATTRS_84_INDEX_0;
    public static final int ATTRS_84_INDEX_1;
    public static final int ATTRS_84_INDEX_2;
    /**
     * The C-style form int ATTRS_1[] declares the same type as int[] ATTRS_1. Final only stops the
     * field from being pointed at another array; the elements can still be written. Every reader
     * shares the one array object, so a write into an element is seen everywhere the field is
     * read.
     */
    public static final int ATTRS_1[];
    public static final int ATTRS_2[];
    public static final int ATTRS_3[];
    public static final int ATTRS_4[];
    public static final int ATTRS_5[];
    public static final int ATTRS_6[];
    public static final int ATTRS_7[];
    public static final int ATTRS_8[];
    public static final int ATTRS_9[];
    public static final int ATTRS_10[];
    public static final int ATTRS_11[];
    public static final int ATTRS_12[];
    public static final int ATTRS_13[];
    public static final int ATTRS_14[];
    public static final int ATTRS_15[];
    public static final int ATTRS_16[];
    public static final int ATTRS_17[];
    public static final int ATTRS_18[];
    public static final int ATTRS_19[];
    public static final int ATTRS_20[];
    public static final int ATTRS_21[];
    public static final int ATTRS_22[];
    public static final int ATTRS_23[];
    public static final int ATTRS_24[];
    public static final int ATTRS_25[];
    public static final int ATTRS_26[];
    public static final int ATTRS_27[];
    public static final int ATTRS_28[];
    public static final int ATTRS_29[];
    public static final int ATTRS_30[];
    public static final int ATTRS_31[];
    public static final int ATTRS_32[];
    public static final int ATTRS_33[];
    public static final int ATTRS_34[];
    public static final int ATTRS_35[];
    public static final int ATTRS_36[];
    public static final int ATTRS_37[];
    public static final int ATTRS_38[];
    public static final int ATTRS_39[];
    public static final int ATTRS_40[];
    public static final int ATTRS_41[];
    public static final int ATTRS_42[];
    public static final int ATTRS_43[];
    public static final int ATTRS_44[];
    public static final int ATTRS_45[];
    public static final int ATTRS_46[];
    public static final int ATTRS_47[];
    public static final int ATTRS_48[];
    public static final int ATTRS_49[];
    public static final int ATTRS_50[];
    public static final int ATTRS_51[];
    public static final int ATTRS_52[];
    public static final int ATTRS_53[];
    public static final int ATTRS_54[];
    public static final int ATTRS_55[];
    public static final int ATTRS_56[];
    public static final int ATTRS_57[];
    public static final int ATTRS_58[];
    public static final int ATTRS_59[];
    public static final int ATTRS_60[];
    public static final int ATTRS_61[];
    public static final int ATTRS_62[];
    public static final int ATTRS_63[];
    public static final int ATTRS_64[];
    public static final int ATTRS_65[];
    public static final int ATTRS_66[];
    public static final int ATTRS_67[];
    public static final int ATTRS_68[];
    public static final int ATTRS_69[];
    public static final int ATTRS_70[];
    public static final int ATTRS_71[];
    public static final int ATTRS_72[];
    public static final int ATTRS_73[];
    public static final int ATTRS_74[];
    public static final int ATTRS_75[];
    public static final int ATTRS_76[];
    public static final int ATTRS_77[];
    public static final int ATTRS_78[];
    public static final int ATTRS_79[];
    public static final int ATTRS_80[];
    public static final int ATTRS_81[];
    public static final int ATTRS_82[];
    public static final int ATTRS_83[];
    public static final int ATTRS_84[];
    public static final int ATTRS_85[];
    public static final int ATTRS_86[];
    public static final int ATTRS_87[];
    public static final int ATTRS_88[];
    public static final int ATTRS_89[];

    static {
        // The block assigns each blank final exactly once. The compiler rejects the class if any
        // final is left unassigned or is assigned twice. The statements run top to bottom, but no
        // assignment reads another field, so their order does not change any value.
        ATTRS_11_INDEX_0 = 0;
        ATTRS_11_INDEX_1 = 1;
        ATTRS_11_INDEX_2 = 2;
        ATTRS_11_INDEX_3 = 3;
        ATTRS_11_INDEX_4 = 4;
        ATTRS_11_INDEX_5 = 5;
        ATTRS_11_INDEX_6 = 6;
        ATTRS_11_INDEX_7 = 7;
        // Each index constant receives the number in its own name; for example, ATTRS_13_INDEX_1
        // becomes 1. Renumbering an array's contents without updating the matching constants would
        // make these names select different values.
        ATTRS_13_INDEX_0 = 0;
        ATTRS_13_INDEX_1 = 1;
        ATTRS_22_INDEX_0 = 0;
        ATTRS_22_INDEX_1 = 1;
        ATTRS_22_INDEX_2 = 2;
        ATTRS_22_INDEX_3 = 3;
        ATTRS_22_INDEX_4 = 4;
        ATTRS_22_INDEX_5 = 5;
        ATTRS_22_INDEX_6 = 6;
        ATTRS_22_INDEX_7 = 7;
        ATTRS_22_INDEX_8 = 8;
        ATTRS_22_INDEX_9 = 9;
        // The 39 ATTRS_25 assignments run from 0 to 39 and skip 36, matching the declarations
        // above.
        ATTRS_25_INDEX_0 = 0;
        ATTRS_25_INDEX_1 = 1;
        ATTRS_25_INDEX_2 = 2;
        ATTRS_25_INDEX_3 = 3;
        ATTRS_25_INDEX_4 = 4;
        ATTRS_25_INDEX_5 = 5;
        ATTRS_25_INDEX_6 = 6;
        ATTRS_25_INDEX_7 = 7;
        ATTRS_25_INDEX_8 = 8;
        ATTRS_25_INDEX_9 = 9;
        ATTRS_25_INDEX_10 = 10;
        ATTRS_25_INDEX_11 = 11;
        ATTRS_25_INDEX_12 = 12;
        ATTRS_25_INDEX_13 = 13;
        ATTRS_25_INDEX_14 = 14;
        ATTRS_25_INDEX_15 = 15;
        ATTRS_25_INDEX_16 = 16;
        ATTRS_25_INDEX_17 = 17;
        ATTRS_25_INDEX_18 = 18;
        ATTRS_25_INDEX_19 = 19;
        ATTRS_25_INDEX_20 = 20;
        ATTRS_25_INDEX_21 = 21;
        ATTRS_25_INDEX_22 = 22;
        ATTRS_25_INDEX_23 = 23;
        ATTRS_25_INDEX_24 = 24;
        ATTRS_25_INDEX_25 = 25;
        ATTRS_25_INDEX_26 = 26;
        ATTRS_25_INDEX_27 = 27;
        ATTRS_25_INDEX_28 = 28;
        ATTRS_25_INDEX_29 = 29;
        ATTRS_25_INDEX_30 = 30;
        ATTRS_25_INDEX_31 = 31;
        ATTRS_25_INDEX_32 = 32;
        ATTRS_25_INDEX_33 = 33;
        ATTRS_25_INDEX_34 = 34;
        ATTRS_25_INDEX_35 = 35;
        ATTRS_25_INDEX_37 = 37;
        ATTRS_25_INDEX_38 = 38;
        ATTRS_25_INDEX_39 = 39;
        // ATTRS_26 and ATTRS_27 get contiguous runs, 0 to 6 and 0 to 15, which match the lengths
        // of those arrays.
        ATTRS_26_INDEX_0 = 0;
        ATTRS_26_INDEX_1 = 1;
        ATTRS_26_INDEX_2 = 2;
        ATTRS_26_INDEX_3 = 3;
        ATTRS_26_INDEX_4 = 4;
        ATTRS_26_INDEX_5 = 5;
        ATTRS_26_INDEX_6 = 6;
        ATTRS_27_INDEX_0 = 0;
        ATTRS_27_INDEX_1 = 1;
        ATTRS_27_INDEX_2 = 2;
        ATTRS_27_INDEX_3 = 3;
        ATTRS_27_INDEX_4 = 4;
        ATTRS_27_INDEX_5 = 5;
        ATTRS_27_INDEX_6 = 6;
        ATTRS_27_INDEX_7 = 7;
        ATTRS_27_INDEX_8 = 8;
        ATTRS_27_INDEX_9 = 9;
        ATTRS_27_INDEX_10 = 10;
        ATTRS_27_INDEX_11 = 11;
        ATTRS_27_INDEX_12 = 12;
        ATTRS_27_INDEX_13 = 13;
        ATTRS_27_INDEX_14 = 14;
        ATTRS_27_INDEX_15 = 15;
        ATTRS_28_INDEX_0 = 0;
        ATTRS_28_INDEX_1 = 1;
        ATTRS_35_INDEX_0 = 0;
        ATTRS_35_INDEX_1 = 1;
        ATTRS_37_INDEX_0 = 0;
        ATTRS_38_INDEX_0 = 0;
        ATTRS_38_INDEX_1 = 1;
        ATTRS_41_INDEX_0 = 0;
        ATTRS_41_INDEX_1 = 1;
        ATTRS_41_INDEX_2 = 2;
        // The ATTRS_50 assignments jump from 15 to 18, following the same gap as the declarations.
        ATTRS_50_INDEX_0 = 0;
        ATTRS_50_INDEX_1 = 1;
        ATTRS_50_INDEX_2 = 2;
        ATTRS_50_INDEX_3 = 3;
        ATTRS_50_INDEX_4 = 4;
        ATTRS_50_INDEX_5 = 5;
        ATTRS_50_INDEX_6 = 6;
        ATTRS_50_INDEX_7 = 7;
        ATTRS_50_INDEX_8 = 8;
        ATTRS_50_INDEX_9 = 9;
        ATTRS_50_INDEX_10 = 10;
        ATTRS_50_INDEX_11 = 11;
        ATTRS_50_INDEX_12 = 12;
        ATTRS_50_INDEX_13 = 13;
        ATTRS_50_INDEX_14 = 14;
        ATTRS_50_INDEX_15 = 15;
        ATTRS_50_INDEX_18 = 18;
        ATTRS_50_INDEX_19 = 19;
        // ATTRS_52 is the one group here whose first value is 1 rather than 0.
        ATTRS_52_INDEX_1 = 1;
        ATTRS_52_INDEX_2 = 2;
        ATTRS_52_INDEX_3 = 3;
        ATTRS_52_INDEX_4 = 4;
        ATTRS_52_INDEX_5 = 5;
        ATTRS_52_INDEX_6 = 6;
        ATTRS_52_INDEX_7 = 7;
        ATTRS_52_INDEX_8 = 8;
        ATTRS_53_INDEX_0 = 0;
        ATTRS_53_INDEX_1 = 1;
        ATTRS_53_INDEX_2 = 2;
        ATTRS_53_INDEX_3 = 3;
        ATTRS_53_INDEX_4 = 4;
        ATTRS_53_INDEX_5 = 5;
        ATTRS_53_INDEX_6 = 6;
        ATTRS_53_INDEX_7 = 7;
        ATTRS_53_INDEX_8 = 8;
        ATTRS_53_INDEX_9 = 9;
        ATTRS_55_INDEX_0 = 0;
        ATTRS_55_INDEX_1 = 1;
        ATTRS_56_INDEX_0 = 0;
        ATTRS_57_INDEX_0 = 0;
        ATTRS_57_INDEX_1 = 1;
        ATTRS_58_INDEX_0 = 0;
        ATTRS_58_INDEX_1 = 1;
        ATTRS_59_INDEX_0 = 0;
        ATTRS_59_INDEX_1 = 1;
        ATTRS_59_INDEX_2 = 2;
        ATTRS_69_INDEX_0 = 0;
        ATTRS_71_INDEX_0 = 0;
        ATTRS_71_INDEX_1 = 1;
        ATTRS_71_INDEX_2 = 2;
        ATTRS_71_INDEX_3 = 3;
        ATTRS_71_INDEX_4 = 4;
        ATTRS_71_INDEX_5 = 5;
        ATTRS_71_INDEX_6 = 6;
        ATTRS_71_INDEX_7 = 7;
        ATTRS_71_INDEX_8 = 8;
        ATTRS_71_INDEX_9 = 9;
        ATTRS_74_INDEX_0 = 0;
        ATTRS_74_INDEX_1 = 1;
        ATTRS_74_INDEX_2 = 2;
        ATTRS_74_INDEX_3 = 3;
        ATTRS_74_INDEX_4 = 4;
        ATTRS_74_INDEX_5 = 5;
        ATTRS_74_INDEX_6 = 6;
        ATTRS_74_INDEX_7 = 7;
        // The ATTRS_82 values go 0 to 10, then 12 and 14, leaving 11, 13 and 15 unassigned to any
        // name.
        ATTRS_82_INDEX_0 = 0;
        ATTRS_82_INDEX_1 = 1;
        ATTRS_82_INDEX_2 = 2;
        ATTRS_82_INDEX_3 = 3;
        ATTRS_82_INDEX_4 = 4;
        ATTRS_82_INDEX_5 = 5;
        ATTRS_82_INDEX_6 = 6;
        ATTRS_82_INDEX_7 = 7;
        ATTRS_82_INDEX_8 = 8;
        ATTRS_82_INDEX_9 = 9;
        ATTRS_82_INDEX_10 = 10;
        ATTRS_82_INDEX_12 = 12;
        ATTRS_82_INDEX_14 = 14;
        // The ATTRS_83 run is the longest, 0 to 48 followed by 51 to 58, giving 57 named positions
        // out of 59 slots.
        ATTRS_83_INDEX_0 = 0;
        ATTRS_83_INDEX_1 = 1;
        ATTRS_83_INDEX_2 = 2;
        ATTRS_83_INDEX_3 = 3;
        ATTRS_83_INDEX_4 = 4;
        ATTRS_83_INDEX_5 = 5;
        ATTRS_83_INDEX_6 = 6;
        ATTRS_83_INDEX_7 = 7;
        ATTRS_83_INDEX_8 = 8;
        ATTRS_83_INDEX_9 = 9;
        ATTRS_83_INDEX_10 = 10;
        ATTRS_83_INDEX_11 = 11;
        ATTRS_83_INDEX_12 = 12;
        ATTRS_83_INDEX_13 = 13;
        ATTRS_83_INDEX_14 = 14;
        ATTRS_83_INDEX_15 = 15;
        ATTRS_83_INDEX_16 = 16;
        ATTRS_83_INDEX_17 = 17;
        ATTRS_83_INDEX_18 = 18;
        ATTRS_83_INDEX_19 = 19;
        ATTRS_83_INDEX_20 = 20;
        ATTRS_83_INDEX_21 = 21;
        ATTRS_83_INDEX_22 = 22;
        ATTRS_83_INDEX_23 = 23;
        ATTRS_83_INDEX_24 = 24;
        ATTRS_83_INDEX_25 = 25;
        ATTRS_83_INDEX_26 = 26;
        ATTRS_83_INDEX_27 = 27;
        ATTRS_83_INDEX_28 = 28;
        ATTRS_83_INDEX_29 = 29;
        ATTRS_83_INDEX_30 = 30;
        ATTRS_83_INDEX_31 = 31;
        ATTRS_83_INDEX_32 = 32;
        ATTRS_83_INDEX_33 = 33;
        ATTRS_83_INDEX_34 = 34;
        ATTRS_83_INDEX_35 = 35;
        ATTRS_83_INDEX_36 = 36;
        ATTRS_83_INDEX_37 = 37;
        ATTRS_83_INDEX_38 = 38;
        ATTRS_83_INDEX_39 = 39;
        ATTRS_83_INDEX_40 = 40;
        ATTRS_83_INDEX_41 = 41;
        ATTRS_83_INDEX_42 = 42;
        ATTRS_83_INDEX_43 = 43;
        ATTRS_83_INDEX_44 = 44;
        ATTRS_83_INDEX_45 = 45;
        ATTRS_83_INDEX_46 = 46;
        ATTRS_83_INDEX_47 = 47;
        ATTRS_83_INDEX_48 = 48;
        ATTRS_83_INDEX_51 = 51;
        ATTRS_83_INDEX_52 = 52;
        ATTRS_83_INDEX_53 = 53;
        ATTRS_83_INDEX_54 = 54;
        ATTRS_83_INDEX_55 = 55;
        ATTRS_83_INDEX_56 = 56;
        ATTRS_83_INDEX_57 = 57;
        ATTRS_83_INDEX_58 = 58;
        // These are the last index assignments; every statement after this builds an array.
        ATTRS_84_INDEX_0 = 0;
        ATTRS_84_INDEX_1 = 1;
        ATTRS_84_INDEX_2 = 2;
        // ATTRS_1 has 29 entries and no named positions, so code outside this class can only reach
        // its slots by literal numbers or by looping. The parentheses around each new int[]
        // expression have no effect on the result.
        ATTRS_1 = (new int[] {2130968647, 2130968654, 2130968655, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968871, 
                2130968889, 2130968890, 2130968917, 2130969005, 2130969011, 2130969017, 2130969018, 2130969021, 2130969041, 2130969054, 
                2130969188, 2130969269, 2130969310, 2130969317, 2130969318, 2130969449, 2130969452, 2130969550, 2130969560});
        // ATTRS_2 holds only 16842931, which is also the first value of ATTRS_32 and ATTRS_46.
        ATTRS_2 = (new int[] {
            16842931
        });
        ATTRS_3 = (new int[] {
            16843071
        });
        // ATTRS_4 has length 0, so a loop over it runs no iterations, and reading any index throws
        // ArrayIndexOutOfBoundsException.
        ATTRS_4 = new int[0];
        ATTRS_5 = (new int[] {2130968647, 2130968654, 2130968778, 2130969005, 2130969452, 2130969560});
        ATTRS_6 = (new int[] {2130968937, 2130969042});
        ATTRS_7 = (new int[] {16842994, 2130968704, 2130968705, 2130969177, 2130969178, 2130969266, 2130969408, 2130969410});
        // ATTRS_8 has the same six values as ATTRS_76, but they are two separate array objects.
        // Comparing them with == gives false while Arrays.equals gives true, and writing into one
        // does not affect the other.
        ATTRS_8 = (new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        });
        ATTRS_9 = (new int[] {
            16842960, 16843161
        });
        ATTRS_10 = (new int[] {
            16843161, 16843849, 16843850, 16843851
        });
        // This array is the one the ATTRS_11 index constants address. For example,
        // ATTRS_11[ATTRS_11_INDEX_3] is 2130968917 and ATTRS_11[ATTRS_11_INDEX_7] is 2130969443.
        ATTRS_11 = (new int[] {16842964, 16843919, 16844096, 2130968917, 2130968938, 2130969168, 2130969169, 2130969443});
        ATTRS_12 = (new int[] {2130969437, 2130969438, 2130969440, 2130969441});
        // Matches ATTRS_13_INDEX_0 and ATTRS_13_INDEX_1, which are its only two positions.
        ATTRS_13 = (new int[] {2130969164, 2130969165});
        ATTRS_14 = (new int[] {16843033, 2130969428, 2130969548, 2130969549});
        ATTRS_15 = (new int[] {16843074, 2130969545, 2130969546, 2130969547});
        ATTRS_16 = (new int[] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        });
        ATTRS_17 = (new int[] {
            16842804, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968901, 2130968902, 
            2130968903, 2130968904, 2130968906, 2130968907, 2130968908, 2130968909, 2130968920, 2130968960, 
            2130968986, 2130968995, 2130969077, 2130969171, 2130969491, 2130969524
        });
        // ATTRS_18 has 127 entries, making it the longest table here. It has no named positions,
        // and it starts with two small values before its larger ones.
        ATTRS_18 = (new int[] {
            16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 
            2130968609, 2130968610, 2130968616, 2130968617, 2130968618, 2130968619, 2130968620, 2130968640, 
            2130968680, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968707, 2130968708, 
            2130968734, 2130968741, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 
            2130968790, 2130968797, 2130968798, 2130968805, 2130968843, 2130968886, 2130968887, 2130968888, 
            2130968894, 2130968896, 2130968911, 2130968912, 2130968914, 2130968915, 2130968916, 2130969017, 
            2130969034, 2130969173, 2130969174, 2130969175, 2130969176, 2130969179, 2130969180, 2130969181, 
            2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969290, 2130969291, 
            2130969292, 2130969309, 2130969311, 2130969325, 2130969327, 2130969328, 2130969329, 2130969355, 
            2130969356, 2130969357, 2130969358, 2130969420, 2130969421, 2130969459, 2130969502, 2130969504, 
            2130969505, 2130969506, 2130969508, 2130969509, 2130969510, 2130969511, 2130969519, 2130969520, 
            2130969562, 2130969563, 2130969564, 2130969565, 2130969588, 2130969602, 2130969603, 2130969604, 
            2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611
        });
        ATTRS_19 = (new int[] {
            2130968648, 2130968658, 2130968660, 2130969019, 2130969231, 2130969273, 2130969587
        });
        ATTRS_20 = (new int[] {2130968656, 2130968917, 2130968948, 2130968949, 2130968950, 2130968951, 2130968952, 2130969012, 2130969286});
        ATTRS_21 = (new int[] {2130968656, 2130968917, 2130969046, 2130969049, 2130969051, 2130969052, 2130969055, 2130969067, 2130969068, 2130969069, 
                2130969076, 2130969238});
        // ATTRS_22_INDEX_0 reads 16843840 and ATTRS_22_INDEX_9 reads 2130969361. The eleventh
        // slot, 2130969364, is only reachable by the literal 10.
        ATTRS_22 = (new int[] {
            16843840, 2130968656, 2130968667, 2130968668, 2130968669, 2130968670, 2130968672, 2130968673, 
            2130968674, 2130969361, 2130969364
        });
        ATTRS_23 = (new int[] {
            2130968624
        });
        ATTRS_24 = (new int[] {
            16843071, 16843072, 2130968711, 2130968712, 2130968713, 2130968715, 2130968716, 2130968717, 
            2130968836, 2130968837, 2130968838, 2130968839, 2130968840
        });
        // The 40 values here are the slots that ATTRS_25_INDEX_0 to ATTRS_25_INDEX_39 refer to.
        // For example, index 6 selects 2130968737, the first entry after the six small values.
        ATTRS_25 = (new int[] {
            16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968737, 2130968738, 
            2130968740, 2130968742, 2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 2130968749, 
            2130968750, 2130968751, 2130968752, 2130968757, 2130968758, 2130968759, 2130968761, 2130968771, 
            2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968929, 2130969010, 
            2130969022, 2130969026, 2130969341, 2130969361, 2130969364, 2130969405, 2130969521, 2130969529
        });
        ATTRS_26 = (new int[] {
            2130968736, 2130968753, 2130968754, 2130968755, 2130969359, 2130969411, 2130969412
        });
        ATTRS_27 = (new int[] {
            2130968781, 2130968782, 2130968841, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 
            2130968944, 2130968945, 2130969350, 2130969352, 2130969444, 2130969550, 2130969551, 2130969561
        });
        // The two-entry table addressed by ATTRS_28_INDEX_0 and ATTRS_28_INDEX_1.
        ATTRS_28 = (new int[] {
            2130969087, 2130969088
        });
        ATTRS_29 = (new int[] {
            16843173, 16843551, 16844359, 2130968626, 2130969074
        });
        ATTRS_30 = (new int[] {
            16843015, 2130968702, 2130968709, 2130968710
        });
        ATTRS_31 = (new int[] {2130969073, 2130969442});
        ATTRS_32 = (new int[] {
            16842931, 2130969084, 2130969085, 2130969086, 2130969138, 2130969152, 2130969153
        });
        ATTRS_33 = (new int[] {2130968636, 2130968637, 2130968661, 2130968783, 2130968905, 2130968999, 2130969419, 2130969537});
        ATTRS_34 = (new int[] {2130968917, 2130968946, 2130969010, 2130969405, 2130969409});
        // ATTRS_35 is the two-slot table, and ATTRS_37, built a few lines later, keeps only its
        // first value.
        ATTRS_35 = (new int[] {2130968665, 2130968666});
        ATTRS_36 = (new int[] {2130968656, 2130968657, 2130968679, 2130968917, 2130968929, 2130968953, 2130968954, 2130969010, 2130969020, 2130969233, 
                2130969316, 2130969341, 2130969361, 2130969364, 2130969405, 2130969584});
        ATTRS_37 = (new int[] {
            2130968665
        });
        ATTRS_38 = (new int[] {2130969063, 2130969172});
        ATTRS_39 = (new int[] {2130968987, 2130968988, 2130968989, 2130968990, 2130968991, 2130968992, 2130968993});
        ATTRS_40 = (new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130968984, 2130968994, 2130968995, 2130968996, 2130969582});
        // ATTRS_41_INDEX_0 to ATTRS_41_INDEX_2 select 16843017, 16843264 and 2130968997 in that
        // order.
        ATTRS_41 = (new int[] {
            16843017, 16843264, 2130968997
        });
        ATTRS_42 = (new int[] {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 
            16844050, 16844051
        });
        ATTRS_43 = (new int[] {
            16843173, 16844052
        });
        ATTRS_44 = (new int[] {
            2130969286
        });
        ATTRS_45 = (new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130968890, 2130968895, 2130969237, 2130969404});
        ATTRS_46 = (new int[] {16842931, 16842996, 16842997, 16843137});
        ATTRS_47 = (new int[] {
            16843436, 16843437
        });
        ATTRS_48 = (new int[] {2130968649, 2130968650, 2130968651, 2130968652});
        ATTRS_49 = (new int[] {2130969208, 2130969209, 2130969210, 2130969211, 2130969212});
        // This is the 20-entry table for the ATTRS_50 names. Positions 16 and 17, with values
        // 2130969361 and 2130969364, are its unnamed pair.
        ATTRS_50 = (new int[] {16843191, 16843192, 16843193, 16843194, 16843237, 2130968656, 2130968657, 2130968850, 2130968917, 2130969021, 
                2130969023, 2130969024, 2130969025, 2130969027, 2130969028, 2130969341, 2130969361, 2130969364, 2130969445, 2130969446});
        ATTRS_51 = (new int[] {2130968735, 2130969412});
        // Its first slot, 16843277, has no ATTRS_52 constant, so the named positions 1 to 8 begin
        // at 2130968875.
        ATTRS_52 = (new int[] {16843277, 2130968875, 2130968876, 2130968877, 2130968878, 2130969326, 2130969612, 2130969613, 2130969614});
        ATTRS_53 = (new int[] {16843191, 16843192, 16843193, 16843194, 2130969047, 2130969056, 2130969057, 2130969064, 2130969065, 2130969069});
        ATTRS_54 = (new int[] {16843237, 2130968714, 2130968737, 2130968739, 2130969341, 2130969361, 2130969364, 2130969439, 2130969445, 2130969446});
        ATTRS_55 = (new int[] {2130968709, 2130969586});
        ATTRS_56 = (new int[] {
            2130969586
        });
        // ATTRS_57 is exactly the pair 2130969361 and 2130969364 that also appears, without names,
        // inside ATTRS_22, ATTRS_25, ATTRS_50 and ATTRS_83.
        ATTRS_57 = (new int[] {2130969361, 2130969364});
        ATTRS_58 = (new int[] {
            16844159, 2130969171
        });
        // The three-entry array behind the ATTRS_59 names. Because of the extra leading value,
        // ATTRS_59_INDEX_2 reads 2130969171, which ATTRS_58 keeps at position 1.
        ATTRS_59 = (new int[] {
            16842804, 16844159, 2130969171
        });
        // ATTRS_60 is a six-entry table with no named positions. Its first three values also begin
        // ATTRS_61, though in ATTRS_61 they sit at positions 1, 2 and 4.
        ATTRS_60 = (new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232});
        ATTRS_61 = (new int[] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 
            16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 
            2130968627, 2130968829, 2130969027, 2130969028, 2130969274, 2130969400, 2130969566
        });
        ATTRS_62 = (new int[] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969315, 2130969447
        });
        ATTRS_63 = (new int[] {
            16842964, 16842973, 16843039, 2130968917, 2130969004, 2130969046, 2130969048, 2130969050, 
            2130969051, 2130969052, 2130969053, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 
            2130969061, 2130969062, 2130969066, 2130969069, 2130969238
        });
        ATTRS_64 = (new int[] {
            16843126, 16843465, 2130969283
        });
        ATTRS_65 = (new int[] {
            2130969436
        });
        ATTRS_66 = (new int[] {
            2130969285, 2130969289
        });
        ATTRS_67 = (new int[] {16842948, 16842987, 16842993, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130969082, 2130969339, 
                2130969418, 2130969429});
        ATTRS_68 = (new int[] {
            2130969043
        });
        // The one-slot array read through ATTRS_69_INDEX_0.
        ATTRS_69 = (new int[] {
            2130968671
        });
        ATTRS_70 = (new int[] {16842970, 16843039, 16843296, 16843364, 2130968771, 2130968820, 2130968880, 2130969000, 2130969029, 2130969079, 
                2130969322, 2130969323, 2130969353, 2130969354, 2130969448, 2130969456, 2130969594});
        // These ten values are reached by ATTRS_71_INDEX_0 to ATTRS_71_INDEX_9.
        ATTRS_71 = (new int[] {
            2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968851, 2130968852, 2130968853, 
            2130968854, 2130968855
        });
        ATTRS_72 = (new int[] {
            16842788, 16843078, 16843486, 16843487, 2130968614, 2130968615, 2130968964, 2130969002, 
            2130969003, 2130969039, 2130969040, 2130969075, 2130969538, 2130969539, 2130969540, 2130969544, 
            2130969571
        });
        ATTRS_73 = (new int[] {2130969415, 2130969416, 2130969417});
        // ATTRS_74_INDEX_4 reads 2130968656 here. The same value opens ATTRS_20, ATTRS_21 and
        // ATTRS_36, but at different positions in each, so an index constant only holds for its
        // own array.
        ATTRS_74 = (new int[] {16843039, 2130968612, 2130968631, 2130968653, 2130968656, 2130968657, 2130968917, 2130969229});
        ATTRS_75 = (new int[] {16842930, 16843126, 16843131, 16843362, 2130969310});
        // This array has the same contents as ATTRS_8 but is a separate object.
        ATTRS_76 = (new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        });
        ATTRS_77 = (new int[] {
            16843161
        });
        ATTRS_78 = (new int[] {
            16843044, 16843045, 16843074, 2130969407, 2130969422, 2130969457, 2130969458, 2130969460, 
            2130969541, 2130969542, 2130969543, 2130969570, 2130969572, 2130969573
        });
        // This array has the same single value as ATTRS_56, but it is a separate object with no
        // named position of its own.
        ATTRS_79 = (new int[] {
            2130969586
        });
        ATTRS_80 = (new int[] {
            16842754, 16842994, 16843087
        });
        ATTRS_81 = (new int[] {
            2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 
            2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 
            2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969484, 2130969485, 
            2130969486
        });
        // The 16-entry table for the ATTRS_82 names. Ten small values come first, followed by six
        // larger ones at positions 10 to 15.
        ATTRS_82 = (new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 
            16843692, 16844165, 2130968986, 2130968995, 2130969491, 2130969524
        });
        // The 59-entry table behind the ATTRS_83 names. Position 0 holds 16842766 and position 58
        // holds 2130969455.
        ATTRS_83 = (new int[] {
            16842766, 16842906, 16843088, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 
            2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968856, 2130968857, 
            2130968858, 2130968859, 2130968860, 2130968861, 2130968921, 2130968922, 2130968923, 2130968924, 
            2130968925, 2130968926, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 
            2130968936, 2130969006, 2130969007, 2130969008, 2130969009, 2130969013, 2130969014, 2130969015, 
            2130969016, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969312, 2130969313, 
            2130969314, 2130969361, 2130969364, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 
            2130969453, 2130969454, 2130969455
        });
        // The three values reached by ATTRS_84_INDEX_0 to ATTRS_84_INDEX_2.
        ATTRS_84 = (new int[] {
            16842804, 2130968927, 2130968928
        });
        // ATTRS_85 has 30 entries and no named positions.
        ATTRS_85 = (new int[] {
            16842927, 16843072, 2130968703, 2130968779, 2130968780, 2130968830, 2130968831, 2130968832, 
            2130968833, 2130968834, 2130968835, 2130969188, 2130969189, 2130969230, 2130969238, 2130969267, 
            2130969268, 2130969310, 2130969449, 2130969450, 2130969451, 2130969550, 2130969552, 2130969553, 
            2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559
        });
        ATTRS_86 = (new int[] {
            16842752, 16842970, 2130969287, 2130969288, 2130969535
        });
        ATTRS_87 = (new int[] {
            16842964, 2130968656, 2130968657
        });
        ATTRS_88 = (new int[] {
            16842948
        });
        // ATTRS_89 is the last field assigned. When this statement completes, class initialization
        // finishes, and the fields become visible to every thread that was waiting on it.
        ATTRS_89 = (new int[] {
            16842960, 16842994, 16842995
        });
    }
}
