/*
 * Computes a taxi fare with a tip, optional per-bag charges and a per-person split, and shows the
 * results in text views. The bill field's text watcher and the plus and minus buttons each change
 * an input view and then call Calculate. Calculate reads every input view again, stores the parsed
 * values in fields and writes the tip, total and per-person amounts. initView must run before any
 * of these, because Calculate and the handlers use the views it looks up. onCreate also loads a
 * full-screen ad and a banner ad into the layout's ad container.
 */
package com.elvevia;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class TaxiFareActivity extends AppCompatActivity implements TextWatcher {
	/**
	 * These hold the last values Calculate parsed. no_of_people keeps its previous value when the
	 * people view is empty, and no_of_bags changes only while the bag box is checked.
	 */
	double	bill_amt = 0.00d;
	double tip_percentage = 0.00d;
	int no_of_people = 0;
	int no_of_bags=0;

	EditText editText_bill_amt;

    TextView editText_tip_per,txt_no_of_people,bag_count;

    ImageView plus_people,minus_people,plus_tip,minus_tip;

    TextView text_total_bill,text_tip_amt,text_person_bill;

    CheckBox chk_Bag;
    AdView adView  ;
    InterstitialAd interstitialAd;
	String banner1="YOUR_BANNER_AD_UNIT_ID_1";
	String banner2="YOUR_BANNER_AD_UNIT_ID_2";

	String fullScreen_1="YOUR_INTERSTITIAL_AD_UNIT_ID_1";
	String fullScreen_2="YOUR_INTERSTITIAL_AD_UNIT_ID_2";
	String rate_title= "Rate Tip calculator";
	String rate_btn  = "Rate Now,Late, No Thanks";
	String rate_text = "If you enjoy using Tip Calculator, Please support our app by giving us a 5 star rating in the app store.\n Thank you!!";

	/**
	 * Lowers the people count by one but stops at 1, so the per-person division keeps a divisor of
	 * at least 1 from here. A count that is not a number throws NumberFormatException, which is
	 * caught and printed.
	 */
	public void OnMinusPeople(View v){
		try {
			if(txt_no_of_people.getText().toString().trim().length()>0) {
				int dec = Integer.parseInt(txt_no_of_people.getText().toString().trim());
				if (dec == 1) {
					return;
				}
				txt_no_of_people.setText(dec - 1 + "");
				Calculate();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Raises the people count by one up to 99. At 99 it shows a toast and leaves the count and the
	 * results unchanged.
	 */
	public void OnPlusPeople(View v){
		try {
			if(txt_no_of_people.getText().toString().trim().length()>0) {
				int dec = Integer.parseInt(txt_no_of_people.getText().toString().trim());
				if (dec == 99) {
					Toast.makeText(this, "Value not greater than 99.", Toast.LENGTH_LONG).show();
					return;
				}
				txt_no_of_people.setText(dec + 1 + "");
				Calculate();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Lowers the tip percentage by one, stopping at 1, then recalculates every result from the
	 * views.
	 */
	public void OnMinusTip(View v){
		if(editText_tip_per.getText().toString().trim().length()>0) {
			int dec_tip = Integer.parseInt(editText_tip_per.getText().toString().trim());
			if (dec_tip == 1) {
				return;
			}
			editText_tip_per.setText(dec_tip - 1 + "");
			Calculate();
		}
	}
	/**
	 * Raises the tip percentage by one up to 25, so the tip is at most a quarter of the bill. At
	 * 25 it only shows a toast.
	 */
	public void OnPlusTip(View v){
		try {
			if(editText_tip_per.getText().toString().trim().length()>0) {
				int dec_tip = Integer.parseInt(editText_tip_per.getText().toString().trim());
				if (dec_tip == 25) {
					Toast.makeText(this, "Tip percentage cannot greater than 25 ", Toast.LENGTH_LONG).show();
					return;
				}
				editText_tip_per.setText(dec_tip + 1 + "");
				Calculate();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Runs when the bag box is toggled. Calculate reads the box's checked state, so the bag charge
	 * is added or dropped at once.
	 */
	public void onCheckbags(View v)
	{
		Calculate();
	}

	/**
	 * Lowers the bag count, stopping at 0. The new count changes the total only while the bag box
	 * is checked.
	 */
	public void OnMinusBag(View v){
		if(bag_count.getText().toString().trim().length()>0) {
			int bag_no = Integer.parseInt(bag_count.getText().toString().trim());
			if (bag_no == 0) {
				return;
			}
			bag_count.setText(bag_no - 1 + "");
			Calculate();
		}
	}
	/**
	 * Raises the bag count up to 8. At one unit per bag, the bag surcharge is therefore at most 8.
	 */
	public void OnPlusBag(View v){
		try {
			if(bag_count.getText().toString().trim().length()>0) {

				int bag_no = Integer.parseInt(bag_count.getText().toString().trim());
				if (bag_no == 8) {
					Toast.makeText(this, "Bags Counts cannot greater than 8 ", Toast.LENGTH_LONG).show();
					return;
				}
				bag_count.setText(bag_no + 1 + "");
				Calculate();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}


	private void initView() {

        editText_bill_amt =(EditText)findViewById(R.id.bill_amt);

		/***put the cursor at the end of the bill amount ***/

		editText_bill_amt.setSelection(editText_bill_amt.getText().toString().length());
		// Registering the watcher makes every edit of the bill amount trigger Calculate through
		// afterTextChanged.
		editText_bill_amt.addTextChangedListener(this);

        editText_tip_per =(TextView) findViewById(R.id.tip_percentage);
        bag_count = (TextView)findViewById(R.id.bag_count);
        txt_no_of_people = (TextView)findViewById(R.id.no_of_people);
        plus_people =(ImageView)findViewById(R.id.plus_people);
        minus_people =(ImageView)findViewById(R.id.minus_people);
        minus_tip =(ImageView)findViewById(R.id.minus_tip);
        plus_tip =(ImageView)findViewById(R.id.plus_tip);

        text_total_bill = (TextView)findViewById(R.id.total_bill);
        text_tip_amt = (TextView)findViewById(R.id.tip_amt);
        text_person_bill = (TextView)findViewById(R.id.perseon_bill);

        chk_Bag = (CheckBox)findViewById(R.id.chk_taxi);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case R.id.action_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				return true;


			default:
				return super.onOptionsItemSelected(item);

		}

	}

	/**
	 * Derives tip = bill × percent / 100, total = bill + tip, and share = total / people, each
	 * rounded to two decimals. For example, a bill of 40 at 15 percent for 2 people gives a tip of
	 * 6.0, a total of 46.0 and 23.0 each.
	 */
	public void Calculate()
	{
		String bill_am = editText_bill_amt.getText().toString().trim();
		String tip_pre = editText_tip_per.getText().toString().trim();
		String no_of_peo = txt_no_of_people.getText().toString().trim();

		
		if(bill_am!=null && bill_am.trim().length()>0)
		{
			// Throws NumberFormatException if the field holds text that is not a number, for
			// example a lone "."; afterTextChanged catches it.
			bill_amt = Double.parseDouble(bill_am);
		}
		else
		{
			bill_amt=0.00;
		}
		
		if(tip_pre.toString()!=null && tip_pre!="" && tip_pre.trim().length()>0)
		{
			tip_percentage = Double.parseDouble(tip_pre);
		}
		else
		{
			tip_percentage = 0.00;
		}
		
		if(no_of_peo.toString()!=null && no_of_peo!="" &&  no_of_peo.trim().length()>0)
		{
			no_of_people = Integer.parseInt(no_of_peo);
		}
		
		double tip_amount = bill_amt*tip_percentage/100;

		// Each amount is rounded to at most two decimals by formatting and parsing back, for
		// example 23.456 becomes 23.46. US symbols keep the point that parseDouble reads.
		DecimalFormat df = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
		tip_amount = Double.parseDouble(df.format(tip_amount));
		
		double total_bill = bill_amt+tip_amount;

		DecimalFormat df1 = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
		total_bill = Double.parseDouble(df1.format(total_bill));

		text_tip_amt.setText(""+tip_amount);
		double per_head_bill;
		// With the bag box checked, one unit per bag is added to the rounded total before the
		// split. With 3 bags the 46.0 total above becomes 49.0, which is 24.5 each for 2 people.
		if(chk_Bag.isChecked()){

			// An empty or non-numeric bag count throws NumberFormatException here. By then the tip
			// view is already updated, but the total and per-person views are not.
			no_of_bags=Integer.parseInt(bag_count.getText().toString().trim());
			double AddCharge = 1 * no_of_bags; /******charge for each bag is 1 **********/
			double bagCharges = total_bill+AddCharge;
			text_total_bill.setText("" + bagCharges);

			double bagBill = bagCharges / no_of_people;
			DecimalFormat bagFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
			per_head_bill = Double.parseDouble(bagFormat.format(bagBill));
			text_person_bill.setText(""+per_head_bill);
		}
		else{
			text_total_bill.setText(""+total_bill);
			// Without bags, the split uses the bill plus the rounded tip, the same sum the total
			// shows before its own rounding.
			double tipCharge = bill_amt+tip_amount;
			double tipBill = tipCharge/no_of_people;
			DecimalFormat tipFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.US));
			per_head_bill = Double.parseDouble(tipFormat.format(tipBill));
			text_person_bill.setText(""+per_head_bill);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.taxi_fare_layout);

		setupActionBar();

        initView();

		// The interstitial ad is built and loaded with the unit id held in fullScreen_1.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(fullScreen_1);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		adView  = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(banner1);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);

		// The banner is created in code, so it appears only once it is added to the adview_layout
		// container.
		RelativeLayout my_layout=(RelativeLayout)findViewById(R.id.adview_layout);
		my_layout.addView(adView);

	}
    @Override
    public void onResume(){

        super.onResume();
    }

	@Override
	public void onPause(){

		super.onPause();
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}



	private void setupActionBar() {
        ActionBar actionbar = getSupportActionBar();
		// Sets an opaque grey action bar background; the leading FF byte of the colour is its
		// alpha.
		actionbar.setBackgroundDrawable(new ColorDrawable(0xFF4E4E4E));
		actionbar.setDisplayShowTitleEnabled(true);
        actionbar.setTitle("Taxi Cab Driver Tip");
	}


	/**
	 * Runs after each edit of the bill text. Because the bill is parsed before any view is
	 * written, a failed parse leaves the previous results on screen until the text parses again.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		try {
			Calculate();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {


	}

	@Override
	public void onTextChanged(CharSequence s, int start,
							  int before, int count) {

	}

}
