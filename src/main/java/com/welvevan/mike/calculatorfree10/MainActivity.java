/*
 * Runs a one-screen calculator. Keypad buttons build an expression string in the window TextView,
 * and StringParser.eval computes it. After each digit or delete, the info TextView shows a live
 * "expression = result" preview. Shared int flags on the activity decide which keys may act, so
 * each handler depends on the resets done by the others. Pressing equals moves the result into the
 * window and appends the preview line to a history string. That string is saved in
 * SharedPreferences and carried as the "answer" extra of the history intent, while the saved theme
 * number picks the layout and its reference font sizes.
 */
package com.welvevan.mike.calculatorfree10;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The counters are flags shared by every click handler. errorCount 1 locks every key except C.
 * equalCounter 1 means the window holds a finished result, so the next digit or '.' starts afresh
 * while an operator continues from it. operCounter counts operator characters just typed: at 0 any
 * operator may follow, at 1 only minus may, and at 2 none. periodCount 1 blocks a second '.' until
 * an operator, DEL, equals or C clears it.
 */
public class MainActivity extends AppCompatActivity {
    //Basic Calculations.

    //Initialize Widgets
    TextView window, info, warning, pfontbig, pfontmedium, pfontsmall, pfonttiny;

    //Error Catching Count
    int errorCount = 0, equalCounter = 0, operCounter = 0, periodCount = 0, theme = 0;

    //Text Options
    // Fixed to '.', the separator that the keys type and StringParser reads, in every locale.
    NumberFormat nf = new DecimalFormat("###.#####", new DecimalFormatSymbols(Locale.US));

    /**
     * Played on the window when C empties it. AlphaAnimation does not keep its end state by
     * default, so the view is fully visible again once the half-second fade ends.
     */
    Animation outtie;

    //Font Size Variables
    float bigFont, mediumFont, smallFont, tinyFont;
    /**
     * windowText is a recent copy of the window's text taken by most handlers. The evaluating
     * handlers pass it to StringParser, sometimes with a trailing operator removed. historyString
     * accumulates every equals preview line and mirrors what is stored under "History".
     */
    String windowText, historyString;

    //Intents for Activity Calls
    Intent history = new Intent("com.welvevan.mike.calculator10.History");
    /**
     * Both intents are built from action strings and reused on each menu pick. history gets its
     * "answer" extra refreshed in onCreate, in onResume and on every equals press, so the history
     * screen opens with the latest text.
     */
    Intent themes = new Intent("com.welvevan.mike.calculator10.themes");

    //************************************************************************Creation******************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The theme number lives in the CalcThemeFile preferences. When nothing is stored, the
        // field's starting value 0 is kept, which selects activity_main.
        SharedPreferences themeLoad = getSharedPreferences("CalcThemeFile", Context.MODE_PRIVATE);
        theme = themeLoad.getInt("Theme", theme);

        // Each theme number from 0 to 5 selects one layout. The lookups below expect every layout
        // to carry the same view ids.
        switch(theme){

            case 0:
                setContentView(R.layout.activity_main);
                break;

            case 1:
                setContentView(R.layout.hotash);
                break;

            case 2:
                setContentView(R.layout.armystrong);
                break;

            case 3:
                setContentView(R.layout.murica);
                break;

            case 4:
                setContentView(R.layout.tropical);
                break;

            case 5:
                setContentView(R.layout.stpatrick);
                break;

        }//End Switch

        // Loads a banner into the adView found in the chosen layout, using a request built with no
        // extra options.
        AdView mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        outtie = new AlphaAnimation(1.0f, 0.0f); // Change alpha from fully visible to invisible
        outtie.setDuration(500);// duration - half a second

        //Windows Found.
        window = (TextView) findViewById(R.id.window);
        // Scrolling keeps long expressions reachable inside the fixed-size window view.
        window.setMovementMethod(new ScrollingMovementMethod());
        window.setTextSize(bigFont);

        //Histoty Window
        info = (TextView) findViewById(R.id.info);
        // Info scrolls as well, since it shows the whole expression followed by its value.
        info.setMovementMethod(new ScrollingMovementMethod());

        //Warning Window
        warning = (TextView) findViewById(R.id.warning);

        //Small Font Size Found
        pfontsmall = (TextView)findViewById(R.id.pfontsmall);
        // The four display sizes come from reference TextViews in the current layout, so each
        // theme sets its own sizes. They must be read before textSizeCheck uses them.
        // getTextSize gives pixels and setTextSize takes sp, so each is divided by scaledDensity.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        smallFont = pfontsmall.getTextSize() / scaledDensity;

        //Tiny Font Size Found
        pfonttiny = (TextView)findViewById(R.id.pfonttiny);
        tinyFont = pfonttiny.getTextSize() / scaledDensity;

        //Medium Font Size Found
        pfontmedium = (TextView)findViewById(R.id.pfontmedium);
        mediumFont = pfontmedium.getTextSize() / scaledDensity;

        //Large Font Size Found
        pfontbig = (TextView)findViewById(R.id.pfontbig);
        bigFont = pfontbig.getTextSize() / scaledDensity;

        // Applies the length-based size rule to whatever text the layout starts the window with.
        textSizeCheck();

        //History Storage
        SharedPreferences historyLoad = getSharedPreferences("CalcHistoryFile", Context.MODE_PRIVATE);
        // History persisted by earlier equals presses, or the empty string when nothing has been
        // saved yet.
        historyString = historyLoad.getString("History", "");
        // The info view's starting text is appended before the first extra is set, so the history
        // screen receives it even before any equals press.
        historyString += info.getText().toString();
        history.putExtra("answer", historyString);

        //**************************************Clicks Everywhere***********************************************************

        //NUMBERS
        //ONE
        final Button button1 = (Button) findViewById(R.id.button1);
        // Every digit key runs the same steps with its own character. It resets after equals,
        // resizes, appends, then evaluates the whole window for the preview. The key does nothing
        // while errorCount is 1. Any exception from evaluation or number parsing sends the display
        // to the ERROR state.
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            // A digit pressed after equals begins a new expression instead of
                            // extending the shown result. The old preview is cleared with it and
                            // the background is reset from green.
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        // Sizing runs before the digit is appended, so it uses the length without
                        // the new digit. The next call catches up.
                        textSizeCheck();
                        window.setText(window.getText() + "1");
                        windowText = window.getText().toString();
                        // Evaluates the entire expression, not only the new digit. The display
                        // shows x for multiply, so x becomes * first. Double.toString switches to
                        // E notation for magnitudes of 10^7 and above or below 10^-3; for example,
                        // 12345678 gives "1.2345678E7".
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));
                        if (pe.contains("E") == false) {
                            // nf writes at most five decimals, with no grouping and no trailing
                            // zeros: 2.50 shows as 2.5 and 0.333333 as 0.33333. The range check
                            // just below sets info again whichever branch it takes.
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        // Inside ±1999999999 the value goes through nf, so pe "1.2345678E7" still
                        // shows as 12345678. Beyond that bound, 3e9 shows as the raw text "3.0E9".
                        // Infinity and NaN fail both comparisons and also show as raw text.
                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        // A digit ends the operator run, so every operator key is allowed again.
                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    // Locks the keypad on ERROR until C is pressed.
                    errorCatch();

                }//End error
            }

        });

        //TWO
        final Button button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        textSizeCheck();
                        window.setText(window.getText() + "2");
                        windowText = window.getText().toString();
                        // A value of 15.0 becomes "15.0" here, and nf turns it into "15" for the
                        // preview.
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));

                        if (pe.contains("E") == false) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    errorCatch();

                }//End error
            }

        });

        //THREE
        final Button button3 = (Button) findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        textSizeCheck();
                        // periodCount is left untouched, so a '.' typed earlier in the current
                        // number still blocks another.
                        window.setText(window.getText() + "3");
                        windowText = window.getText().toString();
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));

                        if (pe.contains("E") == false) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    errorCatch();

                }//End error
            }

        });

        //FOUR
        final Button button4 = (Button) findViewById(R.id.button4);
        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        textSizeCheck();
                        window.setText(window.getText() + "4");
                        windowText = window.getText().toString();
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));
                        if (pe.contains("E") == false) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    errorCatch();

                }//End error
            }

        });

        //FIVE
        final Button button5 = (Button) findViewById(R.id.button5);
        button5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        textSizeCheck();
                        window.setText(window.getText() + "5");
                        windowText = window.getText().toString();
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));

                        if (pe.contains("E") == false) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        // The lower bound mirrors the upper one, so -2500000000 arrives as
                        // "-2.5E9" and is shown unchanged.
                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    errorCatch();

                }//End error
            }

        });

        //SIX
        final Button button6 = (Button) findViewById(R.id.button6);
        button6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        textSizeCheck();
                        window.setText(window.getText() + "6");
                        windowText = window.getText().toString();
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));

                        if (pe.contains("E") == false) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    errorCatch();

                }//End error
            }

        });

        //SEVEN
        final Button button7 = (Button) findViewById(R.id.button7);
        button7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        textSizeCheck();
                        window.setText(window.getText() + "7");
                        windowText = window.getText().toString();
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));

                        // A small value such as 0.0001 has pe "1.0E-4", so this branch is skipped.
                        // It still falls inside the range check, where nf writes 0.0001; 0.000001
                        // rounds to 0 there.
                        if (pe.contains("E") == false) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    errorCatch();

                }//End error
            }

        });

        //EIGHT
        final Button button8 = (Button) findViewById(R.id.button8);
        button8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        textSizeCheck();
                        window.setText(window.getText() + "8");
                        windowText = window.getText().toString();
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));

                        if (pe.contains("E") == false) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    errorCatch();

                }//End error
            }

        });

        //NINE
        final Button button9 = (Button) findViewById(R.id.button9);
        button9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        textSizeCheck();
                        window.setText(window.getText() + "9");
                        windowText = window.getText().toString();
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));

                        // The preview always reflects the full window text, so with several
                        // operators the whole chain is evaluated after each digit.
                        if (pe.contains("E") == false) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    errorCatch();

                }//End error
            }

        });

        //ZERO
        final Button button0 = (Button) findViewById(R.id.button0);
        button0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    if (errorCount != 1) {

                        //Equal Counter
                        if (equalCounter == 1) {
                            window.setText("");
                            window.setTextSize(bigFont);
                            window.setBackgroundColor(Color.parseColor("#ecead3"));
                            info.setText("");
                            equalCounter = 0;
                        }
                        textSizeCheck();
                        // Zero gets no special case. It appends like any other digit, even at the
                        // start of a number.
                        window.setText(window.getText() + "0");
                        windowText = window.getText().toString();
                        String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));
                        if (pe.contains("E") == false) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        }

                        if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                            info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                        } else {
                            info.setText(windowText + " = " + pe);
                        }

                        operCounter = 0;

                    }//End errorCount
                } catch (Exception e) {

                    errorCatch();

                }//End error
            }

        });

        //PERIOD
        final Button buttonPeriod = (Button) findViewById(R.id.buttonPeriod);
        buttonPeriod.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only one '.' per number is allowed, and it is accepted even on an empty window.
                // No evaluation runs here, so the preview keeps the value from before the point.
                if (errorCount != 1 && periodCount == 0) {
                    //Equal Counter
                    if (equalCounter == 1) {
                        window.setText("");
                        window.setTextSize(bigFont);
                        window.setBackgroundColor(Color.parseColor("#ecead3"));
                        info.setText("");
                        equalCounter = 0;
                    }
                    textSizeCheck();
                    window.setText(window.getText() + ".");
                    periodCount = 1;
                }//End error
            }

        });

        //EXPONENT (^)
        final Button buttonExp = (Button) findViewById(R.id.buttonExp);
        buttonExp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Operators need something to apply to. They are refused on an empty window, on a
                // lone '.', on the "Infinity" text that equals can leave, and right after another
                // operator.
                if (errorCount != 1 && !window.getText().toString().equals("Infinity") && !window.getText().toString().equals("") && !window.getText().toString().equals(".") && operCounter == 0) {

                    window.setBackgroundColor(Color.parseColor("#ecead3"));
                    warning.setText("");
                    window.setText(window.getText() + "^");
                    textSizeCheck();
                    windowText = window.getText().toString();
                    // Setting operCounter to 1 leaves only minus allowed next, as in 2^-3.
                    // Clearing equalCounter lets a shown result be extended: after equals shows 8,
                    // this key gives "8^".
                    operCounter = 1;
                    equalCounter = 0;
                    periodCount = 0;

                }//End error
            }

        });

        //C
        final Button buttonC = (Button) findViewById(R.id.buttonC);
        buttonC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // C is the only handler with no errorCount check, so it is the one way out of the
                // ERROR state. It resets every flag and both text views.
                errorCount = 0;
                operCounter = 0;
                equalCounter = 0;
                periodCount = 0;

                // The fade plays while the text is emptied, and the view becomes opaque again when
                // the animation ends.
                window.startAnimation(outtie);
                warning.setText("");
                window.setTextSize(bigFont);
                window.setText("");
                info.setText("");
                window.setBackgroundColor(Color.parseColor("#ecead3"));

            }

        });

        //DEL
        final Button buttonDEL = (Button) findViewById(R.id.buttonDEL);
        buttonDEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // DEL is refused after equals, while locked and on an empty window, so a shown
                    // result cannot be trimmed character by character.
                    if (errorCount != 1 && equalCounter != 1 && window.getText().length() >= 1) {

                        // Removing the only character leaves nothing to evaluate, so the preview
                        // is cleared instead.
                        if (window.getText().length() == 1) {
                            window.setText("");
                            info.setText("");
                            operCounter = 0;
                            periodCount = 0;
                        } else {

                            //Clears last Number/operator. Checks if before is Operation.
                            window.setText(window.getText().toString().substring(0, window.getText().length() - 1));
                            // Both flags start again from zero. The operator check below raises
                            // operCounter when the new last character is an operator.
                            operCounter = 0;
                            periodCount = 0;
                            windowText = window.getText().toString();

                            //Check for Operator.
                            if (windowText.charAt(windowText.length() - 1) == '-' || windowText.charAt(windowText.length() - 1) == '^' || windowText.charAt(windowText.length() - 1) == '+' || windowText.charAt(windowText.length() - 1) == '/' || windowText.charAt(windowText.length() - 1) == 'x') {
                                //Remove last Charactor
                                windowText = windowText.substring(0, windowText.length() - 1);
                                // The operator stays in the window; only the copy sent to the
                                // evaluator loses it. Deleting "12+3" down to "12+" previews the
                                // value of 12, and operCounter 1 blocks a second operator except
                                // minus.
                                operCounter++;
                            }

                            textSizeCheck();
                            // Evaluation uses the trimmed copy, with x turned into * as in the
                            // digit keys.
                            String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));

                            if (pe.contains("E") == false){info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));}
                            if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                                info.setText(windowText + " = " + nf.format(Double.parseDouble(pe)));
                            } else {
                                info.setText(windowText + " = " + pe);
                            }

                        } // End equal to 1
                    }//End error
                } catch (Exception e) {
                    // A failure while deleting does not lock the keypad. It only resizes and
                    // resets the operator and period flags, leaving the previous preview in place.
                    textSizeCheck();
                    operCounter =0;
                    periodCount = 0;
                }//End error
            }


        });

        //ADD
        final Button buttonADD = (Button) findViewById(R.id.buttonADD);
        buttonADD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same guard as ^, / and x. After it, operCounter 1 blocks +, x, / and ^ until a
                // digit arrives, and a minus may still follow.
                if (errorCount != 1 && !window.getText().toString().equals("") && !window.getText().toString().equals("Infinity") && !window.getText().toString().equals(".") && operCounter == 0) {

                    window.setBackgroundColor(Color.parseColor("#ecead3"));
                    warning.setText("");
                    window.setText(window.getText() + "+");
                    textSizeCheck();
                    windowText = window.getText().toString();
                    operCounter = 1;
                    equalCounter = 0;
                    periodCount = 0;

                }//End error
            }

        });

        //SUB
        final Button buttonSUB = (Button) findViewById(R.id.buttonSUB);
        buttonSUB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Allow 1st negettive saying "-()" && here prevents "--".
                if (errorCount != 1 && operCounter <= 1 && !window.getText().toString().equals("-") && !window.getText().toString().equals("Infinity") && !window.getText().toString().equals(".")) {

                    warning.setText("");
                    window.setBackgroundColor(Color.parseColor("#ecead3"));
                    window.setText(window.getText() + "-");
                    textSizeCheck();
                    // Counting rather than setting lets minus follow one operator, as in 5x-3, and
                    // refuses a third operator character once the count reaches 2. On an empty
                    // window the first minus gives "-", which the guard then refuses to repeat.
                    operCounter ++;
                    equalCounter = 0;
                    periodCount = 0;
                }//End error
            }

        });

        //DIV
        final Button buttonDIV = (Button) findViewById(R.id.buttonDIV);
        buttonDIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same guard as the other binary operators. If equals left "Infinity" in the
                // window, it refuses to extend it.
                if (errorCount != 1 && operCounter == 0 && !window.getText().toString().equals("Infinity") && !window.getText().toString().equals("") && !window.getText().toString().equals(".")) {

                    textSizeCheck();
                    warning.setText("");
                    window.setBackgroundColor(Color.parseColor("#ecead3"));
                    window.setText(window.getText() + "/");
                    // Division is appended as '/', which both DEL and equals treat as an operator
                    // when trimming.
                    operCounter = 1;
                    equalCounter = 0;
                    periodCount =0;

                }//End error
            }

        });

        //MULT
        final Button buttonMULT = (Button) findViewById(R.id.buttonMULT);
        buttonMULT.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // windowText is refreshed before the guard, even when the key is then refused.
                windowText = window.getText().toString();


                if (errorCount != 1 && !window.getText().toString().equals("") && !window.getText().toString().equals("Infinity") && operCounter == 0 && !window.getText().toString().equals(".")) {


                    textSizeCheck();
                    warning.setText("");
                    window.setBackgroundColor(Color.parseColor("#ecead3"));
                    // Multiplication is shown as 'x'. Each evaluating handler turns it into '*'
                    // before calling StringParser.
                    window.setText(window.getText() + "x");
                    operCounter = 1;
                    equalCounter = 0;
                    periodCount = 0;


                }//End error
            }


        });

        //EQUAL
        final Button buttonEQUAL = (Button) findViewById(R.id.buttonEQUAL);
        buttonEQUAL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Any failure below ends in errorCatch, which replaces the green background with
                // red. This includes equals on an empty window, where charAt(-1) throws.
                try {

                    //Start GREEN
                    window.setBackgroundColor(Color.GREEN);
                    windowText = window.getText().toString();

                    //Check for Operator.
                    if (windowText.charAt(windowText.length() - 1) == '-' || windowText.charAt(windowText.length() - 1) == '+' || windowText.charAt(windowText.length() - 1) == '/' || windowText.charAt(windowText.length() - 1) == 'x') {
                        //Remove last Charactor
                        windowText = windowText.substring(0, windowText.length() - 1);
                    }
                    // Only one trailing -, +, / or x is dropped, so "12+" is evaluated as 12. '^'
                    // is not in that list.
                    String pe = Double.toString(StringParser.eval(windowText.replace('x', '*')));

                    if (pe.contains("E") == false) {
                        // This write uses nf whenever pe has no E, and the range check below
                        // writes again. The window ends with nf text inside ±1999999999 and raw
                        // text outside; for Infinity, nf's output is replaced by "Infinity".
                        window.setText(nf.format(Double.parseDouble(pe)));
                    }

                    if (Double.parseDouble(pe) < 1999999999 && Double.parseDouble(pe) > -1999999999) {
                        window.setText(nf.format(Double.parseDouble(pe)) + "");
                    } else {
                        // Large results keep their exponent in display form: "3.0E9" becomes
                        // "3.0x10^9". Operators may extend that text like any other expression.
                        pe = pe.replace("E", "x10^");
                        window.setText("" + pe);
                    }
                    textSizeCheck();
                    // equalCounter 1 marks the window as a result. Digits and '.' then start
                    // afresh and DEL is refused, while operators continue from the result.
                    equalCounter = 1;
                    periodCount = 0;
                    operCounter = 0;

                    //History String Storage
                    if (historyString.equals("")) {
                        // The first entry stands alone and later ones follow a blank line. Each
                        // entry is the info preview, so it records the last previewed expression
                        // and value rather than the text now in the window.
                        historyString = info.getText().toString();
                        history.putExtra("answer", historyString);
                    } else {
                        historyString += "\n\n" + info.getText().toString();
                        history.putExtra("answer", historyString);
                    }


                    //***********Hisotry Storage********************88888

                    SharedPreferences historySave = getSharedPreferences("CalcHistoryFile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = historySave.edit();
                    editor.putString("History", historyString);
                    // apply saves the whole accumulated history under "History" without blocking
                    // the click. onCreate and onResume read it back later.
                    editor.apply();

                } catch(Exception e){

                    errorCatch();

                }//End error
            }

        });

    }//End OnCreate

    //********************************End On Create************************************************************************

    @Override
    public void onResume(){
        // Reloads the saved history each time the activity comes to the front, replacing the
        // in-memory copy. The history extra and later equals presses then start from what is
        // stored.
        super.onResume();
        SharedPreferences historyLoad = getSharedPreferences("CalcHistoryFile", Context.MODE_PRIVATE);
        historyString = historyLoad.getString("History", "");
        history.putExtra("answer", historyString);
    }

    @Override
    public void onRestart(){

        super.onRestart();
        // Rebuilding the activity reruns onCreate, which rereads the stored theme, sets that
        // layout and looks up its views again. A theme number saved while this activity was
        // stopped is therefore applied on return.
        MainActivity.this.recreate();

    }//End onRestart

//********************************************************Menu Creation************************************************

    //Setup Menu
    //Allows onOptionsItemSelected to be used.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu. This adds items to the action bar....
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // main_menu supplies the historyAction and themes items handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    //Setup OnOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The history intent carries whatever "answer" extra was set most recently.
        switch(item.getItemId()) {

            case R.id.historyAction:
                startActivity(history);
                break;

            case R.id.themes:
                startActivity(themes);
                break;


        }
        // true is returned for every item, including ids not matched above, so none is passed on
        // to the superclass.
        return true;
    }


    //********************************End Clicks**********************************************************

    //****************************************Methods********************************************************
    private void textSizeCheck(){

        //Text size.... Shrinks to fit in window.
        if(window.getText().length() < 10){window.setTextSize(bigFont);}
        // The checks run in order and each later match overrides the earlier ones. A length of 16
        // passes the 10 and 15 tests and ends on smallFont. The bands are: under 10 big, 10 to 14
        // medium, 15 to 21 small, 22 and up tiny.
        if(window.getText().length() >= 10){window.setTextSize(mediumFont);}
        if(window.getText().length() >= 15){window.setTextSize(smallFont);}
        if(window.getText().length() >= 22){window.setTextSize(tinyFont);}

    }//End Method



    /**
     * Shows ERROR on a red window and sets errorCount to 1, which every key except C checks. The
     * other flags stay as they were until C resets them. textSizeCheck then gives the
     * five-character text the big font.
     */
    private void errorCatch(){
        //Warning statements.
        window.setBackgroundColor(Color.RED);
        window.setText("ERROR");
        errorCount = 1;
        warning.setText("Input Error!!! Press Clear");
        textSizeCheck();

    }//End Error Catching.

}//End Everything
