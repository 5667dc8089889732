/*
 * Builds the settings screen and passes each tap on its buttons and rows to the hosting activity,
 * which must implement OnFragmentInteractionListener or attaching fails. onAttach stores the host
 * as the listener and onDetach clears it, so onViewClicked forwards taps only while the fragment
 * is attached. onCreateView inflates the layout, looks up the views, creates the preferences
 * wrapper, sets the pro row's visibility from the billing state, and wires the listeners. The
 * theme switch reads and writes the "theme_light" preference and sets the app-wide night mode
 * through AppCompatDelegate.
 */
package logo.maker.logomaker.designer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import logo.maker.logomaker.designer.MyApplication;
import logo.maker.logomaker.designer.R;
import logo.maker.logomaker.designer.utils.AppPreferences;

public class SettingsFragment extends Fragment {
    View backButton;
    View policyButton;
    View termsButton;
    View optionButton;
    RelativeLayout languageLayout;
    RelativeLayout itemTwoLayout;
    RelativeLayout proLayout;
    RelativeLayout layoutOne;
    RelativeLayout layoutThree;
    RelativeLayout layoutTwo;
    RelativeLayout layoutSix;
    /**
     * Host activity set in onAttach; it is null before attach and after detach, which
     * onViewClicked checks.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Created in onCreateView only when an activity is present; updateProBanner and the theme
     * switch both read through it.
     */
    AppPreferences prefs;
    View rootView;
    SwitchCompat themeSwitch;

    /**
     * Callback the host implements; it receives the tapped view itself, so the host tells the
     * buttons apart by the view's id.
     */
    public static abstract interface OnFragmentInteractionListener {
        public abstract void onFragmentInteraction(View view);
    }

    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    /**
     * Throws a RuntimeException naming the context when the host cannot take the callback, so an
     * attached fragment always has a non-null listener.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.mListener = (OnFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(3);
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        this.rootView = inflater.inflate(R.layout.settings_main, container, false);
        this.backButton = this.rootView.findViewById(R.id.img_back);
        this.policyButton = this.rootView.findViewById(R.id.policy);
        this.termsButton = this.rootView.findViewById(R.id.terms);
        // This lookup and the one for layoutTwo use literal ids instead of R constants, so they
        // must match the ids generated for settings_main.
        this.optionButton = this.rootView.findViewById(2131362747);
        this.layoutOne = (RelativeLayout) this.rootView.findViewById(R.id.item_one);
        this.languageLayout = (RelativeLayout) this.rootView.findViewById(R.id.langugae_layout);
        this.itemTwoLayout = (RelativeLayout) this.rootView.findViewById(R.id.item_two);
        this.layoutTwo = (RelativeLayout) this.rootView.findViewById(2131362706);
        this.layoutThree = (RelativeLayout) this.rootView.findViewById(R.id.item_three);
        this.proLayout = (RelativeLayout) this.rootView.findViewById(R.id.adsProLayout);
        this.layoutSix = (RelativeLayout) this.rootView.findViewById(R.id.selectLang);
        this.themeSwitch = (SwitchCompat) this.rootView.findViewById(R.id.theme_switch);
        if (getActivity() != null) {
            this.prefs = new AppPreferences(getActivity());
        }
        // Called after prefs is created because it reads the stored plan ids from it; with no
        // activity prefs stays null and the row keeps the visibility set in the layout.
        updateProBanner();
        // Each of the eleven views gets the same forwarding listener; the host decides what a tap
        // does.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.policyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.termsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.optionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.layoutOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.languageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.itemTwoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.layoutTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.layoutThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.proLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        this.layoutSix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingsFragment.this.onViewClicked(v);
            }
        });
        // Defaults to unchecked when "theme_light" was never saved; the switch is set before its
        // listener is attached, so restoring the saved state writes nothing and does not change
        // the night mode.
        boolean theme = this.prefs.getBoolean("theme_light", false);
        this.themeSwitch.setChecked(theme);
        this.themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Recorded on every toggle, in either direction, before the new theme choice is
                // saved.
                SettingsFragment.this.prefs.putBoolean("IS_CHANGE_THEME", Boolean.valueOf(true));
                if (isChecked) {
                    SettingsFragment.this.prefs.putBoolean("theme_light", Boolean.valueOf(true));
                    // 1 is AppCompatDelegate.MODE_NIGHT_NO, so a checked switch forces the light
                    // theme; the early return skips the dark branch below.
                    AppCompatDelegate.setDefaultNightMode(1);
                    return;
                }
                SettingsFragment.this.prefs.putBoolean("theme_light", Boolean.valueOf(false));
                // 2 is AppCompatDelegate.MODE_NIGHT_YES, so an unchecked switch forces the dark
                // theme; setDefaultNightMode recreates started AppCompat activities to apply it.
                AppCompatDelegate.setDefaultNightMode(2);
            }
        });
        return this.rootView;
    }

    /**
     * Public so the anonymous listeners can reach it; taps that arrive while detached are dropped.
     */
    public void onViewClicked(View view) {
        if (this.mListener != null) {
            this.mListener.onFragmentInteraction(view);
        }
    }

    // Shows the pro layout only when one of the plans is purchased.
    private void updateProBanner() {
        if (this.prefs != null) {
            // The plans are subscriptions, so each is looked up among the subscriptions under the
            // id stored for its key, not the key itself. The first match ends the checks.
            if (MyApplication.getInstance().billing.isSubscribed(this.prefs.getString("Week"))) {
                this.proLayout.setVisibility(View.VISIBLE);
            } else if (MyApplication.getInstance().billing.isSubscribed(this.prefs.getString("1Month"))) {
                this.proLayout.setVisibility(View.VISIBLE);
            } else if (MyApplication.getInstance().billing.isSubscribed(this.prefs.getString("6Month"))) {
                this.proLayout.setVisibility(View.VISIBLE);
            } else {
                this.proLayout.setVisibility(View.GONE);
            }
        }
    }
}
