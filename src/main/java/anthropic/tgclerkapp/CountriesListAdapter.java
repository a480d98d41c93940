/*
 * Lists countries with their calling codes for a spinner. add(String) looks up a region's calling
 * code and its display name in the default locale. Both getView and getDropDownView pass the
 * framework's row view to label, which overwrites its text.
 */
package anthropic.tgclerkapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Country calling codes for Signup's spinner, one row per region the phone number library knows.
 */
public class CountriesListAdapter extends ArrayAdapter<CountriesListAdapter.CountryCode> {

    /**
     * One row: ISO region code, numeric calling code and country name.
     */
    public static class CountryCode {
        public String regionCode;
        public int countryCode;
        public String regionName = "";
    }

    int selected;

    public CountriesListAdapter(Context context, int resource, int dropDownResource) {
        super(context, resource);
        setDropDownViewResource(dropDownResource);
    }

    public void add(String regionCode) {
        CountryCode cc = new CountryCode();
        cc.regionCode = regionCode;
        // The library returns 0 for a region it does not know, which then shows as "(+0)".
        cc.countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);
        cc.regionName = new Locale("", regionCode).getDisplayCountry();
        add(cc);
    }

    public void setSelected(int position) {
        selected = position;
    }

    /**
     * Matches by region code only; with no match it returns 0, the first row.
     */
    public int getPositionForId(CountryCode cc) {
        for (int i = 0; i < getCount(); i++)
            if (getItem(i).regionCode.equals(cc.regionCode))
                return i;
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    View label(View view, int position) {
        // The row view must be a TextView; region "IN" shows as "India (+91)" in an English
        // locale.
        CountryCode cc = getItem(position);
        ((TextView) view).setText(cc.regionName + " (+" + cc.countryCode + ")");
        return view;
    }
}
