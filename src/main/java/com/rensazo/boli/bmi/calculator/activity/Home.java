/*
 * Runs a one-screen BMI calculator that recalculates on every edit. Height can be entered in
 * centimetres, feet plus inches, or inches, and weight in kilograms, pounds or stone. A shared
 * TextWatcher sends each change to tryDisplayBMI, which calls calculateBMI to parse the visible
 * fields, convert them to centimetres and kilograms through BMIUtil and save the parsed text.
 * tryDisplayBMI then highlights one of seven BMI rows and shows the rounded value and an ideal
 * weight range. The chosen units are held in prefHeight and prefWeight, which onCreate and
 * onCheckedChanged write and every calculation reads, while onCreate also restores saved values
 * and starts a banner ad tied to the activity lifecycle.
 */
package com.rensazo.boli.bmi.calculator.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.rensazo.boli.bmi.calculator.R;
import com.rensazo.boli.bmi.calculator.util.BMIUtil;
import com.rensazo.boli.bmi.calculator.view.BaseActivity;
import com.rensazo.boli.bmi.calculator.view.SegmentedRadioGroup;

import org.jasypt.util.text.BasicTextEncryptor;

/**
 * Acts as the listener for both unit segment groups, so onCheckedChanged tells them apart by
 * comparing the group reference.
 */
public class Home extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * ftFtText holds feet and ftInText the extra inches; both are shown, with the ftTvText label,
	 * only while the height unit is "ft".
	 */
	EditText ftFtText;
	TextView ftTvText;
	EditText ftInText;
	EditText cmText;
	EditText inchText;

	/**
	 * Only one of these three weight fields is visible at a time, the one matching prefWeight.
	 */
	EditText kgText;
	EditText lbsText;
	EditText stoneText;

	/**
	 * Seven label and value pairs, one per BMI band from below 16 up to 40 and above;
	 * tryDisplayBMI highlights the pair whose band contains the current BMI.
	 */
	TextView range1;
	TextView range1value;
	TextView range2;
	TextView range2value;
	TextView range3;
	TextView range3value;
	TextView range4;
	TextView range4value;
	TextView range5;
	TextView range5value;
	TextView range6;
	TextView range6value;
	TextView range7;
	TextView range7value;

	/**
	 * displayBMISection fills resultBMI and resultIdeal and then shows resultSection;
	 * hideBMISection hides it again.
	 */
	LinearLayout resultSection;
	TextView resultBMI;
	TextView resultIdeal;

	/**
	 * Colour ints resolved in onCreate; RANGE_COLOR_n belongs to rangeN and is used both for that
	 * row's highlight and for the rounded badge behind resultBMI.
	 */
	int RANGE_COLOR_1;
	int RANGE_COLOR_2;
	int RANGE_COLOR_3;
	int RANGE_COLOR_4;
	int RANGE_COLOR_5;
	int RANGE_COLOR_6;
	int RANGE_COLOR_7;
	int RANGE_DEFAULT_COLOR;

	/**
	 * Text sizes in dip: DEFAULT_SIZE for idle rows and BOLD_SIZE for the highlighted row.
	 */
	final int DEFAULT_SIZE = 14;
	final int BOLD_SIZE = 16;

	int RANGE_BLACK_TEXTCOLOR;
	int RANGE_WHITE_TEXTCOLOR;

	SegmentedRadioGroup heightSegment;
	SegmentedRadioGroup weightSegment;

	/**
	 * After onCreate, prefHeight is one of "cm", "ft" or "inch" and prefWeight one of "kg", "lbs"
	 * or "stone"; the calculation methods branch on these exact strings.
	 */
	SharedPreferences prefs;
	String prefHeight;
	String prefWeight;

	/**
	 * Stays null if ad setup in onCreate throws before the assignment, which is why each lifecycle
	 * method checks it first.
	 */
	AdView adView;

	/**
	 * Binds views, attaches one watcher to all inputs, restores the saved units and field text,
	 * then starts ads. The watcher is attached before any restored setText, so each restored value
	 * triggers a recalculation.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before the content view is set, so it comes before
		// setView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setView(R.layout.home);

		ftFtText = findViewById(R.id.ftfttext);
		ftTvText = findViewById(R.id.fttvtext);
		ftInText = findViewById(R.id.ftintext);
		cmText = findViewById(R.id.cmtext);
		inchText = findViewById(R.id.inchtext);

		kgText = findViewById(R.id.kgtext);
		lbsText = findViewById(R.id.lbstext);
		stoneText = findViewById(R.id.stonetext);

		range1 = findViewById(R.id.range1);
		range1value = findViewById(R.id.range1value);
		range2 = findViewById(R.id.range2);
		range2value = findViewById(R.id.range2value);
		range3 = findViewById(R.id.range3);
		range3value = findViewById(R.id.range3value);
		range4 = findViewById(R.id.range4);
		range4value = findViewById(R.id.range4value);
		range5 = findViewById(R.id.range5);
		range5value = findViewById(R.id.range5value);
		range6 = findViewById(R.id.range6);
		range6value = findViewById(R.id.range6value);
		range7 = findViewById(R.id.range7);
		range7value = findViewById(R.id.range7value);

		resultSection = findViewById(R.id.resultSection);
		resultBMI = findViewById(R.id.resultBMI);
		resultIdeal = findViewById(R.id.resultIdeal);

		RANGE_COLOR_1 = getResources().getColor(R.color.range1);
		RANGE_COLOR_2 = getResources().getColor(R.color.range2);
		RANGE_COLOR_3 = getResources().getColor(R.color.range3);
		RANGE_COLOR_4 = getResources().getColor(R.color.range4);
		RANGE_COLOR_5 = getResources().getColor(R.color.range5);
		RANGE_COLOR_6 = getResources().getColor(R.color.range6);
		RANGE_COLOR_7 = getResources().getColor(R.color.range7);
		RANGE_DEFAULT_COLOR = getResources().getColor(R.color.range_bg_color);
		RANGE_BLACK_TEXTCOLOR = getResources().getColor(R.color.range_textColor);
		RANGE_WHITE_TEXTCOLOR = getResources().getColor(R.color.white);

		// Only afterTextChanged acts, and it recalculates from every visible field rather than
		// from the edited text s.
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				tryDisplayBMI();
			}
		};

		// Hidden fields are watched as well, so clearing them in onCheckedChanged also runs
		// tryDisplayBMI.
		ftFtText.addTextChangedListener(textWatcher);
		ftInText.addTextChangedListener(textWatcher);
		inchText.addTextChangedListener(textWatcher);
		cmText.addTextChangedListener(textWatcher);
		kgText.addTextChangedListener(textWatcher);
		lbsText.addTextChangedListener(textWatcher);
		stoneText.addTextChangedListener(textWatcher);

		setTitleBar(1, "", getResources().getString(
				R.string.app_title), "");

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// SharedPreferences.getString throws ClassCastException when the key holds a non-string
		// value; the catch falls back to "cm" and overwrites the stored entry so later reads
		// succeed.
		try {
			prefHeight = prefs.getString("height_pref", "cm");
		} catch (Exception e) {
			prefHeight = "cm";

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("height_pref", "cm");
			editor.commit();
		}
		// Same recovery for the weight unit, with "kg" as the fallback.
		try {
			prefWeight = prefs.getString("weight_pref", "kg");
		} catch (Exception ex) {
			prefWeight = "kg";
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("weight_pref", "kg");
			editor.commit();
		}

		// setting up radio button groups
		heightSegment = findViewById(R.id.height_segment);
		// Both listeners are attached before check() below, and a RadioGroup notifies its listener
		// when check() changes the selection. That runs onCheckedChanged, which empties every
		// field, so each saved value is put back only after its check() call.
		heightSegment.setOnCheckedChangeListener(this);

		weightSegment = findViewById(R.id.weight_segment);
		weightSegment.setOnCheckedChangeListener(this);

		// Each restored setText fires the watcher, so the result is recalculated after every
		// restored field and the last restore decides what is shown.
		if (prefWeight.equals("kg")) {
			weightSegment.check(R.id.button_kg);
			kgText.setVisibility(View.VISIBLE);
			lbsText.setVisibility(View.GONE);
			stoneText.setVisibility(View.GONE);
			try {
				// The kgpref_kg, lbspref_lbs and stonepref_stone keys, like the height keys, are
				// written by calculateBMI; the empty default means nothing was saved, and the
				// field then keeps its current text.
				String kgVal = prefs.getString("kgpref_kg", "");
				Log.i("BMI", "get kg " +kgVal);
				if(kgVal !=null && !kgVal.isEmpty()) {
					kgText.setText(kgVal);
				}
			} catch(Exception e) {

			}
		} else if (prefWeight.equals("lbs")) {
			weightSegment.check(R.id.button_lbs);
			kgText.setVisibility(View.GONE);
			lbsText.setVisibility(View.VISIBLE);
			stoneText.setVisibility(View.GONE);
			try {
				String lbsVal = prefs.getString("lbspref_lbs", "");
				if(lbsVal !=null && !lbsVal.isEmpty()) {
					lbsText.setText(lbsVal);
				}
			} catch(Exception e) {

			}
		} else {
			// Any stored weight unit other than "kg" or "lbs" is shown as stone.
			weightSegment.check(R.id.button_stone);
			kgText.setVisibility(View.GONE);
			lbsText.setVisibility(View.GONE);
			stoneText.setVisibility(View.VISIBLE);
			try {
				String stoneVal = prefs.getString("stonepref_stone", "");
				if(stoneVal !=null && !stoneVal.isEmpty()) {
					stoneText.setText(stoneVal);
				}
			} catch(Exception e) {

			}
		}

		// Height is restored the same way. "ft" restores feet and inches from two separate keys,
		// and any stored value other than "cm" or "ft" selects inches.
		if (prefHeight.equals("cm")) {
			heightSegment.check(R.id.button_cm);

			ftFtText.setVisibility(View.GONE);
			ftTvText.setVisibility(View.GONE);
			ftInText.setVisibility(View.GONE);
			cmText.setVisibility(View.VISIBLE);
			inchText.setVisibility(View.GONE);
			try {
				String cm = prefs.getString("cmpref_cm", "");
				if(cm !=null && !cm.isEmpty()) {
					cmText.setText(cm);
				}
			} catch(Exception e) {

			}
		} else if (prefHeight.equals("ft")) {
			heightSegment.check(R.id.button_ft);

			ftFtText.setVisibility(View.VISIBLE);
			ftTvText.setVisibility(View.VISIBLE);
			ftInText.setVisibility(View.VISIBLE);
			cmText.setVisibility(View.GONE);
			inchText.setVisibility(View.GONE);
			try {
				String ft = prefs.getString("ftpref_ft", "");
				if(ft !=null && !ft.isEmpty()) {
					ftFtText.setText(ft);
				}
			} catch(Exception e) {

			}
			try {
				String inches = prefs.getString("ftpref_in", "");
				if(inches !=null && !inches.isEmpty()) {
					ftInText.setText(inches);
				}
			} catch(Exception e) {

			}
		} else {
			heightSegment.check(R.id.button_inch);

			ftFtText.setVisibility(View.GONE);
			ftTvText.setVisibility(View.GONE);
			ftInText.setVisibility(View.GONE);
			cmText.setVisibility(View.GONE);
			inchText.setVisibility(View.VISIBLE);
			try {
				String inch = prefs.getString("inchpref_inch", "");
				if(inch !=null && !inch.isEmpty()) {
					inchText.setText(inch);
				}
			} catch(Exception e) {

			}
		}

		// Errors in ad setup are caught so the calculator keeps working without an ad; adView may
		// then be null.
		try {
			MobileAds.initialize(this);

			adView = findViewById(R.id.adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		} catch(Exception e){

		}

		// Decrypts a fixed ciphertext with a fixed password and closes the activity when the
		// application's package name differs from the result, ignoring case.
		BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
		textEncryptor.setPassword("n2qwn6coU0JF+WjrRdQTntno8o0M+MCO");
		String myEncryptedText = "6AhzhrqX/armzC57hjTsYMumOZyop7CXwx1+1RdIXZtswJsFmfCl3Q==";
		String pkg = getApplicationContext().getPackageName();

		if (pkg != null && !pkg.equalsIgnoreCase(textEncryptor.decrypt(myEncryptedText))) {
			finish();
		}

	}

	/**
	 * Together with onPause and onDestroy, forwards the activity lifecycle to the ad view; pause
	 * and destroy run before the super call, resume after it.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if(adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if(adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if(adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	protected void onStart() {
		super.onStart();
	}

	protected void handleTitleBarEvent(int type) {

	}

	/**
	 * Each branch saves the new unit at once with commit(), swaps which fields are visible,
	 * empties every input of that group and focuses the new field. Values saved under the old
	 * unit's key stay in preferences, because calculateBMI only writes text that parses.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == heightSegment) {
			if (checkedId == R.id.button_cm) {
				prefHeight = "cm";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("height_pref", "cm");
				editor.commit();

				ftFtText.setVisibility(View.GONE);
				ftTvText.setVisibility(View.GONE);
				ftInText.setVisibility(View.GONE);
				cmText.setVisibility(View.VISIBLE);
				inchText.setVisibility(View.GONE);

				// Each setText("") fires the shared watcher. With cm selected, the empty text
				// fails to parse, height stays 0 and the result section is hidden.
				ftFtText.setText("");
				ftInText.setText("");
				cmText.setText("");
				inchText.setText("");

				cmText.requestFocus();
			} else if (checkedId == R.id.button_ft) {
				prefHeight = "ft";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("height_pref", "ft");
				editor.commit();

				ftFtText.setVisibility(View.VISIBLE);
				ftTvText.setVisibility(View.VISIBLE);
				ftInText.setVisibility(View.VISIBLE);
				cmText.setVisibility(View.GONE);
				inchText.setVisibility(View.GONE);

				ftFtText.setText("");
				ftInText.setText("");
				cmText.setText("");
				inchText.setText("");

				ftFtText.requestFocus();
			} else if (checkedId == R.id.button_inch) {
				prefHeight = "inch";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("height_pref", "inch");
				editor.commit();

				ftFtText.setVisibility(View.GONE);
				ftTvText.setVisibility(View.GONE);
				ftInText.setVisibility(View.GONE);
				cmText.setVisibility(View.GONE);
				inchText.setVisibility(View.VISIBLE);

				ftFtText.setText("");
				ftInText.setText("");
				cmText.setText("");
				inchText.setText("");

				inchText.requestFocus();
			}
		} else if (group == weightSegment) {
			// Weight switching mirrors height switching, with the kg, lbs and stone fields and
			// keys.
			if (checkedId == R.id.button_kg) {
				prefWeight = "kg";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("weight_pref", "kg");
				editor.commit();

				kgText.setVisibility(View.VISIBLE);
				lbsText.setVisibility(View.GONE);
				stoneText.setVisibility(View.GONE);

				kgText.setText("");
				lbsText.setText("");
				stoneText.setText("");

				kgText.requestFocus();
			} else if (checkedId == R.id.button_lbs) {
				prefWeight = "lbs";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("weight_pref", "lbs");
				editor.commit();

				kgText.setVisibility(View.GONE);
				lbsText.setVisibility(View.VISIBLE);
				stoneText.setVisibility(View.GONE);

				kgText.setText("");
				lbsText.setText("");
				stoneText.setText("");

				lbsText.requestFocus();

			} else if (checkedId == R.id.button_stone) {
				prefWeight = "stone";
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("weight_pref", "stone");
				editor.commit();

				kgText.setVisibility(View.GONE);
				lbsText.setVisibility(View.GONE);
				stoneText.setVisibility(View.VISIBLE);

				kgText.setText("");
				lbsText.setText("");
				stoneText.setText("");

				stoneText.requestFocus();
			}
		}
	}

	/**
	 * Converts the visible inputs to centimetres and kilograms, saves each parsed text under its
	 * unit key, and returns -1 when either value ends up 0. Otherwise it returns
	 * BMIUtil.getBMIFromCMKG. For example, cm "180" with an empty kg field leaves weightKG at 0
	 * and returns -1.
	 */
	public double calculateBMI() {
		double weightKG = 0;
		double heightCM = 0;

		// Any prefHeight other than "ft" or "inch", including null, reads the cm field.
		if (prefHeight != null && prefHeight.equals("ft")) {
			double fft = 0;
			// Blank text leaves the part at 0, and text that fails to parse is neither used nor
			// saved. Feet and inches are independent, so "5" feet with empty inches converts as 5
			// ft 0 in.
			if (ftFtText.getText() != null && !ftFtText.getText().toString().trim().equals("")) {
				try {
					fft = Double.parseDouble(ftFtText.getText().toString().trim());

					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("ftpref_ft", ftFtText.getText().toString().trim());
					editor.commit();
				} catch (Exception e) {

				}
			}
			double fin = 0;
			if (ftInText.getText() != null && !ftInText.getText().toString().trim().equals("")) {
				try {
					fin = Double.parseDouble(ftInText.getText().toString().trim());

					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("ftpref_in", ftInText.getText().toString().trim());
					editor.commit();
				} catch (Exception e) {

				}
			}

			heightCM = BMIUtil.getCMFromFootInch(fft, fin);
		} else if (prefHeight != null && prefHeight.equals("inch")) {
			double inch = 0;
			if (inchText.getText() != null && !inchText.getText().toString().trim().equals("")) {
				try {
					inch = Double.parseDouble(inchText.getText().toString().trim());

					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("inchpref_inch", inchText.getText().toString().trim());
					editor.commit();
				} catch (Exception e) {

				}
			}

			heightCM = BMIUtil.getCMFromInch(inch);
		} else {
			// The cm branch has no blank check: empty text makes parseDouble throw, the catch
			// leaves heightCM at 0, and nothing is saved.
			try {
				heightCM = Double.parseDouble(cmText.getText().toString().trim());

				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("cmpref_cm", cmText.getText().toString().trim());
				editor.commit();
			} catch (Exception e) {

			}
		}

		// Any prefWeight other than "lbs" or "stone", including null, reads the kg field.
		if (prefWeight != null && prefWeight.equals("lbs")) {
			double lbs = 0;
			if (lbsText.getText() != null && !lbsText.getText().toString().trim().equals("")) {
				try {
					lbs = Double.parseDouble(lbsText.getText().toString().trim());

					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("lbspref_lbs", lbsText.getText().toString().trim());
					editor.commit();
				} catch (Exception e) {

				}
			}

			weightKG = BMIUtil.getKGFromLBS(lbs);
		} else if (prefWeight != null && prefWeight.equals("stone")) {
			double stone = 0;
			if (stoneText.getText() != null && !stoneText.getText().toString().trim().equals("")) {
				try {
					stone = Double.parseDouble(stoneText.getText().toString().trim());

					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("stonepref_stone", stoneText.getText().toString().trim());
					editor.commit();
				} catch (Exception e) {

				}
			}

			weightKG = BMIUtil.getKGFromStone(stone);
		} else {
			try {
				weightKG = Double.parseDouble(kgText.getText().toString().trim());
				// only a parsable value is stored
				try {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("kgpref_kg", kgText.getText().toString().trim());
					Log.i("BMI","storing kg "+weightKG);
					editor.commit();
				} catch(Exception e) {

				}
			} catch (Exception e) {

			}
		}

		// A height or weight of exactly 0 yields -1, which tryDisplayBMI treats as the signal to
		// hide the result.
		if (heightCM == 0 || weightKG == 0)
			return -1;

		return BMIUtil.getBMIFromCMKG(heightCM, weightKG);
	}

	/**
	 * Parses height the same way as calculateBMI but writes no preferences; tryDisplayBMI calls it
	 * to get the centimetres for the ideal range.
	 */
	public double getInputCM() {
		double heightCM = 0;

		if (prefHeight != null && prefHeight.equals("ft")) {
			double fft = 0;
			if (ftFtText.getText() != null && !ftFtText.getText().toString().trim().equals("")) {
				try {
					fft = Double.parseDouble(ftFtText.getText().toString().trim());
				} catch (Exception e) {

				}
			}
			double fin = 0;
			if (ftInText.getText() != null && !ftInText.getText().toString().trim().equals("")) {
				try {
					fin = Double.parseDouble(ftInText.getText().toString().trim());
				} catch (Exception e) {

				}
			}

			heightCM = BMIUtil.getCMFromFootInch(fft, fin);
		} else if (prefHeight != null && prefHeight.equals("inch")) {
			double inch = 0;
			if (inchText.getText() != null && !inchText.getText().toString().trim().equals("")) {
				try {
					inch = Double.parseDouble(inchText.getText().toString().trim());
				} catch (Exception e) {

				}
			}

			heightCM = BMIUtil.getCMFromInch(inch);
		} else {
			try {
				heightCM = Double.parseDouble(cmText.getText().toString().trim());
			} catch (Exception e) {

			}
		}

		return heightCM;
	}

	/**
	 * Parses weight the same way as calculateBMI and returns kilograms without writing
	 * preferences.
	 */
	public double getInputKG() {
		double weightKG = 0;

		if (prefWeight != null && prefWeight.equals("lbs")) {
			double lbs = 0;
			if (lbsText.getText() != null && !lbsText.getText().toString().trim().equals("")) {
				try {
					lbs = Double.parseDouble(lbsText.getText().toString().trim());
				} catch (Exception e) {

				}
			}

			weightKG = BMIUtil.getKGFromLBS(lbs);
		} else if (prefWeight != null && prefWeight.equals("stone")) {
			double stone = 0;
			if (stoneText.getText() != null && !stoneText.getText().toString().trim().equals("")) {
				try {
					stone = Double.parseDouble(stoneText.getText().toString().trim());
				} catch (Exception e) {

				}
			}

			weightKG = BMIUtil.getKGFromStone(stone);
		} else {
			try {
				weightKG = Double.parseDouble(kgText.getText().toString().trim());
			} catch (Exception e) {

			}
		}

		return weightKG;
	}

	/**
	 * Returns all seven rows to the idle colours, normal typeface and DEFAULT_SIZE. tryDisplayBMI
	 * calls it before highlighting, so a row lit for an earlier BMI does not stay lit when the
	 * value moves to another band.
	 */
	public void initRangeDisplay() {
		range1.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range1.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range1value.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range1value.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range1value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);
		range1value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);

		range2.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range2.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range2value.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range2value.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range2value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);
		range2value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);

		range3.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range3.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range3value.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range3value.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range3value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);
		range3value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);

		range4.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range4.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range4value.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range4value.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range4value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);
		range4value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);

		range5.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range5.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range5value.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range5value.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range5.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range5value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);
		range5value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);

		range6.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range6.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range6value.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range6value.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range6.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range6value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);
		range6value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);

		range7.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range7.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range7value.setBackgroundColor(RANGE_DEFAULT_COLOR);
		range7value.setTextColor(RANGE_BLACK_TEXTCOLOR);
		range7.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range7value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		range7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);
		range7value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE);
	}

	/**
	 * Shows the value rounded by BMIUtil.round2 after the your_bmi label and picks the badge
	 * colour from the same seven bands as the rows. For example, 27.3 gets RANGE_COLOR_4 and
	 * exactly 40 falls through to RANGE_COLOR_7.
	 */
	public void displayBMIResult(double bmi) {
		bmi = BMIUtil.round2(bmi);

		resultBMI.setText(getResources().getString(R.string.your_bmi) + " "
				+ bmi);
		// calculateBMI has already rounded the value, so these bounds match tryDisplayBMI's rows.
		if (bmi < 16) {
			resultBMI.setBackgroundDrawable(getRangeDrawable(RANGE_COLOR_1));
			resultBMI.setTextColor(RANGE_WHITE_TEXTCOLOR);
		} else if (bmi >= 16 && bmi < 18.5) {
			resultBMI.setBackgroundDrawable(getRangeDrawable(RANGE_COLOR_2));
			resultBMI.setTextColor(RANGE_WHITE_TEXTCOLOR);
		} else if (bmi >= 18.5 && bmi < 25) {
			resultBMI.setBackgroundDrawable(getRangeDrawable(RANGE_COLOR_3));
			resultBMI.setTextColor(RANGE_WHITE_TEXTCOLOR);
		} else if (bmi >= 25 && bmi < 30) {
			resultBMI.setBackgroundDrawable(getRangeDrawable(RANGE_COLOR_4));
			resultBMI.setTextColor(RANGE_WHITE_TEXTCOLOR);
		} else if (bmi >= 30 && bmi < 35) {
			resultBMI.setBackgroundDrawable(getRangeDrawable(RANGE_COLOR_5));
			resultBMI.setTextColor(RANGE_WHITE_TEXTCOLOR);
		} else if (bmi >= 35 && bmi < 40) {
			resultBMI.setBackgroundDrawable(getRangeDrawable(RANGE_COLOR_6));
			resultBMI.setTextColor(RANGE_WHITE_TEXTCOLOR);
		} else {
			resultBMI.setBackgroundDrawable(getRangeDrawable(RANGE_COLOR_7));
			resultBMI.setTextColor(RANGE_WHITE_TEXTCOLOR);
		}
	}

	/**
	 * Gets the low and high ideal weights in kilograms for the given height, converts both to the
	 * selected weight unit and rounds them. It then writes the ideal_range label, low value and
	 * unit, the range_seperator string, and the high value and unit, separated by spaces. With kg
	 * selected the values are only rounded.
	 */
	public void displayIdealResult(double cm) {
		double idealKgLow = BMIUtil.getIdealLowKGFromCM(cm);
		double idealKgHigh = BMIUtil.getIdealHighKGFromCM(cm);

		String kgValStr = getResources().getString(R.string.kg);

		double idealLow = 0;
		double idealHigh = 0;
		String unit = "";
		// find units and round to 2 decimal places
		if (prefWeight != null && prefWeight.equals("lbs")) {
			idealLow = BMIUtil.round2(BMIUtil.getLBSFromKG(idealKgLow));
			idealHigh = BMIUtil.round2(BMIUtil.getLBSFromKG(idealKgHigh));
			unit = getResources().getString(R.string.range_lbs);
		} else if (prefWeight != null && prefWeight.equals("stone")) {
			idealLow = BMIUtil.round2(BMIUtil.getStoneFromKG(idealKgLow));
			idealHigh = BMIUtil.round2(BMIUtil.getStoneFromKG(idealKgHigh));
			unit = getResources().getString(R.string.range_stone);
		} else {
			idealLow = BMIUtil.round2(idealKgLow);
			idealHigh = BMIUtil.round2(idealKgHigh);
			unit = getResources().getString(R.string.range_kg);
		}

		resultIdeal.setText(getResources().getString(R.string.ideal_range)
				+ " " + idealLow + " " + unit + " "
				+ getResources().getString(R.string.range_seperator) + " "
				+ idealHigh + " " + unit);
	}

	/**
	 * Fills both result lines and then makes the section visible; bmi comes from calculateBMI and
	 * cm from getInputCM.
	 */
	public void displayBMISection(double bmi, double cm) {
		this.displayBMIResult(bmi);
		this.displayIdealResult(cm);
		resultSection.setVisibility(View.VISIBLE);
	}

	public void hideBMISection() {
		resultSection.setVisibility(View.GONE);
	}

	/**
	 * Runs after every text change: computes the BMI, resets all rows, and for any result above -1
	 * highlights exactly one band. Bands include their lower bound and exclude the upper, so 18.5
	 * lights row 3 and 25 lights row 4. A result of -1 hides the result section instead.
	 */
	public void tryDisplayBMI() {
		double bmi = calculateBMI();
		initRangeDisplay();
		if (bmi > -1) {
			if (bmi < 16) {
				range1.setBackgroundColor(RANGE_COLOR_1);
				range1value.setBackgroundColor(RANGE_COLOR_1);
				range1.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range1value.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range1value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
				range1value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
			} else if (bmi >= 16 && bmi < 18.5) {
				range2.setBackgroundColor(RANGE_COLOR_2);
				range2value.setBackgroundColor(RANGE_COLOR_2);
				range2.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range2value.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range2value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
				range2value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
			} else if (bmi >= 18.5 && bmi < 25) {
				range3.setBackgroundColor(RANGE_COLOR_3);
				range3value.setBackgroundColor(RANGE_COLOR_3);
				range3.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range3value.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range3value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
				range3value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
			} else if (bmi >= 25 && bmi < 30) {
				range4.setBackgroundColor(RANGE_COLOR_4);
				range4value.setBackgroundColor(RANGE_COLOR_4);
				range4.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range4value.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range4value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
				range4value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
			} else if (bmi >= 30 && bmi < 35) {
				range5.setBackgroundColor(RANGE_COLOR_5);
				range5value.setBackgroundColor(RANGE_COLOR_5);
				range5.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range5value.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range5value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
				range5value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
			} else if (bmi >= 35 && bmi < 40) {
				range6.setBackgroundColor(RANGE_COLOR_6);
				range6value.setBackgroundColor(RANGE_COLOR_6);
				range6.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range6value.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range6.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range6value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
				range6value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
			} else {
				range7.setBackgroundColor(RANGE_COLOR_7);
				range7value.setBackgroundColor(RANGE_COLOR_7);
				range7.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range7value.setTextColor(RANGE_WHITE_TEXTCOLOR);
				range7.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range7value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				range7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
				range7value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, BOLD_SIZE);
			}
			// getInputCM parses the height fields again rather than reusing calculateBMI's value,
			// so the two methods must parse height the same way.
			displayBMISection(bmi, getInputCM());
		} else {
			hideBMISection();
		}
	}

	/**
	 * Builds a new rounded-rectangle background in the given colour. The 7 dip corner radius is
	 * converted to pixels with the display density, for example 14 px at density 2.0.
	 */
	public PaintDrawable getRangeDrawable(int color) {
		PaintDrawable drawable = new PaintDrawable(color);

		drawable.setCornerRadius(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 7, getResources()
						.getDisplayMetrics()));

		return drawable;
	}

	/**
	 * Strips a literal ".0" suffix, so "70.0" becomes "70" while "70.05" and "70.50" stay as they
	 * are; null or blank input comes back unchanged.
	 */
	public String removeTrailingZero(String value) {
		if (value != null && !value.trim().isEmpty()) {
			if (value.endsWith(".0")) {
				return value.substring(0, value.length() - 2);
			} else {
				return value;
			}
		} else {
			return value;
		}
	}

}
