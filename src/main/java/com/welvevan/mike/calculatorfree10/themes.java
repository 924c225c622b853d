/*
 * Shows a theme picker screen with a banner ad and six image buttons. Each button writes its own
 * fixed integer under the key "Theme" in the private "CalcThemeFile" preferences, then closes the
 * activity. All six handlers share that one file and key, so the last button tapped replaces any
 * earlier choice.
 */
package com.welvevan.mike.calculatorfree10;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class themes extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups return null
        // and the later calls on them fail.
        setContentView(R.layout.activity_themes);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A default request with no extra targeting is built and loaded once per creation of the
        // screen.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ImageButton hotash = (ImageButton)findViewById(R.id.hotash);
        hotash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler uses this same file name and MODE_PRIVATE, so all buttons edit one
                // shared setting; renaming it in one handler alone would split the stored choice.
                SharedPreferences themeSave = themes.this.getSharedPreferences("CalcThemeFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = themeSave.edit();
                // Overwrites any previous value; hotash stores 1.
                editor.putInt("Theme", 1);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the click thread is not blocked.
                editor.apply();
                // Closing the picker returns the user to the screen that opened it.
                finish();
            }
        });

        ImageButton regular = (ImageButton)findViewById(R.id.regular);
        regular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences themeSave = themes.this.getSharedPreferences("CalcThemeFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = themeSave.edit();
                // regular stores 0; across the six buttons the values run from 0 to 5, one per
                // button.
                editor.putInt("Theme", 0);
                editor.apply();
                finish();
            }
        });

        ImageButton armystrong = (ImageButton)findViewById(R.id.armystrong);
        armystrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences themeSave = themes.this.getSharedPreferences("CalcThemeFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = themeSave.edit();
                editor.putInt("Theme", 2);
                editor.apply();
                finish();
            }
        });

        ImageButton murica = (ImageButton)findViewById(R.id.murica);
        murica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences themeSave = themes.this.getSharedPreferences("CalcThemeFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = themeSave.edit();
                editor.putInt("Theme", 3);
                editor.apply();
                finish();
            }
        });

        ImageButton tropical = (ImageButton)findViewById(R.id.tropical);
        tropical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences themeSave = themes.this.getSharedPreferences("CalcThemeFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = themeSave.edit();
                editor.putInt("Theme", 4);
                editor.apply();
                finish();
            }
        });

        ImageButton stpatrick = (ImageButton)findViewById(R.id.stpatrick);
        stpatrick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences themeSave = themes.this.getSharedPreferences("CalcThemeFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = themeSave.edit();
                // stpatrick stores 5, the highest value written here, so a new button would need
                // an integer not already used.
                editor.putInt("Theme", 5);
                editor.apply();
                finish();
            }
        });
    }
}
