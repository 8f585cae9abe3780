package com.rensazo.boli.bmi.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.rensazo.boli.bmi.calculator.activity.Home;

import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Job 1 as far as it runs: Home, started from the launch intent, sets up its screen, stores
     * the first-time units and requests the ad, then stops at its package-name check, whose stored
     * value does not decrypt with the stored password.
     */
    @Test
    public void openingHomeRunsUpToItsPackageNameCheck() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Home.class.getName(), intent.getComponent().getClassName());

        assertThrows(EncryptionOperationNotPossibleException.class,
                () -> Robolectric.buildActivity(Home.class, intent).setup());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals("cm", prefs.getString("height_pref", null));
        assertEquals("kg", prefs.getString("weight_pref", null));
    }
}
