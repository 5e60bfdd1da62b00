/*
 * Groups integer resource ids by kind, one nested class per kind. Each class holds static int
 * fields whose names end with the value they hold. The fields are not final, so they are not
 * compile-time constants, and callers read each field's current value at run time. The styleable
 * group pairs arrays of attribute ids with index fields. Each array fixes an order, and each index
 * field gives a position in it, so a value is reached as array[index]. Every value in the
 * attribute group appears in one of those arrays, next to ids that have no field here.
 */
package app.resources;

/**
 * 资源 ID 常量，按资源类型分组
 */
public final class AppIds {

    /**
     * Attribute ids. Each value here also occurs in a styleable array below; for example,
     * 2130903089 is attrs5[3].
     */
    public static final class AttrGroup {
        public static int attr2130903089 = 2130903089;
        public static int attr2130903539 = 2130903539;
        public static int attr2130903541 = 2130903541;
        public static int attr2130903542 = 2130903542;
        public static int attr2130903543 = 2130903543;
        public static int attr2130903544 = 2130903544;
        public static int attr2130903545 = 2130903545;
        public static int attr2130903546 = 2130903546;
        public static int attr2130903548 = 2130903548;
        public static int attr2130903549 = 2130903549;
        public static int attr2130903550 = 2130903550;
        public static int attr2130904223 = 2130904223;
    }

    /**
     * Colour ids, read through the class name, for example AppIds.ColorGroup.color2131034850.
     */
    public static final class ColorGroup {
        public static int color2131034837 = 2131034837;
        public static int color2131034838 = 2131034838;
        public static int color2131034850 = 2131034850;
        public static int color2131034852 = 2131034852;
    }

    /**
     * Dimension ids in two runs of consecutive values: 2131099738 to 2131099744, and 2131100404 to
     * 2131100418.
     */
    public static final class DimenGroup {
        public static int dimen2131099738 = 2131099738;
        public static int dimen2131099739 = 2131099739;
        public static int dimen2131099740 = 2131099740;
        public static int dimen2131099741 = 2131099741;
        public static int dimen2131099742 = 2131099742;
        public static int dimen2131099743 = 2131099743;
        public static int dimen2131099744 = 2131099744;
        public static int dimen2131100404 = 2131100404;
        public static int dimen2131100405 = 2131100405;
        public static int dimen2131100406 = 2131100406;
        public static int dimen2131100407 = 2131100407;
        public static int dimen2131100408 = 2131100408;
        public static int dimen2131100409 = 2131100409;
        public static int dimen2131100410 = 2131100410;
        public static int dimen2131100411 = 2131100411;
        public static int dimen2131100412 = 2131100412;
        public static int dimen2131100413 = 2131100413;
        public static int dimen2131100414 = 2131100414;
        public static int dimen2131100415 = 2131100415;
        public static int dimen2131100416 = 2131100416;
        public static int dimen2131100417 = 2131100417;
        public static int dimen2131100418 = 2131100418;
    }

    /**
     * Drawable ids from 2131165405 to 2131165417; the run skips 2131165413, so no field holds that
     * value.
     */
    public static final class DrawableGroup {
        public static int drawable2131165405 = 2131165405;
        public static int drawable2131165406 = 2131165406;
        public static int drawable2131165407 = 2131165407;
        public static int drawable2131165408 = 2131165408;
        public static int drawable2131165409 = 2131165409;
        public static int drawable2131165410 = 2131165410;
        public static int drawable2131165411 = 2131165411;
        public static int drawable2131165412 = 2131165412;
        public static int drawable2131165414 = 2131165414;
        public static int drawable2131165415 = 2131165415;
        public static int drawable2131165416 = 2131165416;
        public static int drawable2131165417 = 2131165417;
    }

    /**
     * View id values. A field's name and its value must change together, or a lookup by name no
     * longer gives the number the name shows.
     */
    public static final class IdGroup {
        public static int id2131230735 = 2131230735;
        public static int id2131230736 = 2131230736;
        public static int id2131230737 = 2131230737;
        public static int id2131230738 = 2131230738;
        public static int id2131230739 = 2131230739;
        public static int id2131230740 = 2131230740;
        public static int id2131230741 = 2131230741;
        public static int id2131230742 = 2131230742;
        public static int id2131230743 = 2131230743;
        public static int id2131230744 = 2131230744;
        public static int id2131230745 = 2131230745;
        public static int id2131230746 = 2131230746;
        public static int id2131230747 = 2131230747;
        public static int id2131230748 = 2131230748;
        public static int id2131230749 = 2131230749;
        public static int id2131230750 = 2131230750;
        public static int id2131230751 = 2131230751;
        public static int id2131230752 = 2131230752;
        public static int id2131230753 = 2131230753;
        public static int id2131230754 = 2131230754;
        public static int id2131230755 = 2131230755;
        public static int id2131230756 = 2131230756;
        public static int id2131230757 = 2131230757;
        public static int id2131230758 = 2131230758;
        public static int id2131230759 = 2131230759;
        public static int id2131230760 = 2131230760;
        public static int id2131230761 = 2131230761;
        public static int id2131230762 = 2131230762;
        public static int id2131230763 = 2131230763;
        public static int id2131230764 = 2131230764;
        public static int id2131230765 = 2131230765;
        public static int id2131230766 = 2131230766;
        public static int id2131230767 = 2131230767;
        public static int id2131230776 = 2131230776;
        public static int id2131230778 = 2131230778;
        public static int id2131230779 = 2131230779;
        public static int id2131230785 = 2131230785;
        public static int id2131230786 = 2131230786;
        public static int id2131230801 = 2131230801;
        public static int id2131230810 = 2131230810;
        public static int id2131230832 = 2131230832;
        public static int id2131230866 = 2131230866;
        public static int id2131230909 = 2131230909;
        public static int id2131230925 = 2131230925;
        public static int id2131230927 = 2131230927;
        public static int id2131230933 = 2131230933;
        public static int id2131230937 = 2131230937;
        public static int id2131230946 = 2131230946;
        public static int id2131230947 = 2131230947;
        public static int id2131231028 = 2131231028;
        public static int id2131231029 = 2131231029;
        public static int id2131231030 = 2131231030;
        public static int id2131231031 = 2131231031;
        public static int id2131231066 = 2131231066;
        public static int id2131231067 = 2131231067;
        public static int id2131231146 = 2131231146;
        public static int id2131231147 = 2131231147;
        public static int id2131231148 = 2131231148;
        public static int id2131231149 = 2131231149;
        public static int id2131231153 = 2131231153;
        public static int id2131231155 = 2131231155;
        public static int id2131231156 = 2131231156;
        public static int id2131231157 = 2131231157;
        public static int id2131231159 = 2131231159;
        public static int id2131231160 = 2131231160;
        public static int id2131231175 = 2131231175;
        public static int id2131231176 = 2131231176;
    }

    /**
     * The only integer-resource id in this class.
     */
    public static final class IntegerGroup {
        public static int integer2131296324 = 2131296324;
    }

    /**
     * Layout ids.
     */
    public static final class LayoutGroup {
        public static int layout2131427359 = 2131427359;
        public static int layout2131427431 = 2131427431;
        public static int layout2131427432 = 2131427432;
        public static int layout2131427439 = 2131427439;
        public static int layout2131427440 = 2131427440;
        public static int layout2131427444 = 2131427444;
        public static int layout2131427445 = 2131427445;
    }

    /**
     * The only raw-resource id in this class.
     */
    public static final class RawGroup {
        public static int raw2131689650 = 2131689650;
    }

    /**
     * String ids, in two runs near 2131755485 and 2131755849.
     */
    public static final class StringGroup {
        public static int string2131755485 = 2131755485;
        public static int string2131755486 = 2131755486;
        public static int string2131755488 = 2131755488;
        public static int string2131755491 = 2131755491;
        public static int string2131755493 = 2131755493;
        public static int string2131755849 = 2131755849;
        public static int string2131755850 = 2131755850;
    }

    // 属性数组，以及各属性在数组中的下标
    public static final class StyleableGroup {
        /**
         * Five attribute ids, indexed by attrs5_0 through attrs5_4. attrs5[attrs5_3] is
         * 2130903089, the same value as AttrGroup.attr2130903089, while 2130903640 has no
         * AttrGroup field.
         */
        public static int[] attrs5 = {16843173, 16843551, 16844359, 2130903089, 2130903640};
        /**
         * Has no initializer, so it takes the int default 0 and selects the first entry, 16843173.
         */
        public static int attrs5_0;
        public static int attrs5_1 = 1;
        public static int attrs5_2 = 2;
        public static int attrs5_3 = 3;
        /**
         * The highest valid index for this five-entry array.
         */
        public static int attrs5_4 = 4;

        /**
         * Seven ids. Entries 0 to 5 match the AttrGroup values 2130903541 to 2130903546, while the
         * last entry, 2130903547, has no AttrGroup field.
         */
        public static int[] attrs7 = {2130903541, 2130903542, 2130903543, 2130903544, 2130903545, 2130903546, 2130903547};
        /**
         * Defaults to 0, as every _0 index in this group does.
         */
        public static int attrs7_0;
        public static int attrs7_1 = 1;
        public static int attrs7_2 = 2;
        public static int attrs7_3 = 3;
        public static int attrs7_4 = 4;
        public static int attrs7_5 = 5;
        /**
         * The last valid index, since the array has seven entries; index 7 would throw
         * ArrayIndexOutOfBoundsException.
         */
        public static int attrs7_6 = 6;

        /**
         * Ten ids: five with no field here, then, from index 5 on, the five remaining AttrGroup
         * values in ascending order.
         */
        public static int[] attrs10 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903539, 2130903548, 2130903549,
                2130903550, 2130904223};
        public static int attrs10_0;
        public static int attrs10_1 = 1;
        public static int attrs10_2 = 2;
        public static int attrs10_3 = 3;
        public static int attrs10_4 = 4;
        /**
         * attrs10[5] is 2130903539, the first AttrGroup value in this array; attrs10[9] is
         * 2130904223.
         */
        public static int attrs10_5 = 5;
        public static int attrs10_6 = 6;
        public static int attrs10_7 = 7;
        public static int attrs10_8 = 8;
        public static int attrs10_9 = 9;

        /**
         * Twelve ids, none of them declared in AttrGroup, reached by attrs12_0 through attrs12_11.
         */
        public static int[] attrs12 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        public static int attrs12_0;
        public static int attrs12_1 = 1;
        public static int attrs12_2 = 2;
        public static int attrs12_3 = 3;
        public static int attrs12_4 = 4;
        public static int attrs12_5 = 5;
        public static int attrs12_6 = 6;
        public static int attrs12_7 = 7;
        public static int attrs12_8 = 8;
        public static int attrs12_9 = 9;
        public static int attrs12_10 = 10;
        /**
         * The last valid index of the twelve-entry array.
         */
        public static int attrs12_11 = 11;

        /**
         * Two ids. Its first entry, 16843173, is also attrs5[0], so both arrays hold that
         * attribute at index 0.
         */
        public static int[] attrs2 = {16843173, 16844052};
        public static int attrs2_0;
        /**
         * The largest valid index for the two-entry array.
         */
        public static int attrs2_1 = 1;
    }

}
