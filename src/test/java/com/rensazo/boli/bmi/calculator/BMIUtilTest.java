/*
 * Checks BMIUtil's unit conversions against fixed values and round trips, then a BMI and the
 * ideal-weight bounds for one height.
 */
package com.rensazo.boli.bmi.calculator;

import static org.junit.Assert.assertEquals;

import com.rensazo.boli.bmi.calculator.util.BMIUtil;

import org.junit.Test;

public class BMIUtilTest {

    @Test
    public void convertsUnitsAndComputesBmiAndIdealRange() {
        // 5 ft 7 in is 67 in, and 67 × 2.54 = 170.18 cm, which is why the next line compares it
        // with getCMFromInch(67).
        assertEquals(170.18, BMIUtil.getCMFromFootInch(5, 7), 1e-9);
        assertEquals(BMIUtil.getCMFromFootInch(5, 7), BMIUtil.getCMFromInch(67), 1e-9);
        assertEquals(70, BMIUtil.getKGFromLBS(BMIUtil.getLBSFromKG(70)), 1e-9);
        assertEquals(BMIUtil.getKGFromLBS(14), BMIUtil.getKGFromStone(1), 1e-7);
        assertEquals(11, BMIUtil.getStoneFromKG(BMIUtil.getKGFromStone(11)), 1e-9);

        // 70 / 1.7² = 70 / 2.89 = 24.221…, and a zero tolerance passes only if the result is
        // rounded to two decimals; the bounds below are 18.5 × 2.89 = 53.465 and 25 × 2.89 =
        // 72.25.
        assertEquals(24.22, BMIUtil.getBMIFromCMKG(170, 70), 0);
        assertEquals(53.465, BMIUtil.getIdealLowKGFromCM(170), 1e-9);
        assertEquals(72.25, BMIUtil.getIdealHighKGFromCM(170), 1e-9);
        assertEquals(18.5, BMIUtil.getBMIFromCMKG(170, BMIUtil.getIdealLowKGFromCM(170)), 0);
    }
}
