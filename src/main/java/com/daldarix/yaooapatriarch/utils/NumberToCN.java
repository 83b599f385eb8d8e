/*
 * Turns money amounts into text: fen into a yuan decimal string, and yuan into Chinese capital
 * numerals. number2CNMontrayUnit rounds to whole fen, splits off yuan, jiao and fen, and spells
 * the yuan through integerToCN. integerToCN splits the number into four-digit sections, and
 * sectionToCN spells each section digit by digit.
 */
package com.daldarix.yaooapatriarch.utils;

import java.math.BigDecimal;

/**
 * Money texts: fen to yuan, and yuan in Chinese capital numerals.
 */
public class NumberToCN {

    private static final String[] CN_NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * Indexed by digit position within a section, thousands first.
     */
    private static final String[] CN_DIGIT_UNITS = {"仟", "佰", "拾", ""};
    /**
     * Indexed by section, lowest first; amounts must stay below 10^16 yuan, because a fifth
     * section has no unit here.
     */
    private static final String[] CN_SECTION_UNITS = {"", "万", "亿", "兆"};

    private NumberToCN() {
    }

    /**
     * An amount in fen as yuan with two decimals, e.g. 1750 gives "17.50".
     */
    public static String LongToDouble(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /**
     * A yuan amount in capital numerals, rounded to the fen, e.g. 1010.5 gives "壹仟零壹拾元伍角"
     * and 120 gives "壹佰贰拾元整".
     */
    public static String number2CNMontrayUnit(double yuan) {
        // Rounded half up to two decimals, then scaled to whole fen; e.g. 0.125 becomes 13.
        long fen = BigDecimal.valueOf(yuan).setScale(2, BigDecimal.ROUND_HALF_UP).movePointRight(2).longValue();
        if (fen == 0) {
            return "零元整";
        }
        StringBuilder sb = new StringBuilder();
        if (fen < 0) {
            sb.append("负");
            fen = -fen;
        }
        long integer = fen / 100;
        // e.g. 101050 fen gives integer 1010, jiao 5 and cent 0.
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        if (integer > 0) {
            sb.append(integerToCN(integer)).append("元");
        }
        if (jiao == 0 && cent == 0) {
            sb.append("整");
            return sb.toString();
        }
        if (jiao > 0) {
            sb.append(CN_NUMBERS[jiao]).append("角");
        } else if (integer > 0) {
            // A 零 marks the missing jiao between yuan and fen; e.g. 1.05 gives 壹元零伍分.
            sb.append(CN_NUMBERS[0]);
        }
        if (cent > 0) {
            sb.append(CN_NUMBERS[cent]).append("分");
        }
        return sb.toString();
    }

    /**
     * Groups of four digits from the lowest up, each followed by 万/亿/兆; a 零 stands for the
     * zeros between two groups.
     */
    private static String integerToCN(long number) {
        StringBuilder result = new StringBuilder();
        int sectionIndex = 0;
        boolean lowerNeedsZero = false;
        while (number > 0) {
            int section = (int) (number % 10000);
            number /= 10000;
            if (section != 0) {
                StringBuilder part = new StringBuilder(sectionToCN(section)).append(CN_SECTION_UNITS[sectionIndex]);
                if (lowerNeedsZero) {
                    part.append(CN_NUMBERS[0]);
                }
                result.insert(0, part);
                // A section below 1000 lacks its leading digits, so the next higher section must
                // end with 零; e.g. 10001 gives 壹万零壹.
                lowerNeedsZero = section < 1000;
            } else {
                // A zero section between two nonzero ones also asks for 零, e.g. 100000001 gives
                // 壹亿零壹; zero sections below every nonzero one ask for none, e.g. 10000 gives 壹万.
                lowerNeedsZero = result.length() > 0;
            }
            sectionIndex++;
        }
        return result.toString();
    }

    private static String sectionToCN(int section) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        int divisor = 1000;
        for (int i = 0; i < 4; i++, divisor /= 10) {
            int digit = section / divisor % 10;
            if (digit == 0) {
                // Leading zeros set no flag, and a run of zeros after a digit becomes a single 零
                // only when another nonzero digit follows; so 1010 gives 壹仟零壹拾 and 1000 gives 壹仟.
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(CN_NUMBERS[0]);
                }
                zero = false;
                sb.append(CN_NUMBERS[digit]).append(CN_DIGIT_UNITS[i]);
            }
        }
        return sb.toString();
    }
}
