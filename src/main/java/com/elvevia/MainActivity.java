/*
 * Runs a tip calculator screen. The bill and drink-bill fields report every edit through this
 * activity's TextWatcher, and the plus and minus handlers step the people, drinking-people and tip
 * counters, which are held as view text; each path ends in Calculate. Calculate reads all inputs
 * back from the views, caches them in fields and writes the rounded total, the tip and the
 * per-person shares; with the drink box ticked, drinks are split only among drinking people. The
 * views hold the real state, so initView must run in onCreate before any handler or Calculate. A
 * tax keypad dialog, a taxi-fare screen, a settings screen and banner and interstitial ads are
 * reached from the same activity.
 */
package com.elvevia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TextWatcher {

    EditText editText_bill_amt, editText_drink_bill_amt;
    /**
     * Tip percentage, people and drinking-people counters are plain TextViews holding integer
     * text; the step handlers parse and rewrite that text, and Calculate reads it back.
     */
    TextView editText_tip_per, txt_no_of_people, txt_no_of_drink;
    ImageView minus_drink, plus_drink, plus_people, minus_people, plus_tip, minus_tip;
    TextView text_total_bill, text_tip_amt, text_person_bill, text_person_drink_bill;
    /**
     * Set on each Calculate run; an empty field resets these two to 0.
     */
    double bill_amt = 0, tip_percentage = 0;
    /**
     * Unlike the bill and tip, these keep their previous value when their text is empty.
     */
    int no_of_people = 0, no_of_drink = 0;
    CheckBox chk_drink, chk_tax;
    /**
     * Refreshed by Calculate only while the drink box is ticked; otherwise it keeps its last
     * value.
     */
    double drink_amt = 0;
    /**
     * The four drink rows that onCheckDrink shows or hides together.
     */
    LinearLayout drink_people_layout, drink_per_person_layout, drink_person_layout, drink_amt_linearLayout;

    TextView text_each_person_drink;

    AdView adView;
    InterstitialAd interstitialAd;
    /**
     * Set by the tax dialog's Set button; a blank or unparsable entry leaves the previous value.
     */
    public double tax_amount = 0;

    /**
     * Holds the tax dialog so the Set button's listener can dismiss it; replaced each time
     * showTaxDialog runs.
     */
    AlertDialog alertDialog = null;


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the settings item is handled here and reported as consumed; any other id goes to
        // the superclass.
        switch(item.getItemId())
        {
            case R.id.action_settings:
                openSettings();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void openSettings()
    {
        Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Lowers the people count by one, never below 1. For example, 3 people with 3 drinking becomes
     * 2 and 2 before Calculate runs; empty text does nothing, and a parse failure on either
     * counter is caught and logged.
     */
    public void OnMinusPeople(View view) {
        try {
            if (txt_no_of_people.getText().toString().trim().length() > 0) {
                int value = Integer.parseInt(txt_no_of_people.getText().toString().trim());

                if (value == 1) return;
                txt_no_of_people.setText((value - 1) + "");
                // Drinking people never exceed the people count, so they come down with it.
                if (Integer.parseInt(txt_no_of_drink.getText().toString().trim()) > value - 1)
                    txt_no_of_drink.setText((value - 1) + "");
                Calculate();
            }
        }catch(Exception e){e.printStackTrace();}

    }

    /**
     * Raises the people count by one up to 99; at 99 a toast is shown instead and nothing is
     * recalculated.
     */
    public void OnPlusPeople(View view) {
        try {
            if (txt_no_of_people.getText().toString().trim().length() > 0) {
                int value = Integer.parseInt(txt_no_of_people.getText().toString().trim());
                if (value == 99) { Toast.makeText(this,"Value not greater than 99.",Toast.LENGTH_LONG).show();return;}

                txt_no_of_people.setText((value + 1) + "");
                Calculate();
            }
        }catch(Exception e){e.printStackTrace();}
    }
    /**
     * Lowers the drinking-people count by one, never below 1; parse failures are not caught in
     * this handler.
     */
    public void OnMinusDrinkPeople(View view) {

        if (txt_no_of_drink.getText().toString().trim().length() > 0) {
            int value = Integer.parseInt(txt_no_of_drink.getText().toString().trim());

            if (value == 1) return;

            txt_no_of_drink.setText((value - 1) + "");
            Calculate();
        }
    }

    /**
     * Raises drinking people only while they are below the people count, so drinkers never
     * outnumber people. An empty people field counts as 0, which blocks every increase. Example:
     * with 4 people, 3 drinking becomes 4, and a further press shows the toast.
     */
    public void OnPlusDrinkPeople(View view) {
        int people_count = 0;
        if (txt_no_of_people.getText().toString().trim().length() > 0) {
            people_count = Integer.parseInt(txt_no_of_people.getText().toString().trim());
        }

        if (txt_no_of_drink.getText().toString().trim().length() > 0) {
            int value = Integer.parseInt(txt_no_of_drink.getText().toString().trim());
            if (value == 99) { Toast.makeText(this,"Value not greater than 99.",Toast.LENGTH_LONG).show();return;}
            if (value < people_count) {
                txt_no_of_drink.setText((value + 1) + "");
                Calculate();
            } else
                Toast.makeText(this, "Drinking People cannot be greater than No of People", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lowers the tip percentage in whole points, never below 1.
     */
    public void OnMinusTip(View view) {
        if (editText_tip_per.getText().toString().trim().length() > 0) {
            int value = Integer.parseInt(editText_tip_per.getText().toString().trim());
            if (value == 1) return;
            editText_tip_per.setText((value -1) + "");
            Calculate();
        }
    }

    /**
     * Raises the tip percentage one point at a time up to 25, the cap enforced here.
     */
    public void OnPlusTip(View view) {
        try {
            if (editText_tip_per.getText().toString().trim().length() > 0) {
                int value = Integer.parseInt(editText_tip_per.getText().toString().trim());
                if (value == 25) {Toast.makeText(this,"Tip percentage cannot greater than 25 ",Toast.LENGTH_LONG).show();return;}
                editText_tip_per.setText((value + 1) + "");
                Calculate();
            }
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Builds a keypad dialog whose buttons edit the input text; Set parses that text into
     * tax_amount and closes the dialog through the alertDialog field. Text that Float.parseFloat
     * rejects, such as one with two points, is logged, and tax_amount keeps its old value.
     */
    public void showTaxDialog() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View taxView = layoutInflaterAndroid.inflate(R.layout.tax_dialog, null);
        AlertDialog.Builder taxDialogBuilder = new AlertDialog.Builder(this);
        taxDialogBuilder.setView(taxView);

        final EditText userInput = (EditText) taxView.findViewById(R.id.inputtext);
        final TextView taxPercentage = (TextView) taxView.findViewById(R.id.tax_percentage);
        Button btn0 = (Button)taxView.findViewById(R.id.btn0);
        Button btn1 = (Button)taxView.findViewById(R.id.btn1);
        Button btn2 = (Button)taxView.findViewById(R.id.btn2);
        Button btn3 = (Button)taxView.findViewById(R.id.btn3);
        Button btn4 = (Button)taxView.findViewById(R.id.btn4);
        Button btn5 = (Button)taxView.findViewById(R.id.btn5);
        Button btn6 = (Button)taxView.findViewById(R.id.btn6);
        Button btn7 = (Button)taxView.findViewById(R.id.btn7);
        Button btn8 = (Button)taxView.findViewById(R.id.btn8);
        Button btn9 = (Button)taxView.findViewById(R.id.btn9);
        Button btnpoint = (Button)taxView.findViewById(R.id.btnpoint);
        Button btnback = (Button)taxView.findViewById(R.id.btnback);
        Button btnclear = (Button)taxView.findViewById(R.id.btnclear);
        Button btnset = (Button)taxView.findViewById(R.id.btnset);

        // Each digit button appends its own digit to the current text; the nine listeners that
        // follow work the same way.
        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"0");

            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"1");

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"2");

            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"3");

            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"4");

            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"5");
            }
        });
        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"6");

            }
        });
        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"7");

            }
        });
        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"8");

            }
        });
        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+"9");

            }
        });
        btnpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+".");
            }
        });
        btnpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = userInput.getText().toString();
                userInput.setText(s+".");
            }
        });
        // Removes the last character of the trimmed text; empty text is left as it is.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String textStr = userInput.getText().toString().trim();
                if(textStr.length()<=0) return;

                textStr = textStr.substring(0,textStr.length()-1);
                userInput.setText(textStr);
            }
        });
        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInput.setText("");
            }
        });
        btnset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{


                    String s = userInput.getText().toString().trim();
                    if(s.length()>0){
                        // The float result is widened into the double field, so 7.5 stays exact
                        // while 7.3 carries float rounding.
                        tax_amount  = Float.parseFloat(s);
                    }

                }catch(Exception e){e.printStackTrace();}

                // Runs even when parsing fails, so Set always closes the dialog.
                alertDialog.dismiss();
            }
        });

        taxPercentage.setText("");
        alertDialog = taxDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Looks up every view that Calculate and the handlers touch, so it must run after
     * setContentView. The two money fields register this activity as their watcher, so any edit
     * there triggers afterTextChanged and then Calculate.
     */
    private void initView() {

        editText_bill_amt = (EditText) findViewById(R.id.bill_amt);
        // Puts the cursor after any preset text.
        editText_bill_amt.setSelection(editText_bill_amt.getText().toString().length());
        editText_bill_amt.addTextChangedListener(this);

        editText_tip_per = (TextView) findViewById(R.id.tip_percentage);

        txt_no_of_people = (TextView) findViewById(R.id.no_of_people);

        txt_no_of_drink = (TextView) findViewById(R.id.no_of_drink_people);

        minus_drink = (ImageView) findViewById(R.id.minus_drink);
        plus_drink = (ImageView) findViewById(R.id.plus_drink);

        plus_people = (ImageView) findViewById(R.id.plus_people);
        minus_people = (ImageView) findViewById(R.id.minus_people);


        minus_tip = (ImageView) findViewById(R.id.minus_tip);
        plus_tip = (ImageView) findViewById(R.id.plus_tip);

        editText_drink_bill_amt = (EditText) findViewById(R.id.drink_bill_amt);
        editText_drink_bill_amt.setSelection(editText_drink_bill_amt.getText().toString().length());
        editText_drink_bill_amt.addTextChangedListener(this);

        text_total_bill = (TextView) findViewById(R.id.total_bill);
        text_tip_amt = (TextView) findViewById(R.id.tip_amt);
        text_person_bill = (TextView) findViewById(R.id.perseon_bill);
        text_person_drink_bill = (TextView) findViewById(R.id.per_person_bill);

        text_each_person_drink = (TextView) findViewById(R.id.per_person_drink);

        chk_drink = (CheckBox) findViewById(R.id.chk_drink);
        chk_tax = (CheckBox) findViewById(R.id.chk_tax);


        drink_amt_linearLayout = (LinearLayout) findViewById(R.id.drink_total_amt_layout);
        drink_people_layout = (LinearLayout) findViewById(R.id.drink_people_layout);
        drink_per_person_layout = (LinearLayout) findViewById(R.id.drink_per_person_layout);
        drink_person_layout = (LinearLayout) findViewById(R.id.drink_person_layout);
    }

    /**
     * Only toggles visibility; totals are not recalculated until the next edit or step.
     */
    public void onCheckDrink(View view) {
        if (chk_drink.isChecked()) {
            drink_people_layout.setVisibility(View.VISIBLE);
            drink_amt_linearLayout.setVisibility(View.VISIBLE);
            drink_per_person_layout.setVisibility(View.VISIBLE);
            drink_person_layout.setVisibility(View.VISIBLE);
        } else {
            drink_people_layout.setVisibility(View.GONE);
            drink_amt_linearLayout.setVisibility(View.GONE);
            drink_per_person_layout.setVisibility(View.GONE);
            drink_person_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the tax dialog only when the box becomes ticked; unticking leaves tax_amount
     * unchanged.
     */
    public void onCheckTax(View view) {
        if (chk_tax.isChecked()) showTaxDialog();
    }

    /**
     * Shows this activity's interstitial, then starts the taxi-fare screen.
     */
    public void onCheckTaxi(View view) {
        interstitialAd.show();

        Intent intent = new Intent(MainActivity.this,TaxiFareActivity.class);
        startActivity(intent);

    }

    /**
     * Unused TextWatcher callbacks; all work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recalculates after every keystroke; intermediate text that Double.parseDouble rejects, such
     * as a lone ".", is caught and logged.
     */
    @Override
    public void afterTextChanged(Editable s) {
        try {
            Calculate();
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Parses every input afresh from the views and writes every result view. Each money value is
     * rounded to two decimals by formatting it with the pattern ##.## and parsing it back. Parse
     * errors are not caught here; afterTextChanged and the step handlers with a try block catch
     * them. Example without drinks: a bill of 100, a tip of 15 and 4 people give a tip of 15.0, a
     * total of 115.0 and 28.75 each.
     */
    public void Calculate() {
        String str_bill_amt = editText_bill_amt.getText().toString().trim();
        String str_tip_pre = editText_tip_per.getText().toString().trim();
        String str_no_of_people = txt_no_of_people.getText().toString().trim();
        String str_drink_bill_amt = editText_drink_bill_amt.getText().toString().trim();
        String str_no_of_drink = txt_no_of_drink.getText().toString().trim();

        double amt = 0;

        if (str_bill_amt != null && str_bill_amt.trim().length() > 0)
            bill_amt = Double.parseDouble(str_bill_amt);
        else
            bill_amt = 0;

        if (str_tip_pre.toString() != null && str_tip_pre != "" && str_tip_pre.trim().length() > 0)
            tip_percentage = Double.parseDouble(str_tip_pre);
        else
            tip_percentage = 0;

        if (str_no_of_people.toString() != null && str_no_of_people != "" && str_no_of_people.trim().length() > 0)
            no_of_people = Integer.parseInt(str_no_of_people);

        if (str_no_of_drink.toString() != null && str_no_of_drink != "" && str_no_of_drink.length() > 0)
            no_of_drink = Integer.parseInt(str_no_of_drink);

        // The drink amount is read only while drinks are ticked.
        if (chk_drink.isChecked()) {
            if (str_drink_bill_amt != null && str_drink_bill_amt != "" && str_drink_bill_amt.length() > 0)
                drink_amt = Double.parseDouble(str_drink_bill_amt);
            else
                drink_amt = 0;
        }


        // Unrounded tip: 87.35 at 15 percent gives 13.1025, which the next step turns into 13.1.
        double tip_amt_total = bill_amt * tip_percentage / 100;

        // DecimalFormat rounds half-even; its US symbols give the point that parseDouble reads.
        double tip_amt = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(tip_amt_total));

        // Built from the already rounded tip, so the shown total equals the bill plus the shown
        // tip.
        double total_bill = bill_amt + tip_amt;

        double rounded_total_bill = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(total_bill));

        // Double's own string form is shown, so 28.5 appears as 28.5, not 28.50.
        text_total_bill.setText(rounded_total_bill + "");
        text_tip_amt.setText(tip_amt + "");

        if (chk_drink.isChecked()) {
            // Food part of the bill is split among all people, drinks only among drinking people
            double diff = bill_amt - drink_amt;
            // Example: a bill of 100 with 40 in drinks, a 10 percent tip, 4 people and 2 drinking
            // gives 66.0 of food, or 16.5 each, and 44.0 of drinks, or 22.0 each, so each drinker
            // pays 38.5.
            double total_bill_withtip = diff + tip_percentage / 100 * diff;

            double per_person_bill = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format((total_bill_withtip) / no_of_people));
            text_person_bill.setText(per_person_bill + "");

            double drink_tip = tip_percentage / 100 * drink_amt;

            // With no drinkers the drink share shows 0 and amt stays 0, so the combined per-person
            // line also shows 0.0.
            if (no_of_drink == 0) {
                double drink_prsn_total_amt = 0;
                text_each_person_drink.setText(drink_prsn_total_amt + "");
            } else {
                double drink_prsn_total_amt = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format((drink_amt + drink_tip) / no_of_drink));
                text_each_person_drink.setText(drink_prsn_total_amt + "");
                amt = per_person_bill + drink_prsn_total_amt;
            }

            // A drinking person's combined share: the food share plus the drink share.
            double person_drink_bill = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format(amt));
            text_person_drink_bill.setText(person_drink_bill + "");
        }


        else {
            // Same sum as total_bill, split across everyone.
            double total_bill_withtip = bill_amt + tip_amt;
            double per_person_bill = Double.parseDouble(new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US)).format((total_bill_withtip) / no_of_people));

            text_person_bill.setText(per_person_bill + "");
        }

    }


    /**
     * Order matters: the layout must be set before initView looks up views, and the banner is
     * added to the adview_layout container after it is built. This activity loads its own
     * interstitial, separate from the one held by SimpleApplication.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the status bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        setupActionBar();
        initView();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(fullscreen);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(banner_id);
        adView.loadAd(new AdRequest.Builder().build());
        ((RelativeLayout) findViewById(R.id.adview_layout)).addView(adView);
    }

    /**
     * getSupportActionBar is used without a null check, so the activity's theme must supply an
     * action bar.
     */
    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(0xFF4E4E4E));
        ab.setDisplayShowTitleEnabled(true);
        ab.setTitle("Tip Calculator");
    }

    /**
     * Ad unit ids used by onCreate for the banner and for this activity's interstitial.
     */
    String banner_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    String fullscreen = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Back-press counter, read from and written to shared preferences on each press, so it carries
     * across launches.
     */
    int count = 0;
    @Override
    public void onBackPressed() {
        // From the third back press on, an interstitial is shown
        SharedPreferences pref = getSharedPreferences("ADS_VAR3", Context.MODE_PRIVATE);
        // Example: the first and second presses store 1 and 2 and show no ad; the third stores 3
        // and shows one. Nothing here resets the count, so every later press also tries an ad.
        count = pref.getInt("count", 0);
        count++;
        pref.edit().putInt("count", count).commit();
        if (count > 2) {
            // Falls back to the application-wide interstitial when this activity's own ad has not
            // loaded.
            if (interstitialAd.isLoaded())
                interstitialAd.show();
            else
                SimpleApplication.getInstance().showAds();
        }


        // The exit dialog appears on every back press, with or without an ad; super.onBackPressed
        // is not called, so only Yes finishes the activity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                MainActivity.this.finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // This local dialog is separate from the tax-dialog field of the same name.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
