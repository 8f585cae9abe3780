/*
 * Static helpers for BMI calculations in metric units. Heights in centimetres are turned into
 * metres and squared, and imperial or stone inputs are converted to cm or kg first. Results can be
 * rounded half-up to one or two places.
 */
package com.rensazo.boli.bmi.calculator.util;

import java.math.BigDecimal;

public class BMIUtil {
    public static double getIdealLowKGFromCM(double height) {
        // The squared height times 18.5 gives the lower healthy weight; for example, 180 cm gives
        // 3.24 × 18.5 = 59.94 kg.
        return Math.pow(height / 100, 2) * 18.5;
    }

    public static double getIdealHighKGFromCM(double height) {
        return Math.pow(height / 100, 2) * 25;
    }

    public static double getBMIFromCMKG(double height, double weight) {
        // For 180 cm and 81 kg this is 81 / 3.24 = 25.0. A zero height gives Infinity, which the
        // BigDecimal constructor rejects with a NumberFormatException.
        return round2(weight / Math.pow(height / 100, 2));
    }

    public static double round1(double d) {
        return new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double round2(double d) {
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getCMFromFootInch(double foot, double inch) {
        // Feet become inches at 12 each before the 2.54 cm factor, so 5 ft 10 in is 70 in, or
        // 177.8 cm.
        return (foot * 12 + inch) * 2.54;
    }

    public static double getCMFromInch(double inch) {
        return inch * 2.54;
    }

    public static double getKGFromLBS(double lbs) {
        return lbs * 0.45359237;
    }

    public static double getKGFromStone(double stone) {
        return stone * 6.35029318;
    }

    public static double getLBSFromKG(double kg) {
        return kg / 0.45359237;
    }

    public static double getStoneFromKG(double kg) {
        return kg / 6.35029318;
    }
}
